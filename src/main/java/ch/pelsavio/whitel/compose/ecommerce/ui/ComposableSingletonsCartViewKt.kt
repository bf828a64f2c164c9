package ch.pelsavio.whitel.compose.ecommerce.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * Each entry captures nothing, so one shared instance serves every caller. Bodies read other
 * entries only when invoked, so their order here carries no dependency.
 */
internal object `ComposableSingletons$CartViewKt` {
  internal val lambda_1: @Composable RowScope.() -> Unit = {
      Text(text = "Conferma")
  }
  /**
   * Reuses lambda_1 as the Button's row content instead of building a new lambda.
   */
  internal val lambda_2: @Composable () -> Unit = {
      Button(onClick = {  },
          content = lambda_1
      )
  }
  internal val lambda_3: @Composable RowScope.() -> Unit = {
      Text(text = "Annulla")
  }
  internal val lambda_4: @Composable () -> Unit = {
      Button(onClick = {  },
          content = lambda_3
      )
  }
  internal val lambda_5: @Composable () -> Unit = {
      Text(text = "Conferma pagamento")
  }
  internal val lambda_6: @Composable () -> Unit = {
      Text(text = "Sei sicuro di voler confermare questo pagamento?")
  }
  internal val lambda_7: @Composable () -> Unit = {
      Text(text = "Via")
  }
  internal val lambda_8: @Composable () -> Unit = {
      Text(text = "Città")
  }
  internal val lambda_9: @Composable () -> Unit = {
      Text(text = "CAP")
  }
  internal val lambda_10: @Composable () -> Unit = {
      Text(text = "Nazione")
  }
  /**
   * RowScope receivers match a Button's content slot. Entries without a receiver fit slots that
   * take a plain composable lambda.
   */
  internal val lambda_11: @Composable RowScope.() -> Unit = {
      Text(text = "Salva")
  }
  internal val lambda_12: @Composable RowScope.() -> Unit = {
      Text(text = "Annulla")
  }
  internal val lambda_13: @Composable RowScope.() -> Unit = {
      Text(text = "Modifica indirizzo di spedizione")
  }
  internal val lambda_14: @Composable RowScope.() -> Unit = {
      Text(text = "Checkout")
  }
  internal val lambda_15: @Composable RowScope.() -> Unit = {
      Text(text = "Continua lo shopping")
  }
  internal val lambda_16: @Composable RowScope.() -> Unit = {
      Text(text = "-")
  }
  internal val lambda_17: @Composable RowScope.() -> Unit = {
      Text(text = "+")
  }
}
