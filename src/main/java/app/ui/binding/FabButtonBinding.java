/*
 * Wraps a layout whose root is itself a FloatingActionButton: bind casts the given view once and
 * exposes it both as the root and as button, with no child lookups.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabButtonBinding implements ViewBinding {
  @NonNull
  private final FloatingActionButton rootView;

  @NonNull
  public final FloatingActionButton button;

  private FabButtonBinding(@NonNull FloatingActionButton rootView,
      @NonNull FloatingActionButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public FloatingActionButton getRoot() {
    return rootView;
  }

  @NonNull
  public static FabButtonBinding bind(@NonNull View rootView) {
    // A null root would pass the cast below and produce a binding holding null in both fields, so
    // it is rejected here with the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FloatingActionButton button = (FloatingActionButton) rootView;
    return new FabButtonBinding((FloatingActionButton) rootView, button);
  }
}
