/*
 * Links an account by email in two steps. First the typed address is sent to request a
 * confirmation code; then a dialog collects that code and sends it to link the account. A
 * successful link saves the returned login response, calls didLogin and closes the screen. A
 * failure at either step shows a long toast and leaves the screen open.
 */
package ch.pelsavio.whitel.ui.profile.linkaccount

import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.clients.LinkAccountClient
import ch.pelsavio.whitel.dtos.EmailUpdateRequest
import ch.pelsavio.whitel.dtos.LoginResponse
import ch.pelsavio.whitel.ui.services.LoginService

open class LinkAccountAactivity : AppCompatActivity() {
    lateinit var emailEditText: EditText
    lateinit var linkAccountClient: LinkAccountClient
    lateinit var loginService: LoginService

    fun viewDidLoad() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        emailEditText.requestFocus()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    fun doneButtonClicked() {
        // The email is sent exactly as typed, with no trimming or format check here.
        performCodeRequest(EmailUpdateRequest(emailEditText.text.toString()))
    }

    /**
     * An exception of any type from request goes to requestCodeFailed, so the code dialog appears
     * only when request returns normally.
     */
    fun performCodeRequest(body: EmailUpdateRequest) {
        try {
            linkAccountClient.request(body)
            requestCodeSent()
        } catch (e: Exception) {
            requestCodeFailed()
        }
    }

    fun requestCodeSent() {
        // A new field is created for each dialog, so the Done button reads the code typed into
        // this dialog; Cancel just dismisses it without sending anything.
        val emailCodeEditText = EditText(this)
        val alertDialog = AlertDialog.Builder(this)
                .setTitle(R.string.confirmation_code)
                .setMessage(R.string.email_code_explanation)
                .setView(emailCodeEditText)
                .setPositiveButton(R.string.done) { _, _ ->
                    sendEmailCodeConfirmation(emailCodeEditText.text.toString())
                }
                .setNegativeButton(R.string.cancel, null)
                .create()

        alertDialog.show()
    }

    /**
     * Because successfullyLinked runs inside the try, an exception from saving the response or
     * from didLogin is also reported as a wrong code.
     */
    fun sendEmailCodeConfirmation(code: String) {
        try {
            successfullyLinked(linkAccountClient.link(code))
        } catch (e: Exception) {
            notifyWrongCode()
        }
    }

    fun successfullyLinked(loginResponse: LoginResponse) {
        loginService.saveLoginResponse(loginResponse)
        loginService.didLogin()
        finish()
    }

    fun requestCodeFailed() {
        Toast.makeText(this, R.string.request_code_failed, Toast.LENGTH_LONG).show()
    }

    fun notifyWrongCode() {
        Toast.makeText(this, R.string.wrong_linking_code, Toast.LENGTH_LONG).show()
    }
}
