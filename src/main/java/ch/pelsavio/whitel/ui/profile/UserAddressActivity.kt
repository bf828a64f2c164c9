/*
 * Lets the user view and edit a postal address and send it to the server. One AddressRequest is
 * the shared state: four text watchers copy each field into it as the user types, fetchAddress
 * replaces it with the server copy and writes that copy into the fields, and save posts the object
 * as it stands. Because the watchers are attached before the fetch, filling the fields also writes
 * the same values back into the object. A successful save returns result code 300 and closes the
 * screen, while a failure shows a toast and keeps the edits.
 */
package ch.pelsavio.whitel.ui.profile

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.clients.AddressClient
import ch.pelsavio.whitel.dtos.AddressRequest
import javax.inject.Inject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.ViewById

@EActivity(R.layout.activity_user_address)
open class UserAddressActivity : AppCompatActivity() {

    @Inject
    lateinit var client: AddressClient

    @ViewById
    lateinit var streetEditText: EditText

    @ViewById
    lateinit var cityEditText: EditText

    @ViewById
    lateinit var postalCodeEditText: EditText

    @ViewById
    lateinit var stateEditText: EditText

    /**
     * Starts as an empty request, so typing still has a target when the fetch fails or returns
     * nothing; the watchers read this property on each change, so after fetchAddress swaps the
     * instance they write to the new one.
     */
    private var address: AddressRequest = AddressRequest()

    @AfterViews
    fun viewDidLoad() {
        setupEditTexts()
        fetchAddress()
    }

    private fun setupEditTexts() {
        streetEditText.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                address.line = streetEditText.text.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        cityEditText.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                address.city = cityEditText.text.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        postalCodeEditText.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                address.postalCode = postalCodeEditText.text.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        stateEditText.addTextChangedListener(object: TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // The field named state is stored in the country property.
                address.country = stateEditText.text.toString()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    fun fetchAddress() {
        try {
            // A null address leaves the empty request and the blank fields as they are, and any
            // thrown error is only printed.
            val fetchedAddress = client.getAddress().address
            if (fetchedAddress != null) {
                address = fetchedAddress
                updateUi()
            }
        } catch (error: Throwable){
            error.printStackTrace()
        }
    }

    /**
     * Each setText fires that field's watcher, which writes the same value back into address, so
     * the object ends up unchanged.
     */
    fun updateUi() {
        streetEditText.setText(address.line)
        cityEditText.setText(address.city)
        postalCodeEditText.setText(address.postalCode)
        stateEditText.setText(address.country)
    }

    @Click
    fun saveButtonClicked() {
        saveAddress()
    }

    fun saveAddress() {
        try {
            // Only Exception is caught here, while fetchAddress catches Throwable, so an Error
            // raised while posting is not turned into the failure toast.
            client.postAddress(address)
            saveSuccess()
        } catch (error: Exception) {
            saveFailure()
        }
    }

    fun saveSuccess() {
        // 300 is the result code the calling screen receives after a successful save.
        setResult(300)
        finish()
    }

    fun saveFailure() {
        Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
    }

}
