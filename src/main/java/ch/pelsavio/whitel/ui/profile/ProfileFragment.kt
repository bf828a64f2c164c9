/*
 * Shows the signed-in user's name, points and personal QR code, and sends taps on three lists to
 * other screens or to a share sheet. Once the views are bound, it loads the user and loads again
 * whenever a "didLogin" notification arrives, so a later login refreshes the header. fetchUser
 * pulls the data and hands it to setUserData, which only writes the bound views, and any failure
 * is only printed. The profile list maps the fixed positions 0 to 5 to destinations.
 */
package ch.pelsavio.whitel.ui.profile

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.clients.UserClient
import ch.pelsavio.whitel.compose.ecommerce.ui.OrdersListActivity
import ch.pelsavio.whitel.models.User
import ch.pelsavio.whitel.services.QRCodeGenerator
import ch.pelsavio.whitel.ui.coupons.CouponsListActivity_
import ch.pelsavio.whitel.ui.profile.aboutme.AboutMeActivity_
import ch.pelsavio.whitel.ui.profile.fidelity_card.FidelityCardActivity_
import ch.pelsavio.whitel.ui.profile.linkaccount.LinkAccountAactivity_
import ch.pelsavio.whitel.ui.services.KeychainService
import ch.pelsavio.whitel.ui.services.LoginService
import ch.pelsavio.whitel.ui.services.UserDataService
import ch.pelsavio.whitel.utils.NotificationCenter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.ItemClick
import org.androidannotations.annotations.ViewById

@EFragment(R.layout.fragment_profile)
@AndroidEntryPoint
open class ProfileFragment : Hilt_ProfileFragment() {

    @Inject
    lateinit var userClient: UserClient

    @Inject
    lateinit var keychainService: KeychainService
    @Inject
    lateinit var userDataService: UserDataService

    @Inject
    lateinit var qrCodeGenerator: QRCodeGenerator

    @Inject
    lateinit var loginService: LoginService

    @ViewById
    lateinit var fullNameTextView: TextView

    @ViewById
    lateinit var pointsTextView: TextView

    @ViewById
    lateinit var qrCodeImageView: ImageView

    @Click
    fun logoutButtonClicked() {
        loginService.logout()
    }

    @AfterViews
    fun viewDidLoad() {
        fetchUser()
        NotificationCenter.addObserver("didLogin", { fetchUser() })
    }

    /**
     * Any error from the client is printed and leaves the views showing whatever they held before.
     */
    fun fetchUser() {
        try {
            setUserData(userClient.getUserData())
        } catch (err: Throwable) {
            err.printStackTrace()
        }
    }

    /**
     * The name is the two parts joined by one space, so "X" and "Y" give "X Y"; the points go
     * through the points string resource, and the QR bitmap is built again on every call.
     */
    fun setUserData(user: User) {
        fullNameTextView.text = user.givenName + " " + user.familyName
        pointsTextView.text = getString(R.string.points, user.points)
        qrCodeImageView.setImageBitmap(qrCodeGenerator.generatePersonalQRCode(user, resources))
    }

    @ItemClick
    fun profileListViewItemClicked(index: Int) {
        Log.d("###", index.toString())
        // Positions map to 0 coupons, 1 fidelity card, 2 about me, 3 address, 4 orders and 5 an
        // external page; each check is separate, but at most one index can match, and any other
        // index does nothing.
        if (index == 0) {
            CouponsListActivity_.intent(context).start()
        }
        if (index == 1) {
            FidelityCardActivity_.intent(context).start()
        }

        if (index == 2) {
            AboutMeActivity_.intent(context).start()
        }

        if (index == 3) {
            UserAddressActivity_.intent(context).start()
        }

        if (index == 4) {
            startActivity(Intent(requireContext(), OrdersListActivity::class.java))
        }

        if (index == 5) {
            // Starting a VIEW intent throws when no app can open the link, and the catch keeps
            // that from ending the tap with a crash.
            val intent = Intent(Intent.ACTION_VIEW)
            try {
                intent.data = Uri.parse("https://www.iubenda.com/privacy-policy/89397271")
                startActivity(intent)
            } catch (err: Throwable) {
                err.printStackTrace()
            }
        }
    }

    @ItemClick
    fun linkAccountListViewItemClicked(index: Int) {
        LinkAccountAactivity_.intent(context).start()
    }

    @ItemClick
    fun referralListViewItemClicked(index: Int) {
        val userId = keychainService.userId!!
        val url = "Unisciti alla community Negozio!\nhttps://app.example/referral/$userId"
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, url)
        sendIntent.type = "text/plain"

        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }
}
