/*
 * Binds a ConstraintLayout card with an action button, a Lottie animation view and four text
 * views. bind looks up the six children in order and throws a NullPointerException naming the
 * first absent id. Otherwise it casts the root and constructs the binding, after which callers use
 * the public fields and getRoot.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cylemex.autopass.R;
import com.cylemex.autopass.view.AutopassActionButton;

public final class LottieActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AutopassActionButton actionButton;

  /**
   * Looked up by id animationView; binding only stores the reference and does not start or
   * configure any animation.
   */
  @NonNull
  public final LottieAnimationView animationView;

  /**
   * Read from the view with id label_text.
   */
  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Read from the view with id message_text.
   */
  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView detailText;

  @NonNull
  public final AppCompatTextView footerText;

  private LottieActionBinding(@NonNull ConstraintLayout root,
      @NonNull AutopassActionButton actionButton, @NonNull LottieAnimationView animationView,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView detailText, @NonNull AppCompatTextView footerText) {
    this.root = root;
    this.actionButton = actionButton;
    this.animationView = animationView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LottieActionBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to the error naming its id.
    int id;
    // id is rewritten before every lookup, so on a break it holds exactly the lookup that failed.
    // If detail_text is absent, the message names detail_text and footer_text is never searched.
    missingId: {
      id = R.id.action_button;
      AutopassActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.label_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.message_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.detail_text;
      AppCompatTextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast after all six lookups, so a root of another type throws
      // ClassCastException here.
      return new LottieActionBinding((ConstraintLayout) rootView, actionButton, animationView,
          titleText, subtitleText, detailText, footerText);
    }
    // The resource name, not the raw integer id, goes into the message, so the failing view can be
    // found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
