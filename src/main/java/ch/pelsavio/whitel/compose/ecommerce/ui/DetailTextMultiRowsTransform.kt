/*
 * Formats any value as its toString text; null becomes "null".
 */
package ch.pelsavio.whitel.compose.ecommerce.ui

internal object DetailTextMultiRowsTransform : Function1<Any?, String> {
    override fun invoke(it: Any?): String {
        return it.toString()
    }
}
