/*
 * Fragment that shows the user's distance to a store and whether the store is open now.
 * renderStore first fills the distance, then maps the current weekday and time of day to the
 * store's day index and minute. It asks the store for the opening span covering that moment and
 * picks a status string from it.
 */
package ch.pelsavio.whitel.ui.stores

import android.location.Location
import android.location.LocationManager
import android.widget.TextView

import androidx.fragment.app.Fragment

import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.models.Store

import java.util.Calendar

import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.SystemService
import org.androidannotations.annotations.ViewById

/**
 * How far the store is from the user and whether it is open now.
 */
@EFragment(R.layout.fragment_store_status)
open class StoreStatusFragment : Fragment() {

    @ViewById
    lateinit var distanceTextView: TextView

    @ViewById
    lateinit var openStatusTextView: TextView

    @SystemService
    lateinit var locationManager: LocationManager

    open fun renderStore(store: Store) {
        renderDistance(store)

        // Days run from Monday (0) to Sunday (6), as in the opening hours.
        val now = Calendar.getInstance()
        // Calendar counts Sunday as 1 through Saturday as 7. For example, Wednesday (4) gives (4 +
        // 5) % 7 = 2, and Sunday (1) gives 6.
        val day = (now.get(Calendar.DAY_OF_WEEK) + 5) % 7
        // Minutes since midnight; 14:30 gives 14 * 60 + 30 = 870.
        val minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)

        val timeOpen = store.getTimeOpen(day, minute)
        // The checks run in order: no span means closed, then a 0-to-0 span means open all day,
        // then near its end, else open.
        openStatusTextView.text = when {
            timeOpen == null -> getString(R.string.closed)
            timeOpen.opensAt == 0 && timeOpen.closesAt == 0 -> getString(R.string.open24h)
            timeOpen.isCloseToEnd(minute) -> getString(R.string.store_closing_soon)
            else -> getString(R.string.store_open)
        }
    }

    private fun renderDistance(store: Store) {
        // Without a known position (or the permission to read it) no distance is shown.
        val location = try {
            // Every enabled provider is asked for its last position, and the first that has one
            // wins.
            locationManager.getProviders(true).mapNotNull { locationManager.getLastKnownLocation(it) }.firstOrNull()
        } catch (exception: SecurityException) {
            null
        }

        if (location == null) {
            // Cleared rather than left alone, so a distance from an earlier render does not stay
            // on screen.
            distanceTextView.text = ""
            return
        }

        val meters = FloatArray(1)
        Location.distanceBetween(location.latitude, location.longitude, store.latitude, store.longitude, meters)
        // distanceBetween writes metres into meters[0]; dividing by 1000 gives kilometres, so 2500
        // m shows as 2.5.
        distanceTextView.text = getString(R.string.store_distance, meters[0] / 1000)
    }
}
