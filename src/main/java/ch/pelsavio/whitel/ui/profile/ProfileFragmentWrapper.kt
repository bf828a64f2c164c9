/*
 * Switches between the profile panel and the login panel in one layout according to login state.
 * After the views are bound, it subscribes to the login and logout notifications and then applies
 * the current state once. Each refresh hides both panels first and then shows exactly one.
 */
package ch.pelsavio.whitel.ui.profile

import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import ch.pelsavio.whitel.R
import ch.pelsavio.whitel.ui.services.LoginService
import ch.pelsavio.whitel.utils.NotificationCenter
import javax.inject.Inject
import org.androidannotations.annotations.AfterViews
import org.androidannotations.annotations.EFragment
import org.androidannotations.annotations.ViewById

@EFragment(R.layout.fragment_profile_wrapper)
open class ProfileFragmentWrapper : Fragment() {

    @Inject
    lateinit var loginService: LoginService

    @ViewById
    lateinit var profileFragmentWrapper: LinearLayout

    @ViewById
    lateinit var loginFragmentWrapper: LinearLayout

    @AfterViews
    fun didLoad() {
        NotificationCenter.addObserver("didLogin", { refreshFragment() })
        NotificationCenter.addObserver("didLogout", { refreshFragment() })
        refreshFragment()
    }

    /**
     * Hiding both panels before showing one means a second refresh never leaves both panels
     * visible.
     */
    private fun refreshFragment() {
        // The observers outlive the view: a wrapper whose view is gone has nothing to refresh.
        if (view == null) return
        hideFragments()
        if (loginService.isLoggedIn) {
            profileFragmentWrapper.visibility = View.VISIBLE
        } else {
            loginFragmentWrapper.visibility = View.VISIBLE
        }
    }

    private fun hideFragments() {
        profileFragmentWrapper.visibility = View.GONE
        loginFragmentWrapper.visibility = View.GONE
    }
}
