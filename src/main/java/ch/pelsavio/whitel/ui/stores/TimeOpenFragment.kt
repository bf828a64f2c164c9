/*
 * Fragment that fills a fixed grid of opening hours, two text views per weekday from Monday to
 * Sunday. For each day the first view always gets the store's first span text. The second view is
 * shown only when the store has a second span that day.
 */
package ch.pelsavio.whitel.ui.stores

import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.models.Store

import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.ViewById

/**
 * The store's opening hours, up to two spans a day from Monday to Sunday.
 */
@EFragment(R.layout.fragment_time_open)
open class TimeOpenFragment : Fragment() {

    @ViewById
    lateinit var mondayOne: TextView

    @ViewById
    lateinit var mondayTwo: TextView

    @ViewById
    lateinit var tuesdayOne: TextView

    @ViewById
    lateinit var tuesdayTwo: TextView

    @ViewById
    lateinit var wednesdayOne: TextView

    @ViewById
    lateinit var wednesdayTwo: TextView

    @ViewById
    lateinit var thursdayOne: TextView

    @ViewById
    lateinit var thursdayTwo: TextView

    @ViewById
    lateinit var fridayOne: TextView

    @ViewById
    lateinit var fridayTwo: TextView

    @ViewById
    lateinit var saturdayOne: TextView

    @ViewById
    lateinit var saturdayTwo: TextView

    @ViewById
    lateinit var sundayOne: TextView

    @ViewById
    lateinit var sundayTwo: TextView

    open fun renderStore(store: Store) {
        // List order sets the day index: Monday is 0 and Sunday is 6, the same numbering
        // StoreStatusFragment passes to getTimeOpen.
        val days = listOf(
            mondayOne to mondayTwo, tuesdayOne to tuesdayTwo, wednesdayOne to wednesdayTwo,
            thursdayOne to thursdayTwo, fridayOne to fridayTwo, saturdayOne to saturdayTwo,
            sundayOne to sundayTwo
        )

        // forEachIndexed gives the day index, and the pair is destructured into that day's two
        // views.
        days.forEachIndexed { day, (one, two) ->
            one.text = store.firstTimeOpenStringToDisplay(day, requireContext())

            val second = store.secontTimeOpenStringToDisplay(day, requireContext())
            two.text = second
            // With no second span the view is GONE, so it takes no space and the row shows only
            // one span.
            two.visibility = if (second == null) View.GONE else View.VISIBLE
        }
    }
}
