/*
 * Renders the shopping cart screen in Compose and takes the user through address entry and payment
 * confirmation. CartView observes the cart, the confirmation flag and the shipping address from
 * their LiveData sources. It shows a spinner until a cart is present, then switches between the
 * address form and the cart list using a local flag. CartBody builds the list from item rows, a
 * shipping cost row, the address row, a checkout row and a back row. Checkout only raises the
 * confirmation flag in CartViewModel; startCheckout runs in a coroutine once the dialog's confirm
 * button is pressed. CartItemRow and Stepper draw one item with its quantity buttons and prices in
 * cents, formatted by toStripeString.
 */
package ch.pelsavio.whitel.compose.ecommerce.ui

import android.content.Context
import android.content.ContextWrapper
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import ch.pelsavio.whitel.compose.architecture.viewmodels.UserViewModel
import ch.pelsavio.whitel.compose.ecommerce.EcommerceCoordinatorViewModel
import ch.pelsavio.whitel.compose.ecommerce.ToastModal
import ch.pelsavio.whitel.compose.ecommerce.models.AddressResponse
import ch.pelsavio.whitel.compose.ecommerce.models.Cart
import ch.pelsavio.whitel.compose.ecommerce.models.ItemCartResponse
import ch.pelsavio.whitel.compose.ecommerce.viewmodels.CartViewModel
import ch.pelsavio.whitel.compose.ecommerce.viewmodels.ShippingAddressViewModel
import ch.pelsavio.whitel.compose.myhouse.AsyncImage
import ch.pelsavio.whitel.dtos.twoDigitString
import kotlinx.coroutines.launch

/**
 * Entry composable for the cart. The ViewModel parameters that default to viewModel() resolve
 * against the nearest ViewModelStoreOwner, so the private composables below that also call
 * viewModel() get the same CartViewModel and ShippingAddressViewModel within that owner.
 * coordinatorViewModel has no default and must be passed by the caller.
 */
@ExperimentalMaterialApi
@Composable
fun CartView(
    cartViewModel: CartViewModel = viewModel(),
    onBackClick: () -> Unit,
    shippingAddressViewModel: ShippingAddressViewModel = viewModel(),
    userViewModel: UserViewModel = viewModel(),
    coordinatorViewModel: EcommerceCoordinatorViewModel
) {
    // observeAsState without an initial value starts from the LiveData's current value, or null if
    // it has none. That null keeps the spinner branch below in place until a cart arrives.
    val cart by cartViewModel.cart.observeAsState()
    // Defaults to false so no dialog shows before the LiveData has a value. The dialog's
    // visibility lives in CartViewModel and is switched by askConfirmation and closeConfirmation.
    val shouldAskConfirmation by cartViewModel.shouldAskConfirmation.observeAsState(false)
    val shippingAddress by shippingAddressViewModel.shippingAddress.observeAsState()
    // These flags survive recomposition through remember but reset to false whenever CartView
    // leaves composition and comes back.
    val shouldShowAlert = remember{ mutableStateOf(false) }
    val shouldShowShippingAddress = remember { mutableStateOf(false) }
    // Coroutines launched in this scope are cancelled when CartView leaves composition, so a
    // checkout started from the dialog is bound to this screen's lifetime.
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    if (cart == null) {
        CircularProgressIndicator()
    } else {
        // While the address form is open it replaces the whole cart list. Its onClose clears the
        // flag, which brings the list back on the next recomposition.
        if (shouldShowShippingAddress.value) {
            SelectShippingAddress(
                onClose = { shouldShowShippingAddress.value = false }
            )
        } else {
            Column {
                CartBody(
                    cart = cart,
                    shippingAddress,
                    onBackClick = onBackClick,
                    onShippingAddressClick = {
                        shouldShowShippingAddress.value = true
                    },
                    onCheckoutClick = { cartViewModel.askConfirmation() }
                )
                if (shouldAskConfirmation) {
                    AlertDialog(
                        onDismissRequest = {
                            cartViewModel.closeConfirmation()
                        },
                        confirmButton = {
                            Button(onClick = {
                                cartViewModel.closeConfirmation()
                                scope.launch {
                                    // The dialog is closed before the checkout is launched.
                                    // shouldShowAlert is passed as the MutableState itself, not
                                    // its Boolean, so startCheckout can change what the ToastModal
                                    // below shows.
                                    startCheckout(cartViewModel, context, coordinatorViewModel, shouldShowAlert)
                                }
                            }) {
                                Text(text = "Conferma")
                            }
                        },
                        dismissButton = {
                            Button(onClick = { cartViewModel.closeConfirmation() }) {
                                Text(text = "Annulla")
                            }
                        },
                        title = {
                            Text(text = "Conferma pagamento")
                        },
                        text = {
                            Text(text = "Sei sicuro di voler confermare questo pagamento?")
                        }
                    )
                }
                // Composed on every pass of this branch. Whether it appears is decided by
                // shouldShowAlert, and its dismiss callback sets that flag back to false.
                ToastModal(
                    shouldShowAlert.value,
                    "Alcuni prodotti non sono più disponibili, riprovare più tardi.",
                    { shouldShowAlert.value = false }
                )
            }
        }
    }
}

