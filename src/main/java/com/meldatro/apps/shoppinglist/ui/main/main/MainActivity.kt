/*
 * Hosts the app's navigation graph and toolbar, and forwards text shared into the app to the main
 * screen. onPrepare reads the share extras first, because setupScreen checks them after
 * setupToolbar and setupNavigation have run. setupNavigation assigns the lateinit navigation
 * fields, so back handling and getCurrentFragment depend on it having run. Opening settings goes
 * through a result launcher, and result code 5 relaunches the splash screen. A local notification
 * receiver is registered only between onResume and onPause.
 */
package com.meldatro.apps.shoppinglist.ui.main.main

import base.BaseActivity
import base.AnyBaseFragment as BaseFragment
import entity.NoteInfo
import viewmodel.ItemCallback
import receiver.NotificationReceiver
import logging.AppLogger as AppLog
import app.binding.MainActivityBaseBinding
import utils.AppResumeHelper
import utils.StringUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupActionBarWithNavController
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import com.meldatro.apps.shoppinglist.R
import com.meldatro.apps.shoppinglist.ui.setting.SettingActivity
import com.meldatro.apps.shoppinglist.ui.splash.SplashActivity
import common.utils.AppUtils

class MainActivity : BaseActivity<MainActivityBaseBinding, ItemCallback>(R.layout.activity_main, ItemCallback::class), BaseActivity.Listener {

    /**
     * A new instance is created on every onResume and reset to null after a successful unregister
     * in onPause.
     */
    private var notificationReceiver: NotificationReceiver? = null

    /**
     * Both shareText and action come from the launching intent, and both must be present before
     * sharing is forwarded.
     */
    private var shareText : CharSequence? = null
    private var action: String? = null

    /**
     * Assigned in setupNavigation; reading either navigation field before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mNavHostFragment: NavHostFragment

    lateinit var mNavController : NavController

    /**
     * Registered during construction because activity result launchers must be registered before
     * the activity is started.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            this.handleActivityResult(
                this,
                result
            )
        }

    private fun shareTextToFragment(activity: MainActivity){
        // Only acts when the first child of the nav host is MainFragment, so shares that arrive on
        // other screens are dropped.
        var currentFragment: BaseFragment? = activity.getCurrentFragment()

        if (currentFragment is MainFragment) {
            val noteInfo = NoteInfo()
            val createDateText = AppUtils.formatDate(System.currentTimeMillis(), activity.getString(R.string.date_form))
            AppLog.d("createDateText : $createDateText")
            // The shared text becomes the new note's title, then MainFragment opens the add-note
            // screen with it.
            noteInfo.title = activity.shareText.toString()
            (currentFragment as MainFragment).navigateToNoteAdd(noteInfo)
        }
    }


    private fun updateToolbarBackButton(
        destinations: Array<Int>,
        activity: MainActivity,
        navController: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // With destinations = [main_Fragment], the main screen gives false and every other
        // destination gives true.
        val isBackButton: Boolean = !destinations.contains(destination.getId())
        // The flag is stored in the current back-stack entry's saved state under "toolbarIsBack"
        // for that screen to read.
        activity.mNavController.getCurrentBackStackEntry()?.savedStateHandle?.set("toolbarIsBack", isBackButton)

    }

    private fun handleActivityResult(activity: MainActivity, result: ActivityResult) {
        // Result code 5 restarts the app through the splash screen
        if (result.resultCode == 5) {
            val intent = Intent(activity, SplashActivity::class.java)
            activity.startActivity(intent)
            // Calling overridePendingTransition(0, 0) after both startActivity and finish
            // suppresses the enter and exit animations, so the restart looks seamless.
            activity.overridePendingTransition(0, 0)
            activity.finish()
            activity.overridePendingTransition(0, 0)
        }
    }


    override fun handleBackPress(): Boolean {
        // 현재 화면이 최상위 레벨이 아닐 때만 navigateUp 실행
        return if (mNavController.navigateUp()) {
            true
        } else {
            super.handleBackPress()
        }
    }

    override fun onPrepare(savedInstanceState: Bundle?) {
        //인텐트 데이터 가져오기
        intent?.apply {
            if(hasExtra("share_text")){
                shareText = getCharSequenceExtra("share_text")
            }

            if(hasExtra("action")){
                this@MainActivity.action = getStringExtra("action")
            }
        }


        initViews()
        setupWindowInsets()
        initListeners()
        setupScreen()
    }

    override fun onPostPrepare(savedInstanceState: Bundle?) {
    }

    fun setupWindowInsets() {
        applyWindowInsets(this)
    }

    fun initViews() {

    }

    fun onClickSetting(view: View) {
        val intent = Intent(this, SettingActivity::class.java)
        activityResultLauncher.launch(intent)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onPause() {
        super.onPause()
        unregisterNotificationReceiver()
    }

    override fun onResume() {
        super.onResume()
        registerNotificationReceiver()
        AppResumeHelper.onResume(applicationContext)
    }

    fun getCurrentFragment(): BaseFragment? {
        // Throws if the nav host has no child fragments yet, because get(0) on an empty list fails
        // before the cast.
        return mNavHostFragment.childFragmentManager.fragments.get(0) as BaseFragment?
    }

    fun setupScreen() {
        setupToolbar()
        setupNavigation()

        //공유문구 설정
        AppLog.d("공유문구 설정 action : $action")
        // Forwarding needs non-empty text and an ACTION_SEND action; any other action, or a
        // missing one, does nothing.
        if(!StringUtils.isEmpty(shareText) && action != null){
            if(action == Intent.ACTION_SEND){
                // Posted to the main looper with a 300 ms delay, so it runs after onPrepare
                // returns, not during setup.
                Handler(Looper.getMainLooper()).postDelayed(Runnable { shareTextToFragment(this) }, 300)
            }
        }

    }

    private fun setupNavigation() {
        // Only main_Fragment counts as top-level, so it is the only screen without a back arrow.
        var destinations : Array<Int> = arrayOf(R.id.main_Fragment)  // 최상위 레벨 화면들

        mNavHostFragment = supportFragmentManager.findFragmentById(R.id.nav_fragment) as NavHostFragment
        mNavController = mNavHostFragment.navController

        // Runs on every destination change, keeping the back-button flag in step with the current
        // screen.
        mNavController.addOnDestinationChangedListener(NavController.OnDestinationChangedListener{ controller: NavController, destination: NavDestination, arguments: Bundle? ->
            updateToolbarBackButton(
                destinations,
                this,
                controller,
                destination,
                arguments
            )
        })

        setupActionBarWithNavController(mNavController)
    }

    fun initListeners() {

    }

    private fun setupToolbar() {
        setSupportActionBar(binding.toolbar)
    }

    private fun registerNotificationReceiver() {
        val filter = IntentFilter("com.meldatro.apps.shoppinglist.NOTIFICATION_RECEIVER")
        notificationReceiver = NotificationReceiver()
        // Paired with unregisterNotificationReceiver in onPause, so broadcasts are received only
        // while the activity is resumed.
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver!!, filter)
    }

    private fun unregisterNotificationReceiver() {
        if (notificationReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver!!)
                notificationReceiver = null
            } catch (ex: IllegalArgumentException) {
                AppLog.e(ex, "unRegisterNotificationBroadCastReceiver IllegalArgumentException")
            }
        }
    }
}
