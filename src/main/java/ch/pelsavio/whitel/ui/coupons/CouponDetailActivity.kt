/*
 * Shows the details of one coupon that arrives as an intent extra. AndroidAnnotations binds the
 * views and injects the QR generator. After the views are bound, viewDidLoad fills in the title,
 * the image slider, the usable count, the expiry date and the QR code bitmap, all from that
 * coupon. Pressing Up closes the activity.
 */
package ch.pelsavio.whitel.ui.coupons

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.models.Coupon
import ch.pelsavio.whitel.services.QRCodeGenerator
import ch.pelsavio.whitel.ui.medias.ImageAdapter
import com.github.islamkhsh.CardSliderIndicator
import com.github.islamkhsh.CardSliderViewPager
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.ViewById
import java.text.DateFormat
import java.util.Date

@EActivity(R.layout.activity_coupon_detail)
open class CouponDetailActivity : AppCompatActivity() {

    /**
     * Set through the generated intent builder, as CouponsListFragment does. Reading it before
     * that throws, because it is lateinit.
     */
    @Extra
    lateinit var coupon: Coupon

    @ViewById(R.id.coupon_detail_title)
    lateinit var titleTextView: TextView

    @ViewById(R.id.coupon_detail_end_time_wrapper)
    lateinit var endWrapper: LinearLayout

    @ViewById(R.id.coupon_detail_end_time)
    lateinit var endTextView: TextView

    @ViewById(R.id.coupon_detail_usable)
    lateinit var usableTextView: TextView

    @ViewById(R.id.coupon_detail_images)
    lateinit var couponImages: CardSliderViewPager

    @ViewById(R.id.coupon_indicator)
    lateinit var indicator: CardSliderIndicator

    @Bean
    lateinit var qrCodeGenerator: QRCodeGenerator

    @ViewById(R.id.coupon_detail_qr_code)
    lateinit var qrCodeImageView: ImageView


    @AfterViews
    fun viewDidLoad() {
        setupTitle()
        setupCardList()
        presentUsableTimes()
        presentEndDateIfPresent()
        qrCodeImageView.setImageBitmap(qrCodeGenerator.generateCouponQRCode(coupon, resources))

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Finishing returns to whatever screen started this activity, not to a declared parent.
        finish()
        return true
    }


    private fun setupTitle() {
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_black_24dp)
        titleTextView.text = coupon.title
        title = coupon.title
    }

    private fun presentUsableTimes() {
        // An expired coupon always shows the zero plural form. For example, timesUsable 3 with an
        // expiry of yesterday displays the zero form rather than three uses.
        if (coupon.expirationDate != null && coupon.expirationDate!! < Date()) {
            usableTextView.text = resources.getQuantityString(R.plurals.times_usable, 0, 0)
        } else {
            usableTextView.text = resources.getQuantityString(R.plurals.times_usable, coupon.timesUsable, coupon.timesUsable)
        }
    }

    private fun setupCardList() {
        // The coupon's images are copied into a new ArrayList before going to the adapter.
        val adapter = ImageAdapter(ArrayList(coupon.images), this)
        couponImages.adapter = adapter

        // With zero or one image there is nothing to page through, so the indicator is hidden.
        if (coupon.images.size <= 1) {
            indicator.visibility = View.GONE
        }
    }

    private fun presentEndDateIfPresent() {
        if (coupon.expirationDate != null) {
            // Shows a long date and a short time, in the device's default locale.
            val format = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT)
            endTextView.text = format.format(coupon.expirationDate!!)
        } else {
            // Hides the whole wrapper, so the expiry row disappears as a unit.
            endWrapper.visibility = View.GONE
        }
    }
}
