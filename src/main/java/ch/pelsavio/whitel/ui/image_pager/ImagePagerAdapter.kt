/*
 * Supplies the pages of the gallery pager, one per Image in the list. Each page is inflated on
 * demand, loaded by Glide and added to the container. The page view is also returned as its own
 * key object, which isViewFromObject compares and destroyItem removes.
 */
package ch.pelsavio.whitel.ui.image_pager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.models.Image
import com.bumptech.glide.Glide

class ImagePagerAdapter(val context: Context, val images: List<Image>)
    : PagerAdapter() {

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Identity holds because instantiateItem returns the page view itself as the key.
        return view == obj
    }

    override fun getCount(): Int {
        return images.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        // Inflated without a parent, so the view is attached only by the explicit addView below.
        return LayoutInflater.from(context).inflate(R.layout.image_view, null).apply {
            val imageView: ImageView = findViewById(R.id.image_view)

            // Image URLs may contain stray backticks
            Glide.with(context)
                    .load(images[position].url.replace("`", ""))
                    .into(imageView)

            container.addView(this)
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }
}
