/*
 * Holds typed references to a ConstraintLayout row that contains an image, a ComposeView and a
 * text view. The static bind method looks up each child by resource id under the given root and
 * stops at the first one that is missing, throwing a NullPointerException that names it. Otherwise
 * it passes every reference to the private constructor, so no instance is created with a null
 * field.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;

public final class ComposeRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final ComposeView compose;

  @NonNull
  public final AppCompatTextView title;

  private ComposeRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView icon,
      @NonNull ComposeView compose, @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.compose = compose;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeRowBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so a missing view can be named in the error
    int id;
    missingId: {
      // The root is reused as container, so container and getRoot() return the same object. A root
      // that is not a ConstraintLayout fails here with ClassCastException before any lookup runs.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.compose;
      ComposeView compose = ViewBindings.findChildViewById(rootView, id);
      if (compose == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ComposeRowBinding((ConstraintLayout) rootView, container, icon, compose, title);
    }
    // Reached only through a break, so id holds the first lookup that returned null.
    // getResourceName turns it into its full package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
