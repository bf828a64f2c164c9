/*
 * Lists promotions fetched through PromotionClient and opens the detail screen for the tapped one.
 * After the views are bound, the injected adapter is attached and a background fetch starts. The
 * result, or the error, is posted back to the UI thread, where it either replaces the adapter's
 * data or shows a toast. The cart menu item is hidden when the menu is created, and selecting it
 * opens the cart list only when the cart holds products.
 */
package ch.pelsavio.whitel.ui.promotions

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.ListView
import android.widget.Toast

import androidx.fragment.app.Fragment

import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.clients.PromotionClient
import ch.pelsavio.whitel.models.Promotion
import ch.pelsavio.whitel.ui.common.PromotionsAdapter
import ch.pelsavio.whitel.ui.ecommerce.Cart
import ch.pelsavio.whitel.ui.ecommerce.CartListActivity_

import javax.inject.Inject

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.ItemClick
import org.androidannotations.annotations.OptionsItem
import org.androidannotations.annotations.OptionsMenu
import org.androidannotations.annotations.OptionsMenuItem
import org.androidannotations.annotations.UiThread
import org.androidannotations.annotations.ViewById

@EFragment(R.layout.activity_promotion_list)
@OptionsMenu(R.menu.reel)
open class PromotionsListFragment : Fragment() {

    @ViewById
    open lateinit var promotionsListView: ListView

    @Inject
    open lateinit var client: PromotionClient

    @Inject
    open lateinit var promotionsAdapter: PromotionsAdapter

    @OptionsMenuItem(R.id.cart)
    open lateinit var cart: MenuItem;

    @AfterViews
    open fun initPromotions() {
        // The adapter is attached before the fetch, so updatePromotion has a list to refresh.
        promotionsListView.adapter = promotionsAdapter

        retrievPromotions()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater);

        cart = menu.findItem(R.id.cart)
        // Each time the menu is created, the cart item starts hidden again.
        cart.isVisible = false
    }

    /**
     * The network call runs off the main thread. Only Exception subclasses are caught, and an
     * empty result still goes to the adapter.
     */
    @Background
    open fun retrievPromotions() {
        try {
            updatePromotion(client.getPromotions())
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
    open fun updatePromotion(promotions: List<Promotion>) {
        promotionsAdapter.update(promotions)
    }

    @ItemClick(R.id.promotionsListView)
    open fun promotionsListViewItemClicked(promotion: Promotion) {
        // The tapped row's Promotion becomes the promotion extra that PromotionDetailActivity
        // reads.
        PromotionDetailActivity_
                .intent(this)
                .promotion(promotion)
                .start()
    }

    @OptionsItem(R.id.cart)
    open fun cartSelected() {
        // With an empty cart, the tap does nothing.
        if (Cart.numberOfProducts() != 0) {
            CartListActivity_
                    .intent(this)
                    .start()
        }
    }
}
