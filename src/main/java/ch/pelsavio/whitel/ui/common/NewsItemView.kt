package ch.pelsavio.whitel.ui.common

import android.content.Context

import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.models.News

import com.bumptech.glide.Glide

import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.model_item_view)
open class NewsItemView(context: Context) : ModelItemView<News>(context) {

    override fun bind(model: News) {
        titleTextView.text = model.title
        subtitleTextView.text = model.description

        // Only the first image is loaded; a row without one is cleared, so a reused row drops the
        // previous row's image.
        val image = model.images.firstOrNull()
        if (image !== null) {
            Glide.with(context).load(image.url).into(mainImage)
        } else {
            Glide.with(context).clear(mainImage)
        }
    }
}
