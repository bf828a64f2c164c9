/*
 * Singleton-scoped wrapper that forwards category and discount lookups to ApiServiceV1 and returns
 * its lists unchanged.
 */
package ch.pelsavio.whitel.compose.ecommerce.data

import ch.pelsavio.whitel.compose.ApiServiceV1
import ch.pelsavio.whitel.compose.ecommerce.models.Category
import ch.pelsavio.whitel.compose.ecommerce.models.Discount
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CategoryRepository @Inject constructor(private val apiService: ApiServiceV1) {
    /**
     * Nothing is cached here, so each call asks ApiServiceV1 again.
     */
    suspend fun getCategories(): List<Category> = apiService.getCategories()

    /**
     * The discounts that products and categories refer to by id.
     */
    suspend fun getDiscounts(): List<Discount> = apiService.getDiscounts()
}
