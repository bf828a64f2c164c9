/*
 * Stand-in for Stripe's PaymentResult (not served here): the outcome PaymentLauncher's stand-in
 * hands its callback.
 */
package com.stripe.android.payments.paymentlauncher

sealed class PaymentResult {
    object Completed : PaymentResult()

    object Canceled : PaymentResult()

    class Failed(val throwable: Throwable) : PaymentResult()
}
