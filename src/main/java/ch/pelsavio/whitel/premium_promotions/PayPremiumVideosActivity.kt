/*
 * Runs one card payment for premium promotion videos and then closes. onCreate registers the
 * payment launcher. Once the layout is set, a customer session built on EphemeralKeyProvider
 * fetches the saved payment methods; executePayment fetches a payment intent off the main thread,
 * confirmStripePaymet hands it to the launcher on the main thread, and paymentFinished records the
 * outcome. Every path shown ends in finish().
 */
package ch.pelsavio.whitel.premium_promotions

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.ui.ecommerce.EphemeralKeyProvider

import com.stripe.android.CustomerSession
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.payments.paymentlauncher.PaymentLauncher
import com.stripe.android.payments.paymentlauncher.PaymentResult

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.UiThread

/**
 * Pays the premium promotion videos with the customer's card: the server makes the payment intent
 * and Stripe confirms it. The result is RESULT_OK only once the payment has completed.
 */
@EActivity(R.layout.activity_pay_premium_promotions_videos)
open class PayPremiumVideosActivity : AppCompatActivity() {

    /**
     * Filled by the AndroidAnnotations subclass; because it is lateinit, a read before that
     * throws.
     */
    @Bean
    lateinit var ephemeralKeyProvider: EphemeralKeyProvider

    @Bean
    lateinit var premiumPromotionsVideosClient: PremiumPromotionsVideosClient

    private lateinit var paymentLauncher: PaymentLauncher

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The launcher waits for an activity result, so it is made before the activity starts.
        paymentLauncher = PaymentLauncher.create(this) { result -> paymentFinished(result) }
    }

    /**
     * Runs after the layout is set, when the beans are already filled; the session must be
     * initialised before getInstance() is called.
     */
    @AfterViews
    open fun viewDidLoad() {
        CustomerSession.initCustomerSession(this, ephemeralKeyProvider)
        CustomerSession.getInstance().getPaymentMethods(object : CustomerSession.PaymentMethodsRetrievalListener {
            override fun onPaymentMethodsRetrieved(paymentMethods: List<PaymentMethod>) {
                // Pays with the first card; a customer without one leaves unpaid.
                paymentMethods.firstOrNull()?.let { executePayment(it) } ?: finish()
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                finish()
            }
        })
    }

    /**
     * Open so the AndroidAnnotations subclass can override it and run the body, including the
     * server call, on a background thread.
     */
    @Background
    open fun executePayment(paymentMethod: PaymentMethod) {
        try {
            val paymentIntent = premiumPromotionsVideosClient.getPaymentIntent()

            confirmStripePaymet(
                ConfirmPaymentIntentParams.createWithPaymentMethodId(paymentMethod.id, paymentIntent.secret)
            )
        } catch (exception: Throwable) {
            exception.printStackTrace()

            finish()
        }
    }

    /**
     * Moves back to the main thread, where the launcher is used.
     */
    @UiThread
    open fun confirmStripePaymet(confirmParams: ConfirmPaymentIntentParams) {
        paymentLauncher.confirm(confirmParams)
    }

    private fun paymentFinished(result: PaymentResult) {
        // Only Completed counts; any other result leaves the default result, RESULT_CANCELED.
        if (result is PaymentResult.Completed) {
            setCurrentPremiumPromotionsVideosStatus(PremiumPromotionsVideosStatus(hasPaidPromotionsVideos = true))
            setResult(RESULT_OK)
        }

        finish()
    }
}
