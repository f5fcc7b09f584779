/*
 * Binds an already-inflated ConstraintLayout row to its switch and text label. bind finds both by
 * id and throws, naming the first absent one, if either is missing.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SwitchRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwitchCompat switchView;

  @NonNull
  public final AppCompatTextView label;

  private SwitchRowBinding(@NonNull ConstraintLayout rootView, @NonNull SwitchCompat switchView,
      @NonNull AppCompatTextView label) {
    this.rootView = rootView;
    this.switchView = switchView;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchRowBinding bind(@NonNull View rootView) {
    int id;
    // If the switch is found but the label is not, id is 2131362900 at the break and the message
    // names that resource. If the switch itself is absent, the label is never looked up.
    missingId: {
      id = 2131362715;
      SwitchCompat switchView = ViewBindings.findChildViewById(rootView, id);
      if (switchView == null) {
        break missingId;
      }

      id = 2131362900;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root cast runs after both lookups, so a non-ConstraintLayout root throws
      // ClassCastException here.
      return new SwitchRowBinding((ConstraintLayout) rootView, switchView, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
