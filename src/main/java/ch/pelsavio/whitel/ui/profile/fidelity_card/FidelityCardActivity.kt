/*
 * Shows the current user's personal QR code as a bitmap in an image view. It also puts an up arrow
 * in the action bar, and that arrow closes the screen.
 */
package ch.pelsavio.whitel.ui.profile.fidelity_card

import android.util.Log
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import ch.pelsavio.whitel.services.QRCodeGenerator
import ch.pelsavio.whitel.ui.services.UserDataService

open class FidelityCardActivity : AppCompatActivity() {

    lateinit var userDataService: UserDataService
    lateinit var qrCodeGenerator: QRCodeGenerator
    lateinit var qrCodeImageView: ImageView

    /**
     * Callers must assign all three lateinit fields before this runs, and userDataService.user
     * must be non-null, or the call throws before anything is drawn.
     */
    fun viewDidLoad() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val user = userDataService.user!!

        val qrCode = qrCodeGenerator.generatePersonalQRCode(user, resources)

        qrCodeImageView.setImageBitmap(qrCode)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    //Google Pay
    fun saveToGooglePayButtonClicked() {
        Log.d("###", "Save to GP")
    }
}
