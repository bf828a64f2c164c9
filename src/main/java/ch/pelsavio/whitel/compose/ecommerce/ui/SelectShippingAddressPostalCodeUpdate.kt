package ch.pelsavio.whitel.compose.ecommerce.ui

import androidx.compose.runtime.MutableState

// Writes the edited postal code into its state holder.
internal class SelectShippingAddressPostalCodeUpdate(
    private val postalCodeDelegate: MutableState<String>,
) : (String) -> Unit {
    /**
     * Each call passes the whole new value, and nothing is trimmed or checked here.
     */
    override fun invoke(value: String) {
        postalCodeDelegate.value = value
    }
}
