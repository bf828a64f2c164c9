/*
 * Shows one prize taken from the launching intent and lets the user claim or share it. Once the
 * views are bound, viewDidLoad fills the title, a slider of the prize video and images, the
 * optional description and a claim button that shows the cost. The button is disabled when
 * userDataService says the prize cannot be bought. A click runs the buy request on a background
 * thread. Success hands off to a UI-thread alert whose OK button closes the screen, and failure
 * shows a toast instead.
 */
package ch.pelsavio.whitel.ui.prizes

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.clients.PrizeClient
import ch.pelsavio.whitel.models.Image
import ch.pelsavio.whitel.models.Prize
import ch.pelsavio.whitel.ui.medias.ImageAdapter
import ch.pelsavio.whitel.ui.medias.VideoImageAdapter
import ch.pelsavio.whitel.ui.services.KeychainService
import ch.pelsavio.whitel.ui.services.UserDataService
import ch.pelsavio.whitel.utils.NotificationCenter
import com.github.islamkhsh.CardSliderAdapter
import com.github.islamkhsh.CardSliderIndicator
import com.github.islamkhsh.CardSliderViewPager
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.OptionsItem
import org.androidannotations.annotations.OptionsMenu
import org.androidannotations.annotations.UiThread
import org.androidannotations.annotations.ViewById

/**
 * The class and its background and UI-thread methods are open so the generated subclass of
 * AndroidAnnotations can override them.
 */
@EActivity(R.layout.activity_prize_detail)
@OptionsMenu(R.menu.share_menu)
open class PrizeDetailActivity : AppCompatActivity() {

    @Bean
    lateinit var userDataService: UserDataService

    /**
     * Read from the launching intent's extras, and every setup step reads it, so the intent must
     * carry a prize before the views load.
     */
    @Extra
    lateinit var prize: Prize

    @Bean
    lateinit var prizeClient: PrizeClient

    @Bean
    lateinit var keychainService: KeychainService


    @ViewById
    lateinit var prizeImages: CardSliderViewPager

    @ViewById
    lateinit var indicator: CardSliderIndicator

    @ViewById
    lateinit var titleTextView: TextView

    @ViewById
    lateinit var descriptionWrapper: LinearLayout

    @ViewById
    lateinit var descriptionTextView: TextView

    @ViewById
    lateinit var claimButton: Button


    /**
     * Up navigation just closes this screen instead of going to a parent activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }


    @AfterViews
    fun viewDidLoad() {
        setupTitle()
        setupCardList()
        presentDescriptionIfPresent()
        enableBuyButtonIfPossible()
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    private fun setupTitle() {
        // A close icon replaces the usual back arrow, since up only finishes.
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp)
        titleTextView.text = prize.title
        // Sets the activity title as well as the on-screen text view.
        title = prize.title
    }




    private fun setupCardList() {
        val adapter = getAdapter()
        prizeImages.adapter = adapter
        // Hidden for zero or one slide; the count covers the video too.
        if (adapter.count <= 1)
            indicator.visibility = View.GONE
    }


    // With a video, it is shown first, followed by the prize images.
    private fun getAdapter(): CardSliderAdapter<Image> {
        // The elvis return picks the adapter. With no video the slider holds only images, while a
        // video plus three images gives four slides in a VideoImageAdapter.
        val prizeVideo = prize.video ?: return ImageAdapter(ArrayList(prize.images), this)
        val images = arrayListOf(prizeVideo) + ArrayList(prize.images)
        return VideoImageAdapter(images, this)
    }



    /**
     * Only null hides the wrapper, so an empty description still keeps it visible, just blank.
     */
    private fun presentDescriptionIfPresent() {
        if (prize.description != null) {
            descriptionTextView.text = prize.description
        }
        else
            descriptionWrapper.visibility = View.GONE
    }

    /**
     * This only ever disables the button. The label shows the cost either way, formatted through
     * the points string resource.
     */
    private fun enableBuyButtonIfPossible() {
        val userCanBuyPrize = userDataService.canBuyPrize(prize)
        if (!userCanBuyPrize)
            claimButton.isEnabled = false
        claimButton.text = getString(R.string.points, prize.cost)
    }

    @Click(R.id.claimButton)
    fun buyButtonClicked() {
        performBuyRequest()
    }

    /**
     * Runs off the UI thread so the blocking buy call does not freeze the screen.
     */
    @Background
    open fun performBuyRequest() {
        try {
            prizeClient.buy(prize.id)
            // The alert appears only when buy returns without throwing; otherwise the trace is
            // printed, a toast says so and the screen stays open.
            showSuccessfullAlert()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
            // The toast is posted back to the UI thread because this catch runs on the background
            // thread.
            runOnUiThread { Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show() }
        }
    }

    @UiThread
    open fun showSuccessfullAlert() {
        AlertDialog.Builder(this).
            setTitle(R.string.awesome).
            setMessage(R.string.prize_bought).
            setPositiveButton(R.string.ok) { _, _ ->
                NotificationCenter.publish("didBuyPrize")
                finish()
            }.
            create().show()
    }

    @OptionsItem(R.id.share)
    fun shareSelected() {
        // With a stored user id the link is a referral carrying both the user and prize ids.
        // Otherwise it is a plain prize link.
        val url = keychainService.userId?.let {
            "https://rewards.example/referral/${it}?prizeId=${prize.id}"
        } ?: "https://rewards.example/prizes/${prize.id}"

        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, url)
            type = "text/plain"
        }
        // A null chooser title leaves the system default heading.
        startActivity(Intent.createChooser(intent, null))
    }

}
