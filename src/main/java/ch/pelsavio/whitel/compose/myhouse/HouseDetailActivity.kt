/*
 * Shows one house received as a serialized House extra under EXTRA_HOUSE, titling the window and
 * action bar with its name and rendering HouseDetailView. The share menu item builds plain text
 * carrying the house id, plus the stored user id when the keychain service has one, and opens the
 * system chooser.
 */
package ch.pelsavio.whitel.compose.myhouse

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.material.ExperimentalMaterialApi

import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.compose.myhouse.models.House
import ch.pelsavio.whitel.ui.services.KeychainService_

@ExperimentalMaterialApi
class HouseDetailActivity : AppCompatActivity() {
    /**
     * Set in onCreate and again on restore; share reads its id.
     */
    lateinit var house : House

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws if the extra is missing or not a House.
        val house = this.intent.getSerializableExtra(EXTRA_HOUSE) as House
        this.house = house
        this.title = house.name
        this.supportActionBar?.title = house.name
        this.setContent {
            HouseDetailView(house)
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Reads the house again from the launching intent, not from savedInstanceState, then
        // resets the titles and content.
        val house = this.intent.getSerializableExtra(EXTRA_HOUSE) as House
        this.house = house
        this.title = house.name
        this.supportActionBar?.title = house.name
        this.setContent {
            HouseDetailView(house)
        }
    }

    fun share() {
        val keychainService = KeychainService_.getInstance_(this)
        val text = if(keychainService.userId != null) {
            "https://shop.example/referral/${keychainService.userId!!}?houseId=${house.id}"
        } else {
            "https://shop.example/houses/${house.id}"
        }
        val sendIntent: Intent = Intent().apply {
            this.action = Intent.ACTION_SEND
            this.putExtra(Intent.EXTRA_TEXT, text)
            this.type = "text/plain"
        }

        // A null title leaves the chooser's heading to the system.
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.share) {
            share()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.share_menu, menu)
        return true
    }
}
