/*
 * Lists the promotion ids for a payment intent, defaulting to an empty list.
 */
package ch.pelsavio.whitel.dtos

data class PaymentIntentRequest(
        var promotionIds: List<Int> = emptyList()
)
