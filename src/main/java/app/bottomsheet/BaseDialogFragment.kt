/*
 * Adds the dialog fragment through its own transaction and gives its dialog a title-less window
 * that fills the screen with a transparent background. show() commits at once and allows state
 * loss; any exception from the commit is only logged, so the caller gets no sign that the fragment
 * was not added.
 */
package app.bottomsheet

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import app.base.ForwardingFragment
import logging.Logger as Logger2

open class BaseDialogFragment : ForwardingFragment() {
  override fun show(manager: FragmentManager, tag: String?,) {
    try {
      val ft: FragmentTransaction = manager.beginTransaction()
      ft.add(this, tag)
      // Commits synchronously, so the fragment is already added when show() returns, and no
      // exception is thrown for commits after state is saved.
      ft.commitNowAllowingStateLoss()
    } catch (e: Exception) {
      Logger2.d(e)
    }
  }

  /**
   * The tag is the runtime class's simple name, so all instances of one subclass share a tag.
   */
  fun showWithClassTag(supportFragmentManager: FragmentManager) {
    show(supportFragmentManager, this::class.java.simpleName)
  }

  override fun onStart() {
    super.onStart()
    // Runs after super.onStart(), so the full-size, transparent window applies on top of whatever the
    // superclass set.
    dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState)
    dialog.window?.requestFeature(Window.FEATURE_NO_TITLE)
    return dialog
  }
}
