/*
 * Asks the user to sign in on the phone app before searching, with a single button that leaves the
 * screen. The screen also leaves on its own when a login_successful broadcast arrives. The
 * receiver is registered in onCreate and unregistered in onDestroy, and it is an inner class so it
 * can reach this screen's screenManager.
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
import app.carparking.ScopedScreen

class LoginRequiredScreen(carContext: CarContext) : ScopedScreen(carContext) {
    
    /**
     * Holding one instance means the object passed to unregisterReceiver in onDestroy is the same
     * one registered in onCreate.
     */
    private val loginReceiver = LoginSuccessReceiver()
    
    init {
        // Observing itself is what makes onCreate and onDestroy run, and so registers and unregisters the
        // receiver.
        addLifecycleObserver(this)
    }
    
    /**
     * RECEIVER_NOT_EXPORTED keeps other apps from delivering login_successful to this receiver.
     */
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        
        // 監聽登入成功廣播
        ContextCompat.registerReceiver(
            carContext,
            loginReceiver,
            IntentFilter("login_successful"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
    }
    
    override fun onDestroy(owner: LifecycleOwner) {
        // unregisterReceiver throws for a receiver that isn't registered, so this relies on onCreate
        // having run.
        carContext.unregisterReceiver(loginReceiver)
        super.onDestroy(owner)
    }
    
    override fun onGetTemplate(): Template {
        val action = Action.Builder()
            .setTitle("我知道了")
            .setBackgroundColor(CarColor.BLUE)
            .setOnClickListener {
                // Popping removes this screen from the stack, which ends its lifecycle and lets
                // onDestroy unregister the receiver.
                screenManager.pop()
            }
            .build()

        return MessageTemplate.Builder("欲使用搜尋功能，請先登入手機 APP 路通會員")
            .setHeaderAction(
                Action.APP_ICON
            )
            .addAction(action)
            .build()
    }
    
    /**
     * 接收登入成功廣播的 Receiver
     */
    inner class LoginSuccessReceiver : BroadcastReceiver() {
        /**
         * Once login succeeds this pops the screen, just as the button does, so the message is not
         * left on screen.
         */
        override fun onReceive(context: Context, intent: Intent) {
            // 登入成功
            screenManager.pop()
        }
    }
    
    companion object
}
