/*
 * Gives code typed access to the five children of an animation layout: two icons, a LinearLayout
 * container, a Lottie animation view and a caption. The static bind method is the only way to get
 * an instance. It resolves every child from a root that has already been inflated, then either
 * returns a fully populated binding or throws.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cylemex.autopass.R;

public final class AnimationBinding implements ViewBinding {
  /**
   * Kept as a plain View with no cast, so bind accepts a root of any class and getRoot returns it
   * unchanged.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView startIcon;

  @NonNull
  public final AppCompatImageView endIcon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final AppCompatTextView caption;

  /**
   * Private, so instances come only from bind, and each argument has already been checked to be
   * non-null.
   */
  private AnimationBinding(@NonNull View rootView, @NonNull AppCompatImageView startIcon,
      @NonNull AppCompatImageView endIcon, @NonNull LinearLayout container,
      @NonNull LottieAnimationView lottieView, @NonNull AppCompatTextView caption) {
    this.rootView = rootView;
    this.startIcon = startIcon;
    this.endIcon = endIcon;
    this.container = container;
    this.lottieView = lottieView;
    this.caption = caption;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Children are looked up in a fixed order: start_icon, end_icon, container, lottie_view,
   * caption. If both end_icon and caption are absent, only end_icon is reported, because the
   * search stops at the first gap.
   */
  @NonNull
  public static AnimationBinding bind(@NonNull View rootView) {
    // Any missing child breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.start_icon;
      AppCompatImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.end_icon;
      AppCompatImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.caption;
      AppCompatTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      return new AnimationBinding(rootView, startIcon, endIcon, container, lottieView, caption);
    }
    // Reached only through a break, while id still holds the child that was not found. A
    // NullPointerException is thrown instead of returning null, so callers never get a half-filled
    // binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
