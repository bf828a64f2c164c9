/*
 * Order creation body whose userAddress is an optional Int that defaults to null.
 */
package ch.pelsavio.whitel.compose.ecommerce.models

data class CreateOrderRequest(
  val userAddress: Int? = null
)
