/*
 * Key pairing a variant id with one of its option ids.
 */
package ch.pelsavio.whitel.compose.ecommerce.ui

data class VariantOptionAssociation(val variantId: Int, val variantOptionId: Int)
