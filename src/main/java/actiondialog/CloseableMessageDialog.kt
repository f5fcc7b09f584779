/*
 * Shows a modal message box with an optional title, message and image, one button and a close
 * icon. The caller's lambda fills a CloseableMessageDialogBuilder once, when the dialog is
 * constructed. onCreate then copies those values into the inflated views and wires the clicks. The
 * button runs buttonClick and the icon runs onClose, and both end in dismiss, which calls
 * onDismiss before the real dismissal.
 */
package actiondialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import com.bumptech.glide.Glide
import com.cylemex.autopass.R
import com.cylemex.autopass.databinding.DialogCloseableMessageBoxBinding
import app.permission.fadeIn
import extension.tint
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.permission.dialogViewBinding as viewBinding

class CloseableMessageDialog(context: Context, private val init: CloseableMessageDialogBuilder.() -> Unit) :
    Dialog(context, R.style.DialogTheme) {

    /**
     * Built in the constructor, so the init lambda runs once per dialog, before onCreate, and its
     * values are settled before any view is touched.
     */
    private val builder = CloseableMessageDialogBuilder(init)
    private val binding by viewBinding(DialogCloseableMessageBoxBinding::inflate)

    /**
     * Reads lineCount, which is only meaningful once the TextView has been laid out and is 0
     * before that. A one-line message is centred, and anything longer, such as three wrapped
     * lines, is start-aligned.
     */
    private fun centerMessage() {
        if (binding.textMessage.lineCount == 1) {
            binding.textMessage.gravity = Gravity.CENTER
        }
        else {
            binding.textMessage.gravity = Gravity.START
        }
    }

    override fun dismiss() {
        builder.onDismiss?.invoke()
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so back presses and outside taps do not close the dialog,
        // which leaves the button and the close icon as the on-screen ways out.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        builder.title?.let {
            binding.textTitle.text = it
        }

        builder.message?.let {
            binding.textMessage.text = it
            // Posted so centerMessage runs after layout, when lineCount reflects the wrapped text.
            binding.textMessage.post {
                centerMessage()
            }
        }

        // Caching is disabled for resource images, so each showing decodes the resource again. If
        // imageUrl is also set, its load targets the same ImageView and Glide replaces this
        // request with it.
        builder.imageRes?.let { resId ->
            Glide.with(context)
                .load(resId)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(binding.image)
        }

        builder.imageUrl?.let { url ->
            Glide.with(context)
                .load(url)
                .into(binding.image)
        }

        when {
            // The image is hidden only when neither source was given.
            builder.imageRes == null && builder.imageUrl == null -> binding.image.visibility = View.GONE
            else -> binding.image.visibility = View.VISIBLE
        }

        builder.buttonText?.let {
            binding.textButton.text = it
        }
        binding.textButton.setOnClickListener {
            builder.buttonClick?.invoke()
            // initialized becomes true once the init lambda has returned, so a click on the shown
            // dialog runs buttonClick and then dismisses.
            if (builder.initialized) dismiss()
        }
        binding.textButton.fadeIn()

        binding.imageClose.drawable.let {
            val color = Color.parseColor("#4D000000")
            it.tint(color)
        }
        binding.imageClose.fadeIn()
        // onClose runs before dismiss, so a caller sees onClose and then onDismiss.
        binding.imageClose.setOnClickListener {
            builder.onClose?.invoke()
            dismiss()
        }
    }

    class CloseableMessageDialogBuilder(init: CloseableMessageDialogBuilder.() -> Unit) {
        var title: String? = null
        var message: CharSequence? = null
        var buttonText: String? = null
        var buttonClick: (() -> Unit)? = null
        var onClose: (() -> Unit)? = null
        var onDismiss: (() -> Unit)? = null
        var imageUrl: String? = null
        var imageRes: Int? = null
        var cancelable: Boolean? = null
        /**
         * The private setter keeps callers from changing the flag; only the init block sets it.
         */
        var initialized = false
            private set

        init {
            init()
            initialized = true
        }
    }
}
