/*
 * Base row view with a title, a subtitle and an image, injected by id from the layout each
 * subclass declares; subclasses override bind to fill them from one model.
 */
package ch.pelsavio.whitel.ui.common

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import ch.pelsavio.whitel.R

import org.androidannotations.annotations.EViewGroup
import org.androidannotations.annotations.ViewById

@EViewGroup
open class ModelItemView<T>(
        context: Context
) : LinearLayout(context) {

    @ViewById(R.id.titleTextView)
    open lateinit var titleTextView: TextView

    @ViewById(R.id.subtitleTextView)
    open lateinit var subtitleTextView: TextView

    @ViewById(R.id.mainImage)
    open lateinit var mainImage: ImageView

    /**
     * Does nothing here; the lateinit views throw if read before injection.
     */
    open fun bind(model: T) {}
}
