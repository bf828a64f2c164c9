/*
 * Stand-in for Google sign-in's GoogleSignIn (Google's sign-in service can't be had here), as
 * LoginFragment uses it: getClient(context, options).signInIntent is started for a result, and the
 * result's intent goes to getSignedInAccountFromIntent. Nothing signs in: the sign-in intent leads
 * to no screen (under Robolectric a test hands its result back, e.g. with
 * shadowOf(activity).receiveResult), and the answer is a failed Task with an ApiException whose
 * status is CANCELED, unless a test has first called GoogleSignIn.signInForTest(account); then the
 * next answer, and only that one, is that account.
 */
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {
    private var accountForTest: GoogleSignInAccount? = null

    /** Test hook: the next sign-in answers this account instead of a cancelled sign-in. */
    @JvmStatic
    @Synchronized
    fun signInForTest(account: GoogleSignInAccount) {
        accountForTest = account
    }

    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions): GoogleSignInClient = GoogleSignInClient(context)

    @JvmStatic
    @Synchronized
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val account = accountForTest
        accountForTest = null
        return if (account != null) {
            Tasks.forResult(account)
        } else {
            Tasks.forException(ApiException(Status(CommonStatusCodes.CANCELED)))
        }
    }
}

class GoogleSignInClient internal constructor(context: Context) {
    val signInIntent: Intent = Intent("com.google.android.gms.auth.api.signin.SIGN_IN").setPackage(context.packageName)
}
