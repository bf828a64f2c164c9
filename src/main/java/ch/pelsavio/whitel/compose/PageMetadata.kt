/*
 * Holds the total, page and per counters that arrive alongside a page of items.
 */
package ch.pelsavio.whitel.compose

data class PageMetadata(
    val total: Int,
    val page: Int,
    val per: Int,
)
