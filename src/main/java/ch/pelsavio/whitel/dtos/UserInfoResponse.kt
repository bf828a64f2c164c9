/*
 * Serializable user summary with given and family names and a numeric id.
 */
package ch.pelsavio.whitel.dtos

import java.io.Serializable

data class UserInfoResponse(var givenName: String = "", var familyName: String = "", var userId: Int = 0) : Serializable
