/*
 * Shows a full-width checkout button in a lazy list only when the shipping address reports that it
 * exists; in every other case the item draws nothing.
 */
package ch.pelsavio.whitel.compose.ecommerce.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ch.pelsavio.whitel.compose.ecommerce.models.AddressResponse

@Composable
internal fun LazyItemScope.CheckoutItem(shippingAddress: AddressResponse?, onCheckoutClick: () -> Unit) {
    // A null address reaches the comparison as null through ?., so both a missing address and
    // exists being false hide the button.
    if (shippingAddress?.exists == true) {
        Button(
            onClick = onCheckoutClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
        ) {
            Text(text = "Procedi al checkout")
        }
    }
}
