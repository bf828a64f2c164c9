/*
 * Holds one prize as a serializable data class whose defaults allow construction with no
 * arguments.
 */
package ch.pelsavio.whitel.models

import java.io.Serializable

data class Prize(var id: Int = 0, var title: String = "", var description: String? = null,
                 var cost: Int = 0, var images: List<Image> = emptyList(),
                 var creator: VaporParent = VaporParent(), var video: Image? = null) : Serializable
