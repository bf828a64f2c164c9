@file:JvmName("CouponsPageAdapterKt")

package ch.pelsavio.whitel.ui.coupons

import ch.pelsavio.whitel.R

/**
 * Index order matches the pager positions: 0 is valid, 1 is expired.
 */
val TAB_TITLES = arrayOf(
        R.string.valid,
        R.string.expired)
