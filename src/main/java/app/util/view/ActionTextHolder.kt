/*
 * Row holder for a clickable text view; after bind, a click reports the bound text to whatever
 * onClick holds at click time.
 */
package app.util.view

import com.cylemex.autopass.R

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

class ActionTextHolder(
  private val parent: ViewGroup,

  ) : RecyclerView.ViewHolder(
  LayoutInflater.from(parent.context).inflate(R.layout.item_action_button, parent, false)
) {

  private val textView = itemView.findViewById<AppCompatTextView>(R.id.text)

  /**
   * Defaults to a no-op, so clicks do nothing until a handler is assigned.
   */
  var onClick: (String) -> Unit = { }

  fun bind(text: String) {
    textView.text = text
    textView.setOnClickListener {
      onClick(text)
    }
  }
}
