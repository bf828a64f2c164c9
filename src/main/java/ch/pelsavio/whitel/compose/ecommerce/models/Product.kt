/*
 * Holds a catalog product whose price is stored as integer cents and formatted with the shared
 * round helper, so a cost of 1250 gives "CHF 12.50".
 */
package ch.pelsavio.whitel.compose.ecommerce.models

import ch.pelsavio.whitel.models.Image

data class Product(
    val id: Int,
    val sku: String,
    val cost: Int,
    val visible: Boolean,
    val published: Boolean,
    val freeShipping: Boolean,
    val images: List<Image>,
    val name: String,
    val description: String?,
    val discounts: List<Int>,
    val variants: List<Int>,
    val categories: List<Int>,
    val items: List<ProductItem>
) {
    // cost is stored in cents
    fun formattedPrice(): String = "CHF " + (cost.toDouble() / 100).round(2)
}
