/*
 * Declares downloading raw bytes from a URL and returning the whole Spring response entity.
 */
package ch.pelsavio.whitel.clients

import org.springframework.http.ResponseEntity

interface MediaClient {
    fun getMedia(url: String): ResponseEntity<ByteArray>
}
