/*
 * Binds a layout built around two floating action buttons together with a back image, an icon, a
 * spacer, a text label and an action bar. The root is kept as a plain View, so bind works on any
 * root type and cannot fail on the root's class. Lookups run in a fixed order, and the first
 * absent child ends the search with a NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cylemex.autopass.R;

public final class FabActionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout actionbar;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final TextView fabText;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final FloatingActionButton leftFab;

  @NonNull
  public final Space rightFabSpace;

  @NonNull
  public final FloatingActionButton rightFab;

  /**
   * Arguments arrive in lookup order; leftFab and rightFab, and back and icon, are pairs of the
   * same type, so their order at the call in bind is what keeps each field on the right view.
   */
  private FabActionBinding(@NonNull View rootView, @NonNull AppCompatImageView back,
      @NonNull FloatingActionButton leftFab, @NonNull FloatingActionButton rightFab,
      @NonNull AppCompatImageView icon, @NonNull Space rightFabSpace, @NonNull TextView fabText,
      @NonNull LinearLayout actionbar) {
    this.rootView = rootView;
    this.back = back;
    this.leftFab = leftFab;
    this.rightFab = rightFab;
    this.icon = icon;
    this.rightFabSpace = rightFabSpace;
    this.fabText = fabText;
    this.actionbar = actionbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FabActionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still set.
    int id;
    missingId: {
      // Searches run in the constructor's argument order, so when several children are absent a
      // missing back view is reported before any FAB is checked.
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.left_fab;
      FloatingActionButton leftFab = ViewBindings.findChildViewById(rootView, id);
      if (leftFab == null) {
        break missingId;
      }

      id = R.id.right_fab;
      FloatingActionButton rightFab = ViewBindings.findChildViewById(rootView, id);
      if (rightFab == null) {
        break missingId;
      }

      id = R.id.fab_icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.right_fab_space;
      Space rightFabSpace = ViewBindings.findChildViewById(rootView, id);
      if (rightFabSpace == null) {
        break missingId;
      }

      id = R.id.fab_text;
      TextView fabText = ViewBindings.findChildViewById(rootView, id);
      if (fabText == null) {
        break missingId;
      }

      id = R.id.actionbar;
      // actionbar is typed as LinearLayout; a view of another type under this id passes the
      // generic lookup but fails with ClassCastException on this assignment.
      LinearLayout actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      return new FabActionBinding(rootView, back, leftFab, rightFab, icon, rightFabSpace, fabText,
          actionbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
