/*
 * Lists news articles and opens the detail screen for the one tapped. On view setup it attaches
 * NewsAdapter and starts the fetch. AndroidAnnotations runs retrievNews off the main thread and
 * routes its result back to the main thread through updateNews, or through showToastError when the
 * fetch throws. The methods are open so AndroidAnnotations can override them with the threaded
 * versions.
 */
package ch.pelsavio.whitel.ui.news

import android.annotation.SuppressLint
import android.widget.ListView
import android.widget.Toast
import androidx.fragment.app.Fragment
import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.clients.NewsClient
import ch.pelsavio.whitel.models.News
import ch.pelsavio.whitel.ui.common.NewsAdapter
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.ItemClick
import org.androidannotations.annotations.UiThread
import org.androidannotations.annotations.ViewById

@SuppressLint("Registered")
@EFragment(R.layout.fragment_news)
open class NewsListFragment : Fragment() {

    @Bean
    lateinit var client: NewsClient

    @Bean
    lateinit var newsAdapter: NewsAdapter

    @ViewById
    lateinit var newsListView: ListView

    @AfterViews
    fun initNews() {
        newsListView.adapter = newsAdapter
        // The fetch runs in the background: Android refuses network calls on the main thread.
        retrievNews()
    }

    @Background
    open fun retrievNews() {
        try {
            updateNews(client.getNews())
        } catch (e: Exception) {
            // On any exception the list keeps whatever it showed before, and only a toast appears.
            showToastError()
        }
    }

    @UiThread
    open fun showToastError() {
        // A fragment no longer attached has no context, and shows nothing.
        Toast.makeText(context ?: return, R.string.nothign_to_see, Toast.LENGTH_LONG).show()
    }

    @UiThread
    open fun updateNews(news: List<News>) {
        newsAdapter.update(news)
    }

    @ItemClick
    fun newsListViewItemClicked(news: News) {
        NewsDetailActivity_.intent(this).news(news).start()
    }
}
