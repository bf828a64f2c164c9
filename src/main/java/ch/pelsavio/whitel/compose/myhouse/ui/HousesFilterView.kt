/*
 * Builds a Compose filter screen for a houses view model, made of collapsible cards that hold
 * range pickers and on/off set pickers. HousesFilterView reads the current filter from the view
 * model once per composition and passes it, with the model, to each filter item in a lazy column.
 * RangePicker and SetPicker both wrap their controls in ExpandableCard, which keeps its own
 * expanded flag. Each picker shows a one-line summary of the current selection in the card header.
 * Selected values are not stored here: they flow in as parameters and go back out through
 * callbacks, so the caller must recompose with the new selection for the UI to reflect it.
 */
package ch.pelsavio.whitel.compose.myhouse.ui

import android.widget.NumberPicker
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import ch.pelsavio.whitel.compose.myhouse.viewmodels.HousesViewModel

@ExperimentalMaterialApi
@Composable
fun HousesFilterView(
    model: HousesViewModel = viewModel()
) {
    // The same filter snapshot is handed to every item below, so all items see one consistent
    // filter for this composition.
    val filter = model.houseFilter.value

    LazyColumn(
            horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Each filter item is built from the filter and model, and the returned value is then
        // invoked to emit its UI.
        item { HousesFilterPriceItem(filter, model)() }
        item { HousesFilterSpaceItem(filter, model)() }
        item { HousesFilterRoomsItem(filter, model)() }
        item { HousesFilterCategoryItem(filter, model)() }
        item { HousesFilterLocationItem(filter, model)() }
        // The reset item gets the model plus a stored composable lambda as its content.
        item { ResetFilterItem(model, ComposableSingletonsHousesFilterViewKt.lambda_1) }
        item(content = ComposableSingletonsHousesFilterViewKt.lambda_2)
    }
}

/**
 * Collapsible card with two pickers over the same list of cases, one for a lower and one for an
 * upper bound; the two callbacks fire independently and nothing here compares min against max.
 */
@ExperimentalMaterialApi
@Composable
fun <T> RangePicker(
        label: String,
        minSelected: T?,
        onMinSelected: (T?) -> Unit,
        maxSelected: T?,
        onMaxSelected: (T?) -> Unit,
        allCases: List<T>
) {
    ExpandableCard(
            label = {
                Row(
                        modifier = Modifier.padding(),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                            modifier = Modifier.padding(horizontal = 8.dp),
                            text = label,
                            style = MaterialTheme.typography.h6
                    )
                    // The header summary is recomputed from the parameters on every recomposition,
                    // so it tracks whatever min and max the caller passes in.
                    RangePickerDetailText(minSelected, maxSelected)
                }
            },
            elevation = 2.dp,
            modifier = Modifier
                    .clip(RoundedCornerShape(CornerSize(16.dp)))
                    .padding()
                    .fillMaxWidth(),
            content = {
                Column(
                        modifier = Modifier
                                .padding(30.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                ) {
                    Text("Minimo", color = Color.LightGray, style = MaterialTheme.typography.body2)
                    // Choosing "---" in this picker reports null, which clears the lower bound.
                    Picker(
                            value = minSelected,
                            onValueSelected = onMinSelected,
                            allCases = allCases,
                            modifier = Modifier
                                    .fillMaxWidth()
                                    .padding()
                    )

                    Text("Massimo", color = Color.LightGray, style = MaterialTheme.typography.body2)
                    Picker(
                            value = maxSelected,
                            onValueSelected = onMaxSelected,
                            allCases = allCases,
                            modifier = Modifier
                                    .fillMaxWidth()
                                    .padding()
                    )
                }
            }
    )
}

/**
 * Collapsible card that lists every case with a switch; a switch shows as on only when its case is
 * in selected, so the caller must add or remove the case in its callbacks for the switch to stay
 * toggled.
 */
@ExperimentalMaterialApi
@Composable
fun <T> SetPicker(
        label: String,
        selected: Set<T>,
        onSelect: (T) -> Unit,
        onDeselect: (T) -> Unit,
        allCases: List<T>,
        localize: (T) -> String = { it.toString() }
) {
    ExpandableCard(
            label = {
                Column(
                        modifier = Modifier.padding(),
                        horizontalAlignment = Alignment.Start
                ) {
                    Text(
                            modifier = Modifier.padding(horizontal = 8.dp),
                            text = label,
                            style = MaterialTheme.typography.h6
                    )
                    SetPickerDetailText(modifier = Modifier.padding(horizontal = 8.dp), selected = selected, localize = localize)
                }
            },
            elevation = 2.dp,
            modifier = Modifier
                    .clip(RoundedCornerShape(CornerSize(16.dp)))
                    .padding()
                    .fillMaxWidth(),
            content = {
                Column(
                        modifier = Modifier
                                .padding(30.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                ) {
                    // One row per entry of allCases, in list order; entries appearing twice in the
                    // list give two rows that share one checked state.
                    allCases.forEach { option ->
                        Box(modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = 6.dp)) {
                            Text(
                                    localize(option),
                                    modifier = Modifier.align(Alignment.CenterStart)
                            )
                            Switch(
                                    checked = selected.contains(option),
                                    onCheckedChange = { isSelected ->
                                        if (isSelected) onSelect(option)
                                        else onDeselect(option)
                                    },
                                    modifier = Modifier.align(Alignment.CenterEnd)
                            )
                        }
                    }
                }
            }
    )
}

/**
 * Summarises a set in Italian, listing at most three names and joining the last two with "e".
 */
