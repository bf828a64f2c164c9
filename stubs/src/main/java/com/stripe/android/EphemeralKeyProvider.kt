/*
 * Stand-in for Stripe's EphemeralKeyProvider (Stripe is a billing service that can't be had
 * here): what the app implements to hand CustomerSession a customer's ephemeral key.
 */
package com.stripe.android

interface EphemeralKeyProvider {
    fun createEphemeralKey(apiVersion: String, keyUpdateListener: EphemeralKeyUpdateListener)
}
