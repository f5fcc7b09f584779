/*
 * Opens the main screen: the companion start builds the intent and stores a Direction extra, and
 * onCreate reads it back to decide whether to jump the navigation host to the login fragment.
 */
package com.cylemex.autopass.feature

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.Navigation
import app.base.BaseActivity
import com.cylemex.autopass.R
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import app.view.ViewContract
import app.view.ViewDelegate

class MainActivity : BaseActivity(), ViewContract {

    /**
     * Resolved lazily through Koin on first access, passing this activity as the injection
     * parameter.
     */
    private val viewModel: ViewDelegate by inject {
        parametersOf(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Expects the extra that start always puts; NONE leaves the host on whatever it shows
        // first.
        val direction = intent.getSerializableExtra("direction") as Direction
        if (direction == Direction.LOGIN) {
            Navigation.findNavController(this, R.id.screen_host).navigate(R.id.loginFragment)
        }
    }

    // > View Contract -------------------------------------------------------------------------------------------------

    private var enabled = true

    override val viewState: ViewDelegate
        get() = viewModel

    /**
     * Reports the enabled flag, which starts true.
     */
    override fun isScreenCaptureProtected() = enabled

    // < View Contract -------------------------------------------------------------------------------------------------

    companion object {
        fun start(context: Context, direction: Direction = Direction.NONE, newTask: Boolean = false) {
            val intent = Intent(context, MainActivity::class.java)
            if (newTask) {
                // Combined with NEW_TASK, CLEAR_TASK discards the existing task so this activity
                // becomes its new root.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            // Enum values are Serializable, so the direction fits this extra.
            intent.putExtra("direction", direction)
            context.startActivity(intent)
        }
    }

    enum class Direction {
        NONE, LOGIN
    }
}
