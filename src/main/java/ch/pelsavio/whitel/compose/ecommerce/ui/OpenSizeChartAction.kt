/*
 * Opens a fixed size chart address through the supplied UriHandler when invoked.
 */
package ch.pelsavio.whitel.compose.ecommerce.ui

import androidx.compose.ui.platform.UriHandler

internal class OpenSizeChartAction
constructor(
    private val uriHandler: UriHandler
) : Function0<Unit> {
    override fun invoke() {
        uriHandler.openUri("https://shop.example/media/tabella-taglie.png")
    }
}
