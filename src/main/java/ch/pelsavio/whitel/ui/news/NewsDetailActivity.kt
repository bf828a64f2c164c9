/*
 * Shows one news article: its title, description, long-form publication date and a card slider of
 * its media, with a button to the article's external link and a share action. After
 * AndroidAnnotations injects the News extra, the views and KeychainService, viewDidLoad fills each
 * part in turn. getAdapter picks ImageAdapter, or VideoImageAdapter with the video placed first
 * when the article has one. The share link includes the stored user id when there is one.
 */
package ch.pelsavio.whitel.ui.news

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.models.Image
import ch.pelsavio.whitel.models.News
import ch.pelsavio.whitel.ui.medias.ImageAdapter
import ch.pelsavio.whitel.ui.medias.VideoImageAdapter
import ch.pelsavio.whitel.ui.services.KeychainService
import com.github.islamkhsh.CardSliderAdapter
import com.github.islamkhsh.CardSliderIndicator
import com.github.islamkhsh.CardSliderViewPager
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.Click
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.Extra
import org.androidannotations.annotations.OptionsItem
import org.androidannotations.annotations.OptionsMenu
import org.androidannotations.annotations.ViewById
import java.text.DateFormat

@SuppressLint("Registered")
@EActivity(R.layout.news_detail_view)
@OptionsMenu(R.menu.share_menu)
open class NewsDetailActivity : AppCompatActivity() {

    @Extra
    lateinit var news: News

    @ViewById
    lateinit var titleTextView: TextView

    @ViewById
    lateinit var descriptionTextView: TextView

    @ViewById
    lateinit var publicationDateTextView: TextView

    @ViewById
    lateinit var findMoreButton: Button

    @Bean
    lateinit var keychainService: KeychainService

    @ViewById
    lateinit var newsImages: CardSliderViewPager

    @ViewById
    lateinit var indicator: CardSliderIndicator

    @AfterViews
    fun viewDidLoad() {
        setupTitle()
        setupCardList()
        presentDescription()
        presentPublicationDate()

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // Hiding the button here keeps the non-null assertion in findMoreButtonClicked from being
        // reached with a null link.
        if (news.externalLink == null) {
            findMoreButton.visibility = View.GONE
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()

        return true
    }

    private fun setupTitle() {
        supportActionBar?.apply {
            // The close icon replaces the back arrow, and onSupportNavigateUp finishes the
            // activity.
            setHomeAsUpIndicator(R.drawable.ic_close_black_24dp)
        }

        titleTextView.text = news.title
        // Setting the activity title as well puts the headline in the action bar.
        title = news.title
    }

    private fun setupCardList() {

        newsImages.adapter = getAdapter()

        // Counts the slides, the video included. With zero or one slide there are no dots.
        if (newsImages.adapter!!.count <= 1) {
            // Example: a video and two images give three slides and the dots stay. No video and
            // one image give one slide and the dots are hidden.
            indicator.visibility = View.GONE
        }
    }

    private fun getAdapter(): CardSliderAdapter<Image> {
        val video = news.video
        return if (video == null) {
            ImageAdapter(ArrayList(news.images), this)
        } else {
            // The video is shown as the first slide, followed by the images
            val images = arrayListOf(video) + ArrayList(news.images)
            VideoImageAdapter(images, this)
        }
    }

    private fun presentDescription() {
        descriptionTextView.text = news.description

    }

    private fun presentPublicationDate() {

        val date = news.publicationDate!!

        // Formatted in the device's default locale.
        publicationDateTextView.text = DateFormat.getDateInstance(DateFormat.LONG).format(date)

    }

    @Click
    fun findMoreButtonClicked() {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(news.externalLink!!)
        startActivity(intent)
    }

    @OptionsItem
    fun shareSelected() {
        val link: String = if (keychainService.userId != null) {
            "https://app.example/referral/${keychainService.userId!!}?articleId=${news.id}"
        } else {
            "https://app.example/articles/${news.id}"
        }

        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, link)
        sendIntent.type = "text/plain"
        // The chooser lets the user pick the app to share with, and the null title leaves it
        // untitled.
        startActivity(Intent.createChooser(sendIntent, null))
    }
}
