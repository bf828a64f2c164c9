/*
 * Holds one promotion as a serializable data class; defaults on every property allow construction
 * with no arguments.
 */
package ch.pelsavio.whitel.models

import java.io.Serializable
import java.util.Date

/**
 * Unlike Prize, cost may be null; Java serialization also needs Image and VaporParent to be
 * Serializable.
 */
data class Promotion(var id: Int = 0, var title: String = "", var description: String? = null,
                     var cost: Int? = null,
                     var discountDescription: String? = null,
                     var startDate: Date? = null, var endDate: Date? = null,
                     var images: List<Image> = emptyList(),
                     var creator: VaporParent = VaporParent(),
                     var externalLink: String? = null,
                     var video: Image? = null) : Serializable
