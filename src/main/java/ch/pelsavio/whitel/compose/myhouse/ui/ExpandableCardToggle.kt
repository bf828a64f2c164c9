/*
 * Returns a callback that flips the shared boolean state on each call.
 */
package ch.pelsavio.whitel.compose.myhouse.ui

import androidx.compose.runtime.MutableState

fun ExpandableCardToggle(state: MutableState<Boolean>): () -> Unit {
    return {
        state.value = !state.value
    }
}
