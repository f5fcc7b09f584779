/*
 * Binds an existing ConstraintLayout row containing two ImageViews, an AppCompatImageView and a
 * TextView. Only bind is offered, so the row must be inflated elsewhere. bind resolves the four
 * children in order, stops at the first missing one, and otherwise returns an immutable holder
 * whose getRoot is the view that was passed in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;

public final class IconRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final AppCompatImageView insignia;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView title;

  private IconRowBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull AppCompatImageView insignia, @NonNull ImageView thumbnail, @NonNull TextView title) {
    this.rootView = rootView;
    this.image = image;
    this.insignia = insignia;
    this.thumbnail = thumbnail;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconRowBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run image, insignia, thumbnail, title. If thumbnail is missing, id equals
    // R.id.thumbnail at the break, the message names it, and title is never searched.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.insignia;
      AppCompatImageView insignia = ViewBindings.findChildViewById(rootView, id);
      if (insignia == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast throws ClassCastException for a non-ConstraintLayout root, after all four
      // lookups have already succeeded.
      return new IconRowBinding((ConstraintLayout) rootView, image, insignia, thumbnail, title);
    }
    // getResourceName turns the failed id into its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
