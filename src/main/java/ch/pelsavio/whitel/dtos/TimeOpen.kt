package ch.pelsavio.whitel.dtos

import android.content.Context
import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.models.VaporParent
import java.io.Serializable

data class TimeOpen(
    var id: Int = 0,
    var day: Int = 0,
    var opensAt: Int = 0,
    var closesAt: Int = 0,
    var store: VaporParent = VaporParent()
) : Serializable {

    /**
     * Get a string formatted as the following:
     *
     * 11:00 - 18:30
     * Or
     * Open 24h
     *
     * @return opening times as a string
     */
    fun prettyPrinted(context: Context): String {
        // Both bounds zero means open 24 hours; otherwise 660 and 1110 print 11:00 - 18:30.
        return if (this.opensAt == 0 && this.closesAt == 0) {
            context.getString(R.string.open24h)
        } else {
            // helper functions
            fun hours(minuteOfDay: Int): Int = minuteOfDay / 60
            fun minutes(minuteOfDay: Int): Int = minuteOfDay % 60
            fun twoDigitString(number: Int): String =
                if (number == 0) {
                    "00"
                } else if (number / 10 == 0) {
                    "0$number"
                } else {
                    number.toString()
                }

            "${twoDigitString(hours(this.opensAt))}:" +
                    "${twoDigitString(minutes(this.opensAt))} - " +
                    "${twoDigitString(hours(this.closesAt))}:" +
                    "${twoDigitString(minutes(this.closesAt))}"
        }
    }

    /**
     * Check if a minute is within the [TimeOpen]
     *
     * @param minute: minute of the day. From 0 (midnight) to 1439 (11:59 pm)
     * @return should the store be considered open
     */
    fun contains(minute: Int): Boolean =
        when {
            this.opensAt == 0 && this.closesAt == 0 -> true
            // Same-day window with inclusive bounds; otherwise it crosses midnight, e.g. 1320 to
            // 120 is open at 1320 and 60 but not 600.
            this.opensAt < this.closesAt -> !((minute > this.closesAt) || (this.opensAt > minute))
            else -> !((minute >= this.closesAt) && (minute < this.opensAt))
        }

    /**
     * Is speficied minute is 30 minutes or less away from the end chosen time
     */
    fun isCloseToEnd(minute: Int): Boolean {
        val diff: Int = this.closesAt - minute
        val diffInDay: Int =
            if (diff < 0) {
                // A closing time after midnight wraps to the next day: closesAt 10 and minute 1430
                // give 20.
                diff + 1440
            } else {
                diff
            }

        // Zero counts, so the closing minute itself is close to the end.
        return (diffInDay <= 30)
    }
}

/**
 * Whole hours in a minute count, e.g. 135 gives 2.
 */
fun Int.hours() = this / 60
fun Int.minutes() = this % 60

fun Int.twoDigitString(): String {
    if (this < 10) {
        return "0$this"
    }
    return this.toString()
}

/**
 * Days run 0 to 6, so day 0 wraps back to 6.
 */
fun Int.dayBefore(): Int {
    if (this == 0) {
        return 6
    } else {
        return this - 1
    }
}
