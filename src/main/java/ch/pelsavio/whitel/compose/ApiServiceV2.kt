/*
 * Declares the v2 product search, which returns one Page of products for a text query, a category
 * id string and a page number.
 */
package ch.pelsavio.whitel.compose

import ch.pelsavio.whitel.compose.ecommerce.models.Product
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiServiceV2 {

    // Public
    @GET("public/products")
    suspend fun getProducts(
        @Query("query") query: String,
        @Query("categoryIds") categoryIds: String,
        @Query("page") page: Int
    ): Page<Product>
}
