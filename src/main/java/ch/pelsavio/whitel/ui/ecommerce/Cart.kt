package ch.pelsavio.whitel.ui.ecommerce

import ch.pelsavio.whitel.models.Promotion

/**
 * The promotions with a cost that the user has put aside to buy, kept while the app runs.
 */
object Cart {
    val products: MutableList<Promotion> = mutableListOf()

    fun addProduct(promotion: Promotion) {
        products.add(promotion)
    }

    fun numberOfProducts(): Int = products.size
}
