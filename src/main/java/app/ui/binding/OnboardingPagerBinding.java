/*
 * Binds an onboarding pager layout, exposing two guidelines, an image, a page indicator, a
 * ViewPager, title and subtitle texts and an overlay view. Only bind is provided: the caller
 * passes an already inflated root, and bind looks up each child by id. It returns a binding or
 * throws with the first missing id. Unlike the other bindings in this package, the root is kept as
 * a plain View and never cast, so any root type is accepted.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cylemex.autopass.R;
import com.cylemex.autopass.view.PageIndicator;

public final class OnboardingPagerBinding implements ViewBinding {
  /**
   * Held as View with no cast, so getRoot works whatever class the layout root has; callers
   * needing a specific container type must cast it.
   */
  @NonNull
  private final View rootView;

  /**
   * Guidelines are required like any other child, so a layout without either one fails to bind.
   */
  @NonNull
  public final Guideline firstGuideline;

  @NonNull
  public final Guideline secondGuideline;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final PageIndicator pageIndicator;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final View overlay;

  private OnboardingPagerBinding(@NonNull View rootView, @NonNull Guideline firstGuideline,
      @NonNull Guideline secondGuideline, @NonNull AppCompatImageView imageView,
      @NonNull PageIndicator pageIndicator, @NonNull ViewPager viewPager,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull View overlay) {
    this.rootView = rootView;
    this.firstGuideline = firstGuideline;
    this.secondGuideline = secondGuideline;
    this.imageView = imageView;
    this.pageIndicator = pageIndicator;
    this.viewPager = viewPager;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.overlay = overlay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingPagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Eight lookups run in field order. With both viewPager and overlay absent, the message names
    // viewPager because it is checked first.
    missingId: {
      id = R.id.firstGuideline;
      Guideline firstGuideline = ViewBindings.findChildViewById(rootView, id);
      if (firstGuideline == null) {
        break missingId;
      }

      id = R.id.secondGuideline;
      Guideline secondGuideline = ViewBindings.findChildViewById(rootView, id);
      if (secondGuideline == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.pageIndicator;
      PageIndicator pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      // rootView is passed unchanged, so once all eight children are found, binding succeeds for
      // any root type.
      return new OnboardingPagerBinding(rootView, firstGuideline, secondGuideline, imageView,
          pageIndicator, viewPager, titleText, subtitleText, overlay);
    }
    // The name comes from the root's resources, for example ending in id/overlay when only the
    // overlay is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
