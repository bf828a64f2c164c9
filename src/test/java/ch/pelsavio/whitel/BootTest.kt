/*
 * Robolectric tests that launch MainActivity_ the way the system does, against the stub Backend.
 * They cover choosing the navigation graph from features, the default graph when features are
 * unreachable, sending the device token, deep links from extras and URLs, referral ids, push
 * messages and the map screen. @Before resets the backend and the referral id. The helpers poll
 * the main looper because the work runs on real threads: launch builds the activity, shown finds
 * the current destination, tabs walks the visible tabs, and started takes the next started intent.
 */
package ch.pelsavio.whitel

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.ActionBar
import androidx.compose.material.ExperimentalMaterialApi
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.navigation.fragment.NavHostFragment
import ch.pelsavio.whitel.compose.ecommerce.EcommerceFragment
import ch.pelsavio.whitel.compose.myhouse.FragmentRent
import ch.pelsavio.whitel.compose.myhouse.HouseDetailActivity
import ch.pelsavio.whitel.compose.myhouse.models.House
import ch.pelsavio.whitel.compose.myhouse.viewmodels.HousesViewModel
import ch.pelsavio.whitel.features.Features
import ch.pelsavio.whitel.integrations.firebase.FirebaseInstanceService
import ch.pelsavio.whitel.models.News
import ch.pelsavio.whitel.models.Prize
import ch.pelsavio.whitel.models.Promotion
import ch.pelsavio.whitel.stubs.backend.Backend
import ch.pelsavio.whitel.ui.news.NewsDetailActivity_
import ch.pelsavio.whitel.ui.prizes.PrizeDetailActivity_
import ch.pelsavio.whitel.ui.profile.ProfileFragment_
import ch.pelsavio.whitel.ui.profile.ReferalId
import ch.pelsavio.whitel.ui.promotions.PromotionDetailActivity_
import ch.pelsavio.whitel.ui.promotions.PromotionsListFragment_
import ch.pelsavio.whitel.ui.stores.StoreFragment_
import ch.pelsavio.whitel.ui.services.KeychainService_
import ch.pelsavio.whitel.ui.services.LoginService_
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.iid.FirebaseInstanceId
import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSocketFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper

/** The app's start: MainActivity_ as the manifest launches it, against the stub backend. */
@OptIn(ExperimentalMaterialApi::class)
@RunWith(RobolectricTestRunner::class)
class BootTest {

    @Before
    fun startBackend() {
        // The backend is started, then reset, so each test sees a fresh state even if it was
        // already running.
        Backend.start()
        Backend.reset()
        // ReferalId is read and written as a shared field that outlives any single activity, so it
        // is cleared before each test.
        ReferalId.id = null
    }

    private fun launch(intent: Intent = Intent()): MainActivity_ =
        Robolectric.buildActivity(MainActivity_::class.java, intent).setup().get()

