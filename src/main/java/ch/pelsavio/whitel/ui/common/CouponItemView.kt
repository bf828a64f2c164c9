package ch.pelsavio.whitel.ui.common

import android.content.Context

import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.models.Coupon

import com.bumptech.glide.Glide

import org.androidannotations.annotations.EViewGroup

@EViewGroup(R.layout.model_item_view)
open class CouponItemView(context: Context) : ModelItemView<Coupon>(context) {
    override fun bind(model: Coupon) {
        titleTextView.text = model.title
        // Coupons have no subtitle; clearing it stops a reused row from showing older text.
        subtitleTextView.text = ""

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
