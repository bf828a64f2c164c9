/*
 * Shows one promotion received as an extra: a slider of images and an optional video, text rows
 * that are hidden when their field is null, and one claim button. The button's job depends on the
 * promotion and the premium-video feature flag. viewDidLoad runs the setup steps once the views
 * are bound. Later steps overwrite the button label set by earlier ones, so their order decides
 * which label wins. A click leads to the premium purchase screen, an external link, a background
 * claim request or the cart, and returning from the purchase screen rebuilds the button and
 * slider.
 */
package ch.pelsavio.whitel.ui.promotions

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.clients.PromotionClient
import ch.pelsavio.whitel.dtos.twoDigitString
import ch.pelsavio.whitel.features.Features
import ch.pelsavio.whitel.models.Image
import ch.pelsavio.whitel.models.Promotion
import ch.pelsavio.whitel.premium_promotions.PayPremiumVideosActivity_
import ch.pelsavio.whitel.premium_promotions.currentPremiumPromotionsVideosStatus
import ch.pelsavio.whitel.ui.ecommerce.Cart
import ch.pelsavio.whitel.ui.medias.ImageAdapter
import ch.pelsavio.whitel.ui.medias.VideoImageAdapter
import ch.pelsavio.whitel.ui.services.KeychainService
import ch.pelsavio.whitel.ui.services.UserDataService
import ch.pelsavio.whitel.utils.NotificationCenter

import com.github.islamkhsh.CardSliderAdapter
import com.github.islamkhsh.CardSliderIndicator
import com.github.islamkhsh.CardSliderViewPager

import java.text.DateFormat

import javax.inject.Inject

import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Background
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.OnActivityResult
import org.androidannotations.annotations.OptionsItem
import org.androidannotations.annotations.OptionsMenu
import org.androidannotations.annotations.UiThread
import org.androidannotations.annotations.ViewById

@EActivity(R.layout.activity_promotion_detail)
@OptionsMenu(R.menu.promotion)
open class PromotionDetailActivity : AppCompatActivity() {

    @ViewById
    open lateinit var promotionImages: CardSliderViewPager

    @ViewById
    open lateinit var indicator: CardSliderIndicator

    @ViewById
    open lateinit var titleTextView: TextView

    @ViewById
    open lateinit var descriptionWrapper: LinearLayout

    @ViewById
    open lateinit var descriptionTextView: TextView

    @ViewById
    open lateinit var costWrapper: LinearLayout

    @ViewById
    open lateinit var costTextView: TextView

    @ViewById
    open lateinit var startWrapper: LinearLayout

    @ViewById
    open lateinit var startTextView: TextView

    @ViewById
    open lateinit var endWrapper: LinearLayout

    @ViewById
    open lateinit var endTextView: TextView

    @ViewById
    open lateinit var claimButton: Button

    @Inject
    open lateinit var promotionClient: PromotionClient

    @Inject
    open lateinit var userDataService: UserDataService

    @Inject
    open lateinit var keychainService: KeychainService

    @Extra
    open lateinit var promotion: Promotion

    @AfterViews
    open fun viewDidLoad() {
        setupTitle()

        setupCardList()

        presentDescriptionIfPresent();

        presentDiscountDescriptionIfPresent();

        presentStartDateIfPresent()

        presentEndDateIfPresent()

        // The label is set by the cost step, then by the external-link step, then by the premium
        // step. With the flag on and videos unpaid, the unlock text replaces both earlier labels,
        // and the button is re-enabled even if enableClaimButtonIfPossible disabled it.
        presentCostButtonIfPresent();

        presentOpenProductIfNeeded();

        enableClaimButtonIfPossible()

        prepareButtonForPremiumPromotionsVideosFeature();

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * The up arrow just finishes this activity and returns to whatever started it.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()

        return true
    }

    private fun setupTitle() {
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp)

        titleTextView.text = promotion.title

