/*
 * Holds an answer id and its text, plus VaporParent values for the user and the custom field.
 */
package ch.pelsavio.whitel.dtos

import ch.pelsavio.whitel.models.VaporParent

data class CustomFieldAnswer(
        var id: Int = 0,
        var content: String = "",
        var user: VaporParent = VaporParent(),
        var customField: VaporParent = VaporParent()
)
