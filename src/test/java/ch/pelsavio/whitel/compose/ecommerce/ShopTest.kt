package ch.pelsavio.whitel.compose.ecommerce

import android.os.Looper
import android.widget.NumberPicker
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import ch.pelsavio.whitel.MainActivity_
import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.clients.LoginClient_
import ch.pelsavio.whitel.compose.ApiModule
import ch.pelsavio.whitel.compose.ecommerce.data.AddressRepository
import ch.pelsavio.whitel.compose.ecommerce.data.CategoryRepository
import ch.pelsavio.whitel.compose.ecommerce.data.ProductRepository
import ch.pelsavio.whitel.compose.ecommerce.data.VariantRepository
import ch.pelsavio.whitel.compose.ecommerce.models.AddressResponse
import ch.pelsavio.whitel.compose.ecommerce.models.Cart
import ch.pelsavio.whitel.compose.ecommerce.ui.OrdersListActivity
import ch.pelsavio.whitel.compose.ecommerce.ui.ProductDetail
import ch.pelsavio.whitel.compose.ecommerce.ui.VariantOptionsMap
import ch.pelsavio.whitel.compose.ecommerce.viewmodels.CartViewModel
import ch.pelsavio.whitel.compose.ecommerce.viewmodels.ProductViewModel
import ch.pelsavio.whitel.compose.ecommerce.viewmodels.ShippingAddressViewModel
import ch.pelsavio.whitel.dtos.EmailLoginRequest
import ch.pelsavio.whitel.features.Features
import ch.pelsavio.whitel.restartComposeDispatcher
import ch.pelsavio.whitel.semanticsNodes
import ch.pelsavio.whitel.stubs.backend.Backend
import ch.pelsavio.whitel.texts
import ch.pelsavio.whitel.ui.services.KeychainService_
import ch.pelsavio.whitel.ui.services.LoginService_
import ch.pelsavio.whitel.views
import ch.pelsavio.whitel.windows
import com.stripe.android.PaymentsForTests
import java.time.Duration
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

private const val MARIO = "mario.rossi@example.ch"
private const val GIULIA = "giulia.bianchi@example.ch"

/**
 * The shop as the app opens it: MainActivity_ with ECOMMERCE starts at EcommerceFragment (Hilt's
 * view models, Retrofit to the stub backend); OrdersListActivity as the profile's orders row starts
 * it. The screen is tall enough for the first page and the whole cart.
 */
@ExperimentalMaterialApi
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2400dp")
class ShopTest {

    @Before
    fun backend() {
        Backend.start()
        Backend.reset()
        Backend.setFeatures("ECOMMERCE")
        // The keychain is an app-wide singleton: rebuilt on this test's application.
        KeychainService_::class.java.getDeclaredField("instance_").apply { isAccessible = true }.set(null, null)
        restartComposeDispatcher()
    }

    @Test
    @Config(qualifiers = "w411dp-h800dp")
    fun browsePagesAndFiltersByCategory() {
        shop()
        assertTrue(texts().containsAll(listOf("Camicie", "Accessori", "Camicia Oxford", "CHF 69.00")))
        // Scrolled near the end of the first page, the list loads the second.
        waitFor { scroll(3000f); "Gemelli in argento" in texts() }
        scroll(-10000f)
        clickCategory("Accessori")
        waitFor { "Camicia Oxford" !in texts() && "Cravatta in seta" in texts() }
        clickCategory("Accessori")
        waitFor { "Camicia Oxford" in texts() }
    }

    @Test
    fun theSearchMenuItemSearchesByName() {
        val main = shop()
        shadowOf(main).clickMenuItem(R.id.search)
        waitFor { fields().size == 1 }
        type(0, "lino")
        waitFor { "Camicia Oxford" !in texts() && "Camicia di lino" in texts() }
    }

    @Test
    fun aProductOpensItsDetail() {
        shop()
        click("Camicia di lino")
        waitFor { texts().containsAll(listOf("CHF 79.00", "Taglia", "Lino italiano, vestibilità regolare.",
            "I seguenti sconti verranno applicati 10%", "Acquistando 2 Camicie, CHF 74.00")) }
        // Only signed-in users get the add button; without CAMICISSIMA_KIT there is no size chart.
        assertTrue("Aggiungi al carrello" !in texts() && "Tabella taglie" !in texts())
    }

    @Test
    fun eachProductSheetStartsWithItsOwnPickers() {
        login(GIULIA)
        shop()
        click("Camicia di lino")
        click("Taglia")
        waitFor { pickers().map { it.displayedValues.toList() } == listOf(listOf("---", "S", "M")) }
        // Another product's sheet opens with its cards closed and its own options.
        click("Camicia Oxford")
        waitFor { "Colore" in texts() && pickers().isEmpty() }
        click("Taglia")
        click("Colore")
        assertEquals(listOf("---", "S", "M", "L"), pickers()[0].displayedValues.toList())
        choose(0, "L")
        choose(1, "Blu")
        click("Aggiungi al carrello")
        waitFor { "POST shop.example/api/v1/cart/add/1014 -> 200" in Backend.log() }
    }

