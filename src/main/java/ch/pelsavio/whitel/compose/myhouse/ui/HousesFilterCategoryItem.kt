/*
 * Builds a lazy-list item holding a set picker over every HouseCategory value, in enum declaration
 * order. Checked entries are read from filter.categories. Selecting or deselecting an entry calls
 * addCategory or removeCategory on the view model.
 */
package ch.pelsavio.whitel.compose.myhouse.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable

import ch.pelsavio.whitel.compose.myhouse.models.HouseCategory
import ch.pelsavio.whitel.compose.myhouse.viewmodels.HouseFilter
import ch.pelsavio.whitel.compose.myhouse.viewmodels.HousesViewModel

/**
 * The shown selection comes from filter, but changes go only through viewModel. The caller must
 * pass a filter that reflects those changes for the picker to update.
 */
@ExperimentalMaterialApi
fun HousesFilterCategoryItem(
    filter: HouseFilter,
    viewModel: HousesViewModel
): @Composable LazyItemScope.() -> Unit = {
    SetPicker(
        "Categoria",
        selected = filter.categories,
        onSelect = { viewModel.addCategory(it) },
        onDeselect = { viewModel.removeCategory(it) },
        allCases = HouseCategory.values().toList()
    )
}
