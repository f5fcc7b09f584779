/*
 * Binds the frame_button layout, whose root is a FrameLayout holding a button, two images and two
 * text views. inflate creates the tree and passes the root to bind. bind fetches each child by id
 * in a fixed order and throws on the first one absent, so a successful binding always holds five
 * non-null children.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;

public final class FrameButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled from the view whose id is primaryButton.
   */
  @NonNull
  public final Button actionButton;

  /**
   * Filled from frameImage, typed as a plain ImageView.
   */
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final AppCompatImageView badgeImage;

  /**
   * Filled from the view whose id is subtitleText.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Filled from the view whose id is valueText.
   */
  @NonNull
  public final TextView subtitleText;

  private FrameButtonBinding(@NonNull FrameLayout rootView, @NonNull Button actionButton,
      @NonNull ImageView iconImage, @NonNull AppCompatImageView badgeImage,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.badgeImage = badgeImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the new root detached; the caller attaches it.
   */
  @NonNull
  public static FrameButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameButtonBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; with attachToParent true, the root is added below, and a null
    // parent then throws in addView.
    View root = inflater.inflate(R.layout.frame_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameButtonBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The first lookup that returns null breaks out with id still naming it; the ids searched here
    // are primaryButton, frameImage, badgeImage, subtitleText and valueText, in that order.
    missingId: {
      id = R.id.primaryButton;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.frameImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.badgeImage;
      AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root and runs only after every child was found.
      return new FrameButtonBinding((FrameLayout) rootView, actionButton, iconImage, badgeImage,
          titleText, subtitleText);
    }
    // id is the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
