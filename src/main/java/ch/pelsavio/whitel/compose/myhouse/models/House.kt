/*
 * A mutable, serializable house listing whose defaults let it be built without arguments, each new
 * instance getting a random UUID.
 */
package ch.pelsavio.whitel.compose.myhouse.models

import java.io.Serializable
import java.util.UUID

/**
 * locationCode is turned into a place name by locationName, and medias holds the attached
 * HouseMedia entries.
 */
data class House(
    var id: UUID = UUID.randomUUID(),
    var name: String = "",
    var category: HouseCategory = HouseCategory.apartment,
    var address: String = "",
    var price: Int = 0,
    var rooms: Rooms = Rooms.r1_0,
    var locationCode: Int = 0,
    var description: String = "",
    var space: Int = 0,
    var sku: String = "",

    var medias: List<HouseMedia> = listOf()
) : Serializable
