/*
 * Draws a white Button whose content comes from the caller and whose click clears the filter on
 * the given HousesViewModel. A new ResetFilterAction bound to that view model is created on every
 * recomposition.
 */
package ch.pelsavio.whitel.compose.myhouse.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import ch.pelsavio.whitel.compose.myhouse.viewmodels.HousesViewModel

@Composable
fun ResetFilterItem(housesViewModel: HousesViewModel, content: @Composable RowScope.() -> Unit) {
    // Button that clears the active filter
    val clickAction = ResetFilterAction(housesViewModel);
    Button(
        clickAction,
        colors = ButtonDefaults.buttonColors(Color.White),
        content = content
    );
}
