/*
 * Declares the v1 Retrofit endpoints as suspend functions for orders, address, cart, user, the
 * public catalogue, discounts and houses. Each call is resolved against the v1 base URL and sent
 * through the shared OkHttpClient, so the bearer interceptor applies to all of them.
 */
package ch.pelsavio.whitel.compose

import ch.pelsavio.whitel.compose.ecommerce.models.AddressRequest
import ch.pelsavio.whitel.compose.ecommerce.models.AddressResponse
import ch.pelsavio.whitel.compose.ecommerce.models.Cart
import ch.pelsavio.whitel.compose.ecommerce.models.Category
import ch.pelsavio.whitel.compose.ecommerce.models.CreateOrderRequest
import ch.pelsavio.whitel.compose.ecommerce.models.Discount
import ch.pelsavio.whitel.compose.ecommerce.models.EphemeralKey
import ch.pelsavio.whitel.compose.ecommerce.models.Order
import ch.pelsavio.whitel.compose.ecommerce.models.Variant
import ch.pelsavio.whitel.compose.myhouse.models.House
import ch.pelsavio.whitel.dtos.PaymentIntentSecret
import ch.pelsavio.whitel.models.User
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The relative paths have no leading slash, so Retrofit appends them after the v1 segment of the
 * base URL instead of replacing the path.
 */
interface ApiServiceV1 {

    // Orders
    @POST("orders")
    suspend fun getPaymentIntend(
        @Body createOrderRequest: CreateOrderRequest
    ): PaymentIntentSecret

    /**
     * Sends the stored token if there is one. When no token is stored, the request goes out
     * without an Authorization header.
     */
    @GET("orders/mine")
    suspend fun getOrders(): List<Order>

    @GET("orders/ephemeral-key")
    suspend fun getEphemeralKey(): EphemeralKey

    // Address
    @GET("address")
    suspend fun getUserAddress(): AddressResponse?

    @POST("address")
    suspend fun updateUserAddress(
        @Body addressRequest: AddressRequest
    )

    // Cart
    @GET("cart")
    suspend fun getCart(): Cart

    /**
     * Both cart mutations return the updated cart, so callers can take the new state straight from
     * the response.
     */
    @POST("cart/add/{itemId}")
    suspend fun addItemToCart(@Path("itemId") itemId: Int): Cart

    @POST("cart/decrement/{itemId}")
    suspend fun decrementItemToCart(@Path("itemId") itemId: Int): Cart

    // User
    @GET("me")
    suspend fun getUser(): User

    // Public
    @GET("public/categories")
    suspend fun getCategories(): List<Category>

    @GET("public/variants")
    suspend fun getVariants(): List<Variant>

    // Discounts
    @GET("discounts")
    suspend fun getDiscounts(): List<Discount>

    // Housing
    @GET("houses/")
    suspend fun getHouses(
        @Query("rentOrBuy") rentOrBuy: String,
    ): List<House>

    /**
     * Like houses/, this path ends with a slash. Retrofit encodes the houseId string into the path
     * segment.
     */
    @GET("houses/{houseId}/")
    suspend fun getHouse(
        @Path("houseId") houseId: String,
    ): House
}
