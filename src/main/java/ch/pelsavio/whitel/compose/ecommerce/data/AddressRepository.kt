/*
 * Exposes the user's address lookup as a singleton-scoped suspend call that forwards to the
 * injected ApiServiceV1 unchanged.
 */
package ch.pelsavio.whitel.compose.ecommerce.data

import ch.pelsavio.whitel.compose.ApiServiceV1
import ch.pelsavio.whitel.compose.ecommerce.models.AddressResponse
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AddressRepository @Inject constructor(private val apiService: ApiServiceV1) {
    suspend fun getUserAddress(): AddressResponse? = apiService.getUserAddress()
}
