/*
 * Stand-in for Stripe's PaymentSheetResult (not served here): the outcome PaymentSheet's stand-in
 * hands its callback.
 */
package com.stripe.android.paymentsheet

sealed class PaymentSheetResult {
    object Completed : PaymentSheetResult()

    object Canceled : PaymentSheetResult()

    class Failed(val error: Throwable) : PaymentSheetResult()
}
