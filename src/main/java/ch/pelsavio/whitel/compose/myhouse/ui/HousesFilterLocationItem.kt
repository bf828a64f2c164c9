package ch.pelsavio.whitel.compose.myhouse.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import ch.pelsavio.whitel.compose.myhouse.models.locationName
import ch.pelsavio.whitel.compose.myhouse.viewmodels.HouseFilter
import ch.pelsavio.whitel.compose.myhouse.viewmodels.HousesViewModel

/**
 * Districts are the integer codes 0 to 7, labelled through locationName; a code not in this list
 * cannot be chosen here.
 */
fun HousesFilterLocationItem(
    filter: HouseFilter,
    viewModel: HousesViewModel
): @Composable LazyItemScope.() -> Unit = {
    SetPicker(
        "Distretto",
        currentProperties = filter.locationCodes,
        selectionFun = { viewModel.addLocation(it) },
        deselectionFun = { viewModel.removeLocation(it) },
        allProperties = listOf(0, 1, 2, 3, 4, 5, 6, 7),
        nameFun = { it.locationName() }
    )
}
