/*
 * Binds a FrameLayout root to two TextView children held as primaryText and secondaryText. bind
 * looks them up in that order and throws with the resource name of the first missing one.
 * Otherwise it casts the root and stores the references.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;

public final class TwoTextFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView primaryText;

  /**
   * Read from the view with id footer_text rather than an id named after this field.
   */
  @NonNull
  public final TextView secondaryText;

  private TwoTextFrameBinding(@NonNull FrameLayout root, @NonNull TextView primaryText,
      @NonNull TextView secondaryText) {
    this.root = root;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static TwoTextFrameBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to the error naming its id.
    int id;
    // A missing primaryText stops the block with id still holding primaryText, so the footer_text
    // lookup is skipped and the message names primaryText.
    missingId: {
      id = R.id.primaryText;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a FrameLayout throws ClassCastException here.
      return new TwoTextFrameBinding((FrameLayout) rootView, primaryText, secondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
