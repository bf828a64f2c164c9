package ch.pelsavio.whitel.compose.ecommerce.ui

import androidx.compose.material.lightColors

/**
 * The colours of the orders list: Material's light palette.
 */
object OrdersListTheme {
    val colors = lightColors()
}
