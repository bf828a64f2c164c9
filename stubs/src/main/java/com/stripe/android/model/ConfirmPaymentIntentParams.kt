/*
 * Stand-in for Stripe's ConfirmPaymentIntentParams (com.stripe.android.model, not served here):
 * the type PayPremiumVideosActivity_'s confirm step takes, a payment intent's client secret with
 * the payment method that pays it.
 */
package com.stripe.android.model

class ConfirmPaymentIntentParams private constructor(val paymentMethodId: String, val clientSecret: String) {
    companion object {
        @JvmStatic
        fun createWithPaymentMethodId(paymentMethodId: String, clientSecret: String) =
            ConfirmPaymentIntentParams(paymentMethodId, clientSecret)
    }
}
