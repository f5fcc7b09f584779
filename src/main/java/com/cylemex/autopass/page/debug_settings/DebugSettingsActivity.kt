/*
 * Debug screen that shows display density, edits and toggles a fake GPS location kept in
 * AppPreferences, clears stored state, and opens the first popup board as a release note. The
 * location is stored as a single "lat,lng" string. onCreate splits it into the two inputs, and
 * onSaveLocation joins them back, so both depend on that format. Each button closes the screen
 * after its preference change, except save and release note.
 */
package com.cylemex.autopass.page.debug_settings

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.widget.CompoundButton
import app.base.BaseActivity
import app.base.BaseView
import app.base.MapActionPresenter
import logging.Logger
import app.payment.BoardUseCase
import app.permission.activityViewBinding
import app.prefs.AppPreferences
import app.util.attach as disposeBy
import com.cylemex.autopass.databinding.ActivityDebugSettingsBinding
import com.cylemex.autopass.page.release_note.ReleaseNoteActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class DebugSettingsActivity : BaseActivity(), BaseView {

    override val viewState: MapActionPresenter by inject { parametersOf(this) }

    private val locationStore by inject<AppPreferences>()

    private val debugViewModel by inject<BoardUseCase>()

    private val binding by activityViewBinding(ActivityDebugSettingsBinding::inflate)

    private fun onResetClick() {
        // Bound to cancelButton in onCreate, this keeps stored data other than the transient
        // state, then closes.
        locationStore.resetTransientState()
        finish()
    }

    private fun onCancelClick() {
        // Bound to confirmButton in onCreate, this wipes every stored preference, then closes.
        locationStore.clearAll()
        finish()
    }

    private fun onDebugToggled(button: CompoundButton, isChecked: Boolean) {
        // Each toggle is written to preferences at once, with no separate save step.
        locationStore.fakeGpsEnabled = isChecked
    }

    private fun onSaveLocation() {
        // Empty fields fall back to a default coordinate
        val lat = if (binding.nameInput.text.toString().isEmpty()) "25.0629347"
        else binding.nameInput.text.toString()

        val lng = if (binding.emailInput.text.toString().isEmpty()) "121.5247712"
        else binding.emailInput.text.toString()

        // Inputs are joined as typed and not checked as numbers. For example, "1.5" and "2.5" are
        // stored as "1.5,2.5".
        locationStore.fakeGpsLocation = "$lat,$lng"
        showToast("Location saved.")
    }

    private fun onReleaseNoteClick() {
        // Results come back on the main thread, so the toast and activity start run on the UI.
        // Errors are only logged, and the subscription is tied to this activity's lifetime.
        debugViewModel.fetchPopupBoards()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { boards ->
                    val popupBoard = boards.firstOrNull()
                    // Only the first popup board is used. An empty list shows a toast instead.
                    if (popupBoard == null) {
                        showToast("沒有 release note")
                    } else {
                        ReleaseNoteActivity.start(getViewContext(), popupBoard)
                    }

                },
                { Logger.error(it) })
            .disposeBy(this@DebugSettingsActivity)
    }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.firstLabel.text = """
            version name    - 10.25.0
            version code    - 2114
            
            display density - ${Resources.getSystem().displayMetrics.density}
        """.trimIndent()

        binding.cancelButton.setOnClickListener { onResetClick() }
        binding.confirmButton.setOnClickListener { onCancelClick() }

        binding.enabledSwitch.apply {
            // Sets the stored value before the listener is attached, so filling the switch does
            // not write back to preferences.
            isChecked = locationStore.fakeGpsEnabled
            setOnCheckedChangeListener(::onDebugToggled)
        }

        // Index 0 is latitude and goes to nameInput. Index 1 is longitude and goes to emailInput.
        val split = locationStore.fakeGpsLocation.split(",")

        binding.nameInput.setText(split[0])
        binding.emailInput.setText(split[1])

        // resetButton saves the location and leaves the screen open.
        binding.resetButton.setOnClickListener { onSaveLocation() }

        binding.helpButton.setOnClickListener { onReleaseNoteClick() }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, DebugSettingsActivity::class.java))
        }
    }
}
