/*
 * Declares turning a payment intent request into a payment intent secret.
 */
package ch.pelsavio.whitel.clients

import ch.pelsavio.whitel.dtos.PaymentIntentRequest
import ch.pelsavio.whitel.dtos.PaymentIntentSecret

interface PaymentClient {
    fun getPaymentIntent(body: PaymentIntentRequest): PaymentIntentSecret
}
