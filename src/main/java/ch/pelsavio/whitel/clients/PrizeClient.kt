/*
 * Declares listing prizes, reading one prize by id, and buying one, which yields a coupon.
 */
package ch.pelsavio.whitel.clients

import ch.pelsavio.whitel.models.Coupon
import ch.pelsavio.whitel.models.Prize

interface PrizeClient {
    fun buy(id: Int): Coupon

    fun getPrize(id: Int): Prize

    fun getPrizes(): List<Prize>
}
