/*
 * Collects given name, family name and email, and sends them as one sign-up request on a
 * background thread. On success the UI thread finishes the screen and returns to whichever screen
 * started it. On any exception it shows an email-already-used toast.
 */
package ch.pelsavio.whitel.ui.profile

import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.clients.SignupClient
import ch.pelsavio.whitel.dtos.EmailSignupRequest

import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.UiThread
import org.androidannotations.annotations.ViewById

@EActivity(R.layout.activity_email_signup)
open class EmailSignupActivity : AppCompatActivity() {

    @ViewById(R.id.email)
    lateinit var emailEditText: EditText
    @ViewById(R.id.firstName)
    lateinit var givenNameEditText: EditText
    @ViewById(R.id.lastName)
    lateinit var familyNameEditText: EditText

    @Bean
    lateinit var signupClient: SignupClient

    /**
     * Refilled from all three fields on every click, so a retry sends the current field values.
     */
    private var model: EmailSignupRequest = EmailSignupRequest()

    @Click(R.id.signup_button)
    fun signupButtonClicked() {
        signup()
    }

    @Background
    open fun signup() {
        model.givenName = givenNameEditText.text.toString()
        model.familyName = familyNameEditText.text.toString()
        model.email = emailEditText.text.toString()

        // Only the two names are checked, so an empty email is still sent. If either name is
        // empty, the method returns without a request or any message.
        if (model.givenName.isNotEmpty() && model.familyName.isNotEmpty()) {
            try {
                signupClient.email(model)
                signupSucceded()
            } catch (e: Exception) {
                signupFailed()
            }
        }
    }

    @UiThread
    open fun signupSucceded() {
        // No result is set, so the starting screen gets no sign that sign-up succeeded.
        finish()
    }

    @UiThread
    open fun signupFailed() {
        // Shown for every exception from signupClient.email, whatever its cause.
        Toast.makeText(this, R.string.email_already_used, Toast.LENGTH_LONG).show()
    }
}
