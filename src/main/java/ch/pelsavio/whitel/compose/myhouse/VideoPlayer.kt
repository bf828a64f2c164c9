package ch.pelsavio.whitel.compose.myhouse

import android.net.Uri
import android.widget.VideoView
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView

/**
 * Plays the video at uri in the framework's VideoView; playback starts as soon as the view is made.
 */
@Composable
fun VideoPlayer(uri: Uri) {
    AndroidView(factory = { context ->
        VideoView(context).apply {
            setVideoURI(uri)
            start()
        }
    })
}
