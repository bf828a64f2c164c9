/*
 * Tests the profile, login, about-me, address, fidelity card and account-linking screens with real
 * activities against the stub backend. setUp clears the shared keychain and cached user. loginAs
 * stores a token and id and loads the user synchronously, so screens open already signed in. Login
 * and confirmation codes are read from the backend's log by codeSentTo, and answerCodeDialog types
 * them into the latest dialog. waitUntil keeps running the main looper until a condition holds or
 * 10 s of wall-clock time pass. After UI actions, several tests read the server's copy through the
 * clients to check what was saved.
 */
package ch.pelsavio.whitel.ui.profile

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import ch.pelsavio.whitel.MainActivity_
import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.clients.AddressClient_
import ch.pelsavio.whitel.clients.UserClient_
import ch.pelsavio.whitel.compose.ecommerce.ui.OrdersListActivity
import ch.pelsavio.whitel.models.CustomField
import ch.pelsavio.whitel.services.QRCodeGenerator
import ch.pelsavio.whitel.stubs.backend.Backend
import ch.pelsavio.whitel.ui.coupons.CouponsListActivity_
import ch.pelsavio.whitel.ui.profile.aboutme.AboutMeActivity_
import ch.pelsavio.whitel.ui.profile.aboutme.AboutMeFragment
import ch.pelsavio.whitel.ui.profile.fidelity_card.FidelityCardActivity_
import ch.pelsavio.whitel.ui.profile.linkaccount.LinkAccountAactivity_
import ch.pelsavio.whitel.ui.services.KeychainService_
import ch.pelsavio.whitel.ui.services.UserDataService_
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Profile, login, about me, address, fidelity card and link account, against the stub backend. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private val keychain = KeychainService_.getInstance_(app)
    private val userData = UserDataService_.getInstance_(app)

    @Before
    fun setUp() {
        Backend.start()
        Backend.reset()
        keychain.accessToken = null
        keychain.userId = null
        userData.user = null
    }

    // ---- Profile ----

    @Test
    fun profileShowsTheUserAndLogsOut() {
        // User 1's stub account has 1200 points.
        loginAs("session-mario", 1)
        val main = openProfile()
        assertEquals("Mario Rossi", text(main, R.id.full_name_text_view))
        // The expected text comes from the same string resource with 1200, so the check doesn't
        // depend on the wording.
        assertEquals(main.getString(R.string.points, 1200), text(main, R.id.points_text_view))
        val qr = (main.findViewById<ImageView>(R.id.qr_code_image_view).drawable as BitmapDrawable).bitmap
        // sameAs compares the bitmaps pixel by pixel with a QR code freshly generated for the
        // cached user.
        assertTrue(qr.sameAs(QRCodeGenerator().generatePersonalQRCode(userData.user!!, main.resources)))

        main.findViewById<View>(R.id.logout_button).performClick()
        // Logging out hides the profile wrapper and shows the login panel.
        waitUntil("login panel") { !profileShown(main) }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.login_fragment_wrapper).visibility)
        assertEquals("", keychain.accessToken)
    }

    @Test
    fun profileRowsOpenTheirScreens() {
        loginAs("session-mario", 1)
        val main = openProfile()
        // Each of rows 0 to 5 returns the intent it started. Five open app screens in the listed
        // order; the sixth is an ACTION_VIEW intent.
        val opened = (0..5).map { clickRow(main, R.id.profile_list_view, it) }
        assertEquals(
            listOf(CouponsListActivity_::class.java, FidelityCardActivity_::class.java, AboutMeActivity_::class.java,
                UserAddressActivity_::class.java, OrdersListActivity::class.java).map { it.name },
            opened.take(5).map { it.component!!.className })
        assertEquals(Intent.ACTION_VIEW, opened[5].action)
        assertEquals(LinkAccountAactivity_::class.java.name, clickRow(main, R.id.link_account_list_view, 0).component!!.className)
        val share = clickRow(main, R.id.referral_list_view, 0).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The referral row's chooser text ends with user 1's id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/referral/1"))
    }

    // ---- Login ----

    @Test
    fun emailLoginWithTheMailedCodeLogsIn() {
        // Without Facebook login there is no CallbackManager: the e-mail result must still arrive.
        Backend.setFeatures("DISABLE_FB_LOGIN")
        val main = openProfile()
        assertEquals(View.GONE, main.findViewById<View>(R.id.fb_login_button).visibility)
        main.findViewById<View>(R.id.email_button).performClick()
        // The e-mail button starts EmailLoginActivity for a result. Its intent builds that
        // activity here and later carries the answer back.
        val request = shadowOf(main).nextStartedActivityForResult
        val login = Robolectric.buildActivity(EmailLoginActivity_::class.java, request.intent).setup().get()
        requestLoginCode(login, MARIO)
        login.findViewById<EditText>(R.id.confirmation_code).setText(codeSentTo(MARIO))
        login.findViewById<View>(R.id.login_button).performClick()
        waitUntil("login finishes") { login.isFinishing }
        // The login screen finishes with result code 200.
        assertEquals(200, shadowOf(login).resultCode)

        // Handing 200 back with the same intent makes the main activity switch to the profile and
        // show the user.
        shadowOf(main).receiveResult(request.intent, 200, null)
        waitUntil("profile shown") { profileShown(main) && text(main, R.id.full_name_text_view) == "Mario Rossi" }
    }

    @Test
    fun signUpMakesAnAccountThatGetsALoginCode() {
        val login = Robolectric.buildActivity(EmailLoginActivity_::class.java).setup().get()
        login.findViewById<View>(R.id.sign_up).performClick()
        val signup = Robolectric.buildActivity(EmailSignupActivity_::class.java, shadowOf(login).nextStartedActivity).setup().get()
        signUp(signup, "Anna", "Verdi", "anna.verdi@example.ch")
        waitUntil("sign-up finishes") { signup.isFinishing }
        requestLoginCode(login, "anna.verdi@example.ch")
        // last throws if no matching log line exists, so this call checks that the new account was
        // sent a code.
        codeSentTo("anna.verdi@example.ch")
    }

    @Test
    fun googleAndFacebookSignInsLogIn() {
        val main = openProfile()
        main.findViewById<View>(R.id.google_button).performClick()
        // The hook sets the account that Google sign-in will return, and the activity result then
        // lets the app read it.
        GoogleSignIn.signInForTest(GoogleSignInAccount("Luca", "Neri", "luca.neri@example.ch", "google-luca", "code-luca"))
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        waitUntil("Google login") { profileShown(main) && text(main, R.id.full_name_text_view) == "Luca Neri" }
        // The backend log must show the Google login route answered 200.
        assertTrue(Backend.log().any { it.contains("/login/google -> 200") })

        main.findViewById<View>(R.id.logout_button).performClick()
        waitUntil("logged out") { !profileShown(main) }
        main.findViewById<View>(R.id.fb_login_button).performClick()
        // This sets the Facebook identity, with given and family names, that the login button will
        // report.
        LoginButton.loginForTest("facebook-paolo", "Paolo", "Gialli")
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        waitUntil("Facebook login") { profileShown(main) && text(main, R.id.full_name_text_view) == "Paolo Gialli" }
        assertTrue(Backend.log().any { it.contains("/login/facebook -> 200") })
    }

    /** Accounts without a family name log in with an empty one. */
    @Test
    fun signInsWithoutAFamilyNameLogIn() {
        val main = openProfile()
        main.findViewById<View>(R.id.google_button).performClick()
        GoogleSignIn.signInForTest(GoogleSignInAccount("Luca", null, "luca@example.ch", "google-luca", "code-luca"))
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        // The expected full name is the given name, a space and an empty family name.
        waitUntil("Google login") { profileShown(main) && text(main, R.id.full_name_text_view) == "Luca " }

        main.findViewById<View>(R.id.logout_button).performClick()
        waitUntil("logged out") { !profileShown(main) }
        main.findViewById<View>(R.id.fb_login_button).performClick()
        LoginButton.loginForTest("facebook-paolo", "Paolo", null)
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        waitUntil("Facebook login") { profileShown(main) && text(main, R.id.full_name_text_view) == "Paolo " }
    }

    /** Each visit to the tab builds a new wrapper; the last one's observers stay registered. */
    @Test
    fun loginAndLogoutAfterSwitchingTabs() {
        val main = openProfile()
        // Visiting the prizes tab and coming back rebuilds the profile tab before the login.
        switchTabs(main)
        main.findViewById<View>(R.id.google_button).performClick()
        GoogleSignIn.signInForTest(GoogleSignInAccount("Luca", "Neri", "luca.neri@example.ch", "google-luca", "code-luca"))
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        waitUntil("Google login") { profileShown(main) && text(main, R.id.full_name_text_view) == "Luca Neri" }
        switchTabs(main)
        main.findViewById<View>(R.id.logout_button).performClick()
        waitUntil("login panel") { !profileShown(main) }
    }

    // ---- About me ----

    @Test
    fun aboutMeChangesBirthDateGenderEmailAndPhone() {
        loginAs("session-mario", 1)
        val (activity, fragment) = openAboutMe()
        assertEquals("Mario", fragment.findPreference<Preference>("given_name_key")!!.summary)

        fragment.findPreference<Preference>("birthdate_key")!!.performClick()
        ShadowLooper.idleMainLooper()
        // The date preference opens its picker inside a DialogFragment; setting the date and
        // pressing OK acts as the user's choice.
        val picker = (activity.supportFragmentManager.findFragmentByTag("") as DialogFragment).dialog as DatePickerDialog
        picker.updateDate(1990, Calendar.MARCH, 4)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        // The date's update refetches the user in the background; the gender change edits it.
        val born = UserClient_(app).getUserData().birthDate
        // Waiting until the cached user has the server's birth date lets the gender change build
        // on the refreshed user.
        waitUntil("refetched user") { userData.user?.birthDate == born }
        val gender = fragment.findPreference<ListPreference>("gender_key")!!
        // callChangeListener runs the preference's listener as if the value had been picked,
        // without opening its dialog.
        gender.callChangeListener("woman")
        var user = UserClient_(app).getUserData()
        // Calendar months start at 0, so the comparison uses the MARCH constant for both sides.
        assertEquals(listOf(1990, Calendar.MARCH, 4), Calendar.getInstance().apply { time = user.birthDate }.let {
            listOf(it.get(Calendar.YEAR), it.get(Calendar.MONTH), it.get(Calendar.DAY_OF_MONTH))
        })
        assertEquals("woman", user.gender)

        fragment.findPreference<EditTextPreference>("email_key")!!.callChangeListener("mario@new.example.ch")
        // A wrong code is told and asked again.
        val asked = ShadowDialog.getLatestDialog()
        answerCodeDialog("wrong")
        assertEquals(app.getString(R.string.invalid_confirmation_code), ShadowToast.getTextOfLatestToast())
        assertTrue(ShadowDialog.getLatestDialog() !== asked && ShadowDialog.getLatestDialog().isShowing)
        answerCodeDialog(codeSentTo("mario@new.example.ch"))
        // The row shows the confirmed value at once.
        assertEquals("mario@new.example.ch", fragment.findPreference<Preference>("email_key")!!.summary)
        fragment.findPreference<EditTextPreference>("phone_key")!!.callChangeListener("+41 79 765 43 21")
        // A phone change goes through the same code dialog, with the code the backend logged for
        // that number.
        answerCodeDialog(codeSentTo("+41 79 765 43 21"))
        assertEquals("+41 79 765 43 21", fragment.findPreference<Preference>("phone_key")!!.summary)
        user = UserClient_(app).getUserData()
        assertEquals(listOf("mario@new.example.ch", "+41 79 765 43 21"), listOf(user.email, user.phoneNumber))
    }

    @Test
    fun aboutMeAnswersEachKindOfCustomField() {
        loginAs("session-mario", 1)
        val (_, fragment) = openAboutMe()
        val closed = fragment.findPreference<ListPreference>("custom_field_1_key")!!
        assertEquals(listOf("Calcio", "Tennis", "Sci", "Nuoto"), closed.entries.map { it.toString() })
        // The closed field lists four options, and the saved answer comes in as the preference's
        // current value.
        assertEquals("Tennis", closed.value)
        closed.callChangeListener("Sci")
        fragment.findPreference<EditTextPreference>("custom_field_2_key")!!.callChangeListener("Sarto")
        fragment.findPreference<EditTextPreference>("custom_field_3_key")!!.callChangeListener("2")
        val range = openRange(fragment, "custom_field_4_key")
        // 21 values from 36.00 to 46.00 means a step of 0.5: (46 − 36) / 0.5 + 1 = 21.
        assertEquals(21, range.displayedValues.size)
        assertEquals(listOf("36.00", "46.00"), listOf(range.displayedValues.first(), range.displayedValues.last()))
        // Index 3 is 36 + 3 × 0.5 = 37.50, which the server stores below.
        range.value = 3
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()

        val answers = UserClient_(app).getUserData().customFieldAnswers.associate { it.customField.id to it.content }
        // The answers are keyed by custom field id; the range answer is saved as its displayed
        // text.
        assertEquals(mapOf(1 to "Sci", 2 to "Sarto", 3 to "2", 4 to "37.50"), answers)
        waitUntil("range summary") { fragment.findPreference<Preference>("custom_field_4_key")!!.summary == "37.50" }
    }

    @Test
    fun rangeValuesKeepBothEndsWithAFractionalStep() {
        loginAs("session-mario", 1)
        val (_, fragment) = openAboutMe()
        // The field's options are min 0, max 0.3 and step 0.1. In double arithmetic 0.3 / 0.1 is
        // just under 3, yet the picker must still show four values ending at 0.30.
        fragment.renderCustomFields(listOf(CustomField(9, "Peso", "range", "0 0.3 0.1")))
        assertEquals(listOf("0.00", "0.10", "0.20", "0.30"), openRange(fragment, "custom_field_9_key").displayedValues.toList())
    }

    // ---- Address, fidelity card, link account ----

    @Test
    fun addressIsReadAndSaved() {
        loginAs("session-mario", 1)
        val activity = Robolectric.buildActivity(UserAddressActivity_::class.java).setup().get()
        // The fields are filled from user 1's saved address, in street, city, postal code and
        // country order.
        assertEquals(listOf("Via Nassa 5", "Lugano", "6900", "Svizzera"),
            listOf(R.id.street_edit_text, R.id.city_edit_text, R.id.postal_code_edit_text, R.id.state_edit_text).map { text(activity, it) })
        activity.findViewById<EditText>(R.id.street_edit_text).setText("Via Nuova 1")
        activity.findViewById<View>(R.id.save_button).performClick()
        assertTrue(activity.isFinishing)
        // Saving finishes the screen at once with result code 300.
        assertEquals(300, shadowOf(activity).resultCode)
        // The server now holds the edited street line.
        assertEquals("Via Nuova 1", AddressClient_(app).getAddress().address!!.line)
    }

    @Test
    fun fidelityCardShowsThePersonalQrCode() {
        loginAs("session-mario", 1)
        val activity = Robolectric.buildActivity(FidelityCardActivity_::class.java).setup().get()
        val qr = (activity.findViewById<ImageView>(R.id.qr_code_image_view).drawable as BitmapDrawable).bitmap
        assertTrue(qr.sameAs(QRCodeGenerator().generatePersonalQRCode(userData.user!!, activity.resources)))
    }

    @Test
    fun linkAccountConfirmsTheCodeAndLogsIn() {
        loginAs("session-giulia", 2)
        val activity = Robolectric.buildActivity(LinkAccountAactivity_::class.java).setup().get()
        activity.findViewById<EditText>(R.id.email_edit_text).setText(MARIO)
        // Done asks for a linking code for that e-mail and opens the code dialog.
        activity.findViewById<View>(R.id.done_button).performClick()
        answerCodeDialog(codeSentTo(MARIO))
        assertTrue(activity.isFinishing)
        // After linking, the keychain holds the id of the account linked into, user 1, and no
        // longer user 2.
        assertEquals(1, keychain.userId)
        assertTrue(Backend.log().contains("user 2 linked into user 1"))
    }

    // ---- Error paths ----

    @Test
    fun emailLoginToastsUnknownEmailAndWrongCode() {
        val login = Robolectric.buildActivity(EmailLoginActivity_::class.java).setup().get()
        login.findViewById<EditText>(R.id.email).setText("nobody@example.ch")
        login.findViewById<View>(R.id.email_submit).performClick()
        waitUntil("toast") { ShadowToast.getTextOfLatestToast() == login.getString(R.string.email_not_found) }

        requestLoginCode(login, MARIO)
        // Prefixing zeros makes the code wrong, whatever the real code is.
        login.findViewById<EditText>(R.id.confirmation_code).setText("000000" + codeSentTo(MARIO))
        login.findViewById<View>(R.id.login_button).performClick()
        waitUntil("toast") { ShadowToast.getTextOfLatestToast() == login.getString(R.string.invalid_confirmation_code) }
        // A wrong code keeps the login screen open.
        assertTrue(!login.isFinishing && keychain.accessToken == "")
    }

    @Test
    fun serverErrorsShowTheirToasts() {
        val signup = Robolectric.buildActivity(EmailSignupActivity_::class.java).setup().get()
        // Signing up with an e-mail that already has an account is refused with a toast.
        signUp(signup, "Mario", "Bis", MARIO)
        waitUntil("taken") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.email_already_used) }

        // Logged out, the address can't be saved and no link code can be requested.
        val address = Robolectric.buildActivity(UserAddressActivity_::class.java).setup().get()
        address.findViewById<View>(R.id.save_button).performClick()
        // While logged out, the toast is read right after the click, with no wait.
        assertEquals(app.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast())
        val link = Robolectric.buildActivity(LinkAccountAactivity_::class.java).setup().get()
        link.findViewById<EditText>(R.id.email_edit_text).setText(MARIO)
        link.findViewById<View>(R.id.done_button).performClick()
        assertEquals(app.getString(R.string.request_code_failed), ShadowToast.getTextOfLatestToast())

        loginAs("session-giulia", 2)
        // After logging in, the same link screen can request a code and opens the dialog.
        link.findViewById<View>(R.id.done_button).performClick()
        answerCodeDialog("wrong")
        assertEquals(app.getString(R.string.wrong_linking_code), ShadowToast.getTextOfLatestToast())
        // A wrong linking code leaves the keychain on user 2.
        assertEquals(2, keychain.userId)
    }

    // ---- Helpers ----

    private fun loginAs(token: String, id: Int) {
        keychain.accessToken = token
        keychain.userId = id
        // The user is fetched synchronously on the test thread and cached, so screens opened next
        // find it loaded.
        userData.user = UserClient_(app).getUserData()
    }

    private fun openProfile(): MainActivity_ {
        val main = Robolectric.buildActivity(MainActivity_::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_profile
        // One idle lets the navigation put the profile fragment in place before the caller looks
        // up its views.
        ShadowLooper.idleMainLooper()
        return main
    }

    private fun switchTabs(main: MainActivity_) {
        listOf(R.id.navigation_prizes, R.id.navigation_profile).forEach {
            main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = it
            ShadowLooper.idleMainLooper()
        }
    }

    private fun openAboutMe(): Pair<AboutMeActivity_, AboutMeFragment> {
        val activity = Robolectric.buildActivity(AboutMeActivity_::class.java).setup().get()
        // AboutMeFragment sits in the activity's settings container.
        return activity to activity.supportFragmentManager.findFragmentById(R.id.settings) as AboutMeFragment
    }

    private fun openRange(fragment: AboutMeFragment, key: String): NumberPicker {
        fragment.findPreference<Preference>(key)!!.performClick()
        // The range picker lives in the dialog that the preference click opens.
        return ShadowDialog.getLatestDialog().findViewById<NumberPicker>(R.id.dialog_number_picker)
    }

    private fun profileShown(main: Activity) = main.findViewById<View>(R.id.profile_fragment_wrapper).visibility == View.VISIBLE

    private fun clickRow(main: Activity, list: Int, row: Int): Intent {
        val rows = main.findViewById<ListView>(list)
        // getView with no view to reuse builds a fresh row; the row index also serves as the item
        // id.
        rows.performItemClick(rows.adapter.getView(row, null, rows), row, row.toLong())
        return shadowOf(main).nextStartedActivity
    }

    private fun requestLoginCode(login: Activity, email: String) {
        login.findViewById<EditText>(R.id.email).setText(email)
        login.findViewById<View>(R.id.email_submit).performClick()
        // The screen has reached the code step once the login button becomes visible.
        waitUntil("code step") { login.findViewById<View>(R.id.login_button).visibility == View.VISIBLE }
    }

    private fun signUp(signup: Activity, givenName: String, familyName: String, email: String) {
        signup.findViewById<EditText>(R.id.firstName).setText(givenName)
        signup.findViewById<EditText>(R.id.lastName).setText(familyName)
        signup.findViewById<EditText>(R.id.email).setText(email)
        signup.findViewById<View>(R.id.signup_button).performClick()
    }

    /** Types the code into the latest dialog's field and presses its positive button. */
    private fun answerCodeDialog(code: String) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        firstEditText(dialog.window!!.decorView)!!.setText(code)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
    }

    private fun firstEditText(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstEditText(view.getChildAt(it)) }
        else -> null
    }

    private fun codeSentTo(address: String): String =
        Backend.log().last { it.startsWith("code ") && it.endsWith(" sent to $address") }.split(" ")[1]

    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun waitUntil(what: String, done: () -> Boolean) {
        // This is a 10-second wall-clock limit. Each round runs the looper's due tasks, then
        // sleeps 20 ms so background threads can answer.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
    }

    private companion object {
        /**
         * This is user 1's e-mail, used wherever a known existing account is needed.
         */
        const val MARIO = "mario.rossi@example.ch"
    }
}
