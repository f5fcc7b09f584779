/*
 * Binds a ConstraintLayout that arranges an icon, a title and a subtitle using a barrier, a
 * guideline, a group and two spacers. bind resolves the eight children in a fixed order and throws
 * a NullPointerException with the resource name of the first one it cannot find. It casts the root
 * to ConstraintLayout only once all of them are present.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;

public final class SpacedGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Group group;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final Space spaceEnd;

  @NonNull
  public final Space spaceStart;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Arguments follow the lookup order, with spaceEnd before spaceStart as in bind; since both
   * Spaces and both text views share types, a swapped argument would compile and mislabel the
   * fields.
   */
  private SpacedGroupBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Group group, @NonNull Guideline guideline, @NonNull AppCompatImageView icon,
      @NonNull Space spaceEnd, @NonNull Space spaceStart, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.group = group;
    this.guideline = guideline;
    this.icon = icon;
    this.spaceEnd = spaceEnd;
    this.spaceStart = spaceStart;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpacedGroupBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still set.
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.guideline;
      // Guideline, Barrier and Group are views in the hierarchy, so each needs an id the child
      // search can match, just like the visible widgets.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.space_end;
      Space spaceEnd = ViewBindings.findChildViewById(rootView, id);
      if (spaceEnd == null) {
        break missingId;
      }

      id = R.id.space_start;
      Space spaceStart = ViewBindings.findChildViewById(rootView, id);
      if (spaceStart == null) {
        break missingId;
      }

      // The text views are looked up under spaced_subtitle and spaced_title, not plain subtitle
      // and title, so the layout must use these prefixed ids.
      id = R.id.spaced_subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.spaced_title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SpacedGroupBinding((ConstraintLayout) rootView, barrier, group, guideline, icon,
          spaceEnd, spaceStart, subtitle, title);
    }
    // If every lookup succeeds, the method returns inside the block, so this line runs only after
    // a break, with id set to the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
