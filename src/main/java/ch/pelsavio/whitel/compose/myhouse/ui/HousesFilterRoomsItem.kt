package ch.pelsavio.whitel.compose.myhouse.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import ch.pelsavio.whitel.compose.myhouse.models.Rooms
import ch.pelsavio.whitel.compose.myhouse.viewmodels.HouseFilter
import ch.pelsavio.whitel.compose.myhouse.viewmodels.HousesViewModel

/**
 * Every Rooms constant is offered, in enum declaration order, so reordering the enum reorders the
 * picker.
 */
fun HousesFilterRoomsItem(
    filter: HouseFilter,
    viewModel: HousesViewModel
): @Composable LazyItemScope.() -> Unit = {
    RangePicker(
        "Stanze",
        currentMinNumber = filter.minRooms,
        { viewModel.setMinRooms(it) },
        currentMaxNumber = filter.maxRooms,
        { viewModel.setMaxRooms(it) },
        items = Rooms.values().toList()
    )
}