    @Test
    fun addToCartNeedsAChoiceOfAnItemInStock() {
        login(GIULIA)
        val main = shop()
        click("Camicia Oxford")
        click("Aggiungi al carrello")
        waitFor { "Prima di acquistare scegli un prodotto!!!" in texts() }
        // M and Blu is item 1013, out of stock.
        click("Taglia")
        click("Colore")
        choose(0, "M")
        choose(1, "Blu")
        click("Aggiungi al carrello")
        waitFor { ShadowToast.getTextOfLatestToast() == "Questo prodotto non e` al momento disponibile." }
        click("Cravatta in seta")
        waitFor { "Taglia" !in texts() }
        click("Aggiungi al carrello")
        shadowOf(main).clickMenuItem(R.id.cart)
        waitFor { "Cravatta in seta" in texts() && "Quantità: 1" in texts() }
    }

    @Test
    fun theCartShowsItsSumsStepsAndSavesTheAddress() {
        login(MARIO)
        val main = shop()
        shadowOf(main).clickMenuItem(R.id.cart)
        waitFor { "Procedi al checkout" in texts() }
        assertTrue(texts().toString(), texts().containsAll(listOf("Camicia Oxford", "Quantità: 1", "M, Bianco", "CHF 69.00",
            "Costi di spedizione", "CHF 9.00", "Via Nassa 5, Lugano", "Continua lo shopping")))
        // Two shirts take the category's quantity discount: the full price is struck, the discounted shown.
        click("+")
        waitFor { "Quantità: 2" in texts() }
        assertTrue(texts().containsAll(listOf("CHF 138.00", "CHF 128.00", "CHF 9.00")))
        // From CHF 150.00 shipping is free.
        click("+")
        waitFor { "Quantità: 3" in texts() && "CHF 0.00" in texts() }
        click("-")
        waitFor { "Quantità: 2" in texts() }

        click("Inserisci l'indirizzo di spedizione")
        waitFor { fields().size == 4 }
        type(0, "")
        click("Salva")
        // The line is needed: the save fails and the form stays open.
        waitFor { "POST shop.example/api/v1/address -> 400" in Backend.log() }
        assertEquals(4, fields().size)
        type(0, "Via Pessina 3")
        click("Salva")
        waitFor { "Via Pessina 3, Lugano" in texts() }

        click("Continua lo shopping")
        waitFor { "Camicia di lino" in texts() }
    }

    /** Signed out, the cart is refused: an empty cart shows, not a spinner that never ends. */
    @Test
    fun signedOutTheCartIsEmpty() {
        val vm = CartViewModel(api())
        settle()
        assertTrue("GET shop.example/api/v1/cart -> 401" in Backend.log())
        assertEquals(Cart(emptyList(), 0, 0, null), vm.cart.value)
    }

    @Test
    fun aConfirmedCheckoutPaysAndShowsTheSuccessDialog() {
        login(MARIO)
        val main = shop()
        shadowOf(main).clickMenuItem(R.id.cart)
        waitFor { "Procedi al checkout" in texts() }
        // A cancelled payment leaves the cart as it was; checking out again makes a new order.
        click("Procedi al checkout")
        click("Conferma")
        waitFor { Backend.log().any { it.startsWith("GET shop.example/api/v1/orders/ephemeral-key -> 200") } }
        idle()
        assertTrue("Camicia Oxford" in texts())
        assertEquals(listOf(1012), runBlocking { api().getCart() }.items.map { it.itemId })
        click("Procedi al checkout")
        waitFor { "Sei sicuro di voler confermare questo pagamento?" in texts() }
        PaymentsForTests.completeNextPayment()
        click("Conferma")
        waitFor { "OK" in texts() }
        assertTrue(texts().any { it.startsWith("Acquisto effettuato con successo") })
        // The paid order emptied the cart, and the cart is closed.
        assertEquals(emptyList<Any>(), runBlocking { api().getCart() }.items)
        assertEquals("Pagato", main.getString(runBlocking { api().getOrders() }.first().lastEvent.getRString()))
        assertTrue("Procedi al checkout" !in texts())
        click("OK")
        waitFor { "OK" !in texts() }
    }

    @Test
    fun aCheckoutOfProductsNoLongerAvailableShowsItsToast() {
        login(MARIO)
        // The Pochette has one in stock: a cart with two makes POST orders answer 400.
        runBlocking { repeat(2) { api().addItemToCart(1041) } }
        val main = shop()
        shadowOf(main).clickMenuItem(R.id.cart)
        waitFor { "Pochette" in texts() }
        click("Procedi al checkout")
        click("Conferma")
        waitFor { ShadowToast.getTextOfLatestToast() == "Alcuni prodotti non sono più disponibili, riprovare più tardi." }
        assertTrue("Pochette" in texts())
    }

