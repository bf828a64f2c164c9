/*
 * Describes one variant option; its toString returns only the name and leaves out the other
 * fields.
 */
package ch.pelsavio.whitel.compose.ecommerce.models

data class VariantOption(
    val id: Int,
    val identifier: String,
    val name: String,
    val metadata: String?
) {
    override fun toString(): String {
        return name
    }
}