        title = promotion.title
    }

    private fun setupCardList() {
        promotionImages.setAdapter(getAdapter())

        // Hidden for zero or one slide (the video counts), where there is nothing to page through;
        // shown again when the paid video adds a slide.
        indicator.visibility = if (promotionImages.adapter!!.count <= 1) View.GONE else View.VISIBLE
    }

    /**
     * With the flag off, the video slide appears whenever the promotion has one. With the flag on,
     * it appears only after payment is recorded.
     */
    private fun getAdapter(): CardSliderAdapter<Image> {
        return if (Features.isFeatureEnabled(Features.premiumPromotionsVideo)) {
            _getPremiumPromotionsVideosAdapter()
        } else {
            _getStandardAdapter()
        }
    }

    /**
     * Unpaid users get images only, so the video slide stays withheld until
     * currentPremiumPromotionsVideosStatus reports payment.
     */
    private fun _getPremiumPromotionsVideosAdapter(): CardSliderAdapter<Image> {
        return if (
            currentPremiumPromotionsVideosStatus.hasPaidPromotionsVideos
        ) {
            _getStandardAdapter()
        } else {
            ImageAdapter(ArrayList(promotion.images), this)
        }
    }

    /**
     * A present video becomes the first slide, ahead of the images. For example, one video and two
     * images give three slides in a VideoImageAdapter. The return inside let leaves the function,
     * so the final line runs only when video is null.
     */
    private fun _getStandardAdapter(): CardSliderAdapter<Image> {
        promotion.video
            ?.let { video ->
                val images: List<Image> = arrayListOf(video) + ArrayList(promotion.images);

                return VideoImageAdapter(images, this)
            }

        return ImageAdapter(ArrayList(promotion.images), this)
    }

    /**
     * Hiding the whole wrapper, rather than leaving an empty text, removes the label row as well;
     * the cost and date rows follow the same rule.
     */
    private fun presentDescriptionIfPresent() {
        if (promotion.description != null) {
            descriptionTextView.text = promotion.description;
        } else {
            descriptionWrapper.visibility = View.GONE;
        }
    }

    private fun presentDiscountDescriptionIfPresent() {
        if (promotion.discountDescription != null) {
            costTextView.text = promotion.discountDescription;
        } else {
            costWrapper.visibility = View.GONE;
        }
    }

    private fun presentCostButtonIfPresent() {
        // The cost is given in cents
        promotion.cost
            ?.let { cost ->
                claimButton.text = "${cost / 100}.${(cost % 100).twoDigitString()} ${getString(R.string.currency)}"
            }
    }

    /**
     * This runs after the cost step, so a promotion with both a link and a cost shows this fixed
     * label instead of the price.
     */
    private fun presentOpenProductIfNeeded() {
        promotion.externalLink?.let {
            claimButton.text = "SCOPRI DI PIÙ"
        }
    }

    private fun presentStartDateIfPresent() {
        if (promotion.startDate != null) {
            // The date is long and the time short, formatted in the device's default locale.
            startTextView.text = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT).format(promotion.startDate!!);
        } else {
            startWrapper.visibility = View.GONE;
        }
    }

    private fun presentEndDateIfPresent() {
        if (promotion.endDate != null) {
            endTextView.text = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT).format(promotion.endDate!!);
        } else {
            endWrapper.visibility = View.GONE;
        }
    }

    /**
     * This step only ever disables the button; nothing here enables it again.
     */
    private fun enableClaimButtonIfPossible() {
        if (!userDataService.canClaimPromotion(promotion)) {
            claimButton.isEnabled = false
        }
    }

    @Click(R.id.claimButton)
    open fun claimButtonClicked() {

        // With the flag on, every click goes to the purchase screen, whatever link or cost the
        // promotion has. Once payment is recorded the button is hidden, so this branch is
        // reachable only while unpaid.
        if (
            Features.isFeatureEnabled(Features.premiumPromotionsVideo)
        ) {
            // The purchase result is handled in enableVideo
            PayPremiumVideosActivity_
                .intent(this)
                .startForResult(350)

            return
        }

        // A bad URI or a missing handler app is printed and ignored. The return means a linked
        // promotion is never claimed or added to the cart.
        promotion.externalLink?.let { externalLink ->
            val browse = Intent(Intent.ACTION_VIEW)

            try {
                browse.data = Uri.parse(externalLink)

                startActivity(browse)
            } catch (exception: Throwable) {
                exception.printStackTrace()
            }

            return
        }

        // Free promotions are claimed on the server, and priced ones go into the local cart
        // instead.
        if (promotion.cost == null) {
            performClaimRequest()
        } else {
            addProductToCart()
        }
    }

    @OnActivityResult(350)
    open fun enableVideo(resultCode: Int) {
        prepareButtonForPremiumPromotionsVideosFeature()
        setupCardList()
    }

    open fun prepareButtonForPremiumPromotionsVideosFeature() {
        // With the flag off the button keeps whatever label and state the earlier steps gave it.
        if (
            !Features.isFeatureEnabled(Features.premiumPromotionsVideo)
        ) return

        if (
            currentPremiumPromotionsVideosStatus.hasPaidPromotionsVideos
        ) {
            // Once paid, the video is in the slider, so there is nothing left for the button to
            // offer.
            claimButton.visibility = View.GONE
        } else {
            claimButton.text = getString(R.string.unlock_premium_contents)
            claimButton.isEnabled = true
        }
    }

    /**
     * Runs off the UI thread. On failure a toast says so and the screen stays open.
     */
    @Background
    open fun performClaimRequest() {
        try {
            promotionClient.claim(promotion.id)

            // The dialog is shown only if claim returns without throwing. Because
            // showSuccessfullAlert is a UI-thread method, the call is posted to the main thread.
            showSuccessfullAlert()
        } catch (exception: Throwable) {
            exception.printStackTrace()
            runOnUiThread { Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_LONG).show() }
        }
    }

    @UiThread
    open fun showSuccessfullAlert() {
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setTitle(R.string.awesome)
        dialogBuilder.setMessage(R.string.promotion_claimed)
        // Confirming publishes didClaimPromotion before the screen closes. Dismissing the dialog
        // any other way leaves the screen open and publishes nothing.
        dialogBuilder.setPositiveButton(R.string.ok) { _, _ ->
            NotificationCenter.publish("didClaimPromotion")

            finish()
        }

        dialogBuilder.create().show()
    }

    private fun addProductToCart() {
        // The product goes into the cart before the dialog appears, so it stays there even if the
        // dialog is dismissed without pressing OK.
        Cart.addProduct(promotion)

        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setTitle(R.string.awesome)
        dialogBuilder.setMessage(R.string.product_added_to_cart)
        dialogBuilder.setPositiveButton(R.string.ok) { _, _ ->
            finish()
        }
        dialogBuilder.create().show()
    }

    @OptionsItem(R.id.share)
    open fun shareSelected() {
        // With a stored user id, the link is a referral carrying both the user id and the
        // promotion id. Otherwise it is a plain promotion link.
        val sharingLink: String =
                if (keychainService.userId != null)
                    "https://shop.example/referral/${keychainService.userId}?promotionId=${promotion.id}"
                else
                    "https://shop.example/promotions/${promotion.id}"

        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, sharingLink)
            type = "text/plain"
        }

        // A null title leaves the chooser with its default heading.
        startActivity(Intent.createChooser(sendIntent, null))
    }
}
