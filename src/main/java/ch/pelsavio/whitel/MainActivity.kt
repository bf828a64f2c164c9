/*
 * Boots the main screen and routes whatever link or notification opened the app. init first loads
 * feature flags, holding the semaphore so nothing continues until fetchFeatures releases it. It
 * then starts the user-data fetch and picks the navigation graph from those flags. Next it aligns
 * the bottom tabs with that graph, wires the action bar and bottom navigation, and registers the
 * Firebase device token. Last, it passes the launch intent to the notification presenters and the
 * referral parser. All lateinit fields, navView included, must be assigned before init runs.
 */
package ch.pelsavio.whitel

import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.ExperimentalMaterialApi
import androidx.core.view.forEach
import androidx.navigation.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController

import ch.pelsavio.whitel.clients.DeviceTokenClient
import ch.pelsavio.whitel.dtos.DeviceTokenRequest
import ch.pelsavio.whitel.features.Feature
import ch.pelsavio.whitel.features.FeatureClient
import ch.pelsavio.whitel.features.Features
import ch.pelsavio.whitel.notification_handlers.HouseRemotePresent
import ch.pelsavio.whitel.notification_handlers.NewsRemotePresent
import ch.pelsavio.whitel.notification_handlers.PrizeRemotePresent
import ch.pelsavio.whitel.notification_handlers.PromotionRemotePresent
import ch.pelsavio.whitel.ui.profile.ReferalId
import ch.pelsavio.whitel.ui.services.LoginService
import ch.pelsavio.whitel.ui.services.UserDataService

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.iid.FirebaseInstanceId

import dagger.hilt.android.AndroidEntryPoint

import java.net.MalformedURLException
import java.net.URL
import java.util.concurrent.Semaphore

import javax.inject.Inject

@ExperimentalMaterialApi
@AndroidEntryPoint
open class MainActivity : Hilt_MainActivity() {
    /**
     * A single fair permit: init holds it while fetchFeatures runs, and the finally block in
     * fetchFeatures gives it back.
     */
    private val jBootSemaphore: Semaphore = Semaphore(1, true)

    @Inject
    lateinit var houseRemotePresenter: HouseRemotePresent
    lateinit var newsRemotePresenter: NewsRemotePresent
    lateinit var prizeRemotePresenter: PrizeRemotePresent
    lateinit var promotionRemotePresenter: PromotionRemotePresent

    lateinit var deviceTokenClient: DeviceTokenClient
    lateinit var featureClient: FeatureClient
    lateinit var userDataService: UserDataService

    lateinit var loginService: LoginService

    lateinit var navView: BottomNavigationView

    /**
     * fetchFeatures releases the permit even when it fails, so the second acquire cannot wait
     * forever. The final release restores the one permit for a later call.
     */
    open fun init() {
        jBootSemaphore.acquire()
        fetchFeatures()
        print("fetchFeatures in progress, could not continue")
        // Waits until fetchFeatures has released the semaphore
        jBootSemaphore.acquire()
        jBootSemaphore.release()
        print("Going forward")
        userDataService.fetchUserData()

        val navController = findNavController(R.id.nav_host_fragment)

        // These five destinations count as top level, so the action bar shows no up arrow on them.
        val appBarConfiguration = AppBarConfiguration.Builder(
            R.id.navigation_rent,
            R.id.navigation_buy,
            R.id.navigation_prizes,
            R.id.navigation_store,
            R.id.navigation_profile
        )
            .setDrawerLayout(null)
            .setFallbackOnNavigateUpListener {
                // Returning false reports that navigate-up was not handled when no destination
                // sits above the current one.
                false
            }
            .build()

        // ecommerce wins when both flags are on. With neither flag on, the graph already set on
        // the nav host stays unchanged.
        if (Features.isFeatureEnabled(Features.ecommerce)){
            val graph = navController.navInflater.inflate(R.navigation.mobile_navigation_ecommerce)
            graph.startDestination = R.id.navigation_rent
            navController.graph = graph
        }else if (Features.isFeatureEnabled(Features.myHouseKit)){
            val graph = navController.navInflater.inflate(R.navigation.mobile_navigation_my_house)
            graph.startDestination = R.id.navigation_rent
            navController.graph = graph
        }
        // Each tab takes the label of its destination in the graph in use; tabs the graph lacks hide.
        navView.menu.forEach { item ->
            val destination = navController.graph.findNode(item.itemId)
            item.isVisible = destination != null
            destination?.label?.let { item.title = it }
        }
        setupActionBarWithNavController(navController, appBarConfiguration)
        navView.setupWithNavController(navController)
        // The token request is asynchronous, so the steps after it run without waiting for the
        // token.
        retrieveDeviceToken()
        handleStartIntent()
    }

    /**
     * Each response becomes a Feature. Any exception is printed, and Features.setFeatures is then
     * never reached by this call.
     */
    open fun fetchFeatures() {
        try {
            val responses = featureClient.features
            val features: List<Feature> = responses.map { it -> Feature(it) }
            Features.setFeatures(features)
            print("Features assigned, ready to go")
        } catch (e: Exception) {
            print(e)
        } finally {
            jBootSemaphore.release()
        }
    }

    fun retrieveDeviceToken() {
        // The listener runs once the task completes. A failed task or a null token sends nothing.
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {
                    return@OnCompleteListener
                }
                val token = task.result?.token
                if (token != null) {
                    sendDeviceToken(token)
                }
            })
    }

    fun handleStartIntent() {
        // Every presenter receives the same launch intent. Only the house presenter is also given
        // this activity.
        promotionRemotePresenter.presentIfPossible(intent)
        prizeRemotePresenter.presentIfPossible(intent)
        newsRemotePresenter.presentIfPossible(intent)
        houseRemotePresenter.presentIfPossible(intent, this)
        setupReferalIdIfPossible()
    }

   private fun setupReferalIdIfPossible(){
       val uri = intent?.data
       if (uri != null) {
           // java.net.URL throws MalformedURLException for a scheme it has no handler for; such a
           // link is no referral link.
           val pathComponents = try { getPathComponents(URL(uri.toString())) } catch (e: MalformedURLException) { return }
           val isReferalLink = pathComponents.firstOrNull() == "referral"
           if (isReferalLink) {
               // Only the last segment is read. For "/referral" that is "referral" itself, which
               // is not a number, so ReferalId stays untouched.
               val potentialReferenceId = pathComponents.lastOrNull()
               val referenceId = potentialReferenceId?.toIntOrNull()
               if (referenceId != null) {
                   ReferalId.id = referenceId
               }
           }
       }
   }

    fun getPathComponents(url: URL): List<String> {
        // Leading, trailing and doubled slashes make empty pieces, and mapNotNull drops them.
        // "/a//b/" splits into ["", "a", "", "b", ""] and ends as ["a", "b"]. An empty path gives
        // an empty list.
        val pathComponents = url.path.split("/")
        return pathComponents.mapNotNull {
            return@mapNotNull if (it.isNotEmpty()) it else null
        }
    }

    /**
     * Any failure while building or sending the request is caught and its stack trace printed, so
     * the token is simply not delivered.
     */
    open fun sendDeviceToken(token: String) {
        try {
            val request = DeviceTokenRequest(deviceToken = token)
            deviceTokenClient.send(request)
            Log.d("###", "Sent")
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

    }
}
