package ch.pelsavio.whitel.compose.ecommerce.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object `ComposableSingletons$CategoriesBarKt` {
  /**
   * LazyItemScope receiver lets this 12.dp spacer be passed directly as a lazy list item.
   */
  internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
      Spacer(modifier = Modifier.width(12.dp))
  }
}
