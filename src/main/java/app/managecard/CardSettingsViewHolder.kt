/*
 * Holds the settings button of a card row for the RecyclerView and runs setViewAlpha on it once,
 * when the holder is built.
 */
package app.managecard

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.util.transparentEffect as setViewAlpha
import com.cylemex.autopass.R

class CardSettingsViewHolder(view: View) : RecyclerView.ViewHolder(view) {

  val buttonSettings: AppCompatTextView = view.findViewById(R.id.buttonSettings)

  init {
    buttonSettings.setViewAlpha()
  }
}
