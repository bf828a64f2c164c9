package ch.pelsavio.whitel.notification_handlers

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.ExperimentalMaterialApi
import ch.pelsavio.whitel.compose.ApiServiceV1
import ch.pelsavio.whitel.compose.myhouse.EXTRA_HOUSE
import ch.pelsavio.whitel.compose.myhouse.HouseDetailActivity
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * We have some very specific types of messages we may receive. Prizes, Promotions etc.
 * We want the app to open them when they have been tapped.
 */
@ExperimentalMaterialApi
class HouseRemotePresent @Inject constructor(private val client: ApiServiceV1) {

    lateinit var context: AppCompatActivity

    fun presentIfPossible(intent: Intent?, baseActivity: AppCompatActivity) {
        // Set before any fetch; the main-thread block reads it only after the house arrives.
        context = baseActivity
        intent?.extras?.get("houseId")?.toString()?.let {
            fetch(it)
        }
        // Each source is checked separately, so an id in both the extras and the link is fetched
        // twice.
        intent?.data?.pathSegments?.let {
            if (it.firstOrNull() == "houses") {
                fetch(it.last())
            }
        }
        intent?.data?.query?.let {
            it.toQuery()["houseId"]?.let {
                fetch(it)
            }
        }
    }

    private fun fetch(id: String) {
        try {
            // Nothing awaits the deferred, so a failed getHouse is logged when it completes.
            GlobalScope.async {
                val house = client.getHouse(id)
                // Starting the activity is posted to the main thread once getHouse has returned.
                GlobalScope.launch(Dispatchers.Main) {
                    val intent = Intent(context, HouseDetailActivity::class.java)
                    intent.putExtra(EXTRA_HOUSE, house)
                    context.startActivity(intent)
                }
            }.invokeOnCompletion { it?.printStackTrace() }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
