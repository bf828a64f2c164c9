/*
 * Loads houses for one rent-or-buy mode from a repository and exposes the subset that matches the
 * user's filter. The filter lives in Compose state. Every setter swaps in a new HouseFilter and
 * then recomputes the filtered list from the cached full list, so only load queries the
 * repository. Call prepare to pick the mode before calling load, because load reads the mode from
 * the current filter. Loading and error status are exposed as separate LiveData.
 */
package ch.pelsavio.whitel.compose.myhouse.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ch.pelsavio.whitel.compose.myhouse.data.HousesRepository
import ch.pelsavio.whitel.compose.myhouse.models.House
import ch.pelsavio.whitel.compose.myhouse.models.HouseCategory
import ch.pelsavio.whitel.compose.myhouse.models.RentOrBuy
import ch.pelsavio.whitel.compose.myhouse.models.Rooms
import kotlinx.coroutines.launch
import javax.inject.Inject

class HousesViewModel @Inject constructor(
    private val housesRepository: HousesRepository
): ViewModel() {

    /**
     * Holds the unfiltered result of the last successful load. It is empty before that, so
     * filtering before a load gives an empty list.
     */
    private var _houses = listOf<House>()
    private val _filteredHouses = MutableLiveData<List<House>>(listOf())

    val houses: LiveData<List<House>> = _filteredHouses

    private val _isLoading = MutableLiveData(true)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _error = MutableLiveData<Throwable?>(null)
    val error: LiveData<Throwable?> = _error

    /**
     * Each method here assigns a new HouseFilter instead of editing the current one, so Compose
     * sees a changed value. The mode is BUY until prepare runs.
     */
    val houseFilter: MutableState<HouseFilter> = mutableStateOf(HouseFilter(RentOrBuy.BUY))

    fun prepare(rentOrBuy: RentOrBuy) {
        // Clears all other criteria. The cached houses still come from the previous load, so
        // changing the mode needs a new load to refetch them.
        houseFilter.value = HouseFilter(rentOrBuy)
        updateLiveDataHouses()
    }

    fun setMinPrice(minPrice: Int?) {
        houseFilter.value = houseFilter.value.copy(minPrice = minPrice)
        updateLiveDataHouses()
    }

    fun setMaxPrice(maxPrice: Int?) {
        houseFilter.value = houseFilter.value.copy(maxPrice = maxPrice)
        updateLiveDataHouses()
    }

    fun setMinSpace(minSpace: Int?) {
        houseFilter.value = houseFilter.value.copy(minSpace = minSpace)
        updateLiveDataHouses()
    }

    fun setMaxSpace(maxSpace: Int?) {
        houseFilter.value = houseFilter.value.copy(maxSpace = maxSpace)
        updateLiveDataHouses()
    }

    fun setMinRooms(minRooms: Rooms?) {
        houseFilter.value = houseFilter.value.copy(minRooms = minRooms)
        updateLiveDataHouses()
    }

    fun setMaxRooms(maxRooms: Rooms?) {
        houseFilter.value = houseFilter.value.copy(maxRooms = maxRooms)
        updateLiveDataHouses()
    }

    fun addCategory(category: HouseCategory) {
        // copy is shallow, but += on a var of read-only Set type builds a new set and reassigns
        // it. The previous filter's set therefore stays unchanged.
        val filter = houseFilter.value.copy()
        filter.categories += category
        houseFilter.value = filter
        updateLiveDataHouses()
    }

    fun removeCategory(category: HouseCategory) {
        val filter = houseFilter.value.copy()
        filter.categories -= category
        houseFilter.value = filter
        updateLiveDataHouses()
    }

    fun addLocation(locationCode: Int) {
        val filter = houseFilter.value.copy()
        filter.locationCodes += locationCode
        houseFilter.value = filter
        updateLiveDataHouses()
    }

    fun removeLocation(locationCode: Int) {
        val filter = houseFilter.value.copy()
        filter.locationCodes -= locationCode
        houseFilter.value = filter
        updateLiveDataHouses()
    }

    fun resetFilter() {
        // Keeps the mode and clears every bound and set.
        houseFilter.value = HouseFilter(houseFilter.value.rentOrBuy)
        updateLiveDataHouses()
    }

    fun load() {
        viewModelScope.launch {
            try {
                // The fetch uses the filter's mode at call time. The result replaces the cache and
                // is filtered at once, so the current criteria apply to it.
                _houses = housesRepository.getHouses(houseFilter.value.rentOrBuy)
                updateLiveDataHouses()
                _isLoading.value = false

            } catch (e: Exception) {
                // On failure the cached list and the loading flag keep their previous values.
                _error.value = e
            }
        }
    }

    // Applies the current filter to the loaded houses; null bounds and empty sets don't restrict
    private fun updateLiveDataHouses() {
        // Bounds are inclusive and a house must pass every criterion. With minPrice 1000 and
        // maxPrice null, houses at 1000 and 1500 pass and one at 800 is dropped.
        _filteredHouses.value = _houses.filter { house ->
            val minPrice = houseFilter.value.minPrice
            val maxPrice = houseFilter.value.maxPrice
            val minSpace = houseFilter.value.minSpace
            val maxSpace = houseFilter.value.maxSpace
            val minRooms = houseFilter.value.minRooms
            val maxRooms = houseFilter.value.maxRooms
            (minPrice == null || house.price >= minPrice) &&
                    (maxPrice == null || house.price <= maxPrice) &&
                    (minRooms == null || house.rooms >= minRooms) &&
                    (maxRooms == null || house.rooms <= maxRooms) &&
                    (minSpace == null || house.space >= minSpace) &&
                    (maxSpace == null || house.space <= maxSpace) &&
                    (houseFilter.value.categories.isEmpty() || house.category in houseFilter.value.categories) &&
                    (houseFilter.value.locationCodes.isEmpty() || house.locationCode in houseFilter.value.locationCodes)
        }
    }

}
