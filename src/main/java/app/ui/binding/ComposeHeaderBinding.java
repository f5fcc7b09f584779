/*
 * Binds an already-inflated ConstraintLayout that holds a ComposeView, an image view and a text
 * view. No inflate method exists here, so the caller must obtain the root view elsewhere and pass
 * it to bind. bind looks up the three children in order and returns the holder, or throws naming
 * the first id it could not find.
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

public final class ComposeHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView headerCompose;

  @NonNull
  public final AppCompatImageView insignia;

  @NonNull
  public final AppCompatTextView title;

  private ComposeHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView headerCompose, @NonNull AppCompatImageView insignia,
      @NonNull AppCompatTextView title) {
    this.rootView = rootView;
    this.headerCompose = headerCompose;
    this.insignia = insignia;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeHeaderBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A null result breaks to the throw with id still set to the failed lookup, so the message
    // names exactly that view.
    missingId: {
      id = R.id.headerCompose;
      ComposeView headerCompose = ViewBindings.findChildViewById(rootView, id);
      if (headerCompose == null) {
        break missingId;
      }

      id = R.id.insignia;
      AppCompatImageView insignia = ViewBindings.findChildViewById(rootView, id);
      if (insignia == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when all
      // three children were found.
      return new ComposeHeaderBinding((ConstraintLayout) rootView, headerCompose, insignia, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
