/*
 * Binds a ConstraintLayout-rooted card with a check box, two buttons, a barrier, a divider, a
 * nested content layout, an image and four text views. bind looks up eleven children in a fixed
 * order, stops at the first missing one and throws with its resource name. Only when all are found
 * does it cast the root and build the instance through the private constructor. Several fields
 * take their view from an id with a different name, so check the id each field reads before
 * editing the layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;
import com.cylemex.autopass.view.AutopassActionButton;
import com.cylemex.autopass.view.AutopassPayButton;

public final class CheckBoxCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * The barrier is a ConstraintLayout helper, bound like any other child, so bind fails if the
   * layout drops it.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AutopassActionButton actionButton;

  /**
   * Read from the view with id hint_text.
   */
  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Read from the view with id pay_confirm_button.
   */
  @NonNull
  public final AutopassPayButton payButton;

  @NonNull
  public final AppCompatCheckBox checkBox;

  /**
   * Typed as plain View, so any view class that carries the divider id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * Read from the view with id icon_image.
   */
  @NonNull
  public final AppCompatImageView image;

  /**
   * A nested layout found among the root's children by the id content_layout, not the root itself.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Read from the view with id info_text.
   */
  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final AppCompatTextView footerText;

  private CheckBoxCardBinding(@NonNull ConstraintLayout root, @NonNull Barrier barrier,
      @NonNull AutopassActionButton actionButton, @NonNull AppCompatTextView titleText,
      @NonNull AutopassPayButton payButton, @NonNull AppCompatCheckBox checkBox,
      @NonNull View divider, @NonNull AppCompatImageView image,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatTextView labelText,
      @NonNull AppCompatTextView valueText, @NonNull AppCompatTextView footerText) {
    this.root = root;
    this.barrier = barrier;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.payButton = payButton;
    this.checkBox = checkBox;
    this.divider = divider;
    this.image = image;
    this.contentLayout = contentLayout;
    this.labelText = labelText;
    this.valueText = valueText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CheckBoxCardBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to the error naming its id.
    int id;
    // Because id is reassigned before each lookup, a break leaves it holding the id that failed.
    // If check_box is missing, the message names the check_box resource, and the six lookups after
    // it are skipped.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.secondary_action_button;
      AutopassActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.hint_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.pay_confirm_button;
      AutopassPayButton payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.check_box;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon_image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.info_text;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.value_text;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Because the root is cast last, a root of the wrong type surfaces as ClassCastException
      // only after every child lookup succeeded.
      return new CheckBoxCardBinding((ConstraintLayout) rootView, barrier, actionButton, titleText,
          payButton, checkBox, divider, image, contentLayout, labelText, valueText, footerText);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows a
    // readable name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
