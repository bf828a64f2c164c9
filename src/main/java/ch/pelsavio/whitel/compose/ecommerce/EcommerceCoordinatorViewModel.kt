/*
 * Holds e-commerce UI state: cart and search visibility flags that start false, plus a Stripe
 * PaymentSheet and nullable result callbacks set from outside.
 */
package ch.pelsavio.whitel.compose.ecommerce

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.stripe.android.paymentsheet.PaymentSheet

class EcommerceCoordinatorViewModel : ViewModel() {

    private val _showCart = MutableLiveData<Boolean>(false)

    val showCart: LiveData<Boolean> = _showCart

    private val _showSearch = MutableLiveData<Boolean>(false)

    val showSearch: LiveData<Boolean> = _showSearch

    /**
     * Must be assigned before it is read; EcommerceFragment assigns it in onCreate.
     */
    lateinit var paymentSheet: PaymentSheet

    var onPaymentCanceled: (() -> Unit)? = null

    var onPaymentCompleted: (() -> Unit)? = null

    var onPaymentFailed: (() -> Unit)? = null

    fun presentCart() {
        _showCart.value = true
    }

    fun hideCart() {
        _showCart.value = false
    }

    fun toggleSearch() {
        // The flag is never null here, because it starts false and only booleans are assigned.
        _showSearch.value = !_showSearch.value!!
    }
}
