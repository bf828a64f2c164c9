/*
 * Shows the signed-in user's profile as a preference list built entirely in code, and sends each
 * edit to the server. Every cell reads from the shared `userDataService.user`. Birth date, gender
 * and custom-field edits change that object first, then send a request, then re-fetch the user.
 * Email and phone changes go through a confirmation-code dialog instead, and the user is replaced
 * only once a code is accepted. The three `lateinit` services must be assigned before
 * `onCreatePreferences` runs.
 */
package ch.pelsavio.whitel.ui.profile.aboutme

import android.app.DatePickerDialog
import android.os.Build
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.InputType
import android.widget.DatePicker
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.preference.EditTextPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceScreen
import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.clients.CustomFieldsClient
import ch.pelsavio.whitel.clients.UserClient
import ch.pelsavio.whitel.compose.ecommerce.models.round
import ch.pelsavio.whitel.dtos.CustomFieldAnswer
import ch.pelsavio.whitel.dtos.CustomFieldAnswerRequest
import ch.pelsavio.whitel.dtos.EmailUpdateRequest
import ch.pelsavio.whitel.dtos.PhoneUpdateRequest
import ch.pelsavio.whitel.dtos.UpdateUserDataRequest
import ch.pelsavio.whitel.models.CustomField
import ch.pelsavio.whitel.models.User
import ch.pelsavio.whitel.models.VaporParent
import ch.pelsavio.whitel.ui.common.TimePickerFragment
import ch.pelsavio.whitel.ui.services.UserDataService
import java.util.Calendar
import java.util.Date

/**
 * Preference screen whose summaries are mostly `SummaryProvider`s reading `userDataService.user`
 * when shown, so a re-fetched user appears without rebuilding the cells.
 */
class AboutMeFragment : PreferenceFragmentCompat() {

    /**
     * Must be set, with a non-null `user`, before the screen is built; the name, email, phone
     * cells and `updateUserData` dereference it with `!!`.
     */
    lateinit var userDataService: UserDataService
    lateinit var userClient: UserClient
    lateinit var customFieldsClient: CustomFieldsClient

    /**
     * Kept as a field because `renderCustomFields` appends to it after the fixed cells.
     */
    lateinit var screen: PreferenceScreen

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // A new screen is built on every call and `rootKey` is not used.
        screen = preferenceManager.createPreferenceScreen(preferenceManager.context)
        screen.isIconSpaceReserved = false

