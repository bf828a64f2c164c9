/*
 * Stand-in for Stripe's CustomerSession (Stripe is a billing service that can't be had here), as
 * PayPremiumVideosActivity uses it. initCustomerSession keeps the app's EphemeralKeyProvider;
 * getPaymentMethods asks it for a key and, once a non-blank key arrives, answers the customer's
 * saved cards: here one test card, "pm_card_visa". A failed or blank key answers onError. The
 * listener is called on the main thread. Paying with the card is PaymentLauncher's step.
 */
package com.stripe.android

import android.os.Handler
import android.os.Looper
import com.stripe.android.model.PaymentMethod

class CustomerSession private constructor(private val ephemeralKeyProvider: EphemeralKeyProvider) {

    interface PaymentMethodsRetrievalListener {
        fun onPaymentMethodsRetrieved(paymentMethods: List<PaymentMethod>)

        fun onError(errorCode: Int, errorMessage: String)
    }

    fun getPaymentMethods(listener: PaymentMethodsRetrievalListener) {
        val mainThread = Handler(Looper.getMainLooper())
        ephemeralKeyProvider.createEphemeralKey(API_VERSION, object : EphemeralKeyUpdateListener {
            override fun onKeyUpdate(stripeResponseJson: String) {
                mainThread.post {
                    if (stripeResponseJson.isBlank()) {
                        listener.onError(401, "No ephemeral key")
                    } else {
                        listener.onPaymentMethodsRetrieved(listOf(PaymentMethod("pm_card_visa")))
                    }
                }
            }

            override fun onKeyUpdateFailure(responseCode: Int, message: String) {
                mainThread.post { listener.onError(responseCode, message) }
            }
        })
    }

    companion object {
        private const val API_VERSION = "2020-03-02"

        private var instance: CustomerSession? = null

        @JvmStatic
        fun initCustomerSession(context: android.content.Context, ephemeralKeyProvider: EphemeralKeyProvider) {
            instance = CustomerSession(ephemeralKeyProvider)
        }

        @JvmStatic
        fun getInstance(): CustomerSession =
            instance ?: throw IllegalStateException("CustomerSession.initCustomerSession was not called")
    }
}
