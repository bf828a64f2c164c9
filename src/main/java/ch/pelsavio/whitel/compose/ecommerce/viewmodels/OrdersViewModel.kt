/*
 * Holds the order list for the orders screen. It is fetched through OrderRepository in
 * viewModelScope when the model is created, and the call is cancelled if the model is cleared
 * first.
 */
package ch.pelsavio.whitel.compose.ecommerce.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import ch.pelsavio.whitel.compose.ecommerce.data.OrderRepository
import ch.pelsavio.whitel.compose.ecommerce.models.Order
import javax.inject.Inject
import kotlinx.coroutines.launch

class OrdersViewModel @Inject constructor(
    private val orderRepository: OrderRepository
) : ViewModel() {

    /**
     * Has no value until getOrders succeeds; nothing is posted on failure.
     */
    private val _orders = MutableLiveData<List<Order>>()
    val orders: LiveData<List<Order>> = _orders

    init {
        // The signed-in user's orders, loaded once when the list opens; a failure leaves it empty.
        viewModelScope.launch {
            runCatching { orderRepository.getOrders() }.onSuccess { _orders.value = it }
        }
    }
}
