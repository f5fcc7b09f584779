/*
 * Binds a FrameLayout root to its single VectorTextView child with id vectorText. bind looks the
 * child up and throws a NullPointerException with the resource name if it is missing. Otherwise it
 * casts the root and builds the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;
import com.cylemex.autopass.view.support.VectorTextView;

public final class VectorTextFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final VectorTextView vectorText;

  private VectorTextFrameBinding(@NonNull FrameLayout root, @NonNull VectorTextView vectorText) {
    this.root = root;
    this.vectorText = vectorText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static VectorTextFrameBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, breaks out to the error naming its id.
    int id;
    missingId: {
      id = R.id.vectorText;
      VectorTextView vectorText = ViewBindings.findChildViewById(rootView, id);
      if (vectorText == null) {
        break missingId;
      }

      // Reached only when the child was found; a root of another type raises ClassCastException on
      // this cast.
      return new VectorTextFrameBinding((FrameLayout) rootView, vectorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
