/*
 * Builds a lazy-list item holding a room-count range picker. Its choices are all Rooms values in
 * declaration order. Bounds come from minRooms and maxRooms, and changes go to setMinRooms and
 * setMaxRooms.
 */
package ch.pelsavio.whitel.compose.myhouse.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable

import ch.pelsavio.whitel.compose.myhouse.models.Rooms
import ch.pelsavio.whitel.compose.myhouse.viewmodels.HouseFilter
import ch.pelsavio.whitel.compose.myhouse.viewmodels.HousesViewModel

@ExperimentalMaterialApi
fun HousesFilterRoomsItem(
    filter: HouseFilter,
    viewModel: HousesViewModel
): @Composable LazyItemScope.() -> Unit = {
    RangePicker(
        "Stanze",
        minSelected = filter.minRooms,
        { viewModel.setMinRooms(it) },
        maxSelected = filter.maxRooms,
        { viewModel.setMaxRooms(it) },
        allCases = Rooms.values().toList()
    )
}
