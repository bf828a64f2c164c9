/*
 * Turns a Boolean checked callback into calls for one fixed item: true passes the item to
 * onSelect, and false passes it to onDeselect.
 */
package ch.pelsavio.whitel.compose.myhouse.ui

internal class SetPickerCheckedListener<T> : (Boolean) -> Unit {
    private val onSelect: (T) -> Unit;
    private val item: T;
    private val onDeselect: (T) -> Unit;

    constructor(onSelect: (T) -> Unit, item: T, onDeselect: (T) -> Unit) {
        this.onSelect = onSelect;
        this.item = item;
        this.onDeselect = onDeselect;
    }

    override operator fun invoke(checked: Boolean) {
        if (checked) {
            onSelect.invoke(item);
        } else {
            onDeselect.invoke(item);
        }
    }
}
