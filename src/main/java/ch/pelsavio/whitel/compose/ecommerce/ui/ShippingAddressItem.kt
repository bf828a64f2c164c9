/*
 * Stacks, top and start aligned, the delivery address when one exists and, below it, a full-width
 * button that calls onShippingAddressClick. The button is drawn whether or not an address is
 * present.
 */
package ch.pelsavio.whitel.compose.ecommerce.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ch.pelsavio.whitel.compose.ecommerce.models.AddressResponse
import ch.pelsavio.whitel.compose.myhouse.DetailText

@Composable
internal fun LazyItemScope.ShippingAddressItem(shippingAddress: AddressResponse?, onShippingAddressClick: () -> Unit) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Relies on address being non-null whenever exists is true, since the !! calls below throw
        // a NullPointerException otherwise.
        if (shippingAddress?.exists == true) {
            DetailText(
                label = "Consegna a",
                value = "${shippingAddress.address!!.line}, ${shippingAddress.address!!.city}"
            )
        }
        // Outside the if, so this button appears both with and without an existing address.
        Button(
            onClick = onShippingAddressClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
        ) {
            Text(text = "Inserisci l'indirizzo di spedizione")
        }
    }
}
