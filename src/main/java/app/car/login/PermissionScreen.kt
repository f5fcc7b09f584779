/*
 * Guides the user through granting location permission on the phone, switching between two states.
 * RequestState shows a button that logs a click, posts a sticky LocationPermissionRequiredEvent
 * and moves to PendingState. PendingState shows a cancel button that returns to RequestState.
 * Receivers for accept_permission and reject_permission live from onCreate to onDestroy: accept
 * pops to the root screen and reject returns to RequestState. Every state change goes through
 * setState, which tracks a page view and asks the host to redraw.
 */
package app.car.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.car.app.CarContext
import androidx.car.app.model.Action
import androidx.car.app.model.CarColor
import androidx.car.app.model.MessageTemplate
import androidx.car.app.model.Template
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import event.LocationPermissionRequiredEvent
import app.carparking.ScopedScreen
import events.EventBus

class PermissionScreen(carContext: CarContext) : ScopedScreen(carContext) {

    /**
     * Starts in RequestState and is meant to change only through setState, so that tracking and
     * redraw follow each change.
     */
    private var state: PermissionState = PermissionState.RequestState

    private val acceptReceiver = AcceptReceiver()
    private val rejectReceiver = RejectReceiver()

    init {
        // Observing itself lets the onCreate and onDestroy overrides below run, so the receivers
        // are registered and unregistered.
        addLifecycleObserver(this)
    }

    /**
     * Called once on create and after each setState, so each time the user enters a state its page
     * view is tracked once.
     */
    private fun dispatchState() {
        when (val state = state) {
            is PermissionState.PendingState -> viewModel.trackWaitLocationPermissionPageView()
            is PermissionState.RequestState -> viewModel.trackLocationPermissionPageView()
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)

        // 監聽同意與拒絕廣播
        ContextCompat.registerReceiver(
            carContext,
            acceptReceiver,
            IntentFilter("accept_permission"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        ContextCompat.registerReceiver(
            carContext,
            rejectReceiver,
            IntentFilter("reject_permission"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // Tracks the initial RequestState view only after both receivers are registered.
        dispatchState()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        carContext.unregisterReceiver(acceptReceiver)
        // unregisterReceiver throws for a receiver that isn't registered, so both must have been
        // registered in onCreate.
        carContext.unregisterReceiver(rejectReceiver)
        super.onDestroy(owner)
    }

    /**
     * Order matters: state is assigned first so dispatchState tracks the new state, and invalidate
     * comes last so the host's next onGetTemplate call builds the matching button.
     */
    private fun setState(newState: PermissionState) {
        state = newState
        dispatchState()
        invalidate()
    }

    override fun onGetTemplate(): Template {
        val actions = mutableListOf<Action>()

        when (state) {
            is PermissionState.RequestState -> {
                actions += Action.Builder()
                    .setTitle("設定位置權限")
                    .setBackgroundColor(CarColor.BLUE)
                    .setOnClickListener {
                        viewModel.clickLocationPermissionPhone()
                        EventBus.postSticky(LocationPermissionRequiredEvent)
                        // Moving to PendingState swaps this button for the cancel button and
                        // triggers the wait-page tracking.
                        setState(PermissionState.PendingState)
                    }
                    .build()
            }

            is PermissionState.PendingState -> {
                actions += Action.Builder()
                    .setTitle("取消")
                    .setOnClickListener {
                        viewModel.clickWaitLocationPermissionCancel()
                        setState(PermissionState.RequestState)
                    }
                    .build()
            }
        }

        // Neither state overrides message, so both show the same text and only the button differs.
        return MessageTemplate.Builder(state.message)
            .setHeaderAction(Action.APP_ICON)
            .apply { actions.forEach(this::addAction) }
            .build()
    }

    /**
     * 接收同意廣播的 Receiver
     */
    inner class AcceptReceiver : BroadcastReceiver() {
        /**
         * Accepting doesn't reset the state. It only calls screenManager.popToRoot().
         */
        override fun onReceive(context: Context, intent: Intent) {
            // 使用者已同意位置權限
            screenManager.popToRoot()
        }
    }

    /**
     * 接收拒絕廣播的 Receiver
     */
    inner class RejectReceiver : BroadcastReceiver() {
        /**
         * A reject in either state lands on RequestState. If the screen is already there, it still
         * tracks the page view again and invalidates.
         */
        override fun onReceive(context: Context, intent: Intent) {
            // 使用者拒絕，回到請求權限狀態
            setState(PermissionState.RequestState)
        }
    }

    /**
     * Sealed with exactly two object states, so the when expressions above need no else branch.
     */
    sealed class PermissionState(
        val message: String = "「路通」需要位置權限進行定位服務\n" +
                "請在安全的情況下，在手機上進行操作"
    ) {
        object RequestState : PermissionState()

        object PendingState : PermissionState()
    }

    companion object
}
