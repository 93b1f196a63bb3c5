/*
 * Provides an abstract base for screens that builds a view binding, a view model backed by a
 * repository, and shared database and network helpers, then routes navigation to whichever host
 * activity holds it. Subclasses supply the binding, the repository and the view model class, and
 * onCreateView builds them in that order; onViewCreated then schedules onInitialize when
 * HomeActivity is the host. A back-press callback is created once in onCreate and is removed or
 * added again as the fragment pauses, resumes, is hidden or shown, and is destroyed. The
 * navigation helpers defer to HomeActivity when it is the host and otherwise use fragment
 * transactions or the back stack.
 */
package base

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.OnBackPressedCallback
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding

import app.oluyemiapp.android.MainActivity
import app.oluyemiapp.android.base.AppDatabase
import app.oluyemiapp.android.network.API
import app.oluyemiapp.android.network.APIData
import app.oluyemiapp.android.network.NetworkManager
import app.oluyemiapp.android.network.RemoteDataSource
import app.oluyemiapp.android.ui.activities.AuthActivity
import app.oluyemiapp.android.ui.activities.HomeActivity

import com.appmysite.baselibrary.language.AMSLanguageValue
import com.appmysite.baselibrary.model.AMSColorModel
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.NetworkViewModel
import com.appmysite.baselibrary.viewFragment.OnSubFragmentVisibleListener

import utils.AppConfig
import utils.DebugLog

import ui.BottomNavVisibility

import data.BaseRepository

/**
 * VM is built by ViewModelFactory from the repository that createRepository returns, so each
 * subclass must pair its viewModelClass with the repository type the factory casts to for that
 * class.
 */
