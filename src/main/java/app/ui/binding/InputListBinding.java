/*
 * Binds an input list layout: bind finds the AutopassInput and the RecyclerView under the given
 * root and keeps them, with the root itself, in final fields. The root is kept as a plain View and
 * is never cast, so a root of any view type is accepted.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;
import com.cylemex.autopass.view.AutopassInput;

public final class InputListBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AutopassInput inputText;

  @NonNull
  public final RecyclerView recyclerView;

  private InputListBinding(@NonNull View rootView, @NonNull AutopassInput inputText,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.inputText = inputText;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InputListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.input_text;
      AutopassInput inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new InputListBinding(rootView, inputText, recyclerView);
    }
    // Reached only through a break; the first missing ID goes into the message, so a missing
    // recycler_view is named only when input_text was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
