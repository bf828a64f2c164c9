/*
 * Stand-in for Stripe's PaymentMethod (com.stripe.android.model, not served here): the type
 * PayPremiumVideosActivity_'s payment step takes, a saved card known by its id.
 */
package com.stripe.android.model

class PaymentMethod(val id: String)
