package ch.pelsavio.whitel.ui.common

import android.content.Context
import android.widget.BaseAdapter

import org.androidannotations.annotations.EBean
import org.androidannotations.annotations.RootContext

/**
 * List adapter over a list of models; subclasses build the row views. The generated subclass sets
 * context.
 */
@EBean
abstract class ModelAdapter<T> : BaseAdapter() {

    @RootContext
    lateinit var context: Context

    private var models: List<T> = emptyList()

    override fun getCount(): Int {
        return models.size
    }

    override fun getItem(position: Int): T {
        return models[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    fun update(models: List<T>) {
        this.models = models
        notifyDataSetChanged()
    }
}
