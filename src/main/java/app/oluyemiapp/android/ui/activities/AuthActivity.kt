/*
 * Second host activity, reusing activity_main; its addFragment puts a screen over frame_fullscreen
 * and records it on the back stack, so Back pops it.
 */
package app.oluyemiapp.android.ui.activities

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.oluyemiapp.android.R

class AuthActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

    fun addFragment(fragment: Fragment) {
        // commit is asynchronous, so the screen exists only after the main looper runs.
        supportFragmentManager.beginTransaction()
            .add(R.id.frame_fullscreen, fragment)
            .addToBackStack(null)
            .commit()
    }
}
