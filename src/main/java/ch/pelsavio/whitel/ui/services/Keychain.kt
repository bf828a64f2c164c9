/*
 * Declares the fields of a shared-preferences store built with AndroidAnnotations, read through
 * the generated Keychain_ class; each field reads as an empty string until it is written.
 */
package ch.pelsavio.whitel.ui.services

import org.androidannotations.annotations.sharedpreferences.DefaultString
import org.androidannotations.annotations.sharedpreferences.SharedPref

@SharedPref(value = SharedPref.Scope.UNIQUE)
interface Keychain {
    @DefaultString("")
    fun email(): String?

    @DefaultString("")
    fun givenName(): String?

    @DefaultString("")
    fun familyName(): String?

    @DefaultString("")
    fun accessToken(): String?

    @DefaultString("")
    fun refreshToken(): String?

    @DefaultString("")
    fun userId(): String?
}
