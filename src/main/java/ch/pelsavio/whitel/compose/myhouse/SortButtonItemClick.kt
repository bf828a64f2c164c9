/*
 * A click callback for one sort option that closes the dropdown and then reports that option's
 * sort mode to the caller.
 */
package ch.pelsavio.whitel.compose.myhouse

import androidx.compose.runtime.MutableState
import ch.pelsavio.whitel.compose.myhouse.models.SortMode

internal class SortButtonItemClick(
    private val onSetSortMode: (SortMode) -> Unit,
    private val sortMode: SortMode,
    private val expanded: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        // Collapsing first means the menu closes even if the callback throws.
        expanded.value = false
        onSetSortMode(sortMode)
    }
}
