/*
 * Singleton-scoped pass-through that returns the variant list from ApiServiceV1 on each call, with
 * no caching or filtering.
 */
package ch.pelsavio.whitel.compose.ecommerce.data

import ch.pelsavio.whitel.compose.ApiServiceV1
import ch.pelsavio.whitel.compose.ecommerce.models.Variant
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Repository class for variants
 */
@Singleton
class VariantRepository @Inject constructor(private val apiService: ApiServiceV1) {
    suspend fun getVariants(): List<Variant> = apiService.getVariants()
}
