/*
 * Stand-in for Stripe's EphemeralKeyUpdateListener (Stripe is a billing service that can't be had
 * here): how an EphemeralKeyProvider answers, with the key or with a failure.
 */
package com.stripe.android

interface EphemeralKeyUpdateListener {
    fun onKeyUpdate(stripeResponseJson: String)

    fun onKeyUpdateFailure(responseCode: Int, message: String)
}
