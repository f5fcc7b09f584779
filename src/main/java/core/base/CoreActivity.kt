/*
 * Base activity for screens that implements CoreView. Toasts are posted through runOnUiThread, a
 * loading dialog that cannot be cancelled is built in onCreate, and registered disposables are
 * cleared in onDestroy. A resumed flag follows onResume and onPause for subclasses to read.
 * showLoading and hideLoading stay abstract, so subclasses supply them and can use loadingDialog.
 */
package core.base

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import resources.Layouts

abstract class CoreActivity : AppCompatActivity(), CoreView {

    protected open lateinit var loadingDialog: Dialog
    private val disposables = CompositeDisposable()
    private var resumedFlag = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag is set before onResume has run, so isResumed already reads true once onCreate
        // finishes.
        resumedFlag = true

        // loadingDialog is lateinit, so reading it before onCreate has run throws.
        loadingDialog = Dialog(this)
        loadingDialog.setContentView(Layouts.loadingDialog)
        loadingDialog.setCancelable(false)
        loadingDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    override fun showMessage(resId: Int) = showToast(getString(resId))

    override fun showToast(message: String?) {
        // Posting to the UI thread lets callers show a toast from a background thread.
        runOnUiThread {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
        }
    }

    override fun getViewContext(): Context = this

    override fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onDestroy() {
        // The composite is cleared before super.onDestroy; clear, unlike dispose, leaves the
        // composite able to take new disposables.
        disposables.clear()
        super.onDestroy()
    }

    @get:JvmName("isResumedFlag")
    protected val isResumed: Boolean
        get() = resumedFlag

    override fun onPause() {
        super.onPause()
        resumedFlag = false
    }

    override fun onResume() {
        super.onResume()
        resumedFlag = true
    }
}
