/*
 * Builds a lazy-list item holding a price range picker. The current bounds come from
 * filter.minPrice and filter.maxPrice, and each change goes to setMinPrice or setMaxPrice on the
 * view model.
 */
package ch.pelsavio.whitel.compose.myhouse.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable

import ch.pelsavio.whitel.compose.myhouse.models.RentOrBuy
import ch.pelsavio.whitel.compose.myhouse.viewmodels.HouseFilter
import ch.pelsavio.whitel.compose.myhouse.viewmodels.HousesViewModel

/**
 * The price steps depend on rentOrBuy. For RENT, the range 100..10000 in steps of 50 gives 199
 * values. Otherwise 50000..10000000 in steps of 25000 gives 399 values.
 */
@ExperimentalMaterialApi
fun HousesFilterPriceItem(
    filter: HouseFilter,
    viewModel: HousesViewModel
): @Composable LazyItemScope.() -> Unit = {
    RangePicker(
        "Prezzo",
        minSelected = filter.minPrice,
        { viewModel.setMinPrice(it) },
        maxSelected = filter.maxPrice,
        { viewModel.setMaxPrice(it) },
        allCases = if (filter.rentOrBuy == RentOrBuy.RENT) (100..10_000 step 50).toList()
        else (50_000..10_000_000 step 25_000).toList()
    )
}
