/*
 * Robolectric tests of BaseFragment through small subclasses hosted in all three activities.
 * TestScreen supplies a view model class, a repository on the real Retrofit API, a bare
 * FrameLayout binding, and flags that record the two setup hooks. host adds a screen through the
 * activity's own method and then idles the main looper so posted work runs. The tests cover
 * binding and injected services, back handling, stacking and closing, saving the language from
 * settings, and hiding the bottom bar.
 */
package base

import android.content.ContextWrapper
import android.content.res.Resources
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.oluyemiapp.android.MainActivity
import app.oluyemiapp.android.R
import app.oluyemiapp.android.base.AppDatabase
import app.oluyemiapp.android.network.API
import app.oluyemiapp.android.ui.activities.AuthActivity
import app.oluyemiapp.android.ui.activities.HomeActivity
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.NetworkViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import repository.ProfileRepository
import ui.BottomNavVisibility
import viewmodel.ResourceViewModel

/** A screen as the app's callers write one. */
open class TestScreen : BaseFragment<ResourceViewModel, TestScreen.Binding, ProfileRepository>() {
    /**
     * Minimal binding whose root is the view that createBinding builds.
     */
    class Binding(override val root: View) : ViewBinding

    /**
     * Tells BaseFragment which view model to create; setUpInHomeActivity checks the class it gets.
     */
    override val viewModelClass = ResourceViewModel::class.java
    /**
     * Set by the hooks, so a test can see that both ran once the screen was added.
     */
    var setupRan = false
    var initialized = false

    /**
     * Builds the API with the real Retrofit client against AppConfig.baseUrl.
     */
    override fun createRepository() = ProfileRepository(remoteDataSource.buildApi(API::class.java))
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) = Binding(FrameLayout(inflater.context))
    override fun setupViews() { setupRan = true }
    override fun onInitialize() { initialized = true }
}

/**
 * Adds only the marker interface; the bar must be hidden while this screen is on top.
 */
class NavHidingScreen : TestScreen(), BottomNavVisibility

