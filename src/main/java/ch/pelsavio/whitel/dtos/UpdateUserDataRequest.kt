/*
 * Carries profile fields for a user update; names are non-null strings, while birth date, gender
 * and phone number may be null.
 */
package ch.pelsavio.whitel.dtos

import java.io.Serializable

data class UpdateUserDataRequest(var givenName: String = "",
                                 var familyName: String = "",
                                 var birthDate: Long? = null,
                                 var gender: String? = null,
                                 var phoneNumber: String? = null) : Serializable
