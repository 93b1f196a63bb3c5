/*
 * Hosts the launcher screen: it only inflates activity_main, whose frame_fullscreen container
 * receives the screens added to it.
 */
package app.oluyemiapp.android

import android.os.Bundle
import androidx.fragment.app.FragmentActivity

class MainActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