    /** Idles the main looper until [done] gives a value: the presenters and clients run on real threads. */
    private fun <T> waitFor(done: () -> T?): T {
        // At most 100 rounds of 100 ms, about ten seconds of sleeping, before the wait fails.
        repeat(100) {
            ShadowLooper.idleMainLooper()
            // The first non-null value ends the wait and is returned.
            done()?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("timed out")
    }

    private fun shown(activity: MainActivity_): Fragment? {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The primary navigation fragment is the current destination's fragment; it may appear
        // only after the looper runs.
        return waitFor { host.childFragmentManager.primaryNavigationFragment }
    }

    /** The titles of the shown tabs, each of which opens the destination with its id. */
    private fun tabs(activity: MainActivity_): List<String> {
        // Only visible items count, since features hide tabs.
        val shown = activity.navView.menu.children.filter { it.isVisible }.toList()
        shown.forEach {
            activity.navView.selectedItemId = it.itemId
            // Each selection must move the nav controller to the destination whose id equals the
            // item id.
            assertEquals(it.itemId, activity.findNavController(R.id.nav_host_fragment).currentDestination!!.id)
        }
        // Going back to the first tab leaves the activity on its start tab for the test's next
        // steps.
        activity.navView.selectedItemId = shown.first().itemId
        return shown.map { it.title.toString() }
    }

    /**
     * nextStartedActivity removes the intent it returns, so each call sees a later start.
     */
    private fun started(activity: MainActivity_): Intent = waitFor { shadowOf(activity).nextStartedActivity }

    private fun link(url: String) = Intent(Intent.ACTION_VIEW, Uri.parse(url))

    @Test
    fun featuresPickTheNavigationGraph() {
        // With no features set, the rewards graph is used.
        val rewards = launch()
        assertEquals(R.id.mobile_navigation, rewards.findNavController(R.id.nav_host_fragment).graph.id)
        assertTrue(shown(rewards) is PromotionsListFragment_)
        assertEquals(listOf("Promozioni", "Notizie", "Premi", "Negozio", "Profilo"), tabs(rewards))
        // The store is a top-level tab: no Up arrow.
        rewards.navView.selectedItemId = R.id.navigation_store
        waitFor { shown(rewards) as? StoreFragment_ }
        // A result of 0 means the home-as-up flag is off in the action bar's display options.
        assertEquals(0, rewards.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP)
        // Hilt injects the profile with the beans the rest of the app shares.
        rewards.navView.selectedItemId = R.id.navigation_profile
        // The profile fragment sits inside the destination's child fragment manager, so the lookup
        // is retried until it exists.
        val profile = waitFor { shown(rewards)?.childFragmentManager?.findFragmentById(R.id.profile_fragment) as ProfileFragment_? }
        // Same instance, not just an equal one, as the activity's own getInstance_ call returns.
        assertSame(KeychainService_.getInstance_(rewards), profile.keychainService)
        assertTrue(profile.loginService is LoginService_)

        // Features are set before each launch, and each new activity reads them again.
        Backend.setFeatures("MY_HOUSE_KIT")
        val houses = launch()
        assertEquals(R.id.mobile_navigation_my_house, houses.findNavController(R.id.nav_host_fragment).graph.id)
        assertTrue(shown(houses) is FragmentRent)
        // Hilt's view model factory makes the houses' view model with its repository.
        assertNotNull(ViewModelProvider(shown(houses)!!)[HousesViewModel::class.java])
        // The houses graph starts on the rent tab.
        assertEquals(R.id.navigation_rent, houses.navView.selectedItemId)
        assertEquals(listOf("Affitto", "Acquisto", "Premi", "Profilo"), tabs(houses))

        // Ecommerce wins over the houses.
        Backend.setFeatures("MY_HOUSE_KIT", "ECOMMERCE")
        val shop = launch()
        assertEquals(R.id.mobile_navigation_ecommerce, shop.findNavController(R.id.nav_host_fragment).graph.id)
        assertTrue(shown(shop) is EcommerceFragment)
        assertEquals(listOf("Shop", "Premi", "Profilo"), tabs(shop))
        shop.navView.selectedItemId = R.id.navigation_prizes
        // The prizes tab navigates within the ecommerce graph as well.
        assertEquals(R.id.navigation_prizes, shop.findNavController(R.id.nav_host_fragment).currentDestination!!.id)
    }

    @Test
    fun featuresUnreachableKeepTheDefaultGraph() {
        // Clearing the app's features means the launch must ask the backend, which would answer
        // ECOMMERCE if reachable.
        Features.setFeatures(emptyList())
        Backend.setFeatures("ECOMMERCE")
        val previous = HttpsURLConnection.getDefaultSSLSocketFactory()
        // With this factory every HTTPS connection fails when its socket is created, so no request
        // reaches the backend log.
        HttpsURLConnection.setDefaultSSLSocketFactory(Unreachable)
        try {
            val activity = launch()
            assertEquals(R.id.mobile_navigation, activity.findNavController(R.id.nav_host_fragment).graph.id)
            assertTrue(Backend.log().none { it.contains("/features") })
        } finally {
            // Restored in finally, so later tests use the real socket factory even if an assertion
            // fails.
            HttpsURLConnection.setDefaultSSLSocketFactory(previous)
        }
    }

    @Test
    fun deviceTokenReachesTheBackend() {
        launch()
        val token = FirebaseInstanceId.getInstance().instanceId.result.token
        // Passes only once the backend has logged storing this exact token.
        waitFor { Backend.log().firstOrNull { it.startsWith("device token $token stored") } }
    }

    @Test
    fun promotionOpensFromAnExtra() {
        // The promotion id is an Int extra; the activity is expected to start the detail screen
        // with promotion 1.
        val activity = launch(Intent().putExtra("promotionId", 1))
        val promotion = started(activity).getSerializableExtra(PromotionDetailActivity_.PROMOTION_EXTRA) as Promotion
        assertEquals(1, promotion.id)
    }

    @Test
    fun prizeOpensFromAPathLink() {
        // The last path segment, 2, selects the prize.
        val activity = launch(link("https://rewards.example/prizes/2"))
        val prize = started(activity).getSerializableExtra(PrizeDetailActivity_.PRIZE_EXTRA) as Prize
        assertEquals(2, prize.id)
    }

    /** A query link with an empty path and a parameter without "=" still opens the article. */
    @Test
    fun newsOpensFromAQueryLink() {
        // The articleId parameter gives 2; the bare utm parameter has no value.
        val activity = launch(link("https://shop.example/?utm&articleId=2"))
        val news = started(activity).getSerializableExtra(NewsDetailActivity_.NEWS_EXTRA) as News
        assertEquals(2, news.id)
    }

    @Test
    fun houseOpensFromAnExtra() {
        val id = "3d0f6a52-1b7e-4c39-9a2f-5e8d7c6b0a03"
        val activity = launch(Intent().putExtra("houseId", id))
        val intent = started(activity)
        assertEquals(HouseDetailActivity::class.java.name, intent.component!!.className)
        // The house comes back under its own extra key and is compared by its id's string form.
        assertEquals(id, (intent.getSerializableExtra("ch.pelsavio.pelsavio.house") as House).id.toString())
    }

    @Test
    fun unknownIdOpensNothing() {
        val activity = launch(Intent().putExtra("promotionId", 999))
        // The 404 for promotion 999 must be logged first. One more idle then runs anything posted
        // after it before checking that nothing started.
        waitFor { Backend.log().firstOrNull { it.contains("/promotions/999 -> 404") } }
        ShadowLooper.idleMainLooper()
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun referralLinkSetsTheReferralId() {
        // A double slash and a trailing slash still give 42.
        launch(link("https://app.example/referral//42/"))
        assertEquals(42, ReferalId.id)
        // A referral segment under /promotions does not count, so the id stays 42.
        launch(link("https://app.example/promotions/referral/7"))
        assertEquals(42, ReferalId.id)
        // A scheme that java.net.URL has no handler for is no referral link, and the app keeps running.
        launch(link("pelsavio://app.example/referral/7"))
        assertEquals(42, ReferalId.id)
    }

    /** A link without a number as its last segment opens nothing, and the app keeps running. */
    @Test
    fun linksWithoutANumericIdOpenNothing() {
        // No id, and "latest" twice in place of a number.
        for (url in listOf("https://rewards.example/prizes", "https://app.example/promotions/latest", "https://app.example/articles/latest")) {
            val activity = launch(link(url))
            ShadowLooper.idleMainLooper()
            // The URL is the assertion message, so a failure names the link that started
            // something.
            assertNull(url, shadowOf(activity).nextStartedActivity)
        }
    }

    @Test
    fun pushMessageReachesTheService() {
        // The promotion id is sent as the String "3", as push data arrives.
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").putExtra("promotionId", "3")
        // The service is created, then sent one start command with flags 0 and start id 1.
        Robolectric.buildService(FirebaseInstanceService::class.java, intent).create().startCommand(0, 1)
        // Both messages must be logged under the tag "Hello", in this order.
        assertEquals(listOf("Hello2", "Hello3"), ShadowLog.getLogsForTag("Hello").map { it.msg })
    }

    @Test
    fun mapShowsTheMarker() {
        val activity = Robolectric.buildActivity(MapsActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        var map: GoogleMap? = null
        fragment.getMapAsync { map = it }
        // Waits until the map exists and has at least one marker.
        waitFor { map?.takeIf { it.markers.isNotEmpty() } }
        assertEquals(listOf("Marker in Sydney"), map!!.markers.map { it.title })
        // The camera must be centred on the same point as the marker.
        assertEquals(LatLng(-34.0, 151.0), map!!.cameraTarget)
    }

    /** A network where no host answers. */
    private object Unreachable : SSLSocketFactory() {
        /**
         * With no cipher suites on offer, the factory never gets as far as a handshake.
         */
        override fun getDefaultCipherSuites(): Array<String> = emptyArray()
        override fun getSupportedCipherSuites(): Array<String> = emptyArray()
        /**
         * Every createSocket overload throws IOException, so any HTTPS connect fails at once.
         */
        override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean): Socket = throw IOException("unreachable")
        override fun createSocket(host: String?, port: Int): Socket = throw IOException("unreachable")
        override fun createSocket(host: String?, port: Int, localHost: InetAddress?, localPort: Int): Socket = throw IOException("unreachable")
        override fun createSocket(host: InetAddress?, port: Int): Socket = throw IOException("unreachable")
        override fun createSocket(address: InetAddress?, port: Int, localAddress: InetAddress?, localPort: Int): Socket = throw IOException("unreachable")
    }
}
