/*
 * Wraps a small row of a leading image, a spacer and two text views. bind takes an already
 * inflated root, finds the four children by id in order, and throws naming the first one absent;
 * otherwise it returns a binding with all four fields set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;

public final class ImageSpaceTextBinding implements ViewBinding {
  /**
   * Kept as a plain View, so bind places no type requirement on the root and passes it on uncast.
   */
  @NonNull
  private final View rootView;

  /**
   * Holds the view with id leadingImage.
   */
  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * Holds the view with id iconSpacer.
   */
  @NonNull
  public final Space spacer;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final AppCompatTextView valueText;

  private ImageSpaceTextBinding(@NonNull View rootView, @NonNull AppCompatImageView iconImage,
      @NonNull Space spacer, @NonNull AppCompatTextView labelText,
      @NonNull AppCompatTextView valueText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.spacer = spacer;
    this.labelText = labelText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageSpaceTextBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Any null lookup breaks to the throw below; for example, a missing label leaves id at
    // R.id.labelText, and valueText is not looked up.
    missingId: {
      id = R.id.leadingImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.iconSpacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.labelText;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.valueText;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded.
      return new ImageSpaceTextBinding(rootView, iconImage, spacer, labelText, valueText);
    }
    // id names the first view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
