package ch.pelsavio.whitel.notification_handlers

import android.content.Context
import android.content.Intent
import ch.pelsavio.whitel.clients.PrizeClient
import ch.pelsavio.whitel.ui.prizes.PrizeDetailActivity_

/**
 * We have some very specific types of messages we may receive. Prizes, Promotions etc.
 * We want the app to open them when they have been tapped.
 */
open class PrizeRemotePresent {

    open lateinit var client : PrizeClient
    open lateinit var context: Context

    open fun presentIfPossible(intent: Intent?) {
        // The extra id must be numeric: toInt throws here, outside fetch's try block. The path and
        // query ids skip non-numeric values, so a bare /prizes link opens nothing.
        intent?.extras?.get("prizeId")?.toString()?.let {
            fetch(it.toInt())
        }
        intent?.data?.pathSegments?.let {
            if (it.firstOrNull() == "prizes") {
                it.last().toIntOrNull()?.let { fetch(it) }
            }
        }
        intent?.data?.query?.let {
            it.toQuery()["prizeId"]?.let {
                it.toIntOrNull()?.let { fetch(it) }
            }
        }
    }

    open fun fetch(id : Int) {
        try {
            // getPrize runs on the calling thread, and any failure is only logged.
            val prize = client.getPrize(id)
            val intent = PrizeDetailActivity_.intent(context).prize(prize).get()
            start(intent)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    open fun start(intent: Intent) {
        context.startActivity(intent)
    }
}
