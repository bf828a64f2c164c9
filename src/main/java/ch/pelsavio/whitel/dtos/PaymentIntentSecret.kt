/*
 * Holds a payment intent secret and a connectID that defaults to null.
 */
package ch.pelsavio.whitel.dtos

data class PaymentIntentSecret(
        var secret: String = "",
        var connectID: String? = null
)
