package ch.pelsavio.whitel.compose.ecommerce.ui

import ch.pelsavio.whitel.compose.ecommerce.models.Discount

/**
 * Shows a discount as its value followed by a percent sign.
 */
internal object DiscountsTextTransform : Function1<Discount, CharSequence> {
    override fun invoke(it: Discount): CharSequence {
        return "${it.value}%"
    }
}
