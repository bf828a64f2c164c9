/*
 * Stand-in for Stripe's PaymentSheet (com.stripe.android.paymentsheet, not served here; Stripe is
 * a billing service that can't be had here), as EcommerceFragment builds it (with the fragment and
 * a result callback) and the cart's checkout presents it for a payment intent. Nothing is shown:
 * the result reaches the callback on the main thread after the present call returns. It is
 * Failed for a blank client secret, Completed only when a test has called
 * com.stripe.android.PaymentsForTests.completeNextPayment() before, and Canceled otherwise.
 */
package com.stripe.android.paymentsheet

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.stripe.android.PaymentsForTests
import com.stripe.android.StripeWebhook

class PaymentSheet(fragment: Fragment, private val callback: PaymentSheetResultCallback) {

    class Configuration(val merchantDisplayName: String, val customer: CustomerConfiguration? = null)

    class CustomerConfiguration(val id: String, val ephemeralKeySecret: String)

    fun presentWithPaymentIntent(paymentIntentClientSecret: String, configuration: Configuration? = null) {
        val completes = PaymentsForTests.takeNextPayment()
        val result = when {
            paymentIntentClientSecret.isBlank() ->
                PaymentSheetResult.Failed(IllegalArgumentException("The PaymentIntent client secret is blank"))
            completes -> PaymentSheetResult.Completed.also { StripeWebhook.paymentSucceeded(paymentIntentClientSecret) }
            else -> PaymentSheetResult.Canceled
        }
        Handler(Looper.getMainLooper()).post { callback.onPaymentSheetResult(result) }
    }
}

fun interface PaymentSheetResultCallback {
    fun onPaymentSheetResult(paymentSheetResult: PaymentSheetResult)
}
