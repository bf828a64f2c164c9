/*
 * Shows the cart's promotions through a PromotionsAdapter, filling it from Cart once the list view
 * is bound.
 */
package ch.pelsavio.whitel.ui.ecommerce

import android.widget.ListView

import androidx.appcompat.app.AppCompatActivity

import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.ui.common.PromotionsAdapter

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.ViewById

/**
 * Lists the promotions in the cart.
 */
@EActivity(R.layout.activity_cart_list)
open class CartListActivity : AppCompatActivity() {

    @ViewById
    lateinit var cartListView: ListView

    @Bean
    lateinit var promotionsAdapter: PromotionsAdapter

    @AfterViews
    open fun viewDidLoad() {
        cartListView.adapter = promotionsAdapter

        // Hands over the live Cart.products list, not a copy. The adapter sees later additions,
        // but it only redraws after notifyDataSetChanged or another update call.
        promotionsAdapter.update(Cart.products)
    }
}
