package ch.pelsavio.whitel.compose.ecommerce.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$ProductDetailKt` {
  /**
   * Button row content, held once here so each recomposition reuses the same lambda.
   */
  internal val lambda_1: @Composable RowScope.() -> Unit = {
      Text(text = "Aggiungi al carrello")
  }
  internal val lambda_2: @Composable RowScope.() -> Unit = {
      Text(text = "Vedi tabella taglie")
  }
}
