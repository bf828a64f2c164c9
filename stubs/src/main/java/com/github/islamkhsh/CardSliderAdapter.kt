/*
 * Stand-in for CardSlider's CardSliderAdapter (com.github.islamkhsh, not served here), as the
 * app's adapters in ui/medias/ extend it: a PagerAdapter over an ArrayList of items whose page at
 * each position is the layout getItemContentLayout(position) gives, bound by
 * bindView(position, view, item).
 */
package com.github.islamkhsh

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewpager.widget.PagerAdapter

abstract class CardSliderAdapter<T>(private val items: ArrayList<T>) : PagerAdapter() {

    abstract fun bindView(position: Int, itemContentView: View, item: T?)

    @LayoutRes
    abstract fun getItemContentLayout(position: Int): Int

    override fun getCount(): Int = items.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = LayoutInflater.from(container.context).inflate(getItemContentLayout(position), container, false)
        bindView(position, view, items[position])
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`
}
