package ch.pelsavio.whitel.compose.ecommerce.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.compose.ApiServiceV1
import ch.pelsavio.whitel.compose.ecommerce.models.Cart
import ch.pelsavio.whitel.compose.ecommerce.models.CreateOrderRequest
import ch.pelsavio.whitel.compose.ecommerce.models.ItemCartResponse
import ch.pelsavio.whitel.compose.ecommerce.models.ProductItem
import com.stripe.android.paymentsheet.PaymentSheet
import javax.inject.Inject
import kotlinx.coroutines.launch

class CartViewModel @Inject constructor(
    private val apiServiceV1: ApiServiceV1
) : ViewModel() {

    /**
     * Null until the first cart call ends; each cart call replaces it with the cart it returns.
     */
    private val _cart = MutableLiveData<Cart>()
    val cart: LiveData<Cart> = _cart

    private val _shouldAskConfirmation = MutableLiveData(false)
    val shouldAskConfirmation: LiveData<Boolean> = _shouldAskConfirmation

    init {
        updateCart()
    }

    fun askConfirmation() {
        _shouldAskConfirmation.value = true
    }

    fun closeConfirmation() {
        _shouldAskConfirmation.value = false
    }

    fun updateCart() = replaceCart { apiServiceV1.getCart() }

    fun addItem(productItem: ProductItem) = replaceCart { apiServiceV1.addItemToCart(productItem.id) }

    fun addItem(item: ItemCartResponse) = replaceCart { apiServiceV1.addItemToCart(item.itemId) }

    fun removeItem(item: ItemCartResponse) = replaceCart { apiServiceV1.decrementItemToCart(item.itemId) }

    /**
     * Creates the order for the cart, then presents the payment sheet for its payment intent with
     * the user's Stripe customer, if the user has one. Errors, such as HTTP 400 when items are no longer available, reach
     * the caller.
     */
    suspend fun beginCheckoutFlow(context: Context, paymentSheet: PaymentSheet) {
        val paymentIntent = apiServiceV1.getPaymentIntend(CreateOrderRequest())
        val ephemeralKey = apiServiceV1.getEphemeralKey()
        val user = apiServiceV1.getUser()
        paymentSheet.presentWithPaymentIntent(
            paymentIntent.secret,
            PaymentSheet.Configuration(
                context.getString(R.string.app_name),
                user.stripeId?.let { PaymentSheet.CustomerConfiguration(it, ephemeralKey.secret) }
            )
        )
    }

    // Failures, e.g. without a signed-in user, keep the current cart, as UserViewModel does; with
    // none yet, the cart shows empty.
    private fun replaceCart(call: suspend () -> Cart) {
        viewModelScope.launch {
            runCatching { call() }.onSuccess { _cart.value = it }
                .onFailure { if (_cart.value == null) _cart.value = Cart(emptyList(), 0, 0, null) }
        }
    }
}
