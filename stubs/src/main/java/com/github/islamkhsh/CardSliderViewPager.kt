/*
 * Stand-in for CardSlider's CardSliderViewPager (com.github.islamkhsh, not served here): the
 * pager of the news, promotion, prize, coupon and store sliders, an androidx ViewPager that layouts
 * name as com.github.islamkhsh.CardSliderViewPager and the app hands a CardSliderAdapter. A
 * CardSliderIndicator in the same layout follows it.
 */
package com.github.islamkhsh

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

open class CardSliderViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs)
