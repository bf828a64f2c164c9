/*
 * Stand-in for Stripe's PaymentLauncher (Stripe is a billing service that can't be had here), as
 * PayPremiumVideosActivity makes it (with the activity and a result callback) and confirms a
 * payment intent with it. Nothing is shown: the result reaches the callback on the main thread
 * after confirm returns. It is Failed for a blank client secret, Completed only when a test has
 * called com.stripe.android.PaymentsForTests.completeNextPayment() before (the app's server is then
 * told, as by Stripe's webhook), and Canceled otherwise.
 */
package com.stripe.android.payments.paymentlauncher

import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import com.stripe.android.PaymentsForTests
import com.stripe.android.StripeWebhook
import com.stripe.android.model.ConfirmPaymentIntentParams

class PaymentLauncher private constructor(private val callback: (PaymentResult) -> Unit) {

    fun confirm(params: ConfirmPaymentIntentParams) {
        val completes = PaymentsForTests.takeNextPayment()
        val result = when {
            params.clientSecret.isBlank() ->
                PaymentResult.Failed(IllegalArgumentException("The PaymentIntent client secret is blank"))
            completes -> PaymentResult.Completed.also { StripeWebhook.paymentSucceeded(params.clientSecret) }
            else -> PaymentResult.Canceled
        }
        Handler(Looper.getMainLooper()).post { callback(result) }
    }

    companion object {
        @JvmStatic
        fun create(activity: ComponentActivity, callback: (PaymentResult) -> Unit) = PaymentLauncher(callback)
    }
}
