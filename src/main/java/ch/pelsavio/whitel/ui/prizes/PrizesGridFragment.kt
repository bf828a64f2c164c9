/*
 * Loads the prize list into a two-column grid. After the views bind, viewDidLoad sets the layout
 * manager and starts fetchPrizes, which calls the client on a background thread. It wraps the
 * result in an adapter and passes it to the UI thread, or shows a toast if the call throws.
 */
package ch.pelsavio.whitel.ui.prizes

import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.clients.PrizeClient
import ch.pelsavio.whitel.ui.common.PrizesAdapter
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.UiThread
import org.androidannotations.annotations.ViewById

@EFragment(R.layout.fragment_prizes_grid)
open class PrizesGridFragment : Fragment() {

    @ViewById
    lateinit var prizesRecyclerView: RecyclerView

    @Bean
    lateinit var prizesClient: PrizeClient


    @AfterViews
    fun viewDidLoad() {
        // The span count of 2 lays the prizes out two per row.
        prizesRecyclerView.layoutManager = GridLayoutManager(context, 2)
        fetchPrizes()
    }

    @Background
    open fun fetchPrizes() {
        try {
            // Only an Exception is caught, so an Error thrown here is not turned into a toast.
            val prizes = prizesClient.getPrizes()
            setAdapter(PrizesAdapter(prizes))
        } catch (exception: Exception) {
            showToastError()
        }
    }

    @UiThread
    open fun showToastError() {
        // A fragment no longer attached has no context, and shows nothing.
        Toast.makeText(context ?: return, R.string.nothign_to_see, Toast.LENGTH_LONG).show()
    }


    @UiThread
    open fun setAdapter(adapter: PrizesAdapter) {
        // Prizes that arrive once the view is gone have no grid to fill.
        if (view == null) return
        prizesRecyclerView.adapter = adapter
    }
}
