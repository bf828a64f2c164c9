/*
 * Keeps one shared composable lambda that shows OrdersList with its default arguments.
 */
package ch.pelsavio.whitel.compose.ecommerce.ui

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable

@OptIn(ExperimentalAnimationApi::class)
internal object `ComposableSingletons$OrdersListKt` {
  /**
   * Created once on this object, so every use gets the same lambda instance.
   */
  internal val lambda_1: @Composable () -> Unit = {
      OrdersList()
  }
}
