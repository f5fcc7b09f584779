/*
 * Binds a root ConstraintLayout holding a caption, an image and a detail text. bind finds the
 * three children by id in order, throws naming the first one absent, and otherwise returns them in
 * final fields.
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

public final class TextImageTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from captionText, not from a titleText id.
   */
  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Filled from indicatorImage.
   */
  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * Filled from detailText.
   */
  @NonNull
  public final AppCompatTextView valueText;

  private TextImageTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatImageView iconImage,
      @NonNull AppCompatTextView valueText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.iconImage = iconImage;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextImageTextBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // A null lookup breaks here with id unchanged; for example, a missing image leaves id at
    // R.id.indicatorImage, and detailText is not searched for.
    missingId: {
      id = R.id.captionText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.indicatorImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.detailText;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; the cast runs only after all three children were
      // found.
      return new TextImageTextBinding((ConstraintLayout) rootView, titleText, iconImage,
          valueText);
    }
    // id is the first view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
