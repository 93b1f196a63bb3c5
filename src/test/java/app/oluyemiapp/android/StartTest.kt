/*
 * Robolectric test that the manifest's launcher intent opens MainActivity, that MainApplication
 * has published its context, and that HomeActivity and AuthActivity start from a plain explicit
 * intent without throwing.
 */
package app.oluyemiapp.android

import android.app.Activity
import android.content.Intent
import app.oluyemiapp.android.ui.activities.AuthActivity
import app.oluyemiapp.android.ui.activities.HomeActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun launcherOpensMainActivityAndOtherActivitiesOpenByIntent() {
        val application = RuntimeEnvironment.getApplication()
        // Reads the MAIN/LAUNCHER entry from the merged manifest; the !! fails the test if none is
        // declared.
        val intent = application.packageManager.getLaunchIntentForPackage(application.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(launcher, intent).setup().get()

        assertSame(MainActivity::class.java, activity.javaClass)
        assertSame(application, MainApplication.appContext)
        assertNotNull(activity.findViewById(R.id.frame_fullscreen))
        // setup drives create, start and resume, and any exception there fails the test.
        for (other in listOf(HomeActivity::class.java, AuthActivity::class.java))
            Robolectric.buildActivity(other, Intent(application, other)).setup()
    }
}
