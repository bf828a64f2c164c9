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
        // Called from @AfterViews, so the fetch runs on the main thread.
        retrievNews()
    }

    fun retrievNews() {
        // Any failed fetch shows a toast and leaves the list as it was.
        try {
            updateNews(client.getNews())
        } catch (e: java.lang.Exception) {
            showToastError()
        }
    }

    fun showToastError() {
        // requireContext throws if the fragment is no longer attached.
        Toast.makeText(requireContext(), R.string.nothign_to_see, Toast.LENGTH_LONG).show()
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
