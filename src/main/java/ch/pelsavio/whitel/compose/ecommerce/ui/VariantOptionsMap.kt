/*
 * Tracks which option the user picked for each variant of a product and maps those picks to a
 * concrete ProductItem. Each call to setOptionForVariant updates the selection map and an option
 * cache, then updateState rebuilds entries, the LiveData list the UI observes, in the product's
 * variant order. getItemForProduct compares the chosen option ids with each item's options to find
 * the item to add.
 */
package ch.pelsavio.whitel.compose.ecommerce.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ch.pelsavio.whitel.compose.ecommerce.models.Product
import ch.pelsavio.whitel.compose.ecommerce.models.ProductItem
import ch.pelsavio.whitel.compose.ecommerce.models.Variant
import ch.pelsavio.whitel.compose.ecommerce.models.VariantOption

/**
 * Holds the variants of a product and the currently selected option for each of them (if any)
 */
class VariantOptionsMap(val product: Product, val variants: List<Variant>) {
    /**
     * Maps a variant id to the chosen option id, or to null when nothing is picked. The map is
     * changed in place, which does not reassign the state, so observers learn of changes through
     * entries.
     */
    private var selectedOptionsForVariant: MutableMap<Int, Int?> by mutableStateOf(mutableMapOf())

    /**
     * Stores each picked option object under its variant and option ids, so getOptionForVariant
     * can rebuild it from the stored id; clearing a selection leaves the entry in place.
     */
    private var cache: MutableMap<VariantOptionAssociation, VariantOption> by mutableStateOf(mutableMapOf())

    private var _entries = MutableLiveData<List<VariantSelectionEntry>>(listOf())
    val entries: LiveData<List<VariantSelectionEntry>> = _entries

    init {
        // Seeds every variant id of the product with no selection, so getItemForProduct starts
        // from an empty set of chosen ids.
        for (variant in product.variants) {
            selectedOptionsForVariant[variant] = null
        }
        updateState()
    }

    fun setOptionForVariant(option: VariantOption?, variant: Variant) {
        if (option == null) {
            selectedOptionsForVariant[variant.id] = null
            updateState()
        } else {
            selectedOptionsForVariant[variant.id] = option.id
            cache[VariantOptionAssociation(variant.id, option.id)] = option
            updateState()
        }
    }

    private fun getOptionForVariant(variant: Variant): VariantOption? {
        selectedOptionsForVariant[variant.id]?.let {
            val association = VariantOptionAssociation(variant.id, it)
            return cache[association]
        }
        return null
    }

    /**
     * Returns the only item if the product has exactly one, otherwise the item whose variant
     * options match the selected options. Otherwise null.
     */
    fun getItemForProduct(): ProductItem? {
        // A single-item product is returned whatever is selected, without checking its count.
        if (product.items.size == 1) {
            return product.items.first()
        } else {
            for (productItem in product.items) {
                // Null selections are dropped before comparing, and the sets must be equal: picks
                // {1→10, 2→null} give {10}, which matches only an item whose options are exactly
                // {10}.
                if (selectedOptionsForVariant.values.filterNotNull().toSet() == productItem.variantOptions.map { it.id }.toSet()) {
                    return productItem
                }
            }
        }
        return null
    }

    private fun updateState() {
        // Follows the order of product.variants and drops any id for which withID finds nothing in
        // variants.
        val orderedVariants = product.variants.mapNotNull { variants.withID(it) }
        _entries.value = orderedVariants.map { v ->
            VariantSelectionEntry(v, getAvailableOptionsForVariant(v) , getOptionForVariant(v))
        }
    }

    /**
     * Items whose option list contains opt and whose count is still above zero.
     */
    private fun allProductItemsForOption(opt: VariantOption): List<ProductItem> = product.items
        .filter { item -> item.variantOptions.map { it.id }.contains(opt.id) && item.count > 0 }

    /**
     * An option is offered if any in-stock item uses it, regardless of what is selected for the
     * other variants.
     */
    private fun getAvailableOptionsForVariant(v: Variant): List<VariantOption> =
        v.options.filter { allProductItemsForOption(it).isNotEmpty() }
}
