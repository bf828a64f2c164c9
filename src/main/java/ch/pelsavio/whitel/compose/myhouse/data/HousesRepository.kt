/*
 * An injected singleton that fetches the house list from the API for either rental or sale
 * listings.
 */
package ch.pelsavio.whitel.compose.myhouse.data

import ch.pelsavio.whitel.compose.ApiServiceV1
import ch.pelsavio.whitel.compose.myhouse.models.House
import ch.pelsavio.whitel.compose.myhouse.models.RentOrBuy
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class HousesRepository @Inject constructor(
    private val apiService: ApiServiceV1
) {
    /**
     * Converts the enum to its lowercase rawValue for the request. The result is not cached and
     * not wrapped in error handling.
     */
    suspend fun getHouses(rentOrBuy: RentOrBuy): List<House> =
        apiService.getHouses(rentOrBuy.rawValue)
}
