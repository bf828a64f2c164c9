/*
 * Holds composable lambdas for the house listing screen: the bottom sheet shows HousesFilterView,
 * and the sort and filter icons each load a drawable with its own content description.
 */
package ch.pelsavio.whitel.compose.myhouse

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.compose.myhouse.ui.HousesFilterView

@ExperimentalMaterialApi
internal val bottomSheetContent: @Composable ColumnScope.() -> Unit = {
    HousesFilterView()
}

/**
 * The second argument is the content description that accessibility services read out.
 */
internal val sortIcon : @Composable RowScope.() -> Unit = {
    Icon(painterResource(R.drawable.ic_baseline_sort_24), "Ordina")
}

internal val filterIcon : @Composable RowScope.() -> Unit = {
    Icon(painterResource(R.drawable.ic_baseline_filter_alt_24), "Filtra")
}
