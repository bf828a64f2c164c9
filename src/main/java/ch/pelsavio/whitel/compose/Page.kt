/*
 * Wraps one page of results together with its paging metadata, in the shape returned by the
 * product search.
 */
package ch.pelsavio.whitel.compose

data class Page<T>(
    val items: List<T>,
    val metadata: PageMetadata,
)
