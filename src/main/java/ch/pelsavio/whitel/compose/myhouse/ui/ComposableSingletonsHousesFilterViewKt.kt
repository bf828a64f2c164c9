/*
 * Holds two composable lambdas as shared singletons: content for a button with a fixed Italian
 * label, and a list item that adds 88 dp of empty height.
 */
package ch.pelsavio.whitel.compose.myhouse.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Both are internal vars, so code in the module may reassign them.
 */
object ComposableSingletonsHousesFilterViewKt {
    // Content of the "remove filters" button
    internal var lambda_1: @Composable RowScope.() -> Unit = {
        Text("Rimuovi filtri")
    }

    // Bottom spacer item of the filter list
    internal var lambda_2: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(88.dp))
    }
}
