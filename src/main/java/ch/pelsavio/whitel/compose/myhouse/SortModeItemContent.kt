/*
 * Builds a row-scoped composable for one sort entry by comparing the current mode with the entry's
 * mode, choosing a text style, and then showing the entry's description.
 */
package ch.pelsavio.whitel.compose.myhouse

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import ch.pelsavio.whitel.compose.myhouse.models.SortMode

// Content of a dropdown item: the selected sort mode is shown highlighted
internal fun SortModeItemContent(
    sortMode: SortMode,
    itemMode: SortMode,
): @Composable RowScope.() -> Unit = {
    val style = if (sortMode == itemMode) {
        // A match uses the body2 style in the theme's secondary color with bold weight.
        MaterialTheme.typography.body2.copy(
            color = MaterialTheme.colors.secondary,
            fontWeight = FontWeight.Bold
        )
    } else {
        // Other entries use body1 in the onSurface color with normal weight. Both styles read
        // MaterialTheme when the lambda is composed, so they follow the surrounding theme.
        MaterialTheme.typography.body1.copy(
            color = MaterialTheme.colors.onSurface,
            fontWeight = FontWeight.Normal
        )
    }
    Text(
        text = itemMode.getDescription(),
        style = style,
    )
}
