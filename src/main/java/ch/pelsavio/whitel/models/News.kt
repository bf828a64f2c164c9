package ch.pelsavio.whitel.models

import java.io.Serializable
import java.util.Date

/**
 * News object.
 */
data class News(
    var id: Int = 0,
    var title: String = "",
    var publicationDate: Date? = null,
    var description: String? = null,
    var images: List<Image> = emptyList(),
    var creator: VaporParent = VaporParent(),
    var externalLink: String? = null,
    var video: Image? = null
) : Serializable
