/*
 * AboutMeActivity_ fills the three @Bean fields before onCreate. viewDidLoad runs after the layout
 * is set, builds the fragment from those fields and swaps it into R.id.settings.
 */
package ch.pelsavio.whitel.ui.profile.aboutme

import androidx.appcompat.app.AppCompatActivity
import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.clients.CustomFieldsClient
import ch.pelsavio.whitel.clients.UserClient
import ch.pelsavio.whitel.ui.services.UserDataService
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.Bean
import org.androidannotations.annotations.EActivity

/**
 * Hosts AboutMeFragment in the settings frame. The fragment gets the services before it is added,
 * since its onCreatePreferences reads them.
 */
@EActivity(R.layout.settings_activity)
open class AboutMeActivity : AppCompatActivity() {

    /**
     * lateinit: reading these before AboutMeActivity_.init_ has run would throw.
     */
    @Bean
    lateinit var userDataService: UserDataService

    @Bean
    lateinit var userClient: UserClient

    @Bean
    lateinit var customFieldsClient: CustomFieldsClient

    @AfterViews
    fun viewDidLoad() {
        val fragment = AboutMeFragment()
        fragment.userDataService = userDataService
        fragment.userClient = userClient
        fragment.customFieldsClient = customFieldsClient
        // replace removes any fragment already in the frame, such as one restored after
        // recreation, so only one is shown. commit schedules the change instead of applying it
        // immediately.
        supportFragmentManager.beginTransaction().replace(R.id.settings, fragment).commit()
    }
}
