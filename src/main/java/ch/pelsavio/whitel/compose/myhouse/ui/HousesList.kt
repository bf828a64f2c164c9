/*
 * Shows a scrollable column of houses under a sort-and-filter header and opens a detail screen
 * when a card is tapped. The chosen sort mode is remembered state local to HousesList. The
 * header's callback writes that state, which recomposes the column and reorders the cards through
 * sortedHouses. Filter clicks are handed unchanged to the caller's onFilterClick.
 */
package ch.pelsavio.whitel.compose.myhouse.ui

import android.content.Intent
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import ch.pelsavio.whitel.compose.myhouse.EXTRA_HOUSE
import ch.pelsavio.whitel.compose.myhouse.HouseCard
import ch.pelsavio.whitel.compose.myhouse.HouseDetailActivity
import ch.pelsavio.whitel.compose.myhouse.SortAndFilterRow
import ch.pelsavio.whitel.compose.myhouse.models.House
import ch.pelsavio.whitel.compose.myhouse.models.SortMode

@ExperimentalMaterialApi
@Composable
fun HousesList(houses: List<House>, onFilterClick: () -> Unit) {
    // Survives recomposition but resets to price ascending whenever HousesList leaves composition
    // and comes back.
    var sortMode by remember { mutableStateOf(SortMode.priceAscending) };
    LazyColumn(
        Modifier.fillMaxHeight()
    ) {
        item {
            SortAndFilterRow(houses.size, sortMode, { sortMode = it }, onFilterClick);
        }
        // Recomputed on every recomposition; the sort returns a new list and leaves the caller's
        // list untouched.
        val sorted = sortedHouses(houses, sortMode);
        items(sorted) { house ->
            val context = LocalContext.current;
            HouseCard(house) {
                val intent = Intent(context, HouseDetailActivity::class.java);
                // House is Serializable; the detail screen must read this exact key.
                intent.putExtra(EXTRA_HOUSE, house);
                context.startActivity(intent);
            }
        }
    }
}

fun sortedHouses(houses: List<House>, sortMode: SortMode): List<House> {
    // Orders the houses by the selected criterion
    return when (sortMode) {
        // sortedBy is stable, so houses with equal prices keep their input order; prices 300, 100,
        // 200 come out as 100, 200, 300.
        SortMode.priceAscending -> houses.sortedBy { it.price }
        SortMode.priceDescending -> houses.sortedByDescending { it.price }
        SortMode.roomsAscending -> houses.sortedBy { it.rooms }
        SortMode.roomsDescending -> houses.sortedByDescending { it.rooms }
        SortMode.spaceAscending -> houses.sortedBy { it.space }
        SortMode.spaceDescending -> houses.sortedByDescending { it.space }
    }
}
