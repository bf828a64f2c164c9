package ch.pelsavio.whitel.compose.myhouse.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import ch.pelsavio.whitel.compose.myhouse.models.HouseCategory
import ch.pelsavio.whitel.compose.myhouse.viewmodels.HouseFilter
import ch.pelsavio.whitel.compose.myhouse.viewmodels.HousesViewModel

/**
 * Changes go through addCategory and removeCategory one at a time rather than replacing the set;
 * every HouseCategory constant is offered.
 */
fun HousesFilterCategoryItem(
    filter: HouseFilter,
    viewModel: HousesViewModel
): @Composable LazyItemScope.() -> Unit = {
    SetPicker(
        "Categoria",
        currentProperties = filter.categories,
        selectionFun = { viewModel.addCategory(it) },
        deselectionFun = { viewModel.removeCategory(it) },
        allProperties = HouseCategory.values().toList()
    )
}
