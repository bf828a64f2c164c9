/*
 * Shows the orders from the view model's LiveData as a scrolling list of cards that expand when
 * tapped. OrdersList observes the list and passes each order to OrderCell. OrderCell keeps its own
 * expanded flag through rememberState. Tapping a card flips that flag, which changes the header
 * text, shows the address and item rows, and moves the total. ItemCell, OrderStatusLabel and
 * AddressSurface draw the parts of each card, and the cards share no state with each other.
 */
package ch.pelsavio.whitel.compose.ecommerce.ui

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import ch.pelsavio.whitel.compose.ecommerce.models.Order
import ch.pelsavio.whitel.compose.ecommerce.viewmodels.OrdersViewModel
import ch.pelsavio.whitel.compose.myhouse.AsyncImage

/**
 * The default argument gets the view model from LocalViewModelStoreOwner and fails at once with
 * error() if no owner is provided, so it never builds one without an owner.
 */
@ExperimentalAnimationApi
@Composable
fun OrdersList(
    model: OrdersViewModel = viewModel(
        viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"))
) {
    // The initial value is an empty list, so the list shows no cards until the LiveData first
    // emits.
    val orders by model.orders.observeAsState(listOf())
    var zoomedImage by remember { mutableStateOf<Order?>(null) }

    LazyColumn(
        contentPadding = PaddingValues(20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // No key is passed to items, so each cell's remembered state belongs to its position in
        // the list; if the list changes order, an expanded flag stays with that slot and not with
        // the order.
        items(orders) { order ->
            OrderCell(order)
        }
    }

}

@OptIn(ExperimentalMaterialApi::class)
@ExperimentalAnimationApi
@Composable
private fun OrderCell(order: Order) {
    // Each card starts collapsed and keeps its flag only while it stays in composition.
    val isExpanded = rememberState(false)

    // A tap on the card flips the flag, and animateContentSize animates the height change as the
    // hidden sections appear or disappear.
    Card(
        onClick = { isExpanded.value = !isExpanded.value },
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 0.dp, horizontal = 0.dp)
            .animateContentSize(),
        shape = RoundedCornerShape(6.dp),
        elevation = 4.dp
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // When collapsed, the header is only the formatted ID; when expanded, the same ID gets
            // an order label in front.
            Text(
                if (isExpanded.value) "Ordine #${order.formattedID()}" else order.formattedID(),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start,
                fontWeight = FontWeight.SemiBold
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The status label takes weight 1f in the row, which pushes the date to the right
                // end.
                OrderStatusLabel(order.lastEvent)
                Text(
                    order.formattedDate(),
                    color = Color.Gray,
                    fontWeight = FontWeight.Medium
                )
            }
            // The address and the item list use two separate AnimatedVisibility blocks driven by
            // the same flag, so they enter and leave together but animate on their own.
            AnimatedVisibility(isExpanded.value) {
                // TO-DO: Gestire il caso in cui non c'è indirizzo.
                if (order.userAddress != null) {
                    AddressSurface(
                        userFullname = order.user.getFullname(),
                        address = order.userAddress
                    )
                }
            }
            AnimatedVisibility(isExpanded.value) {
                Column(Modifier) {
                    Divider()
                    // A divider is drawn before the first item and after every item, so n items
                    // give n + 1 dividers; for example, two items give three.
                    order.items.forEach { item ->
                        Column(Modifier) {
                            ItemCell(item)
                            Divider()
                        }
                    }
                }
            }
            // AnimatedContent animates between the two forms of the total: expanded shows it
            // left-aligned after a label, collapsed shows only the price right-aligned.
            AnimatedContent(
                targetState = isExpanded.value
            ) { expanded ->
                val cost = formattedPrice(order.cost)
                Text(
                    text = if (expanded) "Prezzo totale: $cost" else cost,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 18.dp),
                    textAlign = if (expanded) TextAlign.Start
                    else TextAlign.End,
                    fontWeight = FontWeight.Bold,
                    color = Color.DarkGray
                )
            }
        }
    }
}

@Composable
fun ItemCell(item: Order.Item) {
    Row(
        modifier = Modifier.padding(10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The image has a fixed 75dp square size, so rows stay the same height at the top while
        // the image loads.
        AsyncImage(
            url = item.imagePath,
            modifier = Modifier
                .size(75.dp)
        )
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = item.productName,
                fontWeight = FontWeight.SemiBold
            )
            // Variant names are joined with " - ", so ["Red", "M"] becomes "Red - M"; an empty
            // list gives an empty line.
            Text(
                text = item.variantsNames.joinToString(" - "),
                color = Color.DarkGray,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

@Composable
fun RowScope.OrderStatusLabel(event: Order.Event) {
    // The text comes from the event's string resource, and the colour is green when isSuccess() is
    // true and red otherwise.
    Text(
        text = stringResource(id = event.getRString()),
        modifier = Modifier.weight(1f),
        fontWeight = FontWeight.SemiBold,
        color = if (event.isSuccess()) Color.Green
                else Color.Red
    )
}

@Composable
fun AddressSurface(userFullname: String, address: Order.Address) {
    val shape = RoundedCornerShape(6.dp)
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        shape = shape,
        elevation = 6.dp
    ) {
        Column(
            modifier = Modifier
                .padding(10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The name takes the remaining width through its weight, which keeps the country
                // aligned to the right edge of the row.
                Text(
                    text = userFullname,
                    modifier = Modifier.weight(1f),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start
                )
                Text(
                    text = address.country,
                    textAlign = TextAlign.End
                )
            }
            Text(
                text = address.line,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.End
            )
            // City and postal code share one line, joined with " - ".
            Text(
                text = "${address.city} - ${address.postalCode}",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.End
            )
        }

    }
}

/**
 * Gives back the MutableState itself, so callers read and write .value, as OrderCell does. The
 * argument only sets the starting value on first composition and is ignored after that.
 */
@Composable
fun <T> rememberState(value: T) = remember { mutableStateOf(value) }
