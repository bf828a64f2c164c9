/*
 * Declares a client contract that returns the full list of coupons.
 */
package ch.pelsavio.whitel.clients

import ch.pelsavio.whitel.models.Coupon

interface CouponClient {
    fun getCoupons(): List<Coupon>
}
