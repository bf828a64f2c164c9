package ch.pelsavio.whitel.compose.ecommerce.ui

import androidx.compose.runtime.MutableState

// Writes the edited city into its state holder.
internal class SelectShippingAddressCityUpdate(
    private val cityDelegate: MutableState<String>,
) : (String) -> Unit {
    /**
     * Keeps the MutableState itself rather than its value, so every call writes to the same
     * holder.
     */
    override fun invoke(value: String) {
        cityDelegate.value = value
    }
}
