/*
 * Category model with images, direct discounts and an optional table of quantity discounts.
 */
package ch.pelsavio.whitel.compose.ecommerce.models

import ch.pelsavio.whitel.models.Image

data class Category(
    val id: Int,
    val name: String,
    val images: List<Image>,
    val discounts: List<Discount>,
    val quantityDiscount: QuantityDiscount?
) {
    data class QuantityDiscount(
        val name: String,
        val rows: List<Row>
    ) {
        /**
         * Pairs a quantity with its discountValue, both plain integers.
         */
        data class Row(
            val discountValue: Int,
            val quantity: Int
        )
    }
}
