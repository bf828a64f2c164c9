/*
 * Cart snapshot with its items, integer costs and an optional retail point.
 */
package ch.pelsavio.whitel.compose.ecommerce.models

data class Cart(
    val items: List<ItemCartResponse>,
    val cartCost: Int,
    val shippingCost: Int,
    val selectedRetailPoint: RetailPoint?
)
