package ch.pelsavio.whitel.compose.ecommerce.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ch.pelsavio.whitel.compose.ApiServiceV1
import ch.pelsavio.whitel.compose.ecommerce.data.AddressRepository
import ch.pelsavio.whitel.compose.ecommerce.models.AddressRequest
import ch.pelsavio.whitel.compose.ecommerce.models.AddressResponse
import javax.inject.Inject
import kotlinx.coroutines.launch

class ShippingAddressViewModel @Inject constructor(
    private val addressRepository: AddressRepository,
    private val apiService: ApiServiceV1
) : ViewModel() {

    /**
     * Starts with a placeholder response so observers get a value before the first repository read
     * completes.
     */
    private val _shippingAddress = MutableLiveData(AddressResponse(false, null))
    val shippingAddress: LiveData<AddressResponse> = _shippingAddress

    init {
        viewModelScope.launch {
            // Without a signed-in user the request fails; the placeholder stays, as UserViewModel
            // keeps its user.
            runCatching { addressRepository.getUserAddress() }.onSuccess { _shippingAddress.value = it }
        }
    }

    /**
     * Returns once the address is saved and reloaded; a failed save throws to the caller.
     */
    suspend fun updateShippingAddress(address: AddressRequest) {
        apiService.updateUserAddress(address)
        // Reloads from the repository after the update, so observers see the stored address
        // rather than the submitted request.
        _shippingAddress.value = addressRepository.getUserAddress()
    }
}
