/*
 * House types whose displayed text is an Italian label.
 */
package ch.pelsavio.whitel.compose.myhouse.models

enum class HouseCategory {
    apartment,
    house,
    chalet,
    office,
    commercial,
    storageRoom,
    parkingSpace;

    /**
     * Only the displayed text changes: name and valueOf still use the constant identifiers.
     */
    override fun toString(): String {
        return when (this) {
            apartment -> "Appartamento"
            house -> "Casa"
            chalet -> "Chalet"
            office -> "Ufficio"
            commercial -> "Spazio commerciale"
            storageRoom -> "Magazzino"
            parkingSpace -> "Parcheggio"
        }
    }
}
