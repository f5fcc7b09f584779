/*
 * Builds a themed dialog with a title, a message, up to four tappable action rows and a cancel
 * row, all set through a DialogConfig block. The block runs once when the dialog is constructed.
 * onCreate later reads the resulting fields to fill the bound views, make the filled ones visible
 * and wire click streams. Each action click runs its listener and then dismisses through the
 * overridden dismiss, which calls onDismiss first. The cancel row dismisses and then calls
 * onCancel.
 */
package actiondialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import core.DialogTheme
import com.cylemex.autopass.databinding.DialogAppActionBinding
import app.util.transparentEffect as setPressedAlpha
import app.permission.dialogViewBinding as viewBinding
import java.util.concurrent.TimeUnit
import com.jakewharton.rxbinding2.view.RxView

class ActionDialog(context: Context, init: DialogConfig.() -> Unit) : Dialog(context, DialogTheme.DEFAULT) {

    class DialogConfig(init: DialogConfig.() -> Unit) {
        var title: String? = null
        var message: String? = null
        var subtitle: String? = null

        var action1Color: Int? = null
        var action1Listener: (ActionDialog.() -> Unit)? = null

        var action2Text: String? = null
        var action2Color: Int? = null
        var action2Listener: (ActionDialog.() -> Unit)? = null

        var action3Text: String? = null
        var action3Color: Int? = null
        var action3Listener: (ActionDialog.() -> Unit)? = null

        var action4Text: String? = null
        var action4Color: Int? = null
        var action4Listener: (ActionDialog.() -> Unit)? = null

        var cancelable: Boolean = false
        var onDismiss: (() -> Unit)? = null
        var onCancel: (() -> Unit)? = null
        var cancelableOnTouchOutside: Boolean? = null

        // The four buttons under the option names the map screens use.
        var firstOptionText by ::subtitle
        /**
         * Each alias reads and writes the property it delegates to. The first option's label
         * therefore lands in subtitle and shows on the first action button, while the other
         * options map to the action2 to action4 fields.
         */
        var onFirstOptionClick by ::action1Listener
        var secondOptionText by ::action2Text
        var onSecondOptionClick by ::action2Listener
        var thirdOptionText by ::action3Text
        var onThirdOptionClick by ::action3Listener
        var fourthOptionText by ::action4Text
        var onFourthOptionClick by ::action4Listener

        /**
         * The caller's block runs first and cancelable is assigned true after it, so the flag
         * checked after each action click is true once construction ends.
         */
        init {
            init()
            cancelable = true
        }
    }

    /**
     * Built in the constructor, so the caller's block runs when the dialog is created, before
     * onCreate and before any view exists.
     */
    private val config = DialogConfig(init)

    private val binding by viewBinding(DialogAppActionBinding::inflate)

    /**
     * Both action clicks and the cancel row close the dialog through this method, so onDismiss
     * runs just before the window closes; a direct super.dismiss call would skip it.
     */
    override fun dismiss() {
        config.onDismiss?.invoke()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // Views are only ever set to VISIBLE here, never hidden, so whether an unset row shows
        // depends on the layout's own default.
        with(config) {
            title?.let {
                binding.textTitle.apply {
                    text = it
                    visibility = View.VISIBLE
                }
            }

            message?.let {
                binding.textMessage.apply {
                    text = it
                    visibility = View.VISIBLE
                }
            }
            // subtitle is the first action button's label, not a line under the title;
            // firstOptionText writes the same field.
            subtitle?.let {
                binding.textAction1Button.apply {
                    text = it
                    visibility = View.VISIBLE
                }
                binding.dividerAction1.visibility = View.VISIBLE
            }
            // Color and listener are applied independently of the label, so a listener set without
            // text is still attached to a button that may stay invisible.
            action1Color?.let { color ->
                binding.textAction1Button.setTextColor(color)
            }

            // throttleFirst keeps a click and drops any further clicks for one second. Taps at 0,
            // 400 and 1200 ms run the action at 0 and 1200 only. The action runs before dismiss,
            // so it still sees the dialog open.
            action1Listener?.let { action ->
                RxView.clicks(binding.textAction1Button)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe {
                        action()
                        if (cancelable) dismiss()
                    }
            }

            action2Text?.let {
                binding.textAction2Button.apply {
                    text = it
                    visibility = View.VISIBLE
                }
                binding.dividerAction2.visibility = View.VISIBLE
            }
            action2Color?.let { color ->
                binding.textAction2Button.setTextColor(color)
            }

            action2Listener?.let { action ->
                RxView.clicks(binding.textAction2Button)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe {
                        action()
                        if (cancelable) dismiss()
                    }
            }

            action3Text?.let {
                binding.textAction3Button.apply {
                    text = it
                    visibility = View.VISIBLE
                }
                binding.dividerAction3.visibility = View.VISIBLE
            }
            action3Color?.let { color ->
                binding.textAction3Button.setTextColor(color)
            }

            action3Listener?.let { action ->
                RxView.clicks(binding.textAction3Button)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe {
                        action()
                        if (cancelable) dismiss()
                    }
            }

            action4Text?.let {
                binding.textAction4Button.apply {
                    text = it
                    visibility = View.VISIBLE
                }
                binding.dividerAction4.visibility = View.VISIBLE
            }
            action4Color?.let { color ->
                binding.textAction4Button.setTextColor(color)
            }

            action4Listener?.let { action ->
                RxView.clicks(binding.textAction4Button)
                    .throttleFirst(1000, TimeUnit.MILLISECONDS)
                    .subscribe {
                        action()
                        if (cancelable) dismiss()
                    }
            }

            // Null leaves the Dialog's cancel settings and the cancel row as they are. True
            // enables back-button and outside-touch cancelling and shows the row; false disables
            // both and removes the row with GONE.
            cancelableOnTouchOutside?.let { tOut ->
                setCancelable(tOut)
                setCanceledOnTouchOutside(tOut)
                binding.textCancelButton.visibility = if (tOut) View.VISIBLE else View.GONE
            }

            // add listener
            binding.textCancelButton.setOnClickListener {
                // dismiss runs first, so onDismiss fires before onCancel on this path.
                dismiss()
                onCancel?.invoke()
            }


        }

        // set alpha on press
        binding.textAction1Button.setPressedAlpha()
        binding.textAction2Button.setPressedAlpha()
        binding.textAction3Button.setPressedAlpha()
        binding.textAction4Button.setPressedAlpha()
        binding.textCancelButton.setPressedAlpha()
    }

}
