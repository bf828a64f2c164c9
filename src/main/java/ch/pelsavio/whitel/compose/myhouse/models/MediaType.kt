/*
 * The kinds of media a HouseMedia entry can refer to.
 */
package ch.pelsavio.whitel.compose.myhouse.models

enum class MediaType {
    video,
    image
}
