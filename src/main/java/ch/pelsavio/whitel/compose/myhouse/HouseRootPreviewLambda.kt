/*
 * An empty no-argument callback: invoking it does nothing and returns Unit.
 */
package ch.pelsavio.whitel.compose.myhouse

internal object HouseRootPreviewLambda : Function0<Unit> {
    override fun invoke() {
    }
}
