/*
 * Adds a bearer Authorization header to an outgoing Spring HTTP request while a login is active,
 * then hands the request to the execution chain. A request with no login, or a null request,
 * passes through unchanged.
 */
package ch.pelsavio.whitel.clients

import ch.pelsavio.whitel.ui.services.KeychainService
import ch.pelsavio.whitel.ui.services.LoginService
import org.springframework.http.HttpRequest
import org.springframework.http.client.ClientHttpRequestExecution
import org.springframework.http.client.ClientHttpRequestInterceptor
import org.springframework.http.client.ClientHttpResponse

open class AuthInterceptor : ClientHttpRequestInterceptor {
    /**
     * Set both this and keychainService before the first intercept call, because reading an unset
     * lateinit property throws.
     */
    lateinit var loginService: LoginService

    lateinit var keychainService: KeychainService

    override fun intercept(
        request: HttpRequest?,
        body: ByteArray?,
        execution: ClientHttpRequestExecution?,
    ): ClientHttpResponse {
        if (loginService.isLoggedIn && request != null) {
            request.headers?.let {
                // If the user is logged in but no access token is stored, this throws instead of
                // sending an unauthenticated request.
                val authKey = keychainService.accessToken!!
                it.set("Authorization", "Bearer $authKey")
            }
        }

        return execution!!.execute(request, body)
    }
}
