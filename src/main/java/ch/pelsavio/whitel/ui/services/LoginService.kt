/*
 * Signs a user in through a provider endpoint, saves the returned identity and tokens through
 * KeychainService, and announces login or logout on NotificationCenter so that other services can
 * react. Each provider login stamps the current referral id onto the request. It then saves the
 * response before publishing "didLogin", so observers already see the new tokens. If the client
 * call fails, the error is printed and swallowed, nothing is saved and nothing is published.
 */
package ch.pelsavio.whitel.ui.services

import ch.pelsavio.whitel.clients.LoginClient
import ch.pelsavio.whitel.dtos.FacebookLoginRequest
import ch.pelsavio.whitel.dtos.GoogleLoginRequest
import ch.pelsavio.whitel.dtos.LoginResponse
import ch.pelsavio.whitel.ui.profile.ReferalId
import ch.pelsavio.whitel.utils.NotificationCenter
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EBean

@EBean(scope = EBean.Scope.Singleton)
open class LoginService {
    @Bean
    lateinit var keychainService: KeychainService

    @Bean
    lateinit var loginClient: LoginClient

    /**
     * A cleared token reads back as an empty string, so both null and empty count as logged out.
     */
    val isLoggedIn: Boolean
        get() = keychainService.accessToken != null && keychainService.accessToken != ""

    open fun facebookLogin(body: FacebookLoginRequest) {
        try {
            body.referalId = ReferalId.id
            saveLoginResponse(loginClient.facebook(body))
            didLogin()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    open fun googleLogin(body: GoogleLoginRequest) {
        try {
            body.referalId = ReferalId.id
            saveLoginResponse(loginClient.google(body))
            didLogin()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    open fun debugLogin() {
        try {
            saveLoginResponse(loginClient.debugLogin())
            didLogin()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    open fun didLogin() {
        NotificationCenter.publish("didLogin")
    }

    open fun didLogout() {
        NotificationCenter.publish("didLogout")
    }

    /**
     * The user id is written before the tokens, and all five writes go through separate apply()
     * calls.
     */
    fun saveLoginResponse(loginResponse: LoginResponse) {
        keychainService.userId = loginResponse.userInfo.userId
        keychainService.givenName = loginResponse.userInfo.givenName
        keychainService.familyName = loginResponse.userInfo.familyName

        keychainService.accessToken = loginResponse.tokenResponse.accessToken
        keychainService.refreshToken = loginResponse.tokenResponse.refreshToken
    }

    fun logout() {
        // The given and family names are kept; only the token pair and the user id are cleared.
        keychainService.accessToken = null
        keychainService.refreshToken = null
        keychainService.userId = null

        didLogout()
    }

    enum class LoginProvider {
        GOOGLE,
        FACEBOOK,
        DEBUG
    }
}
