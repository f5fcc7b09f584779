/*
 * Binds a FrameLayout root to the VectorTextView found under it by the id panelVectorText. A
 * failed lookup ends bind with a NullPointerException carrying the resource name. A successful one
 * leads to a cast of the root and a call to the private constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;
import com.cylemex.autopass.view.support.VectorTextView;

public final class VectorTextPanelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final VectorTextView vectorText;

  private VectorTextPanelBinding(@NonNull FrameLayout root, @NonNull VectorTextView vectorText) {
    this.root = root;
    this.vectorText = vectorText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static VectorTextPanelBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, breaks out to the error naming its id.
    int id;
    missingId: {
      id = R.id.panelVectorText;
      VectorTextView vectorText = ViewBindings.findChildViewById(rootView, id);
      if (vectorText == null) {
        break missingId;
      }

      // This cast follows a successful lookup, so a root that is not a FrameLayout throws
      // ClassCastException here.
      return new VectorTextPanelBinding((FrameLayout) rootView, vectorText);
    }
    // With one lookup, reaching this line means panelVectorText was missing, so the message always
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
