/*
 * Stripe calls createEphemeralKey, which passes the work to fetchEphemeralKey. Because that method
 * is marked @Background, the request through EphemeralKeyStripeClient runs off the caller's
 * thread. The listener then receives either the key returned for the requested api version or a
 * failure.
 */
package ch.pelsavio.whitel.ui.ecommerce

import ch.pelsavio.whitel.clients.EphemeralKeyStripeClient

import com.stripe.android.EphemeralKeyUpdateListener

import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean

/**
 * Hands Stripe the customer's ephemeral key, fetched from the server for Stripe's api version.
 */
@EBean
open class EphemeralKeyProvider : com.stripe.android.EphemeralKeyProvider {

    @Bean
    lateinit var ephemeralKeyStripeClient: EphemeralKeyStripeClient

    override fun createEphemeralKey(apiVersion: String, keyUpdateListener: EphemeralKeyUpdateListener) {
        // Goes through the open method so that a background override of fetchEphemeralKey applies.
        fetchEphemeralKey(apiVersion, keyUpdateListener)
    }

    @Background
    open fun fetchEphemeralKey(apiVersion: String, keyUpdateListener: EphemeralKeyUpdateListener) {
        try {
            keyUpdateListener.onKeyUpdate(ephemeralKeyStripeClient.getEphemeralKey(apiVersion))
        } catch (exception: Throwable) {
            // Every failure, errors included, is reported with code 0 and the exception's message,
            // or an empty message when it has none.
            keyUpdateListener.onKeyUpdateFailure(0, exception.message ?: "")
        }
    }
}
