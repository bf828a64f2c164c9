package ch.pelsavio.whitel.compose.ecommerce.ui

import androidx.compose.runtime.MutableState

// Writes the edited country into its state holder.
internal class SelectShippingAddressCountryUpdate(
    private val countryDelegate: MutableState<String>,
) : (String) -> Unit {
    /**
     * The non-null String parameter means a null value never reaches this write.
     */
    override fun invoke(value: String) {
        countryDelegate.value = value
    }
}
