package ch.pelsavio.whitel.compose.myhouse.ui

/**
 * Label formatter; a null item yields the text "null", not an exception.
 */
internal object SetPickerToString : (Any?) -> String {
    override operator fun invoke(p1: Any?): String {
        return p1.toString();
    }
}
