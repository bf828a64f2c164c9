/*
 * A no-argument callback that opens a modal bottom sheet by launching a coroutine in the given
 * scope.
 */
package ch.pelsavio.whitel.compose.myhouse

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

@ExperimentalMaterialApi
internal class HouseRootViewSheetAction(
    private val scope: CoroutineScope,
    private val filterViewSheetState: Ref.ObjectRef<ModalBottomSheetState>,
) : Function0<Unit> {
    override fun invoke() {
        // show() suspends, so it needs a coroutine from the scope; invoke itself returns at once.
        scope.launch {
            filterViewSheetState.element.show()
        }
    }
}
