/*
 * Pairs a stock count with the variant options that identify the item.
 */
package ch.pelsavio.whitel.compose.ecommerce.models

data class ProductItem(
    val id: Int,
    val count: Int,
    val variantOptions: List<ProductItemVariantOption>
)
