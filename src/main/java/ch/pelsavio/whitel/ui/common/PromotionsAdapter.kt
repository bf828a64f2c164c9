/*
 * Supplies promotion rows to a list view, building a PromotionItemView only when no recycled view
 * is passed in.
 */
package ch.pelsavio.whitel.ui.common

import android.view.View
import android.view.ViewGroup

import ch.pelsavio.whitel.models.Promotion

import org.androidannotations.annotations.EBean

@EBean
open class PromotionsAdapter : ModelAdapter<Promotion>() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // The cast assumes that convertView came from this adapter.
        val promotionItemView: PromotionItemView = (if (convertView == null) PromotionItemView_.build(context) else convertView) as PromotionItemView
        promotionItemView.bind(getItem(position))
        return promotionItemView
    }
}
