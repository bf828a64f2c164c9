/*
 * Groups a named variant, such as a size, with its selectable options.
 */
package ch.pelsavio.whitel.compose.ecommerce.models

data class Variant(
    val id: Int,
    val identifier: String,
    val name: String,
    val options: List<VariantOption>
) {
}
