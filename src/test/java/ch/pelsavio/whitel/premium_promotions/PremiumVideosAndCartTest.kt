/*
 * Checks two flows on the promotion detail screen against the stub backend: unlocking a
 * promotion's premium video by paying, and adding a costed promotion to the cart. signIn stores a
 * session token and empties the shared state the tests read: features, the current premium video
 * status and the cart. detail() fetches a promotion, opens its detail screen and waits until the
 * user data has loaded. pay() presses claim, runs the payment screen that claim starts, and hands
 * its result code back to the detail screen.
 */
package ch.pelsavio.whitel.premium_promotions

import android.app.Activity
import android.content.Context
import android.view.View
import ch.pelsavio.whitel.clients.PromotionClient_
import ch.pelsavio.whitel.features.Features
import ch.pelsavio.whitel.models.Promotion
import ch.pelsavio.whitel.stubs.backend.Backend
import ch.pelsavio.whitel.ui.ecommerce.Cart
import ch.pelsavio.whitel.ui.ecommerce.CartListActivity_
import ch.pelsavio.whitel.ui.promotions.PromotionDetailActivity_
import ch.pelsavio.whitel.ui.services.KeychainService_
import ch.pelsavio.whitel.ui.services.UserDataService_
import ch.pelsavio.whitel.ui.stores.waitUntil
import com.stripe.android.PaymentsForTests
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Promotion 3 of the data file has a video, promotion 2 a cost; Mario (session-mario) is signed in. */
@RunWith(RobolectricTestRunner::class)
class PremiumVideosAndCartTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        Backend.start()
        Backend.reset()
        KeychainService_.getInstance_(context).accessToken = "session-mario"
        Features.setFeatures(emptyList())
        // Starting from a newly built status keeps a paid state set by another test from unlocking
        // the video here.
        setCurrentPremiumPromotionsVideosStatus(PremiumPromotionsVideosStatus())
        // Cart.products is shared, and the cart test expects exactly one product.
        Cart.products.clear()
    }

    private fun detail(id: Int): PromotionDetailActivity_ {
        // The promotion is fetched through the client, so the intent carries it as the backend
        // serves it.
        val promotion = PromotionClient_(context).getPromotion(id)
        val intent = PromotionDetailActivity_.intent(context).promotion(promotion).get()
        val detail = Robolectric.buildActivity(PromotionDetailActivity_::class.java, intent).setup().get()
        // The user's data (and, with the feature, the server's status) is fetched once, in the background.
        waitUntil { UserDataService_.getInstance_(context).user != null }
        return detail
    }

    /** Claims, runs the payment screen that opens until it finishes and hands its result back. */
    private fun pay(detail: PromotionDetailActivity_): Int {
        detail.claimButton.performClick()
        val started = shadowOf(detail).nextStartedActivityForResult
        // The test pins the request code that the detail screen starts the payment with.
        assertEquals(350, started.requestCode)
        val payment = Robolectric.buildActivity(PayPremiumVideosActivity_::class.java, started.intent).setup().get()
        waitUntil { payment.isFinishing }
        val resultCode = shadowOf(payment).resultCode
        // The result goes back with the same intent and code, as the framework would deliver it
        // when the payment screen closes.
        shadowOf(detail).receiveResult(started.intent, resultCode, null)
        return resultCode
    }

    @Test
    fun theVideoStaysLockedUntilAPaymentCompletes() {
        Features.setFeatures(listOf(Features.premiumPromotionsVideo))
        val detail = detail(3)
        assertEquals("Sblocca i contenuti premium", detail.claimButton.text.toString())
        // While locked, the gallery holds a single page, without the video.
        assertEquals(1, detail.promotionImages.adapter!!.count)

        // With no payment completed in advance, the payment screen finishes cancelled, and the
        // server and the gallery stay unchanged.
        assertEquals(Activity.RESULT_CANCELED, pay(detail))
        assertFalse(PremiumPromotionsVideosClient_(context).getStatus().hasPaidPromotionsVideos)
        assertEquals(1, detail.promotionImages.adapter!!.count)

        // This lets the next payment succeed, so the second pay() returns RESULT_OK.
        PaymentsForTests.completeNextPayment()
        assertEquals(Activity.RESULT_OK, pay(detail))
        assertTrue(PremiumPromotionsVideosClient_(context).getStatus().hasPaidPromotionsVideos)
        assertEquals(View.GONE, detail.claimButton.visibility)
        // The video comes first.
        assertEquals(2, detail.promotionImages.adapter!!.count)

        // A later fetch of the user's data asks the server, which knows of the payment.
        setCurrentPremiumPromotionsVideosStatus(PremiumPromotionsVideosStatus())
        UserDataService_.getInstance_(context).updateUserData()
        // The wait ends only when the refetch has filled the cleared status with the server's paid
        // flag.
        waitUntil { currentPremiumPromotionsVideosStatus.hasPaidPromotionsVideos }
    }

    @Test
    fun aPromotionWithACostLandsInTheCartList() {
        detail(2).claimButton.performClick()
        // Claiming a promotion that has a cost puts it in the Cart, and the cart list then shows
        // it.
        assertEquals(1, Cart.numberOfProducts())

        val cart = Robolectric.buildActivity(CartListActivity_::class.java).setup().get()
        assertEquals(1, cart.cartListView.adapter.count)
        assertEquals("Camicia su misura", (cart.cartListView.adapter.getItem(0) as Promotion).title)
    }
}
