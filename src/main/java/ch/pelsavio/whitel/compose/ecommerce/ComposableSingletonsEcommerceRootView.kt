/*
 * Holds reusable composable lambdas for the e-commerce root view: an Ok button, an Italian
 * payment-completed message and two identical product-search labels.
 */
package ch.pelsavio.whitel.compose.ecommerce

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

// Shared composable lambdas of the e-commerce root view.
object ComposableSingletonsEcommerceRootView {

    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text("Ok")
    }

    /**
     * The click handler is empty, so tapping Ok triggers no action from inside this lambda.
     */
    internal val lambda_2: @Composable () -> Unit = {
        Button(onClick = {}, content = lambda_1)
    }

    internal val lambda_3: @Composable () -> Unit = {
        Text("Pagamento completato, riceverai una notifica non appena la tua merce verr\u00e0 spedita.")
    }

    internal val lambda_4: @Composable () -> Unit = {
        Text("Ricerca prodotti")
    }

    internal val lambda_5: @Composable () -> Unit = {
        Text("Ricerca prodotti")
    }
}
