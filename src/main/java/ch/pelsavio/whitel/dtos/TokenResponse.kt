/*
 * Serializable holder for an access token and refresh token pair.
 */
package ch.pelsavio.whitel.dtos

import java.io.Serializable

data class TokenResponse(var accessToken: String = "", var refreshToken: String = ""): Serializable