/** A screen whose context reads other settings than the shipped ones. */
class SettingsScreen(private val settings: String) : TestScreen() {
    /**
     * Wraps the real context so that only raw resources differ: every openRawResource returns the
     * given JSON, which APIData then parses as the settings.
     */
    override fun getContext() = super.getContext()?.let { base ->
        object : ContextWrapper(base) {
            // Built from the base resources' assets, metrics and configuration, so that other
            // lookups still resolve.
            override fun getResources() = object : Resources(base.assets, base.resources.displayMetrics, base.resources.configuration) {
                override fun openRawResource(id: Int) = settings.byteInputStream()
            }
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class BaseFragmentTest {

    /**
     * Runs the work queued on Robolectric's paused main looper, such as posted LiveData values and
     * asynchronous commits.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * setup runs create, start, postCreate, resume and visible, so the activity is resumed and
     * laid out.
     */
    private fun <A : FragmentActivity> open(type: Class<A>) = Robolectric.buildActivity(type).setup().get()

    /**
     * Sets the boolean FROM_BOTTOM argument, which backFromBottomClosesTheApp shows makes back
     * finish the activity.
     */
    private fun fromBottom(screen: TestScreen) = screen.apply { arguments = Bundle().apply { putBoolean(API.FROM_BOTTOM, true) } }

    private fun host(activity: FragmentActivity, screen: TestScreen = TestScreen()) = screen.also {
        // MainActivity has no addFragment, so the screen goes straight into frame_fullscreen.
        when (activity) {
            is HomeActivity -> activity.addFragment(it)
            is AuthActivity -> activity.addFragment(it)
            else -> activity.supportFragmentManager.beginTransaction().add(R.id.frame_fullscreen, it).commitNow()
        }
        // Needed because AuthActivity's commit is asynchronous.
        idle()
    }

    @Test
    fun setUpInHomeActivity() {
        val home = open(HomeActivity::class.java)
        // Set before hosting; the last check shows that the screen's view ends up right-to-left
        // like the window.
        home.window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
        val screen = host(home)

        // The fragment's view must be the binding's root itself, not a wrapper around it.
        assertSame(screen.binding.root, screen.view)
        assertTrue(screen.setupRan && screen.initialized)
        assertSame(ResourceViewModel::class.java, screen.viewModel.javaClass)
        // The screen's database is the process-wide AppDatabase instance.
        assertSame(AppDatabase.getInstance(home), screen.database)
        // Only checks that reading networkManager does not throw.
        screen.networkManager
        assertEquals(View.LAYOUT_DIRECTION_RTL, screen.requireView().layoutDirection)

        val connectivity = home.getSystemService(ConnectivityManager::class.java)
        // Fakes loss of the default network on every registered callback; after idling, the posted
        // false reaches HomeActivity's observer and the shared NetworkViewModel.
        shadowOf(connectivity).networkCallbacks.forEach { it.onLost(ShadowNetwork.newInstance(1)) }
        idle()
        assertEquals(false, ViewModelProvider(home).get(NetworkViewModel::class.java).networkConnection.value)
    }

    @Test
    fun backGoesToTheVisibleResumedScreen() {
        // The controller is kept so the test can pause and resume the activity.
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
        val below = host(home)
        val top = host(home)

        // With top hidden, back goes to below, the visible screen, and removes it.
        home.supportFragmentManager.beginTransaction().hide(top).commitNow()
        home.onBackPressedDispatcher.onBackPressed()
        assertFalse(below.isAdded)
        home.supportFragmentManager.beginTransaction().show(top).commitNow()
        // While paused, back leaves top in place, because only a resumed screen handles back.
        controller.pause()
        home.onBackPressedDispatcher.onBackPressed()
        assertTrue(top.isAdded)
        // Resumed again, back removes top.
        controller.resume()
        home.onBackPressedDispatcher.onBackPressed()
        assertFalse(top.isAdded)
    }

    @Test
    fun backFromBottomClosesTheApp() {
        val home = open(HomeActivity::class.java)
        // A FROM_BOTTOM screen in HomeActivity finishes the activity on back.
        host(home, fromBottom(TestScreen()))
        home.onBackPressedDispatcher.onBackPressed()
        assertTrue(home.isFinishing)

        // Here the FROM_BOTTOM screen is opened through another screen's addFragment; back still
        // finishes MainActivity and leaves the screen added.
        val main = open(MainActivity::class.java)
        val screen = fromBottom(TestScreen())
        host(main).addFragment(screen)
        idle()
        main.onBackPressedDispatcher.onBackPressed()
        assertTrue(main.isFinishing && screen.isAdded)
    }

    /**
     * Shared check: a screen opened from another lands in the same container and is resumed, and
     * closing it removes whatever back stack entry opening it added.
     */
    private fun openAndClose(activity: FragmentActivity, close: (TestScreen) -> Unit) {
        val root = host(activity)
        // Read after the root is hosted, because AuthActivity's addFragment adds an entry of its
        // own.
        val backStack = activity.supportFragmentManager.backStackEntryCount
        val next = TestScreen()
        root.addFragment(next)
        idle()
        assertTrue(next.isResumed)
        // The same id means next went into the root's container.
        assertEquals(root.id, next.id)
        close(next)
        idle()
        assertFalse(next.isAdded)
        assertEquals(backStack, activity.supportFragmentManager.backStackEntryCount)
    }

    @Test
    fun navigationInEachHost() {
        for (type in listOf(MainActivity::class.java, AuthActivity::class.java, HomeActivity::class.java))
            // Each screen closes itself by passing itself to removeFragment.
            openAndClose(open(type)) { it.removeFragment(it) }
    }

    @Test
    fun titleBarBackClosesTheScreen() {
        for (type in listOf(MainActivity::class.java, HomeActivity::class.java))
            // The title bar's BACK must close the screen just as removeFragment does.
            openAndClose(open(type)) { it.handleTitleBarButton(AMSTitleBar.LeftButtonType.BACK, it) }
    }

    @Test
    fun defaultLanguageFromSettings() {
        val home = open(HomeActivity::class.java)
        // The same file that BaseRepository reads.
        val preferences = home.getSharedPreferences("CMS_SHARED_PREFERENCES", 0)

        // An unknown code gives an empty name and writes no defLanguageName.
        assertEquals("", host(home, SettingsScreen("""{"general1":{"default_language":"xx_XX"}}""")).saveDefaultLanguage())
        idle()
        assertNull(preferences.getString("defLanguageName", null))

        // zhHans still finds the language list's zh-Hans entry, and its native title is stored as
        // well.
        assertEquals("Chinese (Simplified)", host(home, SettingsScreen("""{"general1":{"default_language":"zhHans"}}""")).saveDefaultLanguage())
        idle()
        assertEquals("简体中文", preferences.getString("defLanguageTitle", null))

        // With no override, the shipped settings are read and resolve to English.
        assertEquals("English", host(home).saveDefaultLanguage())
        idle()
        assertEquals("English", preferences.getString("defLanguageName", null))
    }

    @Test
    fun bottomNavFollowsTheTopScreen() {
        val home = open(HomeActivity::class.java)
        val bar = home.findViewById<View>(R.id.bottom_nav)!!
        host(home)
        val hiding = host(home, NavHidingScreen())
        // Hidden while a BottomNavVisibility screen is on top; removing that screen leaves the
        // plain screen on top and shows the bar again.
        assertEquals(View.GONE, bar.visibility)
        home.removeFragment(hiding)
        assertEquals(View.VISIBLE, bar.visibility)
    }
}
