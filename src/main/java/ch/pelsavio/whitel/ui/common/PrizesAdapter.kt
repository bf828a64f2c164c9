/*
 * Feeds a fixed list of prizes to a RecyclerView with one PrizeItemView per holder, and opens the
 * detail screen for a prize when its row is tapped.
 */
package ch.pelsavio.whitel.ui.common

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ch.pelsavio.whitel.models.Prize
import ch.pelsavio.whitel.ui.prizes.PrizeDetailActivity_

class PrizesAdapter(
        val models: List<Prize>
) : RecyclerView.Adapter<PrizeViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrizeViewHolder {
        val prizeItemView: PrizeItemView = PrizeItemView_.build(parent.context)
        return PrizeViewHolder(prizeItemView)
    }

    override fun getItemCount(): Int {
        return models.size
    }

    override fun onBindViewHolder(holder: PrizeViewHolder, position: Int) {
        holder.bind(models[position])
        // The listener is replaced on each bind and reads the position passed to that bind.
        holder.itemView.setOnClickListener {
            PrizeDetailActivity_
                .intent(holder.itemView.context)
                .prize(models[position])
                .start()
        }
    }
}
