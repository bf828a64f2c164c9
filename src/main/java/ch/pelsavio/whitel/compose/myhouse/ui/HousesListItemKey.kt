package ch.pelsavio.whitel.compose.myhouse.ui

// Maps a list index to the key of the item at that index
class HousesListItemKey<T> : (Int) -> Any {
    private val key: (T) -> Any;
    private val items: List<T>;

    constructor(key: (T) -> Any, items: List<T>) {
         this.key = key;
         this.items = items;
    }

    /**
     * The key is computed on every call; an index outside items throws IndexOutOfBoundsException.
     */
    override operator fun invoke(index: Int): Any {
        return key.invoke(items.get(index));
    }
}
