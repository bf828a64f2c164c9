/*
 * Binds a card slider whose first slide is a video and whose other slides are images.
 * getItemContentLayout and bindView both branch on position 0, so the video layout and the video
 * binding always go together. Tapping the video hands its URL to an external player, and tapping
 * an image opens the gallery pager.
 */
package ch.pelsavio.whitel.ui.medias

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.VideoView
import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.models.Image
import ch.pelsavio.whitel.ui.image_pager.ImagePagerActivity_
import com.bumptech.glide.Glide
import com.github.islamkhsh.CardSliderAdapter

class VideoImageAdapter(val images: List<Image>, val context: Context) : CardSliderAdapter<Image>(ArrayList(images)) {

    override fun bindView(position: Int, itemContentView: View, item: Image?) {

        try {
            val image = item as Image
            if (position == 0) {
                val videoView = (itemContentView as RelativeLayout).findViewById<VideoView>(R.id.video_view)
                // Scale the video so it fills the view while keeping its aspect ratio
                videoView.setOnPreparedListener { mp ->
                    val screenRatio = videoView.width / videoView.height.toFloat()
                    val videoRatio = mp.videoWidth / mp.videoHeight.toFloat()

                    // Example: a 1080x1920 view (ratio 0.5625) and a 1920x1080 video (ratio 1.78)
                    // give scaleX 3.16, which stretches the width so the height fills. A square
                    // view with a 0.5 video gives 0.5, so scaleY becomes 2.
                    val scaleX = videoRatio / screenRatio
                    if (scaleX >= 1f) {
                        videoView.scaleX = scaleX
                    } else {
                        videoView.scaleY = 1f / scaleX
                    }
                }
                videoView.setVideoURI(Uri.parse(image.url))
                // start is called right after setting the URI, and VideoView begins playing once
                // preparation finishes.
                videoView.start()

                videoView.isClickable = true
                videoView.setOnClickListener {

                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(image.url))
                    // The MIME type lets the system offer video players for the URL.
                    intent.setDataAndType(Uri.parse(image.url), "video/mp4")

                    context.startActivity(intent)
                }
            } else {
                val imageView = itemContentView as ImageView


                imageView.isClickable = true
                imageView.setOnClickListener {
                    // The pager shows the images only, without the video in slot 0.
                    ImagePagerActivity_.intent(context).images(ArrayList(images.drop(1))).start()
                }

                Glide.with(context)
                        .load(image.url.replace("`", ""))
                        .into(imageView)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun getItemContentLayout(position: Int): Int {
        return if (position == 0) {
            R.layout.video_view_layout
        } else {
            R.layout.image_view_layout

        }
    }

}
