package ch.pelsavio.whitel.models

import java.io.Serializable

/**
 * Images model class.
 */
data class Image(
    var id: Int = 0,
    var url: String = "",
    var post: VaporParent = VaporParent(),
    var type: String? = null
) : Serializable
