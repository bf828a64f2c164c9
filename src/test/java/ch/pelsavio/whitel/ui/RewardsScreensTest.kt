/*
 * Exercises the news, promotions, prizes and coupons screens against the stub backend, plus
 * UserDataService's rules for what the current user may claim or buy. loggedOut clears the shared
 * keychain and the cached user before each test. logIn asks for an e-mail code, reads it from the
 * backend's log, saves the login and waits until that user is cached. Screens are reached through
 * the main activity's navigation: shown() waits for the nav host's current fragment, and started()
 * and open() follow each started intent into the next activity. The last tests swap a fragment's
 * client for stubs that throw or that reject calls on the main thread.
 */
package ch.pelsavio.whitel.ui

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.os.NetworkOnMainThreadException
import android.view.View
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import ch.pelsavio.whitel.MainActivity_
import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.clients.CouponClient
import ch.pelsavio.whitel.clients.CouponClient_
import ch.pelsavio.whitel.clients.LoginClient_
import ch.pelsavio.whitel.clients.NewsClient
import ch.pelsavio.whitel.clients.PrizeClient
import ch.pelsavio.whitel.clients.PrizeClient_
import ch.pelsavio.whitel.clients.PromotionClient
import ch.pelsavio.whitel.dtos.EmailLoginRequest
import ch.pelsavio.whitel.models.Coupon
import ch.pelsavio.whitel.models.News
import ch.pelsavio.whitel.models.Prize
import ch.pelsavio.whitel.models.Promotion
import ch.pelsavio.whitel.models.User
import ch.pelsavio.whitel.ui.common.PrizesAdapter
import ch.pelsavio.whitel.stubs.backend.Backend
import ch.pelsavio.whitel.ui.coupons.CouponDetailActivity_
import ch.pelsavio.whitel.ui.coupons.CouponsListActivity_
import ch.pelsavio.whitel.ui.coupons.CouponsListFragment
import ch.pelsavio.whitel.ui.coupons.CouponsListFragment_
import ch.pelsavio.whitel.ui.image_pager.ImagePagerActivity_
import ch.pelsavio.whitel.ui.news.NewsDetailActivity_
import ch.pelsavio.whitel.ui.news.NewsListFragment_
import ch.pelsavio.whitel.ui.prizes.PrizeDetailActivity_
import ch.pelsavio.whitel.ui.prizes.PrizesGridFragment_
import ch.pelsavio.whitel.ui.promotions.PromotionDetailActivity_
import ch.pelsavio.whitel.ui.promotions.PromotionsListFragment_
import ch.pelsavio.whitel.ui.services.KeychainService_
import ch.pelsavio.whitel.ui.services.LoginService_
import ch.pelsavio.whitel.ui.services.UserDataService_
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * News, promotions, prizes and coupons, opened as the app opens them, against the stub backend:
 * Mario (1200 points, a valid coupon from prize 1 and an expired one from promotion 9) or Giulia
 * (80 points) log in by e-mail with the code from the server's log.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsScreensTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val userData = UserDataService_.getInstance_(context)

    @Before
    fun loggedOut() {
        Backend.start()
        Backend.reset()
        // The keychain and the user cache are singletons that outlive each test's activities, so
        // both are cleared here.
        KeychainService_.getInstance_(context).apply { accessToken = null; userId = null }
        userData.user = null
    }

    /** Runs the main looper (a frame at a time) until [done] gives a value: clients run on real threads. */
    private fun <T> waitFor(done: () -> T?): T {
        // There are up to 100 rounds of 16 ms of looper time followed by a 100 ms sleep, about 10
        // s in all. The first non-null value returns from waitFor itself.
        repeat(100) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
            done()?.let { return it }
            Thread.sleep(100)
        }
        throw AssertionError("timed out")
    }

    private fun logIn(email: String) {
        val client = LoginClient_(context)
        client.requestCode(EmailLoginRequest(email))
        // The code line starts with "code " and ends with the address; splitting on spaces, index
        // 1 is the word after "code".
        val code = Backend.log().last { it.startsWith("code ") && it.endsWith(email) }.split(" ")[1]
        LoginService_.getInstance_(context).apply {
            // The returned session is stored first, then didLogin starts loading the user.
            saveLoginResponse(client.email(EmailLoginRequest(email, code)))
            didLogin()
        }
        // Matching on the e-mail keeps a user cached from an earlier login from ending the wait.
        waitFor { userData.user?.takeIf { it.email == email } }
    }

    private fun main(): MainActivity_ = Robolectric.buildActivity(MainActivity_::class.java).setup().get()

    private inline fun <reified F : Fragment> shown(activity: MainActivity_): F {
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // Because F is reified, the cast checks the real fragment type; it stays null until
        // navigation makes that fragment primary, so waitFor retries.
        return waitFor { host.childFragmentManager.primaryNavigationFragment as? F }
    }

    private fun clickRow(list: ListView, position: Int) {
        // A row view exists only once the list has laid out its children. performItemClick with
        // the adapter's item id then acts as a tap.
        waitFor { list.getChildAt(position) }.let { list.performItemClick(it, position, list.adapter.getItemId(position)) }
    }

    /**
     * This stays null until the click's asynchronous work starts an activity.
     */
    private fun started(activity: Activity): Intent = waitFor { shadowOf(activity).nextStartedActivity }

    private inline fun <reified A : Activity> open(intent: Intent): A =
        Robolectric.buildActivity(A::class.java, intent).setup().get()

    /** The alert the screen shows once its request succeeds; OK closes it. */
    private fun confirmAlert(message: String) {
        // There is no AlertDialog until the request answers, so the wait covers the network call.
        val alert = waitFor { ShadowDialog.getLatestDialog() as? AlertDialog }
        assertEquals(message, alert.findViewById<TextView>(android.R.id.message)!!.text.toString())
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling after OK lets the dismissal and the screen's follow-up, such as finishing, run.
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun newsListOpensTheArticleAndItsImagePager() {
        logIn("mario.rossi@example.ch")
        val activity = main()
        // The bottom menu's second tab is the news list in the default graph.
        activity.navView.selectedItemId = R.id.navigation_buy
        val list = shown<NewsListFragment_>(activity).newsListView
        // Waiting for exactly 2 keeps the test from clicking a row before the list is complete.
        waitFor { list.adapter.count.takeIf { it == 2 } }
        clickRow(list, 0)

        val detail = open<NewsDetailActivity_>(started(activity))
        assertEquals("Aperti anche la domenica", detail.titleTextView.text.toString())
        assertEquals(View.VISIBLE, detail.findMoreButton.visibility)
        // The video and the one image: two slides, so the dots show.
        assertEquals(2, detail.newsImages.adapter!!.count)
        assertEquals(View.VISIBLE, detail.indicator.visibility)

        shadowOf(detail).clickMenuItem(R.id.share)
        val share = shadowOf(detail).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The share menu starts a chooser, and the text inside its EXTRA_INTENT is a referral link
        // that carries user 1's id and then the article id.
        assertEquals("https://app.example/referral/1?articleId=2", share.getStringExtra(Intent.EXTRA_TEXT))

        // The image slide opens the pager on the images alone, without the video.
        (detail.newsImages.adapter!!.instantiateItem(detail.newsImages, 1) as View).performClick()
        val pagerIntent = shadowOf(detail).nextStartedActivity
        val pager = open<ImagePagerActivity_>(pagerIntent)
        assertEquals(listOf("https://api.rewards.example/media/articles/2-1.png"), pager.images.map { it.url })
        assertEquals(1, pager.imagePager.adapter!!.count)
        // With one image, the pager has one page and the indicator one dot.
        assertEquals(1, pager.circleIndicator.childCount)
    }

    @Test
    fun aClaimedPromotionBecomesACouponAndCannotBeClaimedAgain() {
        logIn("mario.rossi@example.ch")
        val activity = main()
        val list = shown<PromotionsListFragment_>(activity).promotionsListView
        // The stub serves three promotions, and row 0 is the one that gets claimed.
        waitFor { list.adapter.count.takeIf { it == 3 } }
        clickRow(list, 0)

        val intent = started(activity)
        val detail = open<PromotionDetailActivity_>(intent)
        assertEquals("Caffè omaggio", detail.titleTextView.text.toString())
        assertEquals("Riscatta", detail.claimButton.text.toString())
        assertTrue(detail.claimButton.isEnabled)
        detail.claimButton.performClick()
        confirmAlert("Promozione riscattata: trovi il coupon nel tuo profilo")
        assertTrue(detail.isFinishing)

        // Source type 1 with source id 1 identifies the coupon made from promotion 1, the row just
        // claimed.
        val coupon = CouponClient_(context).getCoupons().single { it.sourceType == 1 && it.sourceId == 1 }
        assertEquals("Caffè omaggio", coupon.title)
        // didClaimPromotion refetches the user, whose new coupon disables the button.
        waitFor { userData.user?.coupons?.takeIf { it.any { c -> c.id == coupon.id } } }
        // Reopening from the same intent reads the refreshed user, whose coupon now turns the
        // claim button off.
        assertFalse(open<PromotionDetailActivity_>(intent).claimButton.isEnabled)
    }

    @Test
    fun aPrizeIsBoughtWithPoints() {
        logIn("mario.rossi@example.ch")
        val activity = main()
        activity.navView.selectedItemId = R.id.navigation_prizes
        val grid = shown<PrizesGridFragment_>(activity).prizesRecyclerView
        // The grid binds its items after the fetch, so the test waits for the first view holder
        // before tapping it.
        waitFor { grid.findViewHolderForAdapterPosition(0) }.itemView.performClick()

        val detail = open<PrizeDetailActivity_>(started(activity))
        assertEquals("Borsa di tela", detail.titleTextView.text.toString())
        assertEquals("500 punti", detail.claimButton.text.toString())
        detail.claimButton.performClick()
        confirmAlert("Premio acquistato: trovi il coupon nel tuo profilo")
        assertTrue(detail.isFinishing)

        // 1200 points minus the 500 the prize costs gives 700, and the wait ends once the
        // refetched user shows it.
        waitFor { userData.user?.takeIf { it.points == 700 } }
        // The user already had one coupon from this prize, so buying it once more gives 1 + 1 = 2.
        assertEquals(2, userData.user!!.coupons.count { it.title == "Borsa di tela" })
    }

    @Test
    fun couponsSplitIntoValidAndExpiredAndTheDetailShowsItsQrCode() {
        logIn("mario.rossi@example.ch")
        val activity = Robolectric.buildActivity(CouponsListActivity_::class.java).setup().get()
        val tabs = waitFor {
            // The activity adds both tab fragments itself, so the test waits until both exist.
            activity.supportFragmentManager.fragments.filterIsInstance<CouponsListFragment_>().takeIf { it.size == 2 }
        }
        assertEquals(listOf("Validi", "Scaduti"), (0..1).map { activity.tabs.getTabAt(it)!!.text.toString() })
        // showsValid tells the valid tab from the expired one, whatever their order in the
        // fragment manager.
        val valid = tabs.single { it.showsValid }
        assertEquals(listOf("Borsa di tela"), waitFor { titles(valid).takeIf { it.isNotEmpty() } })
        assertEquals(listOf("Colazione di benvenuto"), waitFor { titles(tabs.single { !it.showsValid }).takeIf { it.isNotEmpty() } })
        clickRow(valid.couponsListView, 0)

        val detail = open<CouponDetailActivity_>(started(activity))
        assertEquals("Utilizzabile 1 volta", detail.usableTextView.text.toString())
        assertEquals(View.VISIBLE, detail.endWrapper.visibility)
        assertEquals(View.GONE, detail.indicator.visibility)
        // A QR drawable is set only once the detail has rendered the coupon's code.
        assertNotNull(detail.qrCodeImageView.drawable)
    }

    private fun titles(fragment: CouponsListFragment) =
        (0 until fragment.couponsAdapter.count).map { fragment.couponsAdapter.getItem(it).title }

    @Test
    fun claimingAndBuyingFollowTheUsersCouponsAndPoints() {
        val promotion9 = Promotion(id = 9)
        val prize80 = Prize(cost = 80)
        // No user loaded yet: both are allowed, and the server decides.
        assertTrue(userData.canClaimPromotion(promotion9))
        // Even a cost of 100000 passes while no user is cached.
        assertTrue(userData.canBuyPrize(Prize(cost = 100000)))

        userData.user = User(points = 80, coupons = listOf(Coupon(sourceType = 0, sourceId = 9)))
        // A prize's coupon (source type 0) with the same source id does not count as the claim.
        assertTrue(userData.canClaimPromotion(promotion9))
        // With 80 points, a prize costing 80 can be bought and one costing 81 cannot, so the rule
        // is points at least equal to the cost.
        assertTrue(userData.canBuyPrize(prize80))
        assertFalse(userData.canBuyPrize(Prize(cost = 81)))
        userData.user = User(coupons = listOf(Coupon(sourceType = 1, sourceId = 9)))
        assertFalse(userData.canClaimPromotion(promotion9))
        // Only a promotion coupon with the same id blocks a claim; promotion 1 stays claimable.
        assertTrue(userData.canClaimPromotion(Promotion(id = 1)))

        // Giulia's 80 points don't reach prize 2: the button is off.
        logIn("giulia.bianchi@example.ch")
        val prize2 = PrizeClient_(context).getPrize(2)
        // The prize is fetched for the second user, who has 80 points.
        val detail = open<PrizeDetailActivity_>(PrizeDetailActivity_.intent(context).prize(prize2).get())
        assertFalse(detail.claimButton.isEnabled)
        // With the user not yet loaded the button is on; the server refuses: no alert, no points spent.
        userData.user = null
        val unchecked = open<PrizeDetailActivity_>(PrizeDetailActivity_.intent(context).prize(prize2).get())
        assertTrue(unchecked.claimButton.isEnabled)
        unchecked.claimButton.performClick()
        // This waits until the backend has logged its 400 answer to the buy request.
        waitFor { Backend.log().lastOrNull { it.endsWith("prizes/buy/2 -> 400") } }
        // Five more frames give a wrongly shown alert or finish time to appear before the checks.
        repeat(5) { ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS); Thread.sleep(100) }
        assertNull(ShadowDialog.getLatestDialog())
        assertFalse(unchecked.isFinishing)
    }

    @Test
    fun aCouponIsValidWhileUsableAndUnexpired() {
        // These dates lie one minute before and after now, far enough that the test's own runtime
        // can't flip them.
        val past = Date(System.currentTimeMillis() - 60_000)
        val future = Date(System.currentTimeMillis() + 60_000)
        val coupons = listOf(
            Coupon(title = "no date", timesUsable = 1),
            Coupon(title = "future", timesUsable = 2, expirationDate = future),
            Coupon(title = "used up", timesUsable = 0, expirationDate = future),
            Coupon(title = "past", timesUsable = 1, expirationDate = past))
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Two fragments, one per tab, get the same four coupons from a stub client, so the two
        // lists show how they are split.
        val tabs = listOf(true, false).map { showsValid ->
            CouponsListFragment_().also { fragment ->
                fragment.showsValid = showsValid
                host.supportFragmentManager.beginTransaction().add(fragment, null).commitNow()
                // The stub is set after commitNow has attached the fragment, and retrieveCoupons
                // is then called by hand to fetch through it.
                fragment.client = object : CouponClient {
                    override fun getCoupons() = coupons
                }
                fragment.retrieveCoupons()
            }
        }
        // "no date" (1 use) and "future" (2 uses) are valid; "used up" (0 uses) and "past" go to
        // the expired tab.
        assertEquals(listOf("no date", "future"), waitFor { titles(tabs[0]).takeIf { it.isNotEmpty() } })
        assertEquals(listOf("used up", "past"), waitFor { titles(tabs[1]).takeIf { it.isNotEmpty() } })

        // An expired coupon has no uses left, whatever its count says.
        val detail = open<CouponDetailActivity_>(CouponDetailActivity_.intent(context).coupon(coupons[3]).get())
        // The coupon's own count is 1, but the detail shows 0.
        assertEquals("Utilizzabile 0 volte", detail.usableTextView.text.toString())
    }

    @Test
    fun listsShowAToastWhenTheServerFails() {
        val failure = RuntimeException("500 Internal Server Error")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Each fragment is attached to the content view synchronously, before its client is
        // replaced.
        fun <F : Fragment> add(fragment: F): F =
            fragment.also { host.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }
        val news = add(NewsListFragment_())
        val promotions = add(PromotionsListFragment_())
        val prizes = add(PrizesGridFragment_())
        // Each entry puts in a client whose every call throws, and returns a lambda that starts
        // that fragment's fetch.
        val fetches = listOf(
            news.let { f ->
                f.client = object : NewsClient {
                    override fun getNews(): List<News> = throw failure
                    override fun getNews(id: Int): News = throw failure
                }
                { f.retrievNews() }
            },
            promotions.let { f ->
                f.client = object : PromotionClient {
                    override fun claim(id: Int): Coupon = throw failure
                    override fun getPromotion(id: Int): Promotion = throw failure
                    override fun getPromotions(): List<Promotion> = throw failure
                }
                { f.retrievPromotions() }
            },
            prizes.let { f ->
                f.prizesClient = object : PrizeClient {
                    override fun buy(id: Int): Coupon = throw failure
                    override fun getPrize(id: Int): Prize = throw failure
                    override fun getPrizes(): List<Prize> = throw failure
                }
                { f.fetchPrizes() }
            },
            add(CouponsListFragment_()).let { f ->
                f.client = object : CouponClient {
                    override fun getCoupons(): List<Coupon> = throw failure
                }
                { f.retrieveCoupons() }
            })
        for (fetch in fetches) {
            // Resetting first means the wait sees only the toast raised by this fetch.
            ShadowToast.reset()
            fetch()
            assertEquals("Niente da vedere, riprova più tardi", waitFor { ShadowToast.getTextOfLatestToast() })
            // All four lists show the same text, and as a long toast.
            assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().duration)
        }

        // An answer that comes once the screen is left changes nothing, and the app keeps running.
        listOf(news, promotions, prizes).forEach { host.supportFragmentManager.beginTransaction().remove(it).commitNow() }
        news.showToastError()
        promotions.showToastError()
        prizes.showToastError()
        // Calls made after removal must not crash; the idle runs any work they posted.
        prizes.setAdapter(PrizesAdapter(emptyList()))
        ShadowLooper.idleMainLooper()
    }

    /** Android refuses network calls on the main thread: the lists fetch in the background. */
    @Test
    fun listsFetchOffTheMainThread() {
        fun <T> network(answer: T): T =
            if (Looper.myLooper() == Looper.getMainLooper()) throw NetworkOnMainThreadException() else answer
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val news = NewsListFragment_()
        val coupons = CouponsListFragment_()
        listOf(news, coupons).forEach { host.supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow() }
        // The first fetches (the backend's two articles; no coupons logged out) are done before the clients change.
        waitFor { news.newsAdapter.count.takeIf { it == 2 } }
        // The new clients take effect only for the fetches started by hand below.
        news.client = object : NewsClient {
            override fun getNews(): List<News> = network(listOf(News(title = "Una notizia")))
            override fun getNews(id: Int): News = throw AssertionError()
        }
        coupons.client = object : CouponClient {
            override fun getCoupons(): List<Coupon> = network(listOf(Coupon(title = "Un coupon", timesUsable = 1)))
        }
        news.retrievNews()
        coupons.retrieveCoupons()
        // One item, where the backend had two, proves the list came from the background stub.
        assertEquals("Una notizia", waitFor { news.newsAdapter.takeIf { it.count == 1 } }.getItem(0).title)
        assertEquals(listOf("Un coupon"), waitFor { titles(coupons).takeIf { it.isNotEmpty() } })
    }
}
