package ch.pelsavio.whitel.models

import android.content.Context
import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.dtos.TimeOpen
import ch.pelsavio.whitel.dtos.dayBefore
import java.io.Serializable

data class Store(
  var id: Int = 0,
  var description: String? = null,
  var email: String = "",
  var phoneNumber: String = "",
  var website: String = "",
  var address: String = "",
  var latitude: Double = 0.0,
  var longitude: Double = 0.0,
  var timeOpens: List<TimeOpen> = emptyList(),
  var images: List<Image> = emptyList()
) : Serializable {

  /**
   * Returns the opening hours contained in [day].
   * The list might be empty if there is no opening hours that day
   */
  fun getTimeOpen(day: Int): List<TimeOpen> {
    // Sorted by opensAt, so callers can treat first and last as earliest and latest.
    return timeOpens
      .filter { it.day == day }
      .sortedBy { it.opensAt }
  }

  fun firstTimeOpenStringToDisplay(day: Int, context: Context): String {
    // An empty day shows the closed string.
    return getTimeOpen(day).firstOrNull()?.prettyPrinted(context) ?: context.getString(R.string.closed)
  }

  fun secontTimeOpenStringToDisplay(day: Int, context: Context): String? {
    val timeOpen = getTimeOpen(day)
    if (timeOpen.size > 1) {
      return timeOpen.last().prettyPrinted(context)
    }
    return null
  }

  fun getTimeOpen(day: Int, minute: Int): TimeOpen? {
    // Also tests entries of the day before whose closesAt is below opensAt, so a span running past
    // midnight matches this day's minutes before its closesAt; this day's own span past midnight
    // matches only from its opensAt.
    return timeOpens
      .filter { it.day == day || it.day == day.dayBefore() && it.closesAt < it.opensAt }
      .firstOrNull { if (it.day == day) it.contains(minute) && (it.closesAt >= it.opensAt || minute >= it.opensAt) else minute < it.closesAt }
  }
}
