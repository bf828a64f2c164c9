/*
 * Links an option id to its variant, which is wrapped as a VariantID.
 */
package ch.pelsavio.whitel.compose.ecommerce.models

data class ProductItemVariantOption(
    val id: Int,
    val variant: VariantID
)
