package ch.pelsavio.whitel.models

import java.io.Serializable
import java.util.Date

/**
 * Coupon model class.
 */
data class Coupon(
    var id: Int = 0,
    var uuid: String = "",
    var title: String = "",
    var content: String? = null,
    var expirationDate: Date? = null,
    var timesUsable: Int = 0,
    var sourceId: Int = 0,
    var sourceType: Int = 0,
    var images: List<Image> = emptyList(),
    var owner: VaporParent = VaporParent()
) : Serializable
