package ch.pelsavio.whitel.compose.ecommerce.ui

// Maps a list index to the key of the item at that position.
fun <T> cartItemKeyFunction(key: (T) -> Any, items: List<T>): (Int) -> Any = { index ->
    key(items[index])
}
