/*
 * A serializable media entry for a house: a URL, defaulting to an image with a random ID.
 */
package ch.pelsavio.whitel.compose.myhouse.models

import java.io.Serializable
import java.util.UUID

data class HouseMedia(
    var id: UUID = UUID.randomUUID(),
    var url: String = "",
    var type: MediaType = MediaType.image
) : Serializable
