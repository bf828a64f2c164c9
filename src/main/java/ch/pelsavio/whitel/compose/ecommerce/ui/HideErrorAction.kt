/*
 * Dismiss handler that sets the shared error flag to false, hiding the error toast.
 */
package ch.pelsavio.whitel.compose.ecommerce.ui

import androidx.compose.runtime.MutableState

internal class HideErrorAction
constructor(
    private val showError: MutableState<Boolean>
) : Function0<Unit> {

    override fun invoke() {
        showError.value = false
    }
}
