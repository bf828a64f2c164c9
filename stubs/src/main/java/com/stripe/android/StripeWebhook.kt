/*
 * Part of the Stripe stand-ins (Stripe is a billing service that can't be had here): what
 * Stripe's webhook does when a payment intent is paid, telling the app's server. The server here
 * is the stub backend (stubs/backend), reached through the calls it keeps in the system
 * properties when it runs in this JVM; without it nothing is told.
 */
package com.stripe.android

import java.util.function.Consumer

internal object StripeWebhook {
    fun paymentSucceeded(clientSecret: String) {
        val calls = System.getProperties()["ch.pelsavio.whitel.stubs.backend.Backend"] as? Map<*, *> ?: return
        @Suppress("UNCHECKED_CAST")
        (calls["paid"] as? Consumer<String>)?.accept(clientSecret)
    }
}
