/*
 * Binds a LinearLayout root to its one ExpandableTextLayout child, looked up by the id
 * expandableText. A missing child ends bind with a NullPointerException naming the id. When the
 * child is found, the root is cast and both references go to the private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;
import com.cylemex.autopass.view.ExpandableTextLayout;

public final class ExpandableTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ExpandableTextLayout expandableText;

  private ExpandableTextBinding(@NonNull LinearLayout root,
      @NonNull ExpandableTextLayout expandableText) {
    this.root = root;
    this.expandableText = expandableText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ExpandableTextBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, breaks out to the error naming its id.
    int id;
    missingId: {
      id = R.id.expandableText;
      ExpandableTextLayout expandableText = ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      // Reached only after the child was found; a root of another type makes this cast throw
      // ClassCastException.
      return new ExpandableTextBinding((LinearLayout) rootView, expandableText);
    }
    // This line runs only after the break, when the sole lookup for expandableText returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
