/*
 * Carries an email and an optional code that stays null unless one is given.
 */
package ch.pelsavio.whitel.dtos

data class EmailLoginRequest(
        var email: String = "",
        var code: String? = null
)
