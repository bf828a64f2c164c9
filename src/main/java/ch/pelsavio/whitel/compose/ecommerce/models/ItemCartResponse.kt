/*
 * Describes one cart line: product details, variant names, original and discounted cost, and
 * quantity.
 */
package ch.pelsavio.whitel.compose.ecommerce.models

data class ItemCartResponse(
    val itemId: Int,
    val productId: Int,
    val productName: String,
    val variantsNames: List<String>,
    val imagePath: String,
    val originalCost: Int,
    val discountedCost: Int,
    val count: Int,
)
