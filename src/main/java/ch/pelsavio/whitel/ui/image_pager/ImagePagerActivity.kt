/*
 * Shows a full-screen, swipeable gallery of the images passed in as an extra. AndroidAnnotations
 * injects the extra and views, then calls viewDidLoad, which hands the list to ImagePagerAdapter
 * and links the dot indicator to the pager. The up button simply closes the screen.
 */
package ch.pelsavio.whitel.ui.image_pager

import android.annotation.SuppressLint
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.models.Image
import me.relex.circleindicator.CircleIndicator
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.OptionsMenu
import org.androidannotations.annotations.ViewById

@EActivity(R.layout.activity_image_pager)
@OptionsMenu(R.menu.pager_menu)
@SuppressLint("Registered")
open class ImagePagerActivity : AppCompatActivity() {

    @Extra
    lateinit var images: ArrayList<Image>

    @ViewById
    lateinit var imagePager: ViewPager

    @ViewById
    lateinit var circleIndicator: CircleIndicator

    @AfterViews
    fun viewDidLoad() {
        imagePager.adapter = ImagePagerAdapter(this, images)
        // The indicator is bound only after the adapter is set, because it reads the page count
        // from the pager's adapter.
        circleIndicator.setViewPager(imagePager)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()

        return true
    }

}
