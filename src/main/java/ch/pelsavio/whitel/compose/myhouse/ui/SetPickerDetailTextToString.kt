/*
 * Function object returning a value's toString text, with null giving "null".
 */
package ch.pelsavio.whitel.compose.myhouse.ui

internal object SetPickerDetailTextToString : (Any?) -> String {
    override operator fun invoke(value: Any?): String {
        return value.toString();
    }
}
