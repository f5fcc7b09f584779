/*
 * Wraps an inflated view tree containing a floating action button, two icon images, an included
 * panel, an image and a frame. With no inflate method here, the caller passes an existing root to
 * bind. bind looks up each child by id in order, binds the included panel through
 * IncludedPanelBinding2.bind, and throws a NullPointerException naming the first id it cannot
 * find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cylemex.autopass.R;

public final class FabLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * Read from the id icon_view, so the field name and resource name differ.
   */
  @NonNull
  public final AppCompatImageView primaryIcon;

  @NonNull
  public final AppCompatImageView secondaryIcon;

  /**
   * The root itself, the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final IncludedPanelBinding2 includedPanel;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout frame;

  private FabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fab, @NonNull AppCompatImageView primaryIcon,
      @NonNull AppCompatImageView secondaryIcon, @NonNull ConstraintLayout container,
      @NonNull IncludedPanelBinding2 includedPanel, @NonNull ImageView image,
      @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.fab = fab;
    this.primaryIcon = primaryIcon;
    this.secondaryIcon = secondaryIcon;
    this.container = container;
    this.includedPanel = includedPanel;
    this.image = image;
    this.frame = frame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FabLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.icon_view;
      AppCompatImageView primaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (primaryIcon == null) {
        break missingId;
      }

      id = R.id.secondary_icon;
      AppCompatImageView secondaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondaryIcon == null) {
        break missingId;
      }

      // Cast after three lookups have succeeded, so a root that is not a ConstraintLayout throws
      // ClassCastException at this point.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.included_panel;
      // Found as a plain View and null-checked before IncludedPanelBinding2.bind receives it; any
      // exception from that call reaches the caller unchanged.
      View includedPanel = ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      IncludedPanelBinding2 binding_includedPanel = IncludedPanelBinding2.bind(includedPanel);

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      return new FabLayoutBinding((ConstraintLayout) rootView, fab, primaryIcon, secondaryIcon,
          container, binding_includedPanel, image, frame);
    }
    // Reached only through a break, with id naming the failed lookup, such as R.id.image when only
    // the image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
