package ch.pelsavio.whitel

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ViewRootForTest
import ch.pelsavio.whitel.stubs.backend.Backend
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start (`./start`, see the README), not a test: starts the stub backend, then lets Robolectric,
 * the app's host here, create what Android would — the application that the manifest names and
 * the manifest's launcher activity. Prints the text that the first screen shows and saves the
 * screen as target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        Backend.start()
        val features = System.getProperty("start.features").orEmpty().split(',').filter { it.isNotBlank() }
        if (features.isNotEmpty()) {
            Backend.setFeatures(*features.toTypedArray())
        }
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, launch).setup().get()
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        // The first screen fills in from the backend on background threads; frames pass as the
        // main looper's clock moves on, and Compose lays out when it is drawn.
        repeat(40) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            decor.draw(Canvas(bitmap))
            Thread.sleep(100)
        }
        println("--- ${launcher.name}: the first screen shows")
        texts(decor).forEach { println(it) }
        // PixelCopy renders the window as the device would (Compose draws through render nodes).
        // The software draws above leave Compose's render nodes as first recorded: they record
        // again, with the images that have arrived since, on the next frame.
        views(decor).filterIsInstance<ViewRootForTest>().forEach { it.invalidateDescendants() }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        PixelCopy.request(activity.window, bitmap, {}, Handler(Looper.getMainLooper()))
        ShadowLooper.idleMainLooper()
        val png = File("target/start.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("--- saved ${png.absolutePath}")
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is RootForTest -> flat(view.semanticsOwner.rootSemanticsNode).flatMap { it.texts() }
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
