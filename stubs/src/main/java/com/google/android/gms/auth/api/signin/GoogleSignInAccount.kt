/*
 * Stand-in for Google sign-in's GoogleSignInAccount (Google's sign-in service can't be had here):
 * the signed-in account that GoogleSignIn's stand-in answers, with the fields LoginFragment sends
 * on. Tests make one for GoogleSignIn.signInForTest.
 */
package com.google.android.gms.auth.api.signin

class GoogleSignInAccount(
    val givenName: String?,
    val familyName: String?,
    val email: String?,
    val idToken: String?,
    val serverAuthCode: String?
)
