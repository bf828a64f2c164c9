/*
 * The one test hook of the Stripe stand-ins (Stripe is a billing service that can't be had
 * here). Every payment through them answers unpaid (PaymentSheet: Canceled, or Failed) unless a
 * test has first called PaymentsForTests.completeNextPayment(): then the next payment, and only
 * that one, is Completed. Only tests call completeNextPayment; the stand-ins take the permit with
 * takeNextPayment.
 */
package com.stripe.android

import java.util.concurrent.atomic.AtomicBoolean

object PaymentsForTests {
    private val nextPaymentCompletes = AtomicBoolean(false)

    @JvmStatic
    fun completeNextPayment() = nextPaymentCompletes.set(true)

    /** For the stand-ins: whether this payment completes; the permit is used up either way. */
    @JvmStatic
    fun takeNextPayment(): Boolean = nextPaymentCompletes.getAndSet(false)
}
