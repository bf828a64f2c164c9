/*
 * Checks the houses filter and sort against three fixed houses, with no network. Before each test,
 * load() builds a HousesViewModel over a reflective proxy of ApiServiceV1 that hands back a, b and
 * c, prepares it for renting and loads it, so every test starts from abc. Each test then changes
 * the filter through the view model's setters and reads the shown names after each step, while the
 * sort test calls sortedHouses directly.
 */
package ch.pelsavio.whitel.compose.myhouse

import ch.pelsavio.whitel.compose.ApiServiceV1
import ch.pelsavio.whitel.compose.myhouse.data.HousesRepository
import ch.pelsavio.whitel.compose.myhouse.models.House
import ch.pelsavio.whitel.compose.myhouse.models.HouseCategory
import ch.pelsavio.whitel.compose.myhouse.models.RentOrBuy
import ch.pelsavio.whitel.compose.myhouse.models.Rooms
import ch.pelsavio.whitel.compose.myhouse.models.SortMode
import ch.pelsavio.whitel.compose.myhouse.ui.sortedHouses
import ch.pelsavio.whitel.compose.myhouse.viewmodels.HouseFilter
import ch.pelsavio.whitel.compose.myhouse.viewmodels.HousesViewModel
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The rules the houses screens rest on: HousesViewModel's filter (applied on the phone to what
 * load() fetched) and sortedHouses' sort modes. Each criterion orders a, b, c differently.
 */
@RunWith(RobolectricTestRunner::class)
class HousesRulesTest {
    private val a = House(name = "a", price = 1000, space = 50, rooms = Rooms.r4_5, category = HouseCategory.apartment, locationCode = 4)
    private val b = House(name = "b", price = 2000, space = 80, rooms = Rooms.r1_5, category = HouseCategory.house, locationCode = 3)
    private val c = House(name = "c", price = 3000, space = 40, rooms = Rooms.r2_5, category = HouseCategory.chalet, locationCode = 0)
    /**
     * Holds the first argument of each call the proxy answers; the first test expects exactly one,
     * "rent".
     */
    private val asked = mutableListOf<Any?>()
    private lateinit var model: HousesViewModel

    @Before
    fun load() {
        // Every call of this ApiServiceV1 answers a, b, c at once and records its argument.
        val api = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ApiServiceV1::class.java)) { _, _, args ->
            asked += args[0]
            listOf(a, b, c)
        } as ApiServiceV1
        model = HousesViewModel(HousesRepository(api))
        // Rent is set before load(), so that the single request carries "rent".
        model.prepare(RentOrBuy.RENT)
        model.load()
    }

    /**
     * Gives "abc" for the full list and an empty string when no house passes.
     */
    private fun shown() = model.houses.value!!.joinToString("") { it.name }

    @Test
    fun eachRangeKeepsBothBounds() {
        assertEquals(listOf<Any?>("rent"), asked)
        assertEquals("abc", shown())
        // Bounds are inclusive: a minimum of 2000 keeps b, priced exactly 2000, and the added
        // maximum of 2000 leaves only b.
        model.setMinPrice(2000); assertEquals("bc", shown())
        model.setMaxPrice(2000); assertEquals("b", shown())
        // A null clears that bound alone, so only the maximum of 2000 remains and a (1000) and b
        // pass.
        model.setMinPrice(null); assertEquals("ab", shown())
        model.setMaxPrice(null)
        model.setMinSpace(50); assertEquals("ab", shown())
        model.setMaxSpace(50); assertEquals("a", shown())
        // With only the 50 maximum left, a (50) and c (40) pass.
        model.setMinSpace(null); assertEquals("ac", shown())
        model.setMaxSpace(null)
        // The rooms bounds compare Rooms values the same way: from r2_5 up keeps c (r2_5) and a
        // (r4_5).
        model.setMinRooms(Rooms.r2_5); assertEquals("ac", shown())
        model.setMaxRooms(Rooms.r2_5); assertEquals("c", shown())
        model.setMinRooms(null); assertEquals("bc", shown())
    }

    @Test
    fun categoriesAndDistrictsKeepAnyOfTheChosen() {
        model.addCategory(HouseCategory.house); assertEquals("b", shown())
        model.addCategory(HouseCategory.chalet); assertEquals("bc", shown())
        model.removeCategory(HouseCategory.house); assertEquals("c", shown())
        model.removeCategory(HouseCategory.chalet); assertEquals("abc", shown())
        // Categories and districts each keep any chosen value, and the two lists are applied
        // together.
        model.addLocation(4); assertEquals("a", shown())
        model.addLocation(0); assertEquals("ac", shown())
        model.removeLocation(4); assertEquals("c", shown())
        // Both kinds together: a district and a category that no house shares.
        model.addCategory(HouseCategory.house); assertEquals("", shown())
    }

    @Test
    fun resetKeepsRentOrBuyAndClearsTheRest() {
        model.setMinPrice(1500)
        model.setMaxSpace(60)
        model.setMaxRooms(Rooms.r3_0)
        model.addCategory(HouseCategory.chalet)
        model.addLocation(0)
        assertEquals("c", shown())
        model.resetFilter()
        // Rent survives the reset, as HouseFilter(RENT) built fresh compares equal.
        assertEquals(HouseFilter(RentOrBuy.RENT), model.houseFilter.value)
        assertEquals("abc", shown())
    }

    @Test
    fun eachSortModeOrdersByItsCriterion() {
        // The input order b, c, a matches no expected result, so no mode can pass just by keeping
        // it; spaceAscending, for example, gives c (40), a (50), b (80).
        val orders = SortMode.values().associateWith { mode -> sortedHouses(listOf(b, c, a), mode).joinToString("") { it.name } }
        assertEquals(
            mapOf(
                SortMode.priceAscending to "abc", SortMode.priceDescending to "cba",
                SortMode.spaceAscending to "cab", SortMode.spaceDescending to "bac",
                SortMode.roomsAscending to "bca", SortMode.roomsDescending to "acb"
            ),
            orders
        )
    }
}
