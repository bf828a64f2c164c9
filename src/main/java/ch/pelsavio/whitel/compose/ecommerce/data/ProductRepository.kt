/*
 * Fetches one page of products from ApiServiceV2 and returns only that page's items.
 */
package ch.pelsavio.whitel.compose.ecommerce.data

import ch.pelsavio.whitel.compose.ApiServiceV2
import ch.pelsavio.whitel.compose.ecommerce.models.Product
import javax.inject.Inject
import javax.inject.Singleton

/**
 *  Repository class for products
 */
@Singleton
class ProductRepository @Inject constructor(private val apiService: ApiServiceV2) {

    /**
     * The ids are joined with commas, so [3, 7] is sent as "3,7".
     */
    suspend fun getProducts(query: String, categoryIds: List<Int>, page: Int): List<Product> =
        apiService.getProducts(query, categoryIds.joinToString(","), page).items
}
