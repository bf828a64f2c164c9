package ch.pelsavio.whitel.compose.ecommerce.ui

import androidx.compose.runtime.MutableState

import ch.pelsavio.whitel.compose.ecommerce.models.AddressRequest
import ch.pelsavio.whitel.compose.ecommerce.viewmodels.ShippingAddressViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Sends the entered address to the view model and closes the dialog.
internal class SelectShippingAddressSubmit(
    private val scope: CoroutineScope,
    private val shippingAddressViewModel: ShippingAddressViewModel,
    private val onClose: () -> Unit,
    private val lineDelegate: MutableState<String>,
    private val cityDelegate: MutableState<String>,
    private val postalCodeDelegate: MutableState<String>,
    private val countryDelegate: MutableState<String>,
) : () -> Unit {
    /**
     * Returns at once. The update and the closing run later in scope and stop if that scope is
     * cancelled.
     */
    override fun invoke() {
        scope.launch {
            runCatching {
                shippingAddressViewModel.updateShippingAddress(
                    AddressRequest(
                        line = lineDelegate.value,
                        city = cityDelegate.value,
                        postalCode = postalCodeDelegate.value,
                        country = countryDelegate.value,
                    ),
                )
                // Runs only after the address is saved. If the update fails, the dialog stays open.
                onClose()
            }
        }
    }
}
