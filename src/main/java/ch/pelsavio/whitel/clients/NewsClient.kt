/*
 * Declares fetching all news items, or one item by id through an overload.
 */
package ch.pelsavio.whitel.clients

import ch.pelsavio.whitel.models.News

interface NewsClient {
    fun getNews(): List<News>

    fun getNews(id: Int): News
}
