/*
 * Turns a MutableState<String> into a callback that overwrites its value.
 */
package ch.pelsavio.whitel.compose.ecommerce.ui

import androidx.compose.runtime.MutableState

private fun shippingLineSetter(line: MutableState<String>): (String) -> Unit = {
    line.value = it
}
