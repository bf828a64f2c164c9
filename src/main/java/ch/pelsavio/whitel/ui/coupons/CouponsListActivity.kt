/*
 * Once the views are bound, gives the pager a CouponsPageAdapter, links the tab strip to it, and
 * lets the action bar's up arrow close the screen.
 */
package ch.pelsavio.whitel.ui.coupons

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import ch.pelsavio.whitel.R
import com.google.android.material.tabs.TabLayout
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EActivity
import org.androidannotations.annotations.ViewById

/**
 * The user's coupons in two tabs, valid and expired, each a CouponsListFragment.
 */
@EActivity(R.layout.activity_coupons_list)
open class CouponsListActivity : AppCompatActivity() {

    @ViewById
    lateinit var viewPager: ViewPager

    @ViewById
    lateinit var tabs: TabLayout

    @AfterViews
    fun viewDidLoad() {
        viewPager.adapter = CouponsPageAdapter(this, supportFragmentManager)
        // Must follow the adapter assignment, because the tabs are built from the pager's current
        // adapter.
        tabs.setupWithViewPager(viewPager)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up just finishes this screen, returning to whatever activity launched it.
        finish()
        return true
    }
}