@Composable
fun <T> SetPickerDetailText(selected: Set<T>, modifier: Modifier = Modifier, localize: (T) -> String = { it.toString() }, style: TextStyle = MaterialTheme.typography.caption, color: Color = Color.DarkGray) {
    // The order of names follows the set's iteration order.
    val selectedItems = selected.toList()
    // With five items a, b, c, d, e the text is "a, b e altri 3", since size - 2 = 3; an empty set
    // yields an empty text.
    val description = when (selectedItems.size) {
        0 -> ""
        1 -> localize(selectedItems[0])
        2 -> "${localize(selectedItems[0])} e ${localize(selectedItems[1])}"
        3 -> "${localize(selectedItems[0])}, ${localize(selectedItems[1])} e ${localize(selectedItems[2])}"
        else -> "${localize(selectedItems[0])}, ${localize(selectedItems[1])} e altri ${selectedItems.size - 2}"
    }
    Text(
            text = description,
            modifier = modifier,
            color = color,
            style = style
    )
}
/**
 * Shows "Tra" with both bounds, or "Da" or "Fino a" with whichever single bound is set; when both
 * are null nothing is emitted at all.
 */
@Composable
fun <T> RangePickerDetailText(minSelected: T?, maxSelected: T?, modifier: Modifier = Modifier, style: TextStyle = MaterialTheme.typography.caption, color: Color = Color.DarkGray) {
    if (minSelected != null && maxSelected != null) {
        Text(
                text = "Tra $minSelected e $maxSelected",
                modifier = modifier,
                color = color,
                style = style
        )
    } else {
        if (minSelected != null) {
            Text(
                    text = "Da $minSelected",
                    modifier = modifier,
                    color = color,
                    style = style
            )
        }
        if (maxSelected != null) {
            Text(
                    text = "Fino a $maxSelected",
                    modifier = modifier,
                    color = color,
                    style = style
            )
        }
    }
}

/**
 * Wraps an Android NumberPicker whose positions are 0 for "---" and 1..n for the entries of
 * allCases, converting between position and value in both directions.
 */
@Composable
fun <T> Picker(value: T?, onValueSelected: (T?) -> Unit, allCases: List<T>, modifier: Modifier = Modifier) {
    // The factory runs when the view is created; with no update block, a later change to value
    // does not move the wheel.
    AndroidView(
            factory = { context ->
                NumberPicker(context).apply {
                    this.minValue = 0
                    // The range has allCases.size + 1 positions: with three cases the picker spans
                    // 0..3.
                    this.maxValue = allCases.size
                    if (value != null) {
                        // Position is index + 1, so the second case sits at 2; a value missing
                        // from allCases gives indexOf -1 and lands on position 0, the "---" entry.
                        this.value = allCases.indexOf(value) + 1
                    }
                    // Wrapping is off, so the wheel stops at "---" and at the last case instead of
                    // cycling.
                    this.wrapSelectorWheel = false
                    // Index 0 is the "---" entry and stands for no selection
                    this.setOnValueChangedListener { numberPicker, oldValue, newValue ->
                        if (newValue == 0) {
                            onValueSelected(null)
                        } else {
                            onValueSelected(allCases[newValue - 1])
                        }
                    }
                    // Scroll-state changes also report the current position, so onValueSelected
                    // can be called again with a value already sent by the change listener;
                    // callers should treat repeated values as harmless.
                    this.setOnScrollListener { view, scrollState ->
                        val newValue = view.value
                        if (newValue == 0) {
                            onValueSelected(null)
                        } else {
                            onValueSelected(allCases[newValue - 1])
                        }
                    }
                    // The labels array has one leading "---" plus one string per case, so its
                    // length matches the size + 1 positions set above.
                    this.displayedValues = arrayOf("---") + allCases.map { it.toString() }.toTypedArray()
                }
            }, modifier = modifier
    )
}

// Card with a header row and a rotating toggle button; content is shown only while expanded
@ExperimentalMaterialApi
@Composable
fun ExpandableCard(
        label: @Composable () -> Unit,
        elevation: Dp = 0.dp,
        modifier: Modifier = Modifier,
        content: @Composable () -> Unit
) {
    // The expanded flag is remembered per card instance and starts collapsed.
    var isExpanded by remember { mutableStateOf(false) }
    // The arrow angle animates between 0 and 180 degrees, so the icon points down when collapsed
    // and up when expanded.
    val rotationState by animateFloatAsState(if (isExpanded) 180f else 0f)

    // Clicking anywhere on the card toggles the same flag as the icon button, and the size change
    // is animated over 300 ms.
    Card(
            onClick = { isExpanded = !isExpanded },
            modifier = modifier
                    .animateContentSize(
                            animationSpec = tween(
                                    durationMillis = 300,
                                    easing = LinearOutSlowInEasing
                            )
                    )
                    .padding(),
            elevation = 4.dp
    ) {
        Column(
                modifier = Modifier.padding()
        ) {
            Row(
                    modifier = Modifier.padding(),
                    verticalAlignment = Alignment.CenterVertically
            ) {
                // The label box takes the row's spare width, pushing the toggle icon to the
                // trailing edge.
                Box(modifier = Modifier
                        .weight(5f)
                        .padding()) {
                    label()
                }
                IconButton(
                        modifier = Modifier
                                .alpha(ContentAlpha.medium)
                                .rotate(rotationState),
                        onClick = { isExpanded = !isExpanded }
                ) {
                    Icon(
                            imageVector = Icons.Default.ArrowDropDown,
                            contentDescription = null
                    )
                }
            }
            // The content is composed only while expanded, so collapsing the card removes the
            // pickers from composition.
            if (isExpanded) {
                Box(modifier = Modifier.padding()) {
                    content()
                }
            }
        }
    }
}
