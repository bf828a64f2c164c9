/*
 * Builds a lazy-list item holding a floor-space range picker. Bounds come from minSpace and
 * maxSpace, and changes go to setMinSpace and setMaxSpace.
 */
package ch.pelsavio.whitel.compose.myhouse.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable

import ch.pelsavio.whitel.compose.myhouse.viewmodels.HouseFilter
import ch.pelsavio.whitel.compose.myhouse.viewmodels.HousesViewModel

/**
 * The choices run from 10 to 400 in steps of 10, giving 40 values.
 */
@ExperimentalMaterialApi
fun HousesFilterSpaceItem(
    filter: HouseFilter,
    viewModel: HousesViewModel
): @Composable LazyItemScope.() -> Unit = {
    RangePicker(
        "Metri quadri",
        minSelected = filter.minSpace,
        { viewModel.setMinSpace(it) },
        maxSelected = filter.maxSpace,
        { viewModel.setMaxSpace(it) },
        allCases = (10..400 step 10).toList()
    )
}
