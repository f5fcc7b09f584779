/*
 * Binds an already inflated ConstraintLayout that holds an edit field with its clear and search
 * icons, a hint text and a separator. bind looks the five children up in a fixed order and stops
 * at the first absent one, throwing a NullPointerException that carries that view's resource name.
 * Otherwise it casts the root and builds a holder of final fields pointing at the found views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;

public final class EditTextFieldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView clearIcon;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final AppCompatEditText inputField;

  @NonNull
  public final AppCompatImageView searchIcon;

  @NonNull
  public final View separator;

  /**
   * Parameters follow the lookup order in bind rather than the field order; clearIcon and
   * searchIcon share a type, so swapping them at a call site would compile and exchange the two
   * icons.
   */
  private EditTextFieldBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText inputField, @NonNull AppCompatImageView clearIcon,
      @NonNull AppCompatImageView searchIcon, @NonNull TextView hintText, @NonNull View separator) {
    this.rootView = rootView;
    this.clearIcon = clearIcon;
    this.hintText = hintText;
    this.inputField = inputField;
    this.searchIcon = searchIcon;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditTextFieldBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still set.
    int id;
    missingId: {
      id = R.id.input_field;
      AppCompatEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.clear_icon;
      AppCompatImageView clearIcon = ViewBindings.findChildViewById(rootView, id);
      if (clearIcon == null) {
        break missingId;
      }

      id = R.id.search_icon;
      AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new EditTextFieldBinding((ConstraintLayout) rootView, inputField, clearIcon, searchIcon,
          hintText, separator);
    }
    // For example, if the input field and clear icon are found but the search icon is not, id
    // still holds R.id.search_icon and its resource name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
