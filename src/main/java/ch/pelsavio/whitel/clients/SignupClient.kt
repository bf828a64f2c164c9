/*
 * Declares an email signup call that sends the request and returns nothing.
 */
package ch.pelsavio.whitel.clients

import ch.pelsavio.whitel.dtos.EmailSignupRequest

interface SignupClient {
    fun email(emailSignupRequest: EmailSignupRequest)
}
