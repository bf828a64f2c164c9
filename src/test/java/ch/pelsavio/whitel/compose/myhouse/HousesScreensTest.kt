/*
 * Drives the houses screens in Robolectric against the stub backend, reading texts from the
 * Compose semantics tree and clicking nodes by invoking their OnClick actions. backend() resets
 * the stub, turns on the houses feature and clears the stored user before every test. Most tests
 * then call rentList(), which launches the main activity and waits for the rent list's result
 * count. waitFor polls by advancing the main looper and also sleeping in real time, so work off
 * the main thread can finish. sent() unwraps the share and contact choosers, and drain() runs
 * leftover looper work after each test.
 */
package ch.pelsavio.whitel.compose.myhouse

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.VideoView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import ch.pelsavio.whitel.MainActivity_
import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.compose.ApiServiceV1
import ch.pelsavio.whitel.compose.myhouse.data.HousesRepository
import ch.pelsavio.whitel.compose.myhouse.models.HouseCategory
import ch.pelsavio.whitel.compose.myhouse.models.RentOrBuy
import ch.pelsavio.whitel.compose.myhouse.models.SortMode
import ch.pelsavio.whitel.compose.myhouse.viewmodels.HousesViewModel
import ch.pelsavio.whitel.restartComposeDispatcher
import ch.pelsavio.whitel.semanticsNodes
import ch.pelsavio.whitel.stubs.backend.Backend
import ch.pelsavio.whitel.texts
import ch.pelsavio.whitel.ui.services.KeychainService_
import ch.pelsavio.whitel.views
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.net.ServerSocket
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVideoView
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The houses screens as the app opens them: MainActivity_ with MY_HOUSE_KIT shows FragmentRent
 * (FragmentBuy from the bottom navigation), each with Hilt's HousesViewModel fetching from the stub
 * backend; a card opens HouseDetailActivity. The screen is tall enough for every card.
 */
@ExperimentalMaterialApi
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1400dp")
class HousesScreensTest {

    @Before
    fun backend() {
        // Resetting right after start means changes that an earlier test made in the stub backend
        // don't reach this one.
        Backend.start()
        Backend.reset()
        Backend.setFeatures("MY_HOUSE_KIT")
        // This pairs with drain(): the dispatcher is restarted before this test's screens compose.
        restartComposeDispatcher()
        // The keychain is a singleton that outlives each test's application: no user is stored.
        KeychainService_.getInstance_(RuntimeEnvironment.getApplication()).userId = null
    }

    @Test
    fun rentAndBuyListTheBackendsHouses() {
        val main = rentList()
        val rent = texts()
        // containsAll checks only that these texts are present, not their order. The message
        // prints every visible text, so a failure shows what was on screen.
        assertTrue(rent.toString(), rent.containsAll(listOf("Bilocale in centro", "Appartamento ● 2.5 ● 62 mq", "Lugano", "CHF 1650.00", "Ufficio vista lago")))
        // Changing the selected item swaps to the buy list, which loads on its own, so the test
        // waits for one of its houses before reading texts.
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_buy
        waitFor { "Villa con giardino" in texts() }
        val buy = texts()
        assertTrue(buy.toString(), buy.containsAll(listOf("2 risultati trovati", "Chalet in valle", "Chalet ● 3.5 ● 95 mq", "Vallemaggia", "CHF 540000.00")))
        // A rent-only title must be absent, which shows that the buy list replaced the rent list
        // rather than being added below it.
        assertTrue("Bilocale in centro" !in buy)
    }

