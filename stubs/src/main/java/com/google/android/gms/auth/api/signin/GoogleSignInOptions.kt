/*
 * Stand-in for Google sign-in's GoogleSignInOptions (Google's sign-in service can't be had here):
 * what LoginFragment asks of a sign-in, built as Builder(DEFAULT_SIGN_IN).requestServerAuthCode(id)
 * .requestIdToken(id).requestEmail().build(). The stand-in sign-in has no use for the requests.
 */
package com.google.android.gms.auth.api.signin

class GoogleSignInOptions private constructor() {

    class Builder(options: GoogleSignInOptions) {
        fun requestServerAuthCode(serverClientId: String) = this

        fun requestIdToken(serverClientId: String) = this

        fun requestEmail() = this

        fun build() = GoogleSignInOptions()
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions()
    }
}
