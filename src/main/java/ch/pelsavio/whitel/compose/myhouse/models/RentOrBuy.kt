/*
 * Chooses between rental and sale listings when querying houses.
 */
package ch.pelsavio.whitel.compose.myhouse.models

enum class RentOrBuy {
    RENT,
    BUY
    ;

    /**
     * The lowercase string that is sent to the API.
     */
    val rawValue: String
        get() = if (this == RENT) "rent" else "buy"

}
