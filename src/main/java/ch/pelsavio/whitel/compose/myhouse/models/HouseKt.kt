/*
 * Maps a house's numeric location code, 0 through 7, to its place name.
 */
@file:JvmName("HouseKt")

package ch.pelsavio.whitel.compose.myhouse.models

fun locationName(locationCode: Int) = when (locationCode) {
    0 -> "Bellinzona"
    1 -> "Blenio"
    2 -> "Leventina"
    3 -> "Locarno"
    4 -> "Lugano"
    5 -> "Mendrisio"
    6 -> "Riviera"
    7 -> "Vallemaggia"
    else -> TODO()
}
