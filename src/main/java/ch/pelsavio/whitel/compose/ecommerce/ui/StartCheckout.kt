package ch.pelsavio.whitel.compose.ecommerce.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import ch.pelsavio.whitel.compose.ecommerce.EcommerceCoordinatorViewModel
import ch.pelsavio.whitel.compose.ecommerce.viewmodels.CartViewModel
import java.io.IOException
import retrofit2.HttpException

/**
 * Sets showError only for HTTP 400; other HTTP and network failures are caught and leave the flag
 * unchanged.
 */
internal suspend fun startCheckout(
    model: CartViewModel,
    context: Context,
    coordinatorViewModel: EcommerceCoordinatorViewModel,
    showError: MutableState<Boolean>
) {
    try {
        model.beginCheckoutFlow(context, coordinatorViewModel.paymentSheet)
    } catch (e: HttpException) {
        if (e.code() == 400) {
            showError.value = true
        }
    } catch (e: IOException) {
        // No network: the cart stays as it was, where it would otherwise end the app.
        e.printStackTrace()
    }
}
