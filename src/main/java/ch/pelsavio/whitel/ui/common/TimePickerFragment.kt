/*
 * Shows a date picker dialog that starts on the given year, month and day and reports the chosen
 * date to the listener.
 */
package ch.pelsavio.whitel.ui.common

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle

import androidx.fragment.app.DialogFragment

import java.util.Date

class TimePickerFragment(
    private val onDateSetListener: DatePickerDialog.OnDateSetListener,
    private val year: Int,
    private val month: Int,
    private val day: Int
) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return DatePickerDialog(context!!, onDateSetListener, year, month, day).apply {
            // Caps the selectable date at the moment the dialog is created, so no future date can
            // be picked.
            datePicker.maxDate = Date().time
        }
    }
}
