/*
 * Hosts the e-commerce screen by owning one coordinator view model and sharing it with the Compose
 * content. In onCreate it builds a Stripe PaymentSheet whose results are forwarded to the
 * coordinator's callbacks; this happens before the fragment is started because PaymentSheet
 * registers for an activity result. onCreateView renders EcommerceRootView in a ComposeView, and
 * taps on the cart and search menu items become calls on the coordinator.
 */
package ch.pelsavio.whitel.compose.ecommerce

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import ch.pelsavio.whitel.R
import com.stripe.android.paymentsheet.PaymentSheet
import com.stripe.android.paymentsheet.PaymentSheetResult
import dagger.hilt.android.AndroidEntryPoint

@ExperimentalMaterialApi
@AndroidEntryPoint
class EcommerceFragment : Hilt_EcommerceFragment() {

    /**
     * Created directly rather than through a ViewModelProvider, so it lives only as long as this
     * fragment instance and is not kept across configuration changes.
     */
    private val coordinatorViewModel = EcommerceCoordinatorViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, the menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true)
        // Each result calls the matching callback only if one is set, and results with no callback
        // set are dropped.
        coordinatorViewModel.paymentSheet = PaymentSheet(this) { result ->
            when (result) {
                is PaymentSheetResult.Canceled -> {
                    coordinatorViewModel.onPaymentCanceled?.invoke()
                }
                is PaymentSheetResult.Failed -> {
                    coordinatorViewModel.onPaymentFailed?.invoke()
                }
                is PaymentSheetResult.Completed -> {
                    coordinatorViewModel.onPaymentCompleted?.invoke()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            setContent {
                EcommerceRootView(coordinatorViewModel)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.cart_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Returning true marks the item as handled, and any other item falls through to the
            // base class.
            R.id.cart -> {
                coordinatorViewModel.presentCart()
                true
            }
            R.id.search -> {
                coordinatorViewModel.toggleSearch()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }


}
