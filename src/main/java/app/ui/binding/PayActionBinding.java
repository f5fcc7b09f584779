/*
 * Binds a ConstraintLayout payment card with a secondary action button, a pay button, an icon
 * image and title, subtitle and amount text views. bind searches for the six children in a fixed
 * order and throws with the resource name of the first absent one. Only when all are found does it
 * cast the root and call the private constructor.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;
import com.cylemex.autopass.view.AutopassActionButton;
import com.cylemex.autopass.view.AutopassPayButton;

public final class PayActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Read from the view with id secondary_action_button.
   */
  @NonNull
  public final AutopassActionButton actionButton;

  /**
   * Read from the view with id pay_button.
   */
  @NonNull
  public final AutopassPayButton payButton;

  /**
   * Read from the view with id icon_image.
   */
  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView amountText;

  private PayActionBinding(@NonNull ConstraintLayout root,
      @NonNull AutopassActionButton actionButton, @NonNull AutopassPayButton payButton,
      @NonNull AppCompatImageView image, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView amountText) {
    this.root = root;
    this.actionButton = actionButton;
    this.payButton = payButton;
    this.image = image;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.amountText = amountText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PayActionBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to the error naming its id.
    int id;
    // Since id is set just before each lookup, a break leaves the failed id in it. A missing
    // title_text, for example, gives a message naming title_text, and subtitle_text and
    // amount_text go unchecked.
    missingId: {
      id = R.id.secondary_action_button;
      AutopassActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.pay_button;
      AutopassPayButton payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.icon_image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.amount_text;
      AppCompatTextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      // Because the root is cast last, a root that is not a ConstraintLayout throws
      // ClassCastException only after all six children were found.
      return new PayActionBinding((ConstraintLayout) rootView, actionButton, payButton, image,
          titleText, subtitleText, amountText);
    }
    // getResourceName maps the int id to its package, type and entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
