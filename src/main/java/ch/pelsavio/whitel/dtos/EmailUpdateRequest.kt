/*
 * Carries one email string, empty by default, and implements java.io.Serializable.
 */
package ch.pelsavio.whitel.dtos

import java.io.Serializable

data class EmailUpdateRequest(var email: String = "") : Serializable
