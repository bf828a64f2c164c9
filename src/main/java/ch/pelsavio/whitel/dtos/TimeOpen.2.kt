package ch.pelsavio.whitel.dtos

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
