/*
 * Lists coupons as either the valid or the expired set, chosen by showsValid. The fetch runs on a
 * background thread. The result is filtered, then handed to updateCoupons on the UI thread, which
 * refreshes the adapter. Tapping a row opens CouponDetailActivity for that coupon.
 */
package ch.pelsavio.whitel.ui.coupons

import android.widget.ListView
import android.widget.Toast
import androidx.fragment.app.Fragment
import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.clients.CouponClient
import ch.pelsavio.whitel.models.Coupon
import ch.pelsavio.whitel.ui.common.CouponsAdapter
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.ItemClick
import org.androidannotations.annotations.UiThread
import org.androidannotations.annotations.ViewById
import java.util.Date

@EFragment(R.layout.fragment_coupons_list)
open class CouponsListFragment : Fragment() {

    /**
     * Read only inside retrieveCoupons, so it must be set before the views are created, as
     * CouponsPageAdapter does.
     */
    var showsValid: Boolean = true

    @ViewById(R.id.coupons_list)
    lateinit var couponsListView: ListView

    @Bean
    lateinit var couponsAdapter: CouponsAdapter

    @Bean
    lateinit var client: CouponClient

    @AfterViews
    fun initCoupons() {
        couponsListView.adapter = couponsAdapter
        retrieveCoupons()
    }

    // In the background: Android refuses network calls on the main thread.
    @Background
    open fun retrieveCoupons() {
        try {
            val coupons = client.getCoupons()
            if (showsValid) {
                // A coupon is valid when it has uses left and either has no expiry or expires in
                // the future. For example, timesUsable 2 with a null expiry counts as valid.
                updateCoupons(coupons
                        .filter { it.timesUsable > 0 && it.expirationDate?.after(Date()) ?: true })
            }
            else {
                // This is the negation of the valid test: a coupon is listed when it is used up or
                // its expiry is not in the future.
                updateCoupons(coupons
                        .filter { it.timesUsable <= 0 || it.expirationDate?.after(Date()) == false })
            }
        }
        catch (e: Throwable) {
            // Any failure, including a network error, leaves the list unchanged and shows a toast.
            e.printStackTrace()
            showToastError()
        }
    }

    @UiThread
    open fun showToastError() {
        // A fragment no longer attached has no context, and shows nothing.
        Toast.makeText(context ?: return, R.string.nothign_to_see, Toast.LENGTH_LONG).show()
    }

    @UiThread
    open fun updateCoupons(coupons: List<Coupon>) {
        couponsAdapter.update(coupons)
    }

    @ItemClick(R.id.coupons_list)
    fun couponsListViewItemClicked(coupon: Coupon) {
        CouponDetailActivity_.intent(context).coupon(coupon).start()
    }
}
