/*
 * Lists six sort orders, ascending and descending for price, square metres and room count, each
 * paired with a fixed Italian label for display.
 */
package ch.pelsavio.whitel.compose.myhouse.models

enum class SortMode {
    priceAscending,
    priceDescending,
    spaceAscending,
    spaceDescending,
    roomsAscending,
    roomsDescending;

    /**
     * Exhaustive when over the enum, so any added constant needs its own label branch to compile.
     */
    fun getDescription(): String =
        when (this) {
            SortMode.priceAscending -> "Prezzo dal più basso al più alto"
            SortMode.priceDescending -> "Prezzo dal più alto al più basso"
            SortMode.spaceAscending -> "Metri quadri dal più basso al più alto"
            SortMode.spaceDescending -> "Metri quadri dal più alto al più basso"
            SortMode.roomsAscending -> "Locali dal più basso al più alto"
            SortMode.roomsDescending -> "Locali dal più alto al più basso"
        }
}
