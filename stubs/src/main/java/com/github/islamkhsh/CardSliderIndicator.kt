/*
 * Stand-in for CardSlider's CardSliderIndicator (com.github.islamkhsh, not served here): a row of
 * dots, one for each page of the nearest CardSliderViewPager in its view tree (found when the
 * indicator is attached to a window), the current page's dot dark and the others light. It follows
 * the pager's page and adapter changes. Layouts name it as com.github.islamkhsh.CardSliderIndicator.
 */
package com.github.islamkhsh

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager

open class CardSliderIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var pager: ViewPager? = null

    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) = showSelected(position)
    }

    private val adapterListener = ViewPager.OnAdapterChangeListener { _, _, _ -> makeDots() }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        var ancestor = parent
        while (pager == null && ancestor is ViewGroup) {
            pager = findPager(ancestor)
            ancestor = ancestor.parent
        }
        pager?.addOnPageChangeListener(pageListener)
        pager?.addOnAdapterChangeListener(adapterListener)
        makeDots()
    }

    override fun onDetachedFromWindow() {
        pager?.removeOnPageChangeListener(pageListener)
        pager?.removeOnAdapterChangeListener(adapterListener)
        pager = null
        super.onDetachedFromWindow()
    }

    private fun findPager(view: View): CardSliderViewPager? {
        if (view is CardSliderViewPager) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findPager(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    private fun makeDots() {
        removeAllViews()
        val count = pager?.adapter?.count ?: 0
        val size = (8 * resources.displayMetrics.density).toInt()
        repeat(count) {
            addView(View(context).apply {
                background = GradientDrawable().apply { shape = GradientDrawable.OVAL }
                layoutParams = LayoutParams(size, size).apply { setMargins(size / 2, size / 2, size / 2, size / 2) }
            })
        }
        showSelected(pager?.currentItem ?: 0)
    }

    private fun showSelected(position: Int) {
        for (i in 0 until childCount) {
            (getChildAt(i).background as GradientDrawable).setColor(if (i == position) Color.DKGRAY else Color.LTGRAY)
        }
    }
}