/**
 * Walks the chain of wrapped contexts until it finds an AppCompatActivity, or returns null when it
 * reaches a context that is not a ContextWrapper. The AppCompatActivity branch must come first
 * because an activity is itself a ContextWrapper and would otherwise be skipped past.
 */
fun Context.getActivity(): AppCompatActivity? = when (this) {
    is AppCompatActivity -> this
    is ContextWrapper -> baseContext.getActivity()
    else -> null
}

@Composable
private fun SelectShippingAddress(
    shippingAddressViewModel: ShippingAddressViewModel = viewModel(),
    onClose: () -> Unit
) {
    // Reads the address once, on first composition. Later emissions of the LiveData do not refill
    // the fields while the form stays open.
    val shippingAddress = remember { shippingAddressViewModel.shippingAddress.value }
    // Each field starts from the matching part of that snapshot. It falls back to an empty string
    // when the response or its address is null.
    val lineEditState = remember { mutableStateOf(shippingAddress?.address?.line ?: "") }
    val cityEditState = remember { mutableStateOf(shippingAddress?.address?.city ?: "") }
    val postalCodeEditState = remember { mutableStateOf(shippingAddress?.address?.postalCode ?: "") }
    val countryEditState = remember { mutableStateOf(shippingAddress?.address?.country ?: "") }
    val scope = rememberCoroutineScope()
    Card(modifier = Modifier
        .fillMaxWidth()
        .padding(16.dp), elevation = 8.dp) {
        Column {
            OutlinedTextField(
                value = lineEditState.value,
                onValueChange = { lineEditState.value = it },
                label = {
                    Text(text = "Via")
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
            )
            OutlinedTextField(
                value = cityEditState.value,
                onValueChange = { cityEditState.value = it },
                label = {
                    Text(text = "Città")
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
            )
            OutlinedTextField(
                value = postalCodeEditState.value,
                onValueChange = { postalCodeEditState.value = it },
                label = {
                    Text(text = "CAP")
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
            )
            OutlinedTextField(
                value = countryEditState.value,
                onValueChange = { countryEditState.value = it },
                label = {
                    Text(text = "Nazione")
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(8.dp),
            )
            // A new SelectShippingAddressSubmit is built on every recomposition and becomes the
            // click handler. The state holders are passed, not their current strings.
            Button(
                onClick = SelectShippingAddressSubmit(
                    scope,
                    shippingAddressViewModel,
                    onClose,
                    lineEditState,
                    cityEditState,
                    postalCodeEditState,
                    countryEditState
                ),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                Text(text = "Salva")
            }
            // Cancel only calls onClose. The field edits are lost because their states are
            // remembered inside this composable and dropped when it leaves composition.
            Button(
                onClick = onClose,
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
            ) {
                Text(text = "Annulla")
            }
        }
    }
}

/**
 * Holds no state of its own. The callbacks are only forwarded to the rows that use them, and the
 * address response goes to both the address row and the checkout row.
 */
@Composable
private fun CartBody(
    cart: Cart?,
    shippingAddressRespone: AddressResponse?,
    onBackClick: () -> Unit,
    onShippingAddressClick: () -> Unit,
    onCheckoutClick: () -> Unit,
    cartViewModel: CartViewModel = viewModel()
) {
    // Row order is one row per cart item, then shipping cost, address, checkout and back. The last
    // four are single fixed items after the item rows.
    LazyColumn(modifier = Modifier.padding(16.dp)) {
        // The !! holds because CartView only composes CartBody once cart is non-null. Rows are
        // keyed by their item id.
        items(cart!!.items.size, cartItemKeyFunction({ it.itemId }, cart.items)) { index ->
            CartItemContent(cart.items, index, cartViewModel)
        }
        item {
            ShippingCostItem(cart)
        }
        item {
            ShippingAddressItem(shippingAddressRespone, onShippingAddressClick)
        }
        item {
            CheckoutItem(shippingAddressRespone, onCheckoutClick)
        }
        item {
            BackItem(onBackClick)
        }
    }
}

/**
 * Shows one cart line: name, image, quantity, variant names, stepper and prices. Quantity changes
 * are reported only through the two callbacks; the row does not change the count itself.
 */
@Composable
internal fun CartItemRow(
    response: ItemCartResponse,
    onPlusClick: () -> Unit,
    onMinusClick: () -> Unit
) {
    Card(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp)),
        elevation = 8.dp
    ) {
        // The height is fixed at 170dp whatever the number of variant names, so every item row has
        // the same height.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .height(170.dp)
        ) {
            Text(
                text = response.productName,
                modifier = Modifier.padding(start = 8.dp, top = 8.dp),
                style = MaterialTheme.typography.subtitle2
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
            ) {
                AsyncImage(
                    url = response.imagePath,
                    modifier = Modifier
                        .size(90.dp)
                        .clip(CircleShape)
                )
                Column {
                    Text(
                        text = "Quantità: ${response.count}",
                        style = MaterialTheme.typography.body1
                    )
                    Text(
                        text = response.variantsNames.joinToString(", "),
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.body2
                    )
                }
                // The weighted spacer takes all remaining width, pushing the stepper and price
                // column to the right edge.
                Spacer(modifier = Modifier.weight(1f))
                Column(
                    horizontalAlignment = Alignment.End
                ) {
                    Stepper(
                        count = response.count,
                        onPlusClick = onPlusClick,
                        onMinusClick = onMinusClick
                    )
                    Text(
                        text = "CHF ${response.originalCost.toStripeString()}",
                        textDecoration = when (response.discountedCost == response.originalCost) {
                            true -> TextDecoration.None
                            false -> TextDecoration.LineThrough
                        }
                    )
                    if (response.discountedCost != response.originalCost)
                        Text(text = "CHF ${response.discountedCost.toStripeString()}")
                }
            }
        }
    }
}

// Formats an amount in cents as "units.cents"
fun Int.toStripeString(): String {
    // Integer division and remainder split the cents: 1234 gives 12 and 34, and 5 gives 0 and 5.
    // The remainder goes through twoDigitString before being joined after the dot.
    return "${this / 100}.${(this % 100).twoDigitString()}"
}

/**
 * Stateless control that shows the count it is given and reports button presses. It sets no lower
 * or upper bound; any limit on the count is left to the callbacks.
 */
@Composable
fun Stepper(count: Int, onPlusClick: () -> Unit, onMinusClick: () -> Unit) {
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Button(
            onClick = onMinusClick
        ) {
            Text(text = "-")
        }
        // The fixed 30dp width keeps the minus and plus buttons from moving as the number of
        // digits in the count changes.
        Text(
            text = "$count",
            modifier = Modifier.width(30.dp),
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.h6
        )
        Button(
            onClick = onPlusClick
        ) {
            Text(text = "+")
        }
    }
}
