/*
 * Binds the overlay, contentRow and tutorialView children of a ConstraintLayout-rooted tree that
 * already exists; only bind is offered. Lookups stop at the first missing id and throw with its
 * resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cylemex.autopass.R;
import com.cylemex.autopass.view.MapComponentTutorialView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MapTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so any view class under the overlay id satisfies the lookup.
   */
  @NonNull
  public final View overlay;

  @NonNull
  public final LinearLayout contentRow;

  @NonNull
  public final MapComponentTutorialView tutorialView;

  private MapTutorialBinding(@NonNull ConstraintLayout rootView, @NonNull View overlay,
      @NonNull LinearLayout contentRow, @NonNull MapComponentTutorialView tutorialView) {
    this.rootView = rootView;
    this.overlay = overlay;
    this.contentRow = contentRow;
    this.tutorialView = tutorialView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapTutorialBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.overlay;
      View overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.contentRow;
      LinearLayout contentRow = ViewBindings.findChildViewById(rootView, id);
      if (contentRow == null) {
        break missingId;
      }

      id = R.id.tutorialView;
      MapComponentTutorialView tutorialView = ViewBindings.findChildViewById(rootView, id);
      if (tutorialView == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when it is not a ConstraintLayout, even if all
      // three children were found.
      return new MapTutorialBinding((ConstraintLayout) rootView, overlay, contentRow, tutorialView);
    }
    // If overlay and tutorialView are both absent, only overlay is named, since it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
