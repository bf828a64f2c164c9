/*
 * Wraps a PrizeItemView for a RecyclerView, so the cast of itemView in bind always holds.
 */
package ch.pelsavio.whitel.ui.common

import androidx.recyclerview.widget.RecyclerView

import ch.pelsavio.whitel.models.Prize

class PrizeViewHolder(
        prizeItemView: PrizeItemView
) : RecyclerView.ViewHolder(prizeItemView) {

    fun bind(prize: Prize) {
        (itemView as PrizeItemView).bind(prize)
    }
}
