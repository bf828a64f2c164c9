/*
 * Bundles given and family name, an access token and an optional referalId for Facebook login.
 */
package ch.pelsavio.whitel.dtos

data class FacebookLoginRequest(
        var givenName: String = "",
        var familyName: String = "",
        var accessToken: String = "",
        var referalId: Int? = null
)
