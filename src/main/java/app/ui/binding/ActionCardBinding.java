/*
 * Binds a card layout whose root is a ConstraintLayout to typed references for its action button,
 * image and three text views, so callers reach them without repeated lookups. The static bind
 * method is the only way to build an instance. It finds every child by id and fails on the first
 * one absent. Otherwise it hands all of them to the private constructor. The root stays private
 * behind getRoot, while the children are public final fields.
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

public final class ActionCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AutopassActionButton actionButton;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView valueText;

  /**
   * Filled from the view with id footer_text rather than an id named after status, so renaming
   * footer_text in the layout affects this field.
   */
  @NonNull
  public final AppCompatTextView statusText;

  private ActionCardBinding(@NonNull ConstraintLayout root,
      @NonNull AutopassActionButton actionButton, @NonNull AppCompatImageView image,
      @NonNull AppCompatTextView labelText, @NonNull AppCompatTextView valueText,
      @NonNull AppCompatTextView statusText) {
    this.root = root;
    this.actionButton = actionButton;
    this.image = image;
    this.labelText = labelText;
    this.valueText = valueText;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActionCardBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to the error naming its id.
    int id;
    // The id variable is set before each lookup, so after a break it still holds the id that came
    // back null. For example, if label_text is missing, the exception names the label_text
    // resource, and the value_text and footer_text lookups never run.
    missingId: {
      id = R.id.action_button;
      AutopassActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.label_text;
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
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The root is cast only once every child is found, so a root of another type raises
      // ClassCastException here rather than the missing-view error.
      return new ActionCardBinding((ConstraintLayout) rootView, actionButton, image, labelText,
          valueText, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
