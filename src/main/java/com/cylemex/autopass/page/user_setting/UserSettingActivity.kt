/*
 * A Compose settings list whose two switches are backed by Compose state, loaded from
 * AppPreferences in onCreate. Each switch change and the logout tap go through onStateChanged,
 * which writes the preference and then the state so the switch redraws. Logout is handed to the
 * presenter. The terms and privacy rows take their URLs from the service bootstrap at tap time and
 * open them in the web browser screen after tracking the tap. SettingsEvents records the page
 * view, the screenshot toggle and these taps.
 */
package com.cylemex.autopass.page.user_setting

import analytics.SettingsEvents
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.api2.AutopassService
import app.base.BaseActivity
import app.config.AppConfig
import app.prefs.AppPreferences
import app.usersetting.UserSettingComposables
import app.usersetting.UserSettingPresenter
import com.cylemex.autopass.page.debug_settings.DebugSettingsActivity
import com.cylemex.autopass.page.web.WebBrowserActivity
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

/**
 * User settings: the analytics debugger (alpha builds only), screen capture, service terms,
 * privacy policy, the version (which opens the debug settings in alpha builds) and logout. A
 * toggle is stored as the state it sets.
 */
class UserSettingActivity : BaseActivity() {

    override val viewState: UserSettingPresenter by inject { parametersOf(this) }
    private val preferences: AppPreferences by inject()
    private val service: AutopassService by inject()
    private val events = SettingsEvents()

    /**
     * Assigning these Compose states recomposes SettingList, so a switch shows its new value. Both
     * start false until onCreate reads the preferences.
     */
    private var analyticsDebugger by mutableStateOf(false)
    private var screenCapture by mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both are read before setContent, so the first composition already shows the stored
        // values.
        analyticsDebugger = preferences.isAnalyticsRecordDebuggerEnabled
        screenCapture = preferences.isSensitiveScreenCaptureEnabled
        events.trackSettingsPageView()
        setContent { SettingList() }
    }

    /**
     * The preference is written before the state, so the stored value and the switch agree once
     * this returns. Only the screen-capture toggle is tracked. Any other state is ignored.
     */
    private fun onStateChanged(state: UserSettingState) {
        when (state) {
            is UserSettingState.AnalyticsRecordDebugger -> {
                preferences.isAnalyticsRecordDebuggerEnabled = state.enabled
                analyticsDebugger = state.enabled
            }
            is UserSettingState.SetupScreenCapture -> {
                events.trackScreenshotToggle(state.enabled)
                preferences.isSensitiveScreenCaptureEnabled = state.enabled
                screenCapture = state.enabled
            }
            // The logout row sends Processing, which stores nothing and calls the presenter's
            // logout.
            UserSettingState.Processing -> viewState.logout()
            else -> Unit
        }
    }

    private fun openItem(item: String, url: String) {
        events.trackSettingsItemTap(item)
        WebBrowserActivity.open(this, url)
    }

    /**
     * versionName may be null in PackageInfo. In that case the row shows an empty string.
     */
    private fun versionName(): String =
        packageManager.getPackageInfo(packageName, 0).versionName ?: ""

    @Composable
    private fun SettingList() {
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
            // Outside alpha builds this row is not composed at all, so the analytics debugger
            // cannot be toggled there.
            if (AppConfig.isAlphaBuild()) {
                SettingRow(UserSettingComposables.analysisToolSection) {
                    Switch(checked = analyticsDebugger, onCheckedChange = {
                        onStateChanged(UserSettingState.AnalyticsRecordDebugger(it))
                    })
                }
            }
            SettingRow(UserSettingComposables.screenshotSection) {
                Switch(checked = screenCapture, onCheckedChange = {
                    onStateChanged(UserSettingState.SetupScreenCapture(it))
                })
            }
            // getBootstrap is called on each tap, so the URL is whatever the bootstrap holds at
            // that moment.
            SettingRow(UserSettingComposables.serviceTermsSection, onClick = {
                openItem("服務條款", service.getBootstrap().termOfServiceUrl)
            })
            SettingRow(UserSettingComposables.privacyPolicySection, onClick = {
                openItem("隱私權政策", service.getBootstrap().privacyUrl)
            })
            // Outside alpha builds a tap on the version row does nothing.
            SettingRow(UserSettingComposables.versionSection, onClick = {
                if (AppConfig.isAlphaBuild()) DebugSettingsActivity.start(this@UserSettingActivity)
            }) {
                Text(text = versionName())
            }
            // The tap is tracked before logout starts.
            SettingRow(UserSettingComposables.logoutSection, onClick = {
                events.trackSettingsItemTap("登出")
                onStateChanged(UserSettingState.Processing)
            })
        }
    }

    /**
     * The whole row is clickable. The default onClick does nothing, so on a switch row only the
     * Switch changes a value. SpaceBetween puts the title at the start and end at the far side.
     */
    @Composable
    private fun SettingRow(
        title: @Composable () -> Unit,
        onClick: () -> Unit = {},
        end: @Composable () -> Unit = UserSettingComposables.emptySection,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            title()
            end()
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, UserSettingActivity::class.java))
        }
    }
}
