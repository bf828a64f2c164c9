/*
 * Bundles names, email, ID token, authorization code and an optional referalId for Google login.
 */
package ch.pelsavio.whitel.dtos

data class GoogleLoginRequest(
    var givenName: String = "",
    var familyName: String = "",
    var idToken: String = "",
    var email: String = "",
    var authorizationCode: String = "",
    var referalId: Int? = null
)
