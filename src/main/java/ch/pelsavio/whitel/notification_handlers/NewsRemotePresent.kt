package ch.pelsavio.whitel.notification_handlers

import android.content.Context
import android.content.Intent
import ch.pelsavio.whitel.clients.NewsClient
import ch.pelsavio.whitel.ui.news.NewsDetailActivity_

/**
 * We have some very specific types of messages we may receive. Prizes, Promotions etc.
 * We want the app to open them when they have been tapped.
 */
open class NewsRemotePresent {

    open lateinit var client : NewsClient
    open lateinit var context: Context

    open fun presentIfPossible(intent: Intent?) {
        // The extra id must be numeric: toInt throws here, outside fetch's try block. The path and
        // query ids skip non-numeric values, so a bare /articles link opens nothing.
        intent?.extras?.get("articleId")?.toString()?.let {
            fetch(it.toInt())
        }
        intent?.data?.pathSegments?.let {
            if (it.firstOrNull() == "articles") {
                it.last().toIntOrNull()?.let { fetch(it) }
            }
        }
        intent?.data?.query?.let {
            it.toQuery()["articleId"]?.let {
                it.toIntOrNull()?.let { fetch(it) }
            }
        }
    }

    open fun fetch(id : Int) {
        try {
            // getNews runs on the calling thread, and any failure is only logged.
            val news = client.getNews(id)
            val intent = NewsDetailActivity_.intent(context).news(news).get()
            start(intent)
        } catch (e: Throwable) {
             e.printStackTrace()
        }
    }

    open fun start(intent: Intent) {
        context.startActivity(intent)
    }
}
