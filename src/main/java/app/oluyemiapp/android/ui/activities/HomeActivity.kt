/*
 * Hosts screens in home_container above a bottom navigation bar and copies connectivity into the
 * shared NetworkViewModel. Adds and removes commit synchronously, and after each one the topmost
 * fragment is told it is visible again if it implements OnSubFragmentVisibleListener.
 */
package app.oluyemiapp.android.ui.activities

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.oluyemiapp.android.R
import app.oluyemiapp.android.network.NetworkManager
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.NetworkViewModel
import com.appmysite.baselibrary.viewFragment.OnSubFragmentVisibleListener

class HomeActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        val networkViewModel = ViewModelProvider(this).get(NetworkViewModel::class.java)
        // Observing with the activity as owner keeps the network callback registered only while
        // the activity is started.
        NetworkManager(this).observe(this) { networkViewModel.networkConnection.value = it }
    }

    fun addFragment(fragment: Fragment) {
        // commitNow applies before onTopFragmentChanged runs, so that method sees the new list; no
        // back stack entry is made.
        supportFragmentManager.beginTransaction().add(R.id.home_container, fragment).commitNow()
        onTopFragmentChanged()
    }

    fun removeFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        onTopFragmentChanged()
    }

    /**
     * The fragment list follows add order, so its last entry is the topmost screen.
     */
    private fun onTopFragmentChanged() {
        (supportFragmentManager.fragments.lastOrNull() as? OnSubFragmentVisibleListener)?.onVisibleAgain()
    }

    fun handleBack() {
        // Finishes this activity and every activity below it in the task.
        finishAffinity()
    }

    fun handleTitleBarButton(leftButton: AMSTitleBar.LeftButtonType, fragment: Fragment) {
        // Only BACK removes the screen; other button types are ignored.
        if (leftButton == AMSTitleBar.LeftButtonType.BACK) removeFragment(fragment)
    }

    fun setBottomNavVisibility(visibility: Int) {
        // The !! throws if the layout has no bottom_nav view.
        findViewById<View>(R.id.bottom_nav)!!.visibility = visibility
    }
}
