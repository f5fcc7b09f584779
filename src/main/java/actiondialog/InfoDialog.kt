/*
 * Shows a two-button info dialog whose title, message, button labels, click actions and image all
 * come from an InfoDialogBuilder. Unlike the other two dialogs, this one creates its builder
 * inside onCreate, so the caller's init lambda runs when the dialog is created for showing rather
 * than when it is constructed. Each part is made visible only when its value was set. Button
 * clicks go through RxView throttling and pass the dialog itself to the action before dismissing.
 * The builder also exposes many alias properties and functions that all write the same few fields.
 */
package actiondialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.cylemex.autopass.R
import app.permission.fadeIn
import com.cylemex.autopass.databinding.DialogAppBinding
import com.jakewharton.rxbinding2.view.RxView
import app.permission.dialogViewBinding as viewBinding
import java.util.concurrent.TimeUnit

class InfoDialog(context: Context, private val init: InfoDialogBuilder.() -> Unit) :
    Dialog(context, R.style.DialogTheme) {

    private val binding by viewBinding(DialogAppBinding::inflate)

    /**
     * Uses the same line-count rule as the closeable dialog: one laid-out line centres the text,
     * and two or more lines align it to the start.
     */
    private fun centerMessage() {
        if (binding.textMessage.lineCount == 1) {
            binding.textMessage.gravity = Gravity.CENTER
        }
        else {
            binding.textMessage.gravity = Gravity.START
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // With back presses and outside taps disabled, the buttons set up below are the on-screen
        // way to close the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // Creating the builder here runs the caller's init lambda at onCreate time, so any values
        // it reads are taken when the dialog is first created, not when it is constructed.
        val builder = InfoDialogBuilder(init)

        builder.title?.let {
            binding.textTitle.text = it
            binding.textTitle.visibility = View.VISIBLE
        }

        builder.message?.let {
            binding.textMessage.text = it
            binding.textMessage.visibility = View.VISIBLE
            // Posted so lineCount is read after layout rather than before it, when it is still 0.
            binding.textMessage.post { centerMessage() }
        }

        builder.positiveText?.let {
            binding.textPositiveButton.text = it
            binding.textPositiveButton.visibility = View.VISIBLE
        }

        builder.negativeText?.let {
            binding.textNegativeButton.text = it
            binding.textNegativeButton.visibility = View.VISIBLE
        }

        // Repeated taps within a second are ignored
        builder.positiveClick?.let { click ->
            RxView.clicks(binding.textPositiveButton).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe {
                // Inside this lambda, this refers to the InfoDialog, so the action receives the
                // dialog. It runs before dismiss, so it can still work with the dialog while it is
                // showing.
                click.invoke(this)
                if (builder.initialized) dismiss()
            }
        }

        builder.negativeClick?.let { click ->
            RxView.clicks(binding.textNegativeButton).throttleFirst(1000L, TimeUnit.MILLISECONDS).subscribe {
                click.invoke(this)
                if (builder.initialized) dismiss()
            }
        }

        // Only the resource branch keeps the title's existing top margin; the URL branch below
        // sets that margin to 0.
        builder.imageRes?.let { resId ->
            val layoutParams = binding.textTitle.layoutParams as ConstraintLayout.LayoutParams

            binding.textTitle.layoutParams = layoutParams
            binding.image.visibility = View.VISIBLE
            Glide.with(context).load(resId).into(binding.image)
            binding.image.visibility = View.VISIBLE
        }

        // If both imageRes and imageUrl are set, both loads target the same ImageView and Glide
        // replaces the resource request with this one, so the URL image is the one shown.
        builder.imageUrl?.let { url ->
            val layoutParams = binding.textTitle.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = 0
            binding.textTitle.layoutParams = layoutParams
            binding.image.visibility = View.VISIBLE
            Glide.with(context).load(url).into(binding.image)
            binding.image.visibility = View.VISIBLE
        }

        // fadeIn is called on both buttons whether or not they were made visible above.
        binding.textNegativeButton.fadeIn()
        binding.textPositiveButton.fadeIn()
    }

    /**
     * Gathers settings through the init lambda passed to its constructor. Every alias below writes
     * one of the fields declared here, so if a caller sets the same field twice, for example
     * buttonText and then positiveText, the later call wins.
     */
    class InfoDialogBuilder(init: InfoDialogBuilder.() -> Unit) {
        var title: String? = null
        var message: String? = null
        var positiveText: CharSequence? = null
        /**
         * Typed with InfoDialog as the receiver. Kotlin treats InfoDialog.() -> Unit and
         * (InfoDialog) -> Unit as interchangeable, which lets the alias properties and functions
         * below store plain one-argument lambdas here.
         */
        var positiveClick: (InfoDialog.() -> Unit)? = null
        var negativeText: CharSequence? = null
        var negativeClick: (InfoDialog.() -> Unit)? = null
        var imageUrl: String? = null
        var imageRes: Int? = null

        // The same settings under the other names the screens use (MessageBox, ConfirmDialog,
        // MessageDialog, OptionDialog are this dialog).
        var onPositive: ((InfoDialog) -> Unit)?
            get() = positiveClick
            set(value) { positiveClick = value }
        var onNegative: ((InfoDialog) -> Unit)?
            get() = negativeClick
            set(value) { negativeClick = value }
        var onPositiveClick: ((InfoDialog) -> Unit)?
            get() = positiveClick
            set(value) { positiveClick = value }
        var onNegativeClick: ((InfoDialog) -> Unit)?
            get() = negativeClick
            set(value) { negativeClick = value }

        fun title(text: String?) { title = text }
        fun message(text: String?) { message = text }
        fun positiveText(text: CharSequence?) { positiveText = text }
        fun negativeText(text: CharSequence?) { negativeText = text }
        fun positiveClick(click: (InfoDialog) -> Unit) { positiveClick = click }
        fun negativeClick(click: (InfoDialog) -> Unit) { negativeClick = click }
        fun onPositive(click: (InfoDialog) -> Unit) { positiveClick = click }
        fun onNegative(click: (InfoDialog) -> Unit) { negativeClick = click }
        fun onPositiveClick(click: (InfoDialog) -> Unit) { positiveClick = click }
        fun onNegativeClick(click: (InfoDialog) -> Unit) { negativeClick = click }
        /**
         * icon only sets a resource image; no function here sets imageUrl, so a caller must assign
         * that property directly.
         */
        fun icon(res: Int) { imageRes = res }
        /**
         * buttonText and onButtonClick map the single-button style onto the positive button, while
         * firstOption and secondOption map to the positive and negative buttons in that order.
         */
        fun buttonText(text: CharSequence?) { positiveText = text }
        fun onButtonClick(click: (InfoDialog) -> Unit) { positiveClick = click }
        fun firstOption(text: CharSequence?) { positiveText = text }
        fun onFirstOption(click: (InfoDialog) -> Unit) { positiveClick = click }
        fun secondOption(text: CharSequence?) { negativeText = text }
        fun onSecondOption(click: (InfoDialog) -> Unit) { negativeClick = click }
        /**
         * JvmName gives these functions JVM names that differ from the setters the compiler
         * generates for the same-named properties, which would otherwise clash on the JVM. Kotlin
         * callers still write setTitle(...).
         */
        @JvmName("setTitleText") fun setTitle(text: String?) { title = text }
        @JvmName("setMessageText") fun setMessage(text: String?) { message = text }
        @JvmName("setPositiveLabel") fun setPositiveText(text: CharSequence?) { positiveText = text }
        @JvmName("setNegativeLabel") fun setNegativeText(text: CharSequence?) { negativeText = text }
        @JvmName("setPositiveAction") fun setPositiveClick(click: (InfoDialog) -> Unit) { positiveClick = click }
        @JvmName("setNegativeAction") fun setNegativeClick(click: (InfoDialog) -> Unit) { negativeClick = click }
        @JvmName("setImage") fun setImageRes(res: Int) { imageRes = res }
        fun setButtonText(text: CharSequence?) { positiveText = text }
        fun setButtonClick(click: (InfoDialog) -> Unit) { positiveClick = click }
        fun setButtonListener(click: (InfoDialog) -> Unit) { positiveClick = click }
        fun confirmText(text: CharSequence?) { positiveText = text }
        /**
         * Wraps a listener that takes no arguments, so the dialog passed in is ignored.
         */
        fun confirmListener(click: () -> Unit) { positiveClick = { click() } }

        /**
         * Only the init block below sets this, after the caller's lambda has returned.
         */
        var initialized = false
            private set

        init {
            init()
            initialized = true
        }
    }
}
