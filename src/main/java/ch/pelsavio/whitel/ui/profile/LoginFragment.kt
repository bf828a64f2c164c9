/*
 * Offers Facebook, Google and, in one app package, email login, and hands each result to
 * loginService. Facebook: the button reports to callbackManager, and a successful login triggers a
 * Graph "me" request whose callback builds the FacebookLoginRequest. Google: the click starts the
 * sign-in intent with request code 1010, and onActivityResult turns the returned account into a
 * GoogleLoginRequest. Email: EmailLoginActivity_ is started for request 300, and emailLoginDone
 * calls didLogin only on result 200. onActivityResult handles 1010 itself and passes every other
 * code to the Facebook callback manager.
 */
package ch.pelsavio.whitel.ui.profile

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment

import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.dtos.FacebookLoginRequest
import ch.pelsavio.whitel.dtos.GoogleLoginRequest
import ch.pelsavio.whitel.features.Features
import ch.pelsavio.whitel.ui.services.LoginService

import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.OnActivityResult
import org.androidannotations.annotations.ViewById

@EFragment(R.layout.fragment_login)
open class LoginFragment : Fragment() {
    @Bean
    lateinit var loginService: LoginService

    /**
     * Stays uninitialized when the Facebook feature flag disables the button. Reading it then
     * would throw UninitializedPropertyAccessException, so onActivityResult checks isInitialized
     * first.
     */
    private lateinit var callbackManager: CallbackManager

    @ViewById(R.id.fb_login_button)
    lateinit var facebookButton: com.facebook.login.widget.LoginButton

    @ViewById(R.id.email_button)
    lateinit var emailButton: Button

    @ViewById(R.id.policy)
    lateinit var policy: TextView

    @AfterViews
    fun viewDidLoad() {
        // callbackManager is created only in setupFacebookLogin. onActivityResult uses it, when it
        // exists, for every request code except 1010.
        if (Features.isFeatureEnabled(Features.disableFacebookLogin)) {
            facebookButton.visibility = View.GONE
        } else {
            setupFacebookLogin()
        }
        setupGoogleLogin()

        // The email button is forced visible only when the running app's package name equals this
        // exact value. Otherwise it keeps its layout visibility.
        if (requireContext().packageName == "ch.pelsavio.sns") {
            emailButton.visibility = View.VISIBLE
        }

        policy.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW);
            // If no app can handle ACTION_VIEW, startActivity throws ActivityNotFoundException.
            // The catch logs it, and the tap does nothing.
            try {
                intent.data = Uri.parse("https://www.iubenda.com/privacy-policy/POLICY_ID")
                startActivity(intent)
            } catch (t: Throwable) {
                t.printStackTrace()
            }

        }
    }

    private fun setupFacebookLogin() {
        // Binding the button to this fragment makes the Facebook login result come back through
        // this fragment's onActivityResult.
        facebookButton.setFragment(this)
        facebookButton.setPermissions(listOf("public_profile", "email"))
        callbackManager = CallbackManager.Factory.create()
        facebookButton.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(loginResult: LoginResult?) {
                // The request uses the access token of the login just completed. Its callback runs
                // later, when the Graph response arrives.
                val request = GraphRequest.newMeRequest(loginResult?.accessToken) { jsonObject, graphResponse ->
                    // A failed request (no object) or a missing name sends an empty name.
                    val firstName = jsonObject?.optString("first_name").orEmpty()
                    val lastName = jsonObject?.optString("last_name").orEmpty()
                    // The token, not the names, is what loginService gets as the Facebook
                    // credential.
                    val loginToken = loginResult!!.accessToken.token
                    val facebookLoginRequest = FacebookLoginRequest(firstName, lastName, loginToken)
                    loginService.facebookLogin(facebookLoginRequest)
                }
                val parameters = Bundle()
                // Five fields are requested, but the callback reads only first_name and last_name.
                parameters.putString("fields", "id,name,first_name,last_name,email")
                request.parameters = parameters
                // onSuccess returns at once. loginService.facebookLogin runs only when the async
                // response arrives.
                request.executeAsync()
            }

            override fun onCancel() {
                // Cancel and error are only logged, and the user gets no feedback.
                Log.d("##", "")
            }

            override fun onError(exception: FacebookException) {
                Log.d("##", "")
            }
        })

    }

    private fun setupGoogleLogin() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1010 must match the request code used in googleLoginClicked.
        if (requestCode == 1010) { // google signin
            // The task is already complete for a returned intent. getResult throws ApiException if
            // sign-in failed or was cancelled.
            val signInAccount: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // A missing given or family name is sent empty. Each !! requires the account and
                // the other fields to be present. A null one throws NullPointerException instead of
                // reaching loginService.
                val account = signInAccount.getResult(ApiException::class.java)!!
                val googleLoginRequest = GoogleLoginRequest(account.givenName.orEmpty(), account.familyName.orEmpty(), account.idToken!!, account.email!!, account.serverAuthCode!!)
                loginService.googleLogin(googleLoginRequest)
            }
            catch (e:ApiException) {
                e.printStackTrace()
                e.printStackTrace()
                Toast.makeText(requireContext(), R.string.something_went_wrong, Toast.LENGTH_LONG).show()
            }

        } else if (this::callbackManager.isInitialized) {
            callbackManager.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Click(R.id.google_button)
    fun googleLoginClicked() {
        // The same string resource is the client ID for both the server auth code and the ID
        // token. requestEmail makes the account carry the email that the request requires to be
        // non-null.
        val gso = GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestServerAuthCode(getString(R.string.google_server_auth))
                .requestIdToken(getString(R.string.google_server_auth))
                .requestEmail()
                .build()
        val googleSignInClient = GoogleSignIn.getClient(requireContext(), gso)
        val signInIntent = googleSignInClient.signInIntent
        // The result arrives in onActivityResult under request code 1010.
        startActivityForResult(signInIntent, 1010)
    }

    @Click(R.id.email_button)
    fun emailButtonClicked() {
        // Request code 300 must match @OnActivityResult(300) on emailLoginDone.
        EmailLoginActivity_.intent(this).startForResult(300)
    }

    @OnActivityResult(300)
    fun emailLoginDone(resultCode: Int) {
        // EmailLoginActivity sets 200 only after saving the login response. Leaving that screen
        // any other way gives another code, and nothing happens.
        if (resultCode == 200) {
            loginService.didLogin()
        }
    }
}
