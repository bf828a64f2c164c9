/*
 * Declares listing promotions, reading one promotion by id, and claiming one, which yields a
 * coupon.
 */
package ch.pelsavio.whitel.clients

import ch.pelsavio.whitel.models.Coupon
import ch.pelsavio.whitel.models.Promotion

interface PromotionClient {
    fun claim(id: Int): Coupon

    fun getPromotion(id: Int): Promotion

    fun getPromotions(): List<Promotion>
}