    @Test
    fun theFilterSheetFiltersAndResets() {
        rentList()
        click("Filtra ■")
        click("Categoria")
        // The switches are the category entry's children that carry a toggleable state. The test
        // relies on them following HouseCategory's declaration order, so the ordinal picks the
        // office switch.
        val switches = node("Categoria").children.filter { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
        switches[HouseCategory.office.ordinal].config[SemanticsActions.OnClick].action!!()
        // Filtering to offices drops the count from 2 to 1.
        waitFor { "1 risultati trovati" in texts() }
        assertTrue("Ufficio vista lago" in texts() && "Bilocale in centro" !in texts())
        click("Rimuovi filtri")
        // Removing the filters brings back both rent houses, which rentList() counted as 2.
        waitFor { "2 risultati trovati" in texts() }
        assertTrue("Bilocale in centro" in texts())
    }

    @Test
    fun theSortMenuOrdersTheList() {
        rentList()
        // This keeps only the two rent titles, in semantics-tree order, so comparing lists checks
        // the order in which the cards are shown.
        val cards = { texts().filter { it == "Bilocale in centro" || it == "Ufficio vista lago" } }
        assertEquals(listOf("Bilocale in centro", "Ufficio vista lago"), cards())
        click("Ordina per ▼")
        // Each mode reads as its Italian description.
        waitFor { texts().containsAll(SortMode.values().map { it.getDescription() }) }
        // The menu shows descriptions, never the raw enum constant names.
        assertTrue("priceDescending" !in texts())
        click("Prezzo dal più alto al più basso")
        // Sorting by price from highest to lowest moves the office above the 1650 CHF flat, which
        // means the office is the dearer of the two.
        waitFor { cards() == listOf("Ufficio vista lago", "Bilocale in centro") }
    }

    @Test
    fun aCardOpensTheDetailWithGalleryContactAndShare() {
        val main = rentList()
        main.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_buy
        waitFor { "Villa con giardino" in texts() }
        click("Villa con giardino")
        // This takes the intent that the card click started. Building HouseDetailActivity from it
        // hands over the same extras the app would pass.
        val opened = shadowOf(main).nextStartedActivity
        val detail = Robolectric.buildActivity(HouseDetailActivity::class.java, opened).setup().get()
        // The detail fills in after setup, so the test waits for the location before checking the
        // title and fields.
        waitFor { "Mendrisio" in texts(detail) }
        assertEquals("Villa con giardino", detail.title)
        assertTrue(texts(detail).containsAll(listOf("Villa indipendente con giardino e due posti auto.", "CHF 1250000.00", "Casa", "5.5", "210")))
        // The gallery's second page is the video, played by VideoPlayer.
        val video = views(detail.window.decorView).filterIsInstance<VideoView>().single()
        // The shadow records the URI set on the VideoView and the state the player asked for,
        // without playing any media.
        assertEquals("https://api.shop.example/media/houses/3-video.mp4", shadowOf(video).videoURIString)
        assertEquals(ShadowVideoView.START, shadowOf(video).currentVideoState)

        nodes(detail).first { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("") }
            .config[SemanticsActions.OnClick].action!!()
        // The contact click opens a chooser; sent() takes it and returns the e-mail intent inside,
        // whose recipient and subject come from the house.
        val email = sent(detail)
        assertEquals(listOf("info@contact.example"), email.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        assertEquals("Ref VEN-MEN-040", email.getStringExtra(Intent.EXTRA_SUBJECT))

        shadowOf(detail).clickMenuItem(R.id.share)
        // backend() cleared the user id, so sharing gives the plain house link.
        assertEquals("https://shop.example/houses/3d0f6a52-1b7e-4c39-9a2f-5e8d7c6b0a03", sent(detail).getStringExtra(Intent.EXTRA_TEXT))
        KeychainService_.getInstance_(detail).userId = 1
        // Once a user id is stored, the same menu item builds a referral link that carries the
        // user id and then the house id.
        shadowOf(detail).clickMenuItem(R.id.share)
        assertEquals("https://shop.example/referral/1?houseId=3d0f6a52-1b7e-4c39-9a2f-5e8d7c6b0a03", sent(detail).getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun aFailedRequestShowsTheErrorText() {
        // Retrofit to a port where nothing listens: the request fails with a ConnectException.
        val port = ServerSocket(0).use { it.localPort }
        // The socket closed as soon as it was bound, so nothing listens on that port and each
        // request fails. The view model is built by hand here so it uses this api.
        val api = Retrofit.Builder().baseUrl("http://127.0.0.1:$port/").addConverterFactory(GsonConverterFactory.create())
            .build().create(ApiServiceV1::class.java)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // setContent on a plain ComponentActivity renders HouseRootView alone, without the main
        // activity or its navigation.
        activity.setContent { HouseRootView(RentOrBuy.RENT, HousesViewModel(HousesRepository(api))) }
        waitFor { texts(activity).any { it.startsWith("java.net.ConnectException") } }
    }

    /**
     * Compose's main dispatcher outlives a test: what it has posted must run before Robolectric
     * clears the looper, or the next test's screens never recompose.
     */
    @After
    fun drain() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    private fun rentList(): MainActivity_ {
        // setup() takes the activity through create, start and resume. The "2 risultati trovati"
        // text only appears once the rent list has loaded.
        val main = Robolectric.buildActivity(MainActivity_::class.java).setup().get()
        waitFor { "2 risultati trovati" in texts() }
        return main
    }

    /** The ACTION_SEND inside the chooser that the activity started last. */
    private fun sent(activity: Activity): Intent {
        // Each call takes one started intent, so a later call reads the next chooser launched.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The extra must hold an ACTION_SEND intent, otherwise the assertion fails before the
        // intent is returned.
        return chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.also { assertEquals(Intent.ACTION_SEND, it.action) }
    }

    private fun waitFor(done: () -> Boolean) {
        // There are at most 100 rounds, and each advances the looper clock by 100 ms and sleeps 50
        // ms: about 10 s of looper time and 5 s of real time.
        repeat(100) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        // One last check after the rounds, reporting every visible text of the main screen if it
        // still fails.
        assertTrue(texts().toString(), done())
    }

    private fun nodes(activity: Activity? = null) = semanticsNodes(activity)

    /**
     * These are the texts of every semantics node of the given activity, or of the default one
     * when activity is null.
     */
    private fun texts(activity: Activity? = null) = nodes(activity).flatMap { it.texts() }

    /**
     * Requiring an OnClick action picks the clickable node that shows the text, not a plain label
     * with the same text.
     */
    private fun node(text: String) = nodes().first { text in it.texts() && it.config.getOrNull(SemanticsActions.OnClick) != null }

    private fun click(text: String) {
        node(text).config[SemanticsActions.OnClick].action!!()
        // Idling 500 ms of looper time after the click lets the resulting state change recompose
        // before the caller reads texts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }
}