    @Test
    fun ordersListShowsTheUsersOrdersAndOpensThem() {
        // A session the server no longer knows: the list opens empty and the app keeps running.
        val uncaught = mutableListOf<Throwable>()
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> uncaught += e }
        KeychainService_.getInstance_(RuntimeEnvironment.getApplication()).accessToken = "session-gone"
        Robolectric.buildActivity(OrdersListActivity::class.java).setup()
        settle()
        Thread.currentThread().uncaughtExceptionHandler = null
        assertTrue("GET shop.example/api/v1/orders/mine -> 401" in Backend.log())
        assertEquals(emptyList<Throwable>(), uncaught)
        assertTrue("9f3c2b1a" !in texts())
        login(MARIO)
        val orders = Robolectric.buildActivity(OrdersListActivity::class.java).setup().get()
        waitFor { "9f3c2b1a" in texts() }
        assertTrue(texts().containsAll(listOf("Spedito", "CHF 48.00")))
        click("9f3c2b1a")
        waitFor { "Ordine #9f3c2b1a" in texts() }
        assertTrue(texts(orders).toString(), texts(orders).containsAll(listOf("Mario Rossi", "Via Nassa 5", "Lugano - 6900",
            "Cravatta in seta", "Prezzo totale: CHF 48.00")))
    }

    // ---- The rules ----

    @Test
    fun variantOptionsOfferWhatIsInStockAndChooseTheMatchingItem() {
        val oxford = runBlocking { api2().getProducts("", "", 1) }.items.first { it.id == 101 }
        val variants = runBlocking { api().getVariants() }
        val map = VariantOptionsMap(oxford, variants)
        val (size, colour) = map.entries.value!!.map { it.variant }
        fun option(name: String) = variants.flatMap { it.options }.first { it.name == name }
        assertNull(map.getItemForProduct())
        map.setOptionForVariant(option("M"), size)
        assertNull(map.getItemForProduct())
        map.setOptionForVariant(option("Bianco"), colour)
        assertEquals(1012, map.getItemForProduct()!!.id)
        assertEquals("M", map.entries.value!![0].selectedOption!!.name)
        map.setOptionForVariant(option("Blu"), colour)
        assertEquals(1013, map.getItemForProduct()!!.id)
        map.setOptionForVariant(null, colour)
        assertNull(map.getItemForProduct())
        // Without L/Blu in stock, L and Blu are no longer offered.
        val fewer = VariantOptionsMap(oxford.copy(items = oxford.items.map { if (it.id == 1014) it.copy(count = 0) else it }), variants)
        assertEquals(listOf(listOf("S", "M"), listOf("Bianco")), fewer.entries.value!!.map { e -> e.availableOptions.map { it.name } })
        // A product of one item needs no choice.
        val tie = runBlocking { api2().getProducts("Cravatta", "", 1) }.items.single()
        assertEquals(1031, VariantOptionsMap(tie, variants).getItemForProduct()!!.id)
    }

    @Test
    fun aProductShowsItsOwnAndItsCategoriesRunningDiscounts() {
        val linen = runBlocking { api2().getProducts("lino", "", 1) }.items.single()
        val (discounts, categories, variants) = runBlocking { Triple(api().getDiscounts(), api().getCategories(), api().getVariants()) }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // Discount 3 is expired; category 2 (Accessori) gives 20%.
        Features.setFeatures(listOf(Features.camicissimaKit))
        try {
            activity.setContent { ProductDetail(linen.copy(discounts = listOf(1, 3), categories = listOf(1, 2)), variants, discounts, categories) {} }
            waitFor { "Sconti" in texts() }
            assertTrue(texts().toString(), "I seguenti sconti verranno applicati 10%, 20%" in texts())
            // With CAMICISSIMA_KIT the sheet offers the size chart.
            click("Tabella taglie")
            assertEquals("https://shop.example/media/tabella-taglie.png", shadowOf(activity).nextStartedActivity.dataString)
        } finally {
            Features.setFeatures(emptyList())
        }
    }

    @Test
    fun signedOutTheCartsAddressRequestIsRefusedAndNoAddressShows() {
        // On a device an uncaught failure on the main thread ends the app.
        val uncaught = mutableListOf<Throwable>()
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> uncaught += e }
        val vm = ShippingAddressViewModel(AddressRepository(api()), api())
        settle()
        assertTrue("GET shop.example/api/v1/address -> 401" in Backend.log())
        assertEquals(emptyList<Throwable>(), uncaught)
        assertEquals(AddressResponse(false, null), vm.shippingAddress.value)
    }

    @Test
    fun aNewCategoryDropsThePageStillLoadingForTheOldOne() {
        val products = OkHttpClient()
        val vm = ProductViewModel(ProductRepository(api2(products)), CategoryRepository(api()), VariantRepository(api()))
        waitFor { vm.products.value!!.size == 4 && vm.categories.value!!.isNotEmpty() }
        vm.loadNextPage()
        vm.selectCategory(vm.categories.value!!.first { it.name == "Accessori" })
        // The reset that selectCategory posts runs first; then the old category's page has its answer too.
        shadowOf(Looper.getMainLooper()).idle()
        waitFor { vm.isLoadingPage.value == false && products.dispatcher.runningCallsCount() == 0 }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(103, 104, 105), vm.products.value!!.map { it.id })
        // The next page asked is the second.
        val before = Backend.log().size
        vm.loadNextPage()
        waitFor { Backend.log().drop(before).any { "categoryIds=2&page=" in it } }
        assertTrue(Backend.log().toString(), Backend.log().drop(before).any { "categoryIds=2&page=2 " in it })
    }

    // ---- Helpers ----

    /**
     * The shop once its page has all that it loads: categories, variants and discounts come by their
     * own requests, and a product's sheet keeps those that it opened with.
     */
    private fun shop(): MainActivity_ {
        val main = Robolectric.buildActivity(MainActivity_::class.java).setup().get()
        fun page() = main.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.primaryNavigationFragment!!
        waitFor {
            texts().containsAll(listOf("Camicia Oxford", "Camicie")) &&
                ViewModelProvider(page())[ProductViewModel::class.java].run { variants.value!!.isNotEmpty() && discounts.value!!.isNotEmpty() }
        }
        return main
    }

    /** Logs in through the app's e-mail login, with the code the backend "mailed". */
    private fun login(email: String) {
        val app = RuntimeEnvironment.getApplication()
        val client = LoginClient_(app)
        client.requestCode(EmailLoginRequest(email))
        val code = Backend.log().last { it.startsWith("code ") && it.endsWith(email) }.split(" ")[1]
        LoginService_.getInstance_(app).saveLoginResponse(client.email(EmailLoginRequest(email, code)))
    }

    private fun client() = ApiModule.providesOkHttpClient(ApiModule.providesHttpLoggingInterceptor(),
        ApiModule.providesBearerTokenInterceptor(RuntimeEnvironment.getApplication()))

    private fun api() = ApiModule.provideApiServiceV1(client(), ApiModule.providesGson())

    private fun api2(client: OkHttpClient = OkHttpClient()) = ApiModule.provideApiServiceV2(client, ApiModule.providesGson())

    /**
     * Lets 100 ms pass. Compose measures on draw, which doesn't happen here: a Compose view with a
     * pending measure gets a layout pass instead.
     */
    private fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        windows().flatMap { views(it) }.filterIsInstance<ViewRootForTest>().filter { it.hasPendingMeasureOrLayout }.forEach { it.view.requestLayout() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets two seconds pass, so that a refused request's answer reaches its view model on the main thread. */
    private fun settle() = repeat(20) {
        idle()
        Thread.sleep(50)
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(150) {
            if (done()) return
            idle()
            Thread.sleep(50)
        }
        assertTrue(texts().toString(), done())
    }

    private fun nodes(activity: ComponentActivity? = null) = semanticsNodes(activity)

    private fun texts(activity: ComponentActivity? = null) = nodes(activity).flatMap { it.texts() }

    private fun click(text: String) {
        waitFor { nodes().any { text in it.texts() && SemanticsActions.OnClick in it.config } }
        nodes().last { text in it.texts() && SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        idle()
    }

    private fun scroll(by: Float) {
        nodes().first { SemanticsActions.ScrollBy in it.config }.config[SemanticsActions.ScrollBy].action!!(0f, by)
        idle()
    }

    /** A category's image, the clickable node beside its name. */
    private fun clickCategory(name: String) {
        val siblings = nodes().first { it.texts() == listOf(name) }.let { it.parent!!.children }
        siblings[siblings.indexOfFirst { it.texts() == listOf(name) } - 1].config[SemanticsActions.OnClick].action!!()
        idle()
    }

    private fun fields() = nodes().filter { SemanticsActions.SetText in it.config }

    private fun type(field: Int, text: String) {
        fields()[field].config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        idle()
    }

    private fun pickers() = windows().flatMap { views(it) }.filterIsInstance<NumberPicker>()

    /** Turns the variant picker (in order on screen) to the option with this name, as a user's scroll would. */
    private fun choose(picker: Int, option: String) {
        val view = pickers()[picker]
        view.value = view.displayedValues.indexOf(option)
        shadowOf(view).onValueChangeListener.onValueChange(view, 0, view.value)
        idle()
    }
}
