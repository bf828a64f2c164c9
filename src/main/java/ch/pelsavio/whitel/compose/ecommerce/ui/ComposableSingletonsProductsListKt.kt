package ch.pelsavio.whitel.compose.ecommerce.ui

import androidx.compose.runtime.Composable

internal object `ComposableSingletons$ProductsListKt` {
  /**
   * The body is empty, so invoking this composable emits no UI.
   */
  internal val lambda_1: @Composable () -> Unit = {
  }
}
