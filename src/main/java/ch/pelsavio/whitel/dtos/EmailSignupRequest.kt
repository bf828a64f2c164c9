/*
 * Carries a given name, a family name and an email, each empty by default.
 */
package ch.pelsavio.whitel.dtos

data class EmailSignupRequest(
        var givenName: String = "",
        var familyName: String = "",
        var email: String = ""
)
