package ch.pelsavio.whitel.notification_handlers

import android.content.Context
import android.content.Intent
import ch.pelsavio.whitel.clients.PromotionClient
import ch.pelsavio.whitel.ui.promotions.PromotionDetailActivity_

/**
 * We have some very specific types of messages we may receive. Prizes, Promotions etc.
 * We want the app to open them when they have been tapped.
 */
open class PromotionRemotePresent {

    open lateinit var client : PromotionClient
    open lateinit var context: Context

    open fun presentIfPossible(intent: Intent?) {
        // The extra id must be numeric: toInt throws here, outside fetch's try block. The path and
        // query ids skip non-numeric values, so a bare /promotions link opens nothing.
        intent?.extras?.get("promotionId")?.toString()?.let {
            fetch(it.toInt())
        }
        intent?.data?.pathSegments?.let {
            if (it.firstOrNull() == "promotions") {
                it.last().toIntOrNull()?.let { fetch(it) }
            }
        }
        intent?.data?.query?.let {
            it.toQuery()["promotionId"]?.let {
                it.toIntOrNull()?.let { fetch(it) }
            }
        }
    }

    open fun fetch(id : Int) {
        try {
            // getPromotion runs on the calling thread, and any failure is only logged.
            val promotion = client.getPromotion(id)
            val intent = PromotionDetailActivity_.intent(context).promotion(promotion).get()
            start(intent)
        } catch (e: Throwable) {
             e.printStackTrace()
        }
    }

    /**
     * Open so that a subclass can replace how the intent is started.
     */
    open fun start(intent: Intent) {
        context.startActivity(intent)
    }
}
