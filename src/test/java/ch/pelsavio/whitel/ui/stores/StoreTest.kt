/*
 * Robolectric tests for the store screen and for the opening-hours logic it relies on. Before each
 * test the stub backend is started, or left running if it already is, and reset to its data file.
 * The screen test adds the store fragment to a bare activity, with a simulated GPS fix at the
 * first store's coordinates. It waits for the background load, then checks the labels, hours,
 * status, map marker and dial intent. The other tests call TimeOpen and Store.getTimeOpen
 * directly, with times given in minutes since midnight.
 */
package ch.pelsavio.whitel.ui.stores

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.dtos.TimeOpen
import ch.pelsavio.whitel.models.Store
import ch.pelsavio.whitel.stubs.backend.Backend
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Idles the main looper until [done] holds: AndroidAnnotations' @Background runs on real threads. */
internal fun waitUntil(done: () -> Boolean) {
    // The loop polls up to 100 times, 100 ms apart, so it gives up after about 10 s. The looper is
    // idled before each check so that results posted back from background threads are delivered
    // first.
    repeat(100) {
        ShadowLooper.idleMainLooper()
        if (done()) return
        Thread.sleep(100)
    }
    throw AssertionError("timed out")
}

@RunWith(RobolectricTestRunner::class)
class StoreTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun startBackend() {
        Backend.start()
        // Resetting restores the data file's state, so changes made by an earlier test are not
        // seen here.
        Backend.reset()
    }

    /** The first store of the data file (Lugano), as the store screen shows it, seen from its door. */
    @Test
    fun storeScreenShowsTheFirstStore() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = 46.0037; longitude = 8.9511 }
        // The simulated fix is the store's own coordinates, the same LatLng the map marker checks
        // below, so the distance shows 0.0 km.
        shadowOf(context.getSystemService(LocationManager::class.java)).simulateLocation(here)

        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val fragment = StoreFragment_.builder().build()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The fragment is populated only after its background load sets store, so every assertion
        // below waits for it.
        waitUntil { fragment.store != null }

        assertEquals("Negozio Lugano", fragment.descriptionTextView.text.toString())
        assertEquals("Via Nassa 21, 6900 Lugano", fragment.addressTextView.text.toString())
        val hours = fragment.timeOpenFragment
        assertEquals("09:00 - 12:00", hours.mondayOne.text.toString())
        assertEquals("13:30 - 18:30", hours.mondayTwo.text.toString())
        assertEquals("09:00 - 18:30", hours.fridayOne.text.toString())
        assertEquals(View.GONE, hours.fridayTwo.visibility)
        assertEquals("Chiuso", hours.sundayOne.text.toString())
        // The day label is the view just before mondayOne in the same parent, found by its index
        // minus one.
        val column = hours.mondayOne.parent as ViewGroup
        assertEquals("Lunedì", (column.getChildAt(column.indexOfChild(hours.mondayOne) - 1) as TextView).text.toString())

        val status = fragment.storeStatusFragment
        assertEquals("0.0 km", status.distanceTextView.text.toString())
        // Opening hours are Monday (0) to Sunday (6); the status follows the rules for this minute.
        val now = Calendar.getInstance()
        val minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)
        // Calendar.DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so (d + 5) % 7 maps Monday 2
        // to 0 and Sunday 1 to 6.
        val open = fragment.store!!.getTimeOpen((now.get(Calendar.DAY_OF_WEEK) + 5) % 7, minute)
        // Closed is checked first; "close to end" is tested only for a span that is open.
        val expected = if (open == null) "Chiuso" else if (open.isCloseToEnd(minute)) "Chiude a breve" else "Aperto"
        assertEquals(expected, status.openStatusTextView.text.toString())

        var map: GoogleMap? = null
        // The map arrives through a callback, so the test waits for it before checking the marker
        // and the camera.
        fragment.mapFragment.getMapAsync { map = it }
        waitUntil { map != null }
        assertEquals(LatLng(46.0037, 8.9511), map!!.markers.single().position)
        assertEquals(LatLng(46.0037, 8.9511), map!!.cameraTarget)

        fragment.callButton.performClick()
        // The call button starts an activity whose data is a tel: URI holding the store's number.
        assertEquals("tel:+41 91 922 10 10", shadowOf(activity).nextStartedActivity.dataString)
    }

    /**
     * Times are minutes since midnight; for example, 660 is 11:00.
     */
    private fun span(day: Int, opensAt: Int, closesAt: Int) = TimeOpen(day = day, opensAt = opensAt, closesAt = closesAt)

    @Test
    fun prettyPrintedPadsHoursAndMinutesAndNamesTheWholeDay() {
        // 1110 is 18:30 and 5 is 00:05, with both hours and minutes padded to two digits. A span
        // from 0 to 0 stands for the whole day.
        assertEquals("11:00 - 18:30", span(0, 660, 1110).prettyPrinted(context))
        assertEquals("00:05 - 09:45", span(0, 5, 585).prettyPrinted(context))
        assertEquals(context.getString(R.string.open24h), span(0, 0, 0).prettyPrinted(context))
    }

    @Test
    fun containsKeepsBothBoundsOfADayAndWrapsPastMidnight() {
        val day = span(0, 540, 720)
        // Both ends of a span are inclusive.
        assertTrue(day.contains(540) && day.contains(720))
        assertFalse(day.contains(539) || day.contains(721))
        // When opensAt is greater than closesAt, the span wraps past midnight: 22:00 to 02:00
        // holds 23:00 and 01:00 but not 10:00.
        val night = span(0, 1320, 120)
        assertTrue(night.contains(1380) && night.contains(60))
        assertFalse(night.contains(600))
        assertTrue(span(0, 0, 0).contains(1439))
    }

    @Test
    fun closeToEndIsTheLastHalfHourAcrossMidnight() {
        val day = span(0, 540, 1110)
        // The last half hour of 540..1110 is 1080..1110, ends included.
        assertTrue(day.isCloseToEnd(1080) && day.isCloseToEnd(1110))
        assertFalse(day.isCloseToEnd(1079))
        // The span 1320..10 ends at 00:10, so 1430 is 20 minutes before closing and counts, while
        // 1400 is 50 minutes before and does not.
        assertTrue(span(0, 1320, 10).isCloseToEnd(1430))
        assertFalse(span(0, 1320, 10).isCloseToEnd(1400))
    }

    @Test
    fun getTimeOpenSortsTheDayAndFindsYesterdaysNight() {
        // Day 1's spans are given out of order so that the test can check the sorting.
        val store = Store(timeOpens = listOf(span(1, 810, 1110), span(1, 540, 720), span(5, 1080, 120), span(6, 1080, 60), span(2, 0, 0)))
        assertEquals(listOf(540, 810), store.getTimeOpen(1).map { it.opensAt })
        assertEquals(emptyList<TimeOpen>(), store.getTimeOpen(3))
        // 900 falls inside 810..1110; 760 falls in the gap between 720 and 810.
        assertEquals(810, store.getTimeOpen(1, 900)?.opensAt)
        assertNull(store.getTimeOpen(1, 760))
        // Friday's night runs into Saturday, Sunday's (day 6) into Monday (day 0); a whole day does not.
        assertEquals(5, store.getTimeOpen(6, 90)?.day)
        assertEquals(6, store.getTimeOpen(0, 30)?.day)
        // Day 2's whole-day span 0..0 does not spill into day 3.
        assertNull(store.getTimeOpen(3, 30))
        // A day's own night starts at its opensAt, and the night before ends at its closesAt.
        assertNull(store.getTimeOpen(5, 60))
        // On day 6, 1100 falls inside day 6's own span 1080..60, after Friday's night has ended at
        // 120.
        assertEquals(6, store.getTimeOpen(6, 1100)?.day)
    }
}
