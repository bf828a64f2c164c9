/*
 * Declares listing all custom fields and submitting an answer to one field, chosen by its id.
 */
package ch.pelsavio.whitel.clients

import ch.pelsavio.whitel.dtos.CustomFieldAnswerRequest
import ch.pelsavio.whitel.models.CustomField

interface CustomFieldsClient {
    fun answer(id: Int, answer: CustomFieldAnswerRequest)

    fun all(): List<CustomField>
}
