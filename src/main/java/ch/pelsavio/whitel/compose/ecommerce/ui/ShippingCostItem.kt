/*
 * Shows the cart's shipping cost as a labelled detail row. The amount is the app's currency string
 * resource, then a space, then shippingCost as formatted by toStripeString.
 */
package ch.pelsavio.whitel.compose.ecommerce.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.compose.ecommerce.models.Cart
import ch.pelsavio.whitel.compose.myhouse.DetailText

@Composable
internal fun LazyItemScope.ShippingCostItem(cart: Cart) {
    DetailText(
        label = "Costi di spedizione",
        value = LocalContext.current.getString(R.string.currency) + " " + cart.shippingCost.toStripeString(),
        modifier = Modifier.padding(vertical = 8.dp)
    )
}
