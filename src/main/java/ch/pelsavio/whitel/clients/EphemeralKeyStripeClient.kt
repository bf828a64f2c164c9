/*
 * Declares fetching an ephemeral key, returned as a plain string, for a given API version string.
 */
package ch.pelsavio.whitel.clients

interface EphemeralKeyStripeClient {
    fun getEphemeralKey(
        apiVersion: String
    ): String
}
