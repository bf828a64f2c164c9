/*
 * Binds the slides of an image-only card slider. Each slide loads its picture with Glide and, when
 * tapped, opens ImagePagerActivity with the full image list.
 */
package ch.pelsavio.whitel.ui.medias

import android.content.Context
import android.view.View
import android.widget.ImageView
import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.models.Image
import ch.pelsavio.whitel.ui.image_pager.ImagePagerActivity_
import com.bumptech.glide.Glide
import com.github.islamkhsh.CardSliderAdapter

class ImageAdapter(val images: ArrayList<Image>, val context: Context) : CardSliderAdapter<Image>(images) {

    override fun bindView(position: Int, itemContentView: View, item: Image?) {

        // Any failure, such as a null item or a content view that is not an ImageView, is printed
        // and leaves the slide unbound.
        try {
            val imageView = itemContentView as ImageView
            val image = item as Image

            imageView.isClickable = true
            imageView.setOnClickListener {
                ImagePagerActivity_.intent(context).images(images).start()
            }

            Glide.with(context)
                .load(image.url.replace("`", ""))
                .into(imageView)

        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    override fun getItemContentLayout(position: Int): Int {
        return R.layout.image_view_layout
    }
}
