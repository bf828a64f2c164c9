/*
 * Models an order with its cost, creation timestamp, latest status event, buyer, items and
 * optional address. Its helpers turn raw values into display text: a string resource and success
 * check for the status, a full name, a short ID and a localized date.
 */
package ch.pelsavio.whitel.compose.ecommerce.models

import androidx.annotation.StringRes
import ch.pelsavio.whitel.R
import java.text.DateFormat
import java.time.ZonedDateTime
import java.util.Date

data class Order(
    val id: String,
    val cost: Int,
    val createdAt: String,
    val lastEvent: Event,
    val user: User,
    val items: List<Item>,
    val userAddress: Address?
) {
    data class Event(
        val status: String
    ) {
        @StringRes
        fun getRString(): Int {
            // Any status not listed yields 0 instead of a string resource ID.
            return when (status) {
                "created" -> R.string.created
                "failed" -> R.string.failed
                "payed" -> R.string.payed
                "cancelled" -> R.string.cancelled
                "shipped" -> R.string.shipped
                "received" -> R.string.received
                "waitingPayment" -> R.string.waitingPayment
                "waitingWithdrawl" -> R.string.waitingWithdrawl
                else -> 0
            }
        }

        /**
         * Only these four statuses count as success; created, failed, cancelled, waitingPayment
         * and unknown values do not.
         */
        fun isSuccess() = status in setOf(
            "shipped", "payed", "received", "waitingWithdrawl")

    }

    data class Item(
        val itemId: Int,
        val productId: Int,
        val productName: String,
        val variantsNames: List<String>,
        val imagePath: String,
        val count: Int,
    )

    data class User(
        val givenName: String,
        val familyName: String
    ) {
        /**
         * Joins with one space, so an empty given name leaves a leading space.
         */
        fun getFullname() = "$givenName $familyName"
    }

    data class Address(
        val id: Int,
        val line: String,
        val city: String,
        val postalCode: String,
        val country: String
    )

    /**
     * Keeps the text before the first hyphen, so "ab-cd" gives "ab"; an ID without a hyphen comes
     * back whole.
     */
    fun formattedID() = id.split("-").first()

    fun formattedDate(): String {
        /**
         * Throws DateTimeParseException unless createdAt is an ISO-8601 timestamp with offset or
         * zone.
         */
        val date = Date.from(ZonedDateTime.parse(createdAt).toInstant())
        return DateFormat.getDateInstance(DateFormat.LONG).format(date)
    }
}
