/*
 * Carries a single answer string, empty by default, and implements java.io.Serializable.
 */
package ch.pelsavio.whitel.dtos

import java.io.Serializable

data class CustomFieldAnswerRequest(
        var answer: String = ""
) : Serializable
