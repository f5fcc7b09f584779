/*
 * Holds typed references to the five child views of an item layout whose root is a
 * ConstraintLayout, so callers reach them through fields instead of repeated lookups. The static
 * bind method is the only way to build an instance: it looks up each child by ID in a fixed order,
 * and either returns a fully populated binding or throws at the first lookup that fails.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cylemex.autopass.R;

public final class AnimatedItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final LottieAnimationView logo;

  @NonNull
  public final AppCompatTextView value;

  private AnimatedItemBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull AppCompatTextView label, @NonNull AppCompatImageView leftIcon,
      @NonNull LottieAnimationView logo, @NonNull AppCompatTextView value) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.label = label;
    this.leftIcon = leftIcon;
    this.logo = logo;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimatedItemBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after a break it names the view that
    // was not found. For example, if label is absent, id stays R.id.label, the message names that
    // resource, and leftIcon, logo and value are never searched.
    int id;
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.label;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.left_icon;
      AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.logo;
      LottieAnimationView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.value;
      AppCompatTextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a ConstraintLayout, or it throws
      // ClassCastException; it runs only after every child lookup succeeded, so a missing child is
      // reported before a wrong root type.
      return new AnimatedItemBinding((ConstraintLayout) rootView, barrier, label, leftIcon, logo,
          value);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
