/*
 * Supplies news rows to a list view, reusing a recycled NewsItemView when given one and building a
 * new one otherwise.
 */
package ch.pelsavio.whitel.ui.common

import android.view.View
import android.view.ViewGroup

import ch.pelsavio.whitel.models.News

import org.androidannotations.annotations.EBean

@EBean
open class NewsAdapter : ModelAdapter<News>() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val newsItemView: NewsItemView = (if (convertView == null) NewsItemView_.build(context) else convertView) as NewsItemView
        newsItemView.bind(getItem(position))
        return newsItemView
    }
}
