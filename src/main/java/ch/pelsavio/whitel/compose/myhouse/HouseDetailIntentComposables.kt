/*
 * Supplies a contact button's text as reusable RowScope content.
 */
package ch.pelsavio.whitel.compose.myhouse

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal val contactButtonText : @Composable RowScope.() -> Unit = {
    Text("Contattaci")
}