        buildPreferences()
    }

    /**
     * Cells appear in insertion order. Custom fields are added before the screen is assigned. If
     * fetching them fails, the "other information" header is also absent.
     */
    private fun buildPreferences() {
        screen.addPreference(buildSectionHeader(getString(R.string.personal_information)))
        screen.addPreference(buildGivenNameCell())
        screen.addPreference(buildFamilyNameCell())
        screen.addPreference(buildBirthDateCell())
        screen.addPreference(buildGenderCell())

        screen.addPreference(buildSectionHeader(getString(R.string.contact_information)))
        screen.addPreference(buildEmailCell())
        screen.addPreference(buildPhoneNumberCell())

        addCustomFields()

        preferenceScreen = screen
    }

    /**
     * The summary is copied once at build time and there is no listener, so this cell is read-only
     * and does not follow a later re-fetch.
     */
    private fun buildGivenNameCell(): Preference {
        return Preference(context).apply {
            key = "given_name_key"
            title = getString(R.string.given_name)
            summary = userDataService.user!!.givenName
            isIconSpaceReserved = false
        }
    }

    private fun buildFamilyNameCell(): Preference {
        return Preference(context).apply {
            key = "family_name_key"
            title = getString(R.string.family_name)
            summary = userDataService.user!!.familyName
            isIconSpaceReserved = false
        }
    }

    private fun buildBirthDateCell(): Preference {
        return Preference(context).apply {
            key = "birthdate_key"
            title = getString(R.string.birthdate)
            isIconSpaceReserved = false
            // Read on each bind, so the summary follows `birthDate` after it changes.
            setSummaryProvider { userDataBirthDate(userDataService.user) }

            onPreferenceClickListener = Preference.OnPreferenceClickListener { preference ->
                showDatePicker(preference)
                true
            }
        }
    }

    /**
     * Opens at the stored birth date, or today when there is none. The same `Calendar` is reused
     * in the callback, so the time-of-day fields of the starting date stay in the new date. Months
     * are zero-based: picking 3 March 1990 gives `selectedMonth` 2.
     */
    private fun showDatePicker(preference: Preference) {
        val calendar = Calendar.getInstance()
        calendar.time = userDataService.user?.birthDate ?: Date()

        val initiallySelectedYear = calendar.get(Calendar.YEAR)
        val initiallySelectedMonth = calendar.get(Calendar.MONTH)
        val initiallySelectedDay = calendar.get(Calendar.DAY_OF_MONTH)

        val callback = DatePickerDialog.OnDateSetListener { view: DatePicker?, selectedYear: Int, selectedMonth: Int, selectedDay: Int ->
            calendar.set(selectedYear, selectedMonth, selectedDay)
            // Written locally first because `updateUserData` builds its request from the local
            // user.
            userDataService.user?.birthDate = calendar.time
            updateUserData()
            // The same provider is set again so the preference redraws its summary.
            preference.setSummaryProvider {
                userDataBirthDate(userDataService.user)
            }
        }

        // The fragment gets the callback and the starting day, month and year, and is shown with
        // an empty tag.
        val fragment = TimePickerFragment(callback, initiallySelectedYear, initiallySelectedMonth, initiallySelectedDay)
        fragment.show(fragmentManager!!, "")
    }

    /**
     * `entries` and `entryValues` pair by position. A user with no gender starts on "unspecified".
     */
    private fun buildGenderCell(): Preference {
        return ListPreference(context).apply {
            key = "gender_key"
            title = getString(R.string.gender)
            entries = arrayOf(getString(R.string.gender_man), getString(R.string.gender_woman), getString(R.string.gender_unspecified))
            entryValues = arrayOf("man", "woman", "unspecified")
            value = userDataService.user?.gender ?: "unspecified"
            isIconSpaceReserved = false

            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference: Preference?, newValue: Any? ->
                userDataService.user?.gender = newValue as String
                updateUserData()
                true
            }

            // The summary comes from the user's gender rather than the list's own value, so a
            // failed update shows the re-fetched gender.
            summaryProvider = Preference.SummaryProvider<ListPreference> {
                userGender(userDataService.user)
            }
        }
    }

    /**
     * Uses the device's short date format and gives an empty string when there is no user or no
     * birth date.
     */
    private fun userDataBirthDate(user: User?) = android.text.format.DateFormat.getDateFormat(context).let { dateFormat ->
        user?.birthDate?.let { dateFormat.format(it) }.orEmpty()
    }

    /**
     * Any unknown or null gender, for example "other", shows the "unspecified" label.
     */
    private fun userGender(user: User?): String {
        val genderMap = mapOf("man" to getString(R.string.gender_man), "woman" to getString(R.string.gender_woman), "unspecified" to getString(R.string.gender_unspecified))

        return genderMap[user?.gender] ?: genderMap["unspecified"]!!
    }

    /**
     * Editing does not change the local email. It only asks the server to send a code, and the
     * summary keeps showing the old address until a code is confirmed.
     */
    private fun buildEmailCell(): Preference {
        return EditTextPreference(context).apply {
            key = "email_key"
            title = getText(R.string.email_address)
            isIconSpaceReserved = false
            summaryProvider = Preference.SummaryProvider<EditTextPreference> {
                userDataService.user!!.email
            }
            setOnBindEditTextListener {
                it.apply {
                    maxLines = 1
                    inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                }
            }
            dialogTitle = getString(R.string.email_address)
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, newValue ->
                updateEmail(newValue as String, preference)
                true
            }
        }
    }

    /**
     * When the code request throws, no dialog opens. The change listener returns true either way.
     */
    fun updateEmail(newEmail: String, preference: Preference) {
        try {
            userClient.requestEmailCode(EmailUpdateRequest(newEmail))
            showSendEmailCodeDialog(preference)
        } catch (e: Exception) {
            showErrorMessage(R.string.cannot_send_email)
        }

    }

    fun showErrorMessage(messageId: Int) {
        val message = getString(messageId)
        Toast.makeText(context, message, Toast.LENGTH_LONG).show()
    }

    /**
     * Done sends whatever was typed and Cancel just closes. Each call builds a fresh dialog with
     * an empty field.
     */
    fun showSendEmailCodeDialog(preference: Preference) {
        val input = EditText(context!!)
        var alertDialog = AlertDialog.Builder(context!!)
            .setTitle(R.string.confirmation_code)
            .setMessage(R.string.email_code_explanation)
            .setView(input)
            .setPositiveButton(R.string.done) { dialog, which ->
                val verificationCode = input.text.toString()
                sendEmailCodeConfirmation(verificationCode, preference)
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
        alertDialog.show()
    }

    /**
     * On success the whole user is replaced by the server copy before the summary is refreshed.
     * Any exception shows an error and reopens the dialog, so this repeats until a code is
     * accepted or the user cancels.
     */
    fun sendEmailCodeConfirmation(code: String, preference: Preference) {
        try {
            userClient.confirmUpdateRequest(code)
            userDataService.user = userClient.getUserData()
            updateEmailPreference(preference)
        } catch (e: Exception) {
            showErrorMessage(R.string.invalid_confirmation_code)
            showSendEmailCodeDialog(preference)
        }
    }

    /**
     * Setting the provider again refreshes the summary; this provider, unlike the build-time one,
     * tolerates a null user.
     */
    fun updateEmailPreference(preference: Preference) {
        preference.apply {
            summaryProvider = Preference.SummaryProvider<EditTextPreference> {
                userDataService.user?.email
            }
        }
    }

    /**
     * Same code-confirmation flow as email. `PhoneNumberFormattingTextWatcher` reformats the
     * number as it is typed, following the device locale.
     */
    private fun buildPhoneNumberCell(): Preference {
        return EditTextPreference(context).apply {
            key = "phone_key"
            title = getText(R.string.phone_number)
            isIconSpaceReserved = false
            summaryProvider = Preference.SummaryProvider<EditTextPreference> {
                userDataService.user!!.phoneNumber
            }
            setOnBindEditTextListener {
                it.apply {
                    maxLines = 1
                    inputType = InputType.TYPE_CLASS_PHONE
                    addTextChangedListener(PhoneNumberFormattingTextWatcher())
                }
            }
            dialogTitle = getString(R.string.phone_number)
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { preference, newValue ->
                updatePhone(newValue as String, preference)
                true
            }
        }
    }

    /**
     * Only asks for an SMS code; the local phone number is unchanged until
     * `sendPhoneCodeConfirmation` succeeds.
     */
    fun updatePhone(newPhone: String, preference: Preference) {
        try {
            userClient.requestPhoneCode(PhoneUpdateRequest(newPhone))
            showSendPhoneCodeDialog(preference)
        } catch (e: Exception) {
            showErrorMessage(R.string.cannot_send_sms)
        }
    }

    fun showSendPhoneCodeDialog(preference: Preference) {
        val input = EditText(context!!)
        var alertDialog = AlertDialog.Builder(context!!)
            .setTitle(R.string.confirmation_code)
            .setMessage(R.string.phone_code_confirmation)
            .setView(input)
            .setPositiveButton(R.string.done) { dialog, which ->
                val verificationCode = input.text.toString()
                sendPhoneCodeConfirmation(verificationCode, preference)
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
        alertDialog.show()
    }

    /**
     * Shares `confirmUpdateRequest` with email, so the server decides which pending change the
     * code confirms. A failure reopens the dialog.
     */
    fun sendPhoneCodeConfirmation(code: String, preference: Preference) {
        try {
            userClient.confirmUpdateRequest(code)
            userDataService.user = userClient.getUserData()
            updatePhonePreference(preference)
        } catch (e: Exception) {
            showErrorMessage(R.string.invalid_confirmation_code)
            showSendPhoneCodeDialog(preference)
        }
    }

    fun updatePhonePreference(preference: Preference) {
        preference.apply {
            summaryProvider = Preference.SummaryProvider<EditTextPreference> {
                userDataService.user?.phoneNumber
            }
        }
    }

    /**
     * The key is built from the localized title, so two headers with the same title get the same
     * key.
     */
    private fun buildSectionHeader(title: String): Preference {
        return PreferenceCategory(context).apply {
            key = "${title}_key"
            this.title = title
            isIconSpaceReserved = false
        }
    }

    /**
     * Sends only names, birth date and gender, not email, phone or custom answers. Birth date goes
     * out in whole seconds: 631152000000 ms becomes 631152000. It stays null when unset.
     */
    fun updateUserData() {
        val updateUserDataRequest = UpdateUserDataRequest(
            givenName = userDataService.user!!.givenName,
            familyName = userDataService.user!!.familyName,
            birthDate = userDataService.user!!.birthDate?.time?.div(1000),
            gender = userDataService.user!!.gender
        )

        try {
            // Any `Throwable` is caught here and only logged and shown as a toast.
            userClient.update(updateUserDataRequest)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            showErrorMessage(R.string.something_went_wrong)
        }
        // Either way the server's data is fetched: on failure it replaces the local change it did
        // not store.
        userDataService.fetchUserData()
    }

    /**
     * A failed fetch is only logged: the user sees no message, and the section is left out.
     */
    fun addCustomFields() {
        try {
            renderCustomFields(customFieldsClient.all())
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * Adds the header, then one cell per field in the order the server returned. An exception from
     * one cell stops the later cells, and `addCustomFields` catches it.
     */
    fun renderCustomFields(customFields: List<CustomField>) {
        screen.addPreference(buildSectionHeader(getString(R.string.other_information)))

        customFields.forEach { customField ->  screen.addPreference(buildCustomFieldCell(customField)) }
    }

    private fun buildCustomFieldCell(customField: CustomField): Preference {
        // The type string picks the editor. An unknown type gets an empty `Preference` with no key
        // or title.
        return when (customField.type) {
            "closed" -> buildClosedCustomFieldCell(customField)
            "open" -> buildOpenCustomFieldCell(customField)
            "number" -> buildNumberCustomFieldCell(customField)
            "range" -> buildRangeCustomFieldCell(customField)
            else -> Preference(context)
        }
    }

    /**
     * Free text is saved exactly as typed, on a single line.
     */
    private fun buildOpenCustomFieldCell(customField: CustomField): Preference {
        return EditTextPreference(context).apply {
            key = "custom_field_${customField.id}_key"
            title = customField.title
            isIconSpaceReserved = false
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                answerCustomField(customField.id, newValue as String)
                true
            }
            summaryProvider = Preference.SummaryProvider<EditTextPreference> {
                userDataService.answerForCustomField(customField)
            }
            setOnBindEditTextListener {
                it.apply {
                    maxLines = 1
                }
            }
        }
    }

    private fun buildRangeCustomFieldCell(customField: CustomField): Preference {
        // Options are "from to step" separated by single spaces, for example "0 10 2.5". Null
        // options, fewer than three parts or non-numeric parts throw here.
        val options = customField.options!!.split(" ")
        val fromValue = options[0].toDouble()
        val toValue = options[1].toDouble()
        val step = options[2].toDouble()

        return Preference(context).apply {
            key = "custom_field_${customField.id}_key"
            title = customField.title
            isIconSpaceReserved = false
            summaryProvider = Preference.SummaryProvider<Preference> {
                userDataService.answerForCustomField(customField)
            }
            onPreferenceClickListener = Preference.OnPreferenceClickListener { preference ->
                showRangePicker(fromValue, toValue, step, customField.id, this)
                true
            }
        }
    }

    /**
     * The picker works on indexes, and `displayedValues` supplies the matching text labels. The
     * chosen label string, not a number, becomes the answer.
     */
    private fun showRangePicker(fromValue: Double, toValue: Double, step: Double, customFieldId: Int, preference: Preference) {
        val alertBuilder = AlertDialog.Builder(context!!)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.number_picker_dialog, null)
        alertBuilder.setView(dialogView)

        val picker = dialogView.findViewById(R.id.dialog_number_picker) as NumberPicker
        var values = mutableListOf<String>()
        // Both ends are included. For example, "0 10 2.5" gives 0, 2.5, 5, 7.5 and 10, each
        // formatted to 2 decimals. Each value comes from its index, so a fractional step neither
        // drifts nor loses the last value.
        val count = Math.floor((toValue - fromValue) / step + 1e-9).toInt()
        for (index in 0..count) {
            values.add((fromValue + index * step).round(2))
        }
        picker.apply {
            // Indexes run from 0 to the last value, matching `values`.
            maxValue = values.size - 1
            minValue = 0
            // Scrolling stops at the ends instead of jumping from the last value to the first.
            wrapSelectorWheel = false
            displayedValues = values.toTypedArray()
            // Keeps the picker's inner text field from taking focus, so values can only be chosen
            // by scrolling.
            descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        }

        alertBuilder.setPositiveButton("Done") { dialog, which ->
            answerCustomField(customFieldId, values.get(picker.value))
            // Resetting the provider makes the summary redraw with the answer just stored locally.
            preference.setSummaryProvider {
                userDataService.answerForCustomField(customFieldId)
            }
        }
        alertBuilder.setNegativeButton("Cancel") { dialog, which -> }

        var dialog = alertBuilder.create()
        dialog.show()
    }

    /**
     * `TYPE_CLASS_NUMBER` without flags allows only unsigned whole numbers. The text is sent as a
     * string.
     */
    private fun buildNumberCustomFieldCell(customField: CustomField): Preference {
        return EditTextPreference(context).apply {
            key = "custom_field_${customField.id}_key"
            title = customField.title
            isIconSpaceReserved = false
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                answerCustomField(customField.id, newValue.toString())
                true
            }
            summaryProvider = Preference.SummaryProvider<EditTextPreference> {
                userDataService.answerForCustomField(customField)
            }
            setOnBindEditTextListener {
                it.apply {
                    inputType = InputType.TYPE_CLASS_NUMBER
                }
            }
        }
    }

    private fun buildClosedCustomFieldCell(customField: CustomField): Preference {
        // Options are separated by "%". Each option is both label and stored value, so the answer
        // saved is the displayed text.
        val options = customField.options!!.split("%")

        return ListPreference(context).apply {
            key = "custom_field_${customField.id}_key"
            title = customField.title
            entries = options.toTypedArray()
            entryValues = options.toTypedArray()
            // The list starts on the user's current answer for this field.
            value = userDataService.answerForCustomField(customField)
            isIconSpaceReserved = false
            summaryProvider = Preference.SummaryProvider<ListPreference> {
                userDataService.answerForCustomField(customField)
            }
            onPreferenceChangeListener = Preference.OnPreferenceChangeListener { _, newValue ->
                answerCustomField(customField.id, newValue as String)
                true
            }
        }
    }

    /**
     * Replaces the local answer for this field, then sends it. When `user` or its answer list is
     * null, nothing changes locally but the request is still sent.
     */
    private fun answerCustomField(id: Int, answer: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Update local
            userDataService.user?.customFieldAnswers?.removeIf { it.customField.id == id }
        } else {
            // Before API 24, `removeIf` is not available. This path removes only the first
            // matching answer, while `removeIf` removes every match.
            val index = userDataService.user?.customFieldAnswers?.indexOfFirst { it.customField.id == id }
            if (index != null && index >= 0) {
                userDataService.user?.customFieldAnswers?.removeAt(index)
            }
        }
        // The local answer is replaced before the request; if the request fails, the refetched
        // user drops it again.
        userDataService.user?.customFieldAnswers?.add(
            CustomFieldAnswer(
                id,
                answer,
                VaporParent(id),
                VaporParent(id)
            )
        )

        // Update remote
        sendAnswerCustomFieldRequest(id, answer)
    }

    /**
     * Any failure is logged and shown as a generic error.
     */
    fun sendAnswerCustomFieldRequest(id: Int, answer: String) {
        try {
            val customFieldAnswerRequest = CustomFieldAnswerRequest(answer)
            customFieldsClient.answer(id, customFieldAnswerRequest)
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            showErrorMessage(R.string.something_went_wrong)
        }
        // The user is re-fetched after the server accepts the answer, or to drop the local answer
        // it refused.
        userDataService.fetchUserData()
    }
}
