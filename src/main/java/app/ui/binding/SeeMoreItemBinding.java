/*
 * Binds a ConstraintLayout row made of a title, a SeeMoreTextView subtitle, two icons, two
 * LinearLayout containers and two barriers. bind checks the eight children in a fixed order and
 * stops at the first absent one with a NullPointerException that carries its resource name. Only
 * after that does it cast the root and build the holder. The fields are final, so a binding
 * reflects the views found at bind time.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;
import com.cylemex.autopass.SeeMoreTextView;

public final class SeeMoreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrierBottom;

  @NonNull
  public final Barrier barrierTop;

  @NonNull
  public final AppCompatImageView iconLeft;

  @NonNull
  public final AppCompatImageView iconRight;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final SeeMoreTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  /**
   * Every same-typed pair here (the two barriers, the two icons, the two containers) is passed in
   * lookup order, so reordering arguments in bind would compile yet bind fields to the wrong
   * views.
   */
  private SeeMoreItemBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrierBottom,
      @NonNull Barrier barrierTop, @NonNull AppCompatImageView iconLeft,
      @NonNull AppCompatImageView iconRight, @NonNull LinearLayout leftContainer,
      @NonNull LinearLayout rightContainer, @NonNull SeeMoreTextView subtitle,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.barrierBottom = barrierBottom;
    this.barrierTop = barrierTop;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeeMoreItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still set.
    int id;
    missingId: {
      // Barriers are ConstraintLayout helper views with their own ids, so they are located by the
      // same child search as ordinary views and must be present too.
      id = R.id.barrier_bottom;
      Barrier barrierBottom = ViewBindings.findChildViewById(rootView, id);
      if (barrierBottom == null) {
        break missingId;
      }

      id = R.id.barrier_top;
      Barrier barrierTop = ViewBindings.findChildViewById(rootView, id);
      if (barrierTop == null) {
        break missingId;
      }

      id = R.id.icon_left;
      AppCompatImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.icon_right;
      AppCompatImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.left_container;
      LinearLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.right_container;
      LinearLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.subtitle;
      // The subtitle must be a SeeMoreTextView; a plain TextView under this id would pass the
      // lookup but fail with ClassCastException on this assignment.
      SeeMoreTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new SeeMoreItemBinding((ConstraintLayout) rootView, barrierBottom, barrierTop, iconLeft,
          iconRight, leftContainer, rightContainer, subtitle, title);
    }
    // For example, with both barriers and both icons present but no left container, id is
    // R.id.left_container here and its name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
