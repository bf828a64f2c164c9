/*
 * Converts any value to its toString text; null yields the string "null".
 */
package ch.pelsavio.whitel.compose.myhouse.ui

internal object SetPickerToString : (Any?) -> String {
    override operator fun invoke(value: Any?): String {
        return value.toString();
    }
}
