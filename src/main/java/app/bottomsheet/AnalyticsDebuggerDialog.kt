/*
 * Shows analytics events as text in a bottom sheet. The event given to the constructor is written
 * into the log view when the view is created, and each appendLog call adds another event below it.
 * formatMessage is the one formatter used on both paths: it puts the event name on one line and
 * the properties, turned into JSON by toJsonIsoDate, on the next. newInstance builds and shows the
 * sheet in one step and returns it, so the caller can keep appending and check isShowing.
 */
package app.bottomsheet

import com.cylemex.autopass.R

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.cylemex.autopass.databinding.DialogAnalyticsRecordDebuggerBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.util.toJsonIsoDate as toJson

/**
 * The first event comes in through the constructor, not the arguments bundle; later events are
 * added with appendLog. The defaults give the no-argument constructor that a restored sheet is
 * built with.
 */
class AnalyticsDebuggerDialog(private val eventName: String = "", private val properties: Map<String, String> = emptyMap()) : BottomSheetDialogFragment() {

  /**
   * Created on first use from the fragment's layoutInflater and kept for the fragment's lifetime;
   * onCreateView returns this same root, and appendLog writes into it. NONE means no locking.
   */
  private val binding: DialogAnalyticsRecordDebuggerBinding by lazy(LazyThreadSafetyMode.NONE) { DialogAnalyticsRecordDebuggerBinding.inflate(layoutInflater) }

  companion object {

    fun newInstance(
      fragmentManager: FragmentManager,
      eventName: String,
      properties: Map<String, String>
    ): AnalyticsDebuggerDialog {
      val analyticsDebuggerDialog =
          AnalyticsDebuggerDialog(eventName = eventName, properties = properties)
      analyticsDebuggerDialog.show(
          fragmentManager,
          null
      )
      return analyticsDebuggerDialog
    }
  }

  /**
   * trimIndent strips the shared leading indent, so the name and the JSON each start flush left on
   * their own line.
   */
  private fun formatMessage(eventName: String, properties: Map<String, String>): String {
    val message = """
            $eventName
            ${properties.toJson()}
        """.trimIndent()
    return message
  }

  /**
   * Each entry is preceded by a blank line, and text is only ever appended, never trimmed.
   */
  fun appendLog(eventName: String, properties: Map<String, String>) {
    binding.log.append("\n\n")
    binding.log.append(formatMessage(eventName, properties))
  }

  val isShowing: Boolean
    get() = dialog?.isShowing ?: false

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NORMAL, R.style.Theme_Design_Light_PointedBottomSheetDialog)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root

  @SuppressLint("SetTextI18n")
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.log.text = formatMessage(eventName = eventName, properties = properties)
  }
}
