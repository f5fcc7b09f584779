/*
 * Binds an already-inflated FrameLayout tree to typed references. These are a divider, an icon, a
 * ConstraintLayout container, four text labels, a VectorTextView and two plain overlay views.
 * There is no inflate method, so the caller obtains the view and passes it to bind. bind finds
 * each child by id in ascending order and either builds the immutable binding or throws for the
 * first id it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.view.support.VectorTextView;

public final class FrameOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final VectorTextView vectorLabel;

  /**
   * The two overlays are held as plain View, so only View methods are available on them without a
   * further cast.
   */
  @NonNull
  public final View overlayTop;

  @NonNull
  public final View overlayBottom;

  private FrameOverlayBinding(@NonNull FrameLayout rootView, @NonNull View divider,
      @NonNull ImageView icon, @NonNull ConstraintLayout container, @NonNull TextView label1,
      @NonNull TextView label2, @NonNull TextView label3, @NonNull TextView label4,
      @NonNull VectorTextView vectorLabel, @NonNull View overlayTop, @NonNull View overlayBottom) {
    this.rootView = rootView;
    this.divider = divider;
    this.icon = icon;
    this.container = container;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
    this.vectorLabel = vectorLabel;
    this.overlayTop = overlayTop;
    this.overlayBottom = overlayBottom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameOverlayBinding bind(@NonNull View rootView) {
    int id;
    // Each absent view breaks out of this block with id still set to the id just tried. For
    // example, if the divider, icon and container are found but label1 is not, id is 2131362835
    // and the exception names that resource.
    missingId: {
      id = 2131362014;
      // Typed as plain View, so any view class carrying this id is accepted without a
      // ClassCastException.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131362272;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362366;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = 2131362835;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = 2131362844;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = 2131362845;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = 2131362846;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = 2131362929;
      VectorTextView vectorLabel = ViewBindings.findChildViewById(rootView, id);
      if (vectorLabel == null) {
        break missingId;
      }

      id = 2131362996;
      View overlayTop = ViewBindings.findChildViewById(rootView, id);
      if (overlayTop == null) {
        break missingId;
      }

      id = 2131362997;
      View overlayBottom = ViewBindings.findChildViewById(rootView, id);
      if (overlayBottom == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all ten children are found. A different root
      // type therefore throws ClassCastException at this point.
      return new FrameOverlayBinding((FrameLayout) rootView, divider, icon, container, label1,
          label2, label3, label4, vectorLabel, overlayTop, overlayBottom);
    }
    // Reached only via a break. The numeric id is converted to its resource name so the message
    // identifies the view that is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
