/*
 * Builds row content showing a drop-down arrow icon. The lambda has a RowScope receiver because
 * Modifier.weight(1f) exists only inside a row, where the icon then shares free width with other
 * weighted children.
 */
package ch.pelsavio.whitel.compose.myhouse.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

fun ExpandableCardArrow(): @Composable RowScope.() -> Unit {
    return {
        Icon(
            Icons.Default.ArrowDropDown,
            "Drop-Down Arrow",
            modifier = Modifier.weight(1f)
        )
    }
}
