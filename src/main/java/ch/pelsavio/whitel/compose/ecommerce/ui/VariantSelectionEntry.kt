/*
 * One row of the variant picker: the variant, its in-stock options and the current pick, if any.
 */
package ch.pelsavio.whitel.compose.ecommerce.ui

import ch.pelsavio.whitel.compose.ecommerce.models.Variant
import ch.pelsavio.whitel.compose.ecommerce.models.VariantOption

data class VariantSelectionEntry(val variant: Variant, val availableOptions: List<VariantOption>, val selectedOption: VariantOption?)
