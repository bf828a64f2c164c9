package ch.pelsavio.whitel

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext

/*
 * Reading Compose screens under Robolectric, for the screens' tests: there is no Compose test rule
 * here.
 */

/**
 * Compose's main dispatcher outlives a test: a dispatch that the last test left queued was dropped
 * with its looper, and the dispatcher would wait for it for ever. Lets it schedule again.
 */
fun restartComposeDispatcher() {
    val ui = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    listOf("scheduledTrampolineDispatch", "scheduledFrameDispatch").forEach {
        ui.javaClass.getDeclaredField(it).apply { isAccessible = true }.setBoolean(ui, false)
    }
    ui.dispatch(EmptyCoroutineContext, Runnable {})
}

/** The root view of every window: activities, dialogs and menus. */
fun windows(): List<View> = WindowManagerGlobal.getInstance().let { g -> g.viewRootNames.map { g.getRootView(it) } }

fun views(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it)) } else emptyList()

/**
 * The semantics nodes of the shown Compose views of one activity, or of every window. Compose lays
 * out when it draws, which doesn't happen here, so each view is laid out first.
 */
fun semanticsNodes(activity: Activity? = null): List<SemanticsNode> =
    (activity?.let { listOf(it.window.decorView) } ?: windows()).flatMap { views(it) }
        .filter { it.isShown && it is RootForTest }
        .onEach { it.javaClass.getMethod("measureAndLayout").invoke(it) }
        .flatMap { flat((it as RootForTest).semanticsOwner.rootSemanticsNode) }

/** A semantics node and all below it, in order. */
fun flat(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { flat(it) }

fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
