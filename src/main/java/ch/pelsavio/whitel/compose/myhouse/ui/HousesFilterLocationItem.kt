/*
 * Builds a lazy-list item holding a set picker over the location codes. Selected codes are read
 * from filter.locationCodes, and toggling one calls addLocation or removeLocation on the view
 * model.
 */
package ch.pelsavio.whitel.compose.myhouse.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable

import ch.pelsavio.whitel.compose.myhouse.models.locationName
import ch.pelsavio.whitel.compose.myhouse.viewmodels.HouseFilter
import ch.pelsavio.whitel.compose.myhouse.viewmodels.HousesViewModel

/**
 * Only the eight codes 0 through 7 are offered. Their labels come from locationName instead of the
 * raw numbers.
 */
@ExperimentalMaterialApi
fun HousesFilterLocationItem(
    filter: HouseFilter,
    viewModel: HousesViewModel
): @Composable LazyItemScope.() -> Unit = {
    SetPicker(
        "Distretto",
        selected = filter.locationCodes,
        onSelect = { viewModel.addLocation(it) },
        onDeselect = { viewModel.removeLocation(it) },
        allCases = listOf(0, 1, 2, 3, 4, 5, 6, 7),
        localize = { locationName(it) }
    )
}
