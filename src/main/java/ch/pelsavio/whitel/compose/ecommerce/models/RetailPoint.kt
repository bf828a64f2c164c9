/*
 * Describes a physical retail location by its postal address and its latitude and longitude.
 */
package ch.pelsavio.whitel.compose.ecommerce.models

data class RetailPoint(
    val id: Int,
    val name: String,
    val street: String,
    val postalCode: String,
    val city: String,
    val country: String,
    val latitude: Double,
    val longitude: Double
)
