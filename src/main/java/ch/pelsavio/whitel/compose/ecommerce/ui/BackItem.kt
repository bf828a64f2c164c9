/*
 * Renders a full-width button with a white background as one entry of a lazy list, and does
 * nothing on tap except call onBackClick.
 */
package ch.pelsavio.whitel.compose.ecommerce.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
internal fun LazyItemScope.BackItem(onBackClick: () -> Unit) {
    // The click handler is passed through unchanged, so the caller decides what a tap leads to.
    Button(
        onClick = onBackClick,
        modifier = Modifier.fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)
    ) {
        Text(text = "Continua lo shopping")
    }
}
