package ch.pelsavio.whitel.ui.prizes

import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.clients.PrizeClient
import ch.pelsavio.whitel.ui.common.PrizesAdapter

class PrizesGridFragment : Fragment() {

    lateinit var prizesRecyclerView: RecyclerView

    lateinit var prizesClient: PrizeClient


    fun viewDidLoad() {
        prizesRecyclerView.layoutManager = GridLayoutManager(context, 2)
        fetchPrizes()
    }

    fun fetchPrizes() {
        // Any exception from the request shows the toast and leaves the current adapter in place.
        try {
            val prizes = prizesClient.getPrizes()
            setAdapter(PrizesAdapter(prizes))
        } catch (exception: Exception) {
            showToastError()
        }
    }

    fun showToastError() {
        // Throws if the fragment is no longer attached to a context.
        Toast.makeText(context!!, R.string.nothign_to_see, Toast.LENGTH_LONG).show()
    }


    fun setAdapter(adapter: PrizesAdapter) {
        prizesRecyclerView.adapter = adapter
    }
}
