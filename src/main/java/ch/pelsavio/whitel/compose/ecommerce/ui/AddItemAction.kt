/*
 * Click handler that passes the item matching the current variant selections to onItemAdded, or
 * does nothing when none matches.
 */
package ch.pelsavio.whitel.compose.ecommerce.ui

import ch.pelsavio.whitel.compose.ecommerce.models.ProductItem

internal class AddItemAction
constructor(
    private val variantOptionsMap: VariantOptionsMap,
    private val onItemAdded: (ProductItem) -> Unit
) : Function0<Unit> {
    override fun invoke() {
        variantOptionsMap.getItemForProduct()?.let(onItemAdded)
    }
}
