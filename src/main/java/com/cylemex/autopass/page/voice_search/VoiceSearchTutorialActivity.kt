/*
 * Shows the voice search tutorial in a Compose view under an edge-to-edge toolbar, and logs guide
 * page views, clicks and leaving through the session tracker. The screen's onBackClick callback
 * runs onBeginClicked, which opens voice search at once if audio permission is held and otherwise
 * requests it with code 3. onRequestPermissionsResult handles that reply: a grant opens voice
 * search, a denial shows a toast or the permission dialog. Both paths that open voice search then
 * finish this activity.
 */
package com.cylemex.autopass.page.voice_search

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import app.base.BaseActivity
import app.base.MapActionPresenter
import com.cylemex.autopass.databinding.ActivityVoiceSearchTutorialBinding
import app.core.PermissionPolicy
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.permission.activityViewBinding
import app.permission.hasAudioPermission
import app.voicesearch.VoiceSearchTutorialScreen

class VoiceSearchTutorialActivity : BaseActivity() {

    companion object {
        /**
         * Launches from any Activity with an explicit intent and passes no extras.
         */
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, VoiceSearchTutorialActivity::class.java))
        }
    }

    private val viewModel: VoiceSearchViewModel by viewModel()

    /**
     * Koin builds the presenter with this activity as its parameter.
     */
    override val viewState: MapActionPresenter by inject { parametersOf(this) }

    val binding by activityViewBinding(ActivityVoiceSearchTutorialBinding::inflate)

    /**
     * The fullscreen layout flag lets content draw under the transparent status bar with dark
     * icons, so the toolbar needs the inset listener set below to stay clear of it.
     */
    private fun setupEdgeToEdge() {
        val windowInsetsController = WindowCompat.getInsetsController(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = true
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility =  View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.statusBarColor = Color.TRANSPARENT
        ViewCompat.setOnApplyWindowInsetsListener(binding.toolbar, ::applyToolbarInsets)
    }

    private fun applyToolbarInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val toolbarParams = binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams
        // The toolbar moves down by the status bar height: a top inset of 63 px gives a 63 px top
        // margin. Consuming the insets then keeps them from reaching the toolbar's children.
        toolbarParams.topMargin = insets.systemWindowInsetTop
        binding.toolbar.layoutParams = toolbarParams
        return insets.consumeSystemWindowInsets()
    }

    /**
     * 檢查麥克風權限
     */
    private fun onBeginClicked() {
        appSession.voiceSearchTracker().trackGuideStartExperienceClick()

        // Calling finish() after opening voice search drops the tutorial from the back stack.
        // Without permission, request code 3 here must match the branch in
        // onRequestPermissionsResult.
        if (hasAudioPermission(this)) {
            viewModel.refreshUserInfo()
            openVoiceSearch()
            finish()
            return
        } else {
            requestPermissions(PermissionPolicy.audioPermissions, 3)
            return
        }
    }


    //region override
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        setupEdgeToEdge()
        setupToolbarInsets(binding.toolbar)
        binding.composeView.setContent {
            VoiceSearchTutorialScreen(
                onBackClick = ::onBeginClicked
            )
        }
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }

    }

    protected override fun onDestroy() {
        // Records leaving the guide on every destroy, including after finish() in the grant paths.
        appSession.voiceSearchTracker().trackGuideLeave()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        //當使用者的權限處於彈窗後的那個狀態：直到使用者明確允許或拒絕控管權限時
        val hasPermissionToday = PermissionPolicy.allShouldShowRationale(this, PermissionPolicy.audioPermissions)
        when (requestCode) {
            //  獲取錄音權限
            3 -> {
                //判斷是否允許麥克風權限
                viewModel.refreshUserInfo()
                // User info has already been refreshed by this point, whether or not permission
                // was granted.
                if (PermissionPolicy.allGranted(grantResults)) {
                    appSession.voiceSearchTracker().trackMicrophoneAuthDialogClick(true)
                    openVoiceSearch()
                    //直接關閉頁面
                    finish()
                } else {
                    //拒絕或取消麥克風權限的情況下否則提醒用戶去權限管理手動打開
                    appSession.voiceSearchTracker().trackMicrophoneAuthDialogClick(false)
                    if (hasPermissionToday) {
                        //當使用者的權限處於彈窗後的那個狀態：設定->權限->麥克風權限的狀態是未開啟
                        showToast("需要麥克風權限才能使用語音輸入")
                    } else {
                        //當使用者拒絕發出權限時showVoiceSearchPermissionDialog(),或者解除的情況下
                        showVoiceSearchPermissionDialog()
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Counts a page view on every resume, including when returning from another screen.
        appSession.voiceSearchTracker().trackGuidePageView()
    }
    //endregion
}
