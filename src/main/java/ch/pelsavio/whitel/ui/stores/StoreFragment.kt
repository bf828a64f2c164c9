/*
 * Fragment that fetches the stores off the main thread and renders the first one on the main
 * thread. Rendering fills the text views and image slider, passes the store to the status and
 * opening-hours child fragments, and places a marker on the map. The three buttons read the store
 * saved by renderStore. Until a store is rendered, taps do nothing.
 */
package ch.pelsavio.whitel.ui.stores

import android.content.Intent
import android.net.Uri
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment

import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.clients.StoreClient
import ch.pelsavio.whitel.models.Store
import ch.pelsavio.whitel.ui.medias.ImageAdapter

import com.github.islamkhsh.CardSliderViewPager
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.FragmentById
import org.androidannotations.annotations.UiThread
import org.androidannotations.annotations.ViewById

/**
 * The store: its description, address, images, contacts, opening hours and place on the map.
 */
@EFragment(R.layout.fragment_store)
open class StoreFragment : Fragment() {

    @ViewById
    lateinit var storeImages: CardSliderViewPager

    @ViewById
    lateinit var callButton: Button

    @ViewById
    lateinit var emailButton: Button

    @ViewById
    lateinit var websiteButton: Button

    @ViewById
    lateinit var descriptionTextView: TextView

    @ViewById
    lateinit var addressTextView: TextView

    @FragmentById(childFragment = true)
    lateinit var storeStatusFragment: StoreStatusFragment

    @FragmentById(childFragment = true)
    lateinit var timeOpenFragment: TimeOpenFragment

    @FragmentById(childFragment = true)
    lateinit var mapFragment: SupportMapFragment

    @Bean
    lateinit var storeClient: StoreClient

    /**
     * Null until renderStore saves it; every click handler checks it first.
     */
    var store: Store? = null

    @AfterViews
    open fun viewDidLoad() {
        // Runs once the views and child fragments are bound, since renderStore touches them all.
        fetchStore()
    }

    /**
     * Shows the first store the server lists.
     */
    @Background
    open fun fetchStore() {
        try {
            // An empty list renders nothing, leaving the layout's defaults. Any failure is only
            // printed, and the screen stays unfilled.
            storeClient.getStores().firstOrNull()?.let { renderStore(it) }
        } catch (exception: Throwable) {
            exception.printStackTrace()
        }
    }

    @UiThread
    open fun renderStore(store: Store) {
        // Saved before any view is touched, so the buttons work even if the map is still loading.
        this.store = store

        descriptionTextView.text = store.description
        addressTextView.text = store.address
        // The adapter gets its own ArrayList copy of the store's images.
        storeImages.adapter = ImageAdapter(ArrayList(store.images), requireContext())

        // Both child fragments receive the same store; they are bound as children of this
        // fragment's view.
        storeStatusFragment.renderStore(store)
        timeOpenFragment.renderStore(store)

        // The callback runs whenever the map is ready, possibly after renderStore has returned. It
        // uses the store captured here.
        mapFragment.getMapAsync { map ->
            val position = LatLng(store.latitude, store.longitude)
            map.addMarker(MarkerOptions().position(position).title(store.address))
            map.moveCamera(CameraUpdateFactory.newLatLng(position))
        }
    }

    @Click
    open fun callButtonClicked() {
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; it does not
        // place the call.
        store?.let { startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${it.phoneNumber}"))) }
    }

    @Click
    open fun emailButtonClicked() {
        // ACTION_SENDTO with a mailto: URI is handled only by email apps.
        store?.let { startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${it.email}"))) }
    }

    @Click
    open fun websiteButtonClicked() {
        // The website string is used as the whole URI, so it must carry its own scheme.
        store?.let { startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.website))) }
    }
}
