/*
 * Supplies coupon rows to a list view and binds the coupon at each position.
 */
package ch.pelsavio.whitel.ui.common

import android.view.View
import android.view.ViewGroup

import ch.pelsavio.whitel.models.Coupon

import org.androidannotations.annotations.EBean

@EBean
open class CouponsAdapter : ModelAdapter<Coupon>() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled convertView is cast straight to CouponItemView, so the list may only hand
        // back views this adapter created.
        val couponItemView: CouponItemView = (if (convertView == null) CouponItemView_.build(context) else convertView) as CouponItemView
        couponItemView.bind(getItem(position))
        return couponItemView
    }
}
