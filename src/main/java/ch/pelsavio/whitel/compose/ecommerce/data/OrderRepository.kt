/*
 * Singleton-scoped pass-through that fetches the order list from ApiServiceV1 with no caching or
 * transformation.
 */
package ch.pelsavio.whitel.compose.ecommerce.data

import ch.pelsavio.whitel.compose.ApiServiceV1
import ch.pelsavio.whitel.compose.ecommerce.models.Order
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OrderRepository @Inject constructor(private val apiService: ApiServiceV1) {
    suspend fun getOrders(): List<Order> = apiService.getOrders()
}
