/*
 * Wraps a layout that holds a single floating action button. bind finds the button under the given
 * root by id and throws a NullPointerException naming that id when it is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cylemex.autopass.R;

public final class FabBinding implements ViewBinding {
  /**
   * Kept as a plain View, so bind accepts any root type and never casts it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FloatingActionButton fab;

  private FabBinding(@NonNull View rootView, @NonNull FloatingActionButton fab) {
    this.rootView = rootView;
    this.fab = fab;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FabBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so a missing view can be named in the error
    int id;
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      return new FabBinding(rootView, fab);
    }
    // Only the fab lookup can break out of the block, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