abstract class BaseFragment<VM : ViewModel, B : ViewBinding, R : BaseRepository> : Fragment(),
    OnSubFragmentVisibleListener {

    /**
     * Both values are copied from AppConfig once, when the fragment object is constructed, and are
     * not read again.
     */
    private val colorModel : AMSColorModel= AppConfig.colorModel
    private val isDebugBuild : Boolean = AppConfig.isDebug

    /**
     * Kept so the same callback can be removed and added again as lifecycle and visibility change;
     * it stays null until onCreate runs.
     */
    private var backCallback: OnBackPressedCallback? = null
    /**
     * binding and viewModel are assigned in onCreateView, and database and networkManager in
     * onCreate; reading any of them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: B
    lateinit var viewModel: VM
    lateinit var database: AppDatabase
    lateinit var networkManager: NetworkManager
    /**
     * Each fragment instance creates its own RemoteDataSource at construction.
     */
    val remoteDataSource = RemoteDataSource()
    abstract val viewModelClass: Class<VM>
    private var isRegistered = false


    abstract fun createRepository(): R
    abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): B
    /**
     * setupViews runs after the binding exists but before viewModel is assigned, so overrides must
     * not read viewModel.
     */
    open fun setupViews() {}
    /**
     * onInitialize is called only from onViewCreated, only when HomeActivity is the host, and only
     * after being posted to the view's message queue.
     */
    open fun onInitialize() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val callback = BackPressedCallback(this)
        backCallback = callback
        // Registered with this fragment as lifecycle owner, so the dispatcher drops the callback
        // when the fragment is destroyed; requireActivity and requireContext work here because
        // onCreate runs after attach.
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
        database = AppDatabase.getInstance(requireContext())
        networkManager = NetworkManager(requireContext())
    }

    @CallSuper
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = createBinding(inflater, container)
        setupViews()
        // A new repository and factory are built on every onCreateView, but ViewModelProvider
        // returns the view model already stored for this fragment when one exists, so the factory
        // only runs the first time.
        val viewModelFactory = ViewModelFactory(repository = createRepository())
        viewModel = ViewModelProvider(this, viewModelFactory).get(viewModelClass)
        // Copies the activity window's layout direction so right-to-left layouts follow the host.
        binding.root.layoutDirection = requireActivity().window.decorView.layoutDirection

        return binding.root
    }

    /**
     * Acts only when HomeActivity is the host; under any other activity it does nothing.
     */
    fun navigateBack() {
        if (isAdded) {
            if (requireActivity() is HomeActivity) {
                (requireActivity() as HomeActivity).removeFragment(this)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        Log.e(javaClass.name, "STARTED")
    }

    override fun onResume() {
        super.onResume()
        Log.e(javaClass.name, "RESUMED")
        // Register the back button handler
        backCallback?.let {
            // Adding the callback again after onPause removed it places it last in the dispatcher,
            // and the dispatcher runs the most recently added enabled callback first, so the
            // resumed screen receives back presses.
            requireActivity().onBackPressedDispatcher.addCallback(this, it)
        }
    }

    override fun onPause() {
        super.onPause()
        Log.e(javaClass.name, "PAUSED")
        // Unregister the back button handler
        backCallback?.remove()
    }

    override fun onStop() {
        super.onStop()
        Log.e(javaClass.name, "STOPPED")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.e(javaClass.name, "DESTROYED")
        backCallback?.remove()
    }

    override fun onDetach() {
        super.onDetach()
        Log.e(javaClass.name, "DETACHED")
    }

    /**
     * Does nothing unless the fragment is visible. With a FROM_BOTTOM argument of false it
     * navigates back, with true it asks HomeActivity to handle back, and without the argument it
     * navigates back; for example arguments holding FROM_BOTTOM=true under HomeActivity reach
     * handleBack. Any exception is printed and swallowed.
     */
    open fun onBackPressed() {
        val bundle = arguments
        try {

            if (isVisible) {
                if (bundle != null && bundle.containsKey(API.FROM_BOTTOM)) {
                    val isFromHome = bundle.getBoolean(API.FROM_BOTTOM)
                    DebugLog.log("Inside activity back base")
                    if (isAdded) {
                        if (!isFromHome) {
                            DebugLog.log("Inside activity back base 2")
                            navigateBack()
                        } else {
                            try {
                                (requireActivity() as HomeActivity).handleBack()
                            } catch (e: Exception) {
                                // Not hosted in HomeActivity: close the app from MainActivity
                                (requireActivity() as MainActivity).finishAffinity()
                            }
                        }
                    }
                } else {
                    navigateBack()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A shown fragment adds its callback again so it takes precedence, and a hidden one
        // removes it so it no longer consumes back presses meant for the visible screen.
        if (!hidden) {
            //fragment not hidden
            backCallback?.let {
                requireActivity().onBackPressedDispatcher.addCallback(this, it)
            }
        } else {
            //fragment hidden
            backCallback?.remove()
        }
    }

    /**
     * Outside HomeActivity only BACK has an effect, popping the parent fragment manager's back
     * stack; the fragment argument is passed on only to HomeActivity.
     */
    fun handleTitleBarButton(leftButton: AMSTitleBar.LeftButtonType, fragment: Fragment) {
        try {
            if (!isAdded) {
                return
            }

            if (requireActivity() is HomeActivity) {
                (requireActivity() as HomeActivity).handleTitleBarButton(leftButton, fragment)
            } else {
                if (leftButton == AMSTitleBar.LeftButtonType.BACK) {
                    parentFragmentManager.popBackStack()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Picks the route by host type: HomeActivity and AuthActivity perform the add themselves,
     * MainActivity gets a full-screen add onto its own back stack, and any other host gets
     * nothing.
     */
    fun addFragment(fragment: Fragment) {
        try {
            if (isAdded) {
                DebugLog.log("Inside add Fragment")

                if (requireActivity() is HomeActivity) {
                    (requireActivity() as HomeActivity).addFragment(fragment)
                } else if (requireActivity() is MainActivity) {
                    val fragmentManager = requireActivity().supportFragmentManager
                    fragmentManager.beginTransaction()
                        .apply {
                            // Fully qualified because inside this class R names the repository
                            // type parameter.
                            add(app.oluyemiapp.android.R.id.frame_fullscreen, fragment)
                            addToBackStack(null)
                            // Commit is skipped once the manager's state is saved, because commit
                            // would then throw IllegalStateException; in that case the fragment is
                            // not added.
                            if (!fragmentManager.isStateSaved)
                                commit()
                        }
                } else if (requireActivity() is AuthActivity) {
                    (requireActivity() as AuthActivity).addFragment(fragment)


                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Outside HomeActivity the given fragment is not used; the top entry of the parent back stack
     * is popped instead.
     */
    fun removeFragment(fragment: Fragment) {
        try {
            if (isAdded) {
                DebugLog.log("Inside Remove")
                if (requireActivity() is HomeActivity) {

                    (requireActivity() as HomeActivity).removeFragment(fragment)
                } else {
                    parentFragmentManager.popBackStack()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().layoutDirection = requireActivity().window.decorView.layoutDirection
        DebugLog.log("layout in Fragment - ${requireView().layoutDirection}")

        Log.e("Class", javaClass.name + " VIEW CREATED")
        if (isAdded) {
            if (requireActivity() is HomeActivity) {
                // Scoped to the activity, so all fragments share one NetworkViewModel; the
                // observer stops with the view lifecycle. The log names the screen, so each screen's
                // observer is its own instance: LiveData refuses one observer under two lifecycles.
                val networkViewModel = ViewModelProvider(requireActivity()).get(NetworkViewModel::class.java)
                networkViewModel.networkConnection.observe(viewLifecycleOwner) {
                    if (it) {
                        Log.e(javaClass.name, "Network connected")
                    } else {
                        Log.e(javaClass.name, "Network disconnected")

                    }
                }
                // Posted so onInitialize runs after the current message, once the view has been
                // attached; under other hosts it is never called from here.
                view.post { onInitialize() }
            }
        }
    }

    /**
     * Returns the matched language name, or an empty string when the setting is missing, nothing
     * matches or an exception is thrown; preferences are written only on a match.
     */
    fun saveDefaultLanguage(): String {
        var defLanguageName = ""
        try {
            val languageList = AMSLanguageValue().getAllLanguages()

            val defaultLanguageResp = APIData.getInstance().getSettingsData(requireContext())?.general1?.default_language

            var defaultTitle = ""
            defaultLanguageResp?.let {
                // Keeps the part before the first underscore, so "pt_BR" gives "pt".
                val defLanguageResp = it.split("_")[0]
                languageList.forEach {
                    val localLangCode = it.code.split("-")[0]
                    val languageCode = it.code.replace("-", "")
                    // Codes longer than two letters must equal the list code with hyphens removed,
                    // ignoring case, so "ptBR" matches "pt-BR"; shorter codes match when the list
                    // code's part before the hyphen starts with them. The loop never stops early,
                    // so the last matching entry wins.
                    if (defLanguageResp.length > 2) {
                        if (languageCode.equals(defLanguageResp, true)) {
                            defLanguageName = it.name
                            defaultTitle = it.title
                        }
                    } else {
                        if (localLangCode.startsWith(defLanguageResp, true)) {
                            defLanguageName = it.name
                            defaultTitle = it.title
                        }
                    }
                }
            }


            // Both keys go to the same preferences file through separate editors; apply writes
            // them asynchronously.
            if (defLanguageName.isNotEmpty()) {
                val namePreferences: SharedPreferences =
                    requireContext().getSharedPreferences(
                        "CMS_SHARED_PREFERENCES",
                        Context.MODE_PRIVATE
                    )
                val nameEditor = namePreferences.edit()
                nameEditor.putString("defLanguageName", defLanguageName)
                nameEditor.apply()

                val titlePreferences: SharedPreferences =
                    requireContext().getSharedPreferences(
                        "CMS_SHARED_PREFERENCES",
                        Context.MODE_PRIVATE
                    )
                val titleEditor = titlePreferences.edit()
                titleEditor.putString("defLanguageTitle", defaultTitle)
                titleEditor.apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return defLanguageName
    }

    /**
     * Screens implementing BottomNavVisibility hide the bottom navigation when they become visible
     * again, and every other screen shows it; outside HomeActivity nothing changes.
     */
    override fun onVisibleAgain() {
        Log.d(javaClass.name, "Visible-------------------------------")
        if (this is BottomNavVisibility) {
            if (requireActivity() is HomeActivity)
                (requireActivity() as HomeActivity).setBottomNavVisibility(View.GONE)
        } else {
            if (requireActivity() is HomeActivity)
                (requireActivity() as HomeActivity).setBottomNavVisibility(View.VISIBLE)
        }
    }
}
