/*
 * Runs a two-step email login. First, requestCode sends the typed email on a background thread,
 * and on success the UI thread swaps the request button for the code field and the login button.
 * Then login adds the typed code to the same model and sends it through loginClient.email. The
 * returned LoginResponse is saved through loginService, and the screen finishes with result 200.
 * Either step shows a toast on any exception. The sign-up link opens EmailSignupActivity_ without
 * waiting for a result.
 */
package ch.pelsavio.whitel.ui.profile

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.clients.LoginClient
import ch.pelsavio.whitel.dtos.EmailLoginRequest
import ch.pelsavio.whitel.dtos.LoginResponse
import ch.pelsavio.whitel.ui.services.LoginService

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.UiThread
import org.androidannotations.annotations.ViewById

@EActivity(R.layout.activity_login_email)
open class EmailLoginActivity : AppCompatActivity() {

    @ViewById(R.id.email_submit)
    lateinit var requestCodeButton: Button

    @ViewById(R.id.email)
    lateinit var emailEditText: EditText

    @ViewById(R.id.confirmation_code)
    lateinit var codeEditText: EditText

    @ViewById(R.id.login_button)
    lateinit var loginButton: Button

    @ViewById(R.id.sign_up)
    lateinit var signUpTextView: TextView

    @Bean
    lateinit var loginService: LoginService

    @Bean
    lateinit var loginClient: LoginClient


    /**
     * Shared by both steps: requestCode sets email and login sets code. login does not re-read the
     * email field, so it sends the email from the last code request.
     */
    private var model : EmailLoginRequest = EmailLoginRequest()


    @AfterViews
    fun viewDidLoad() {
        signUpTextView.setOnClickListener {
            // Only starts sign-up. A finished sign-up returns here, and the user must still
            // request a code.
            EmailSignupActivity_.intent(this).start()
        }
    }

    @Click(R.id.email_submit)
    fun requestCodeButtonClicked() {
        requestCode()
    }

    @Background
    open fun requestCode() {
        try {
            model.email = emailEditText.text.toString()
            loginClient.requestCode(model)
            // Reached only when requestCode returns without throwing. Any exception, network
            // errors included, goes to codeRequestFailed, which always shows the email-not-found
            // message.
            codeRequestedSucceded()
        } catch (e: Exception) {
            codeRequestFailed()
        }
    }

    @UiThread
    open fun codeRequestedSucceded() {
        codeEditText.visibility = View.VISIBLE
        // Hiding the request button means a code can be requested only once per screen instance.
        requestCodeButton.visibility = View.GONE
        loginButton.visibility = View.VISIBLE
    }

    @UiThread
    open fun codeRequestFailed() {
        Toast.makeText(this, R.string.email_not_found, Toast.LENGTH_LONG).show()
    }

    @Click(R.id.login_button)
    fun loginButtonClicked() {
        login()
    }

    @Background
    open fun login() {
        try {
            model.code = codeEditText.text.toString()
            // loginSucceded runs only if email() returns a response. Any exception, including a
            // wrong code or a network error, shows the invalid-code toast.
            loginSucceded(loginClient.email(model))
        } catch (e: Exception) {
            loginFailed()
        }
    }

    @UiThread
    open fun loginSucceded(loginResponse: LoginResponse) {
        loginService.saveLoginResponse(loginResponse)
        // LoginFragment.emailLoginDone checks for exactly 200 before calling
        // loginService.didLogin.
        setResult(200)
        finish()
    }

    @UiThread
    open fun loginFailed() {
        Toast.makeText(this, R.string.invalid_confirmation_code, Toast.LENGTH_LONG).show()
    }
}
