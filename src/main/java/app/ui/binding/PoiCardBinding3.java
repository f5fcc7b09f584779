/*
 * Gives typed access to the parts of a point-of-interest card: an action button, ConstraintLayout
 * helpers, an image, a content layout, opening and walking time views, a Compose host, spacers,
 * dividers and three text views. bind receives an inflated root and runs eighteen lookups by id in
 * a fixed order. The first lookup that returns null ends bind with an exception naming that id;
 * only when all succeed does it pass the views to the private constructor. No inflate method is
 * offered, so the caller creates the views first.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;
import com.cylemex.autopass.page.maps.poi.view.PoiCardActionButtonView;
import com.cylemex.autopass.view.OpeningTimeView;
import com.cylemex.autopass.view.WalkingTimeView;

public final class PoiCardBinding3 implements ViewBinding {
  /**
   * Kept as a plain View, so the root is never cast and its class is not constrained.
   */
  @NonNull
  private final View rootView;

  /**
   * Found by id poiActionButton and cast to PoiCardActionButtonView when assigned.
   */
  @NonNull
  public final PoiCardActionButtonView poiActionButton;

  /**
   * A ConstraintLayout Barrier, which takes its position from the edge of the views it references.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final Guideline guidelineStart;

  /**
   * A ConstraintLayout Group: visibility set on it is applied to every view it references.
   */
  @NonNull
  public final Group group;

  /**
   * Holds the view with id badgeImage.
   */
  @NonNull
  public final AppCompatImageView iconImage;

  /**
   * Looked up by id content_layout, so unlike ActionInputBinding it is a child rather than the
   * root itself.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final OpeningTimeView openingTimeView;

  /**
   * Holds the ComposeView with id composePane directly, not through a nested binding.
   */
  @NonNull
  public final ComposeView pane;

  /**
   * Typed as androidx.legacy.widget.Space, not the android.widget.Space used elsewhere in this
   * package, so the layout's spacers must be of that class or the lookup cast throws.
   */
  @NonNull
  public final Space spacerLeft;

  @NonNull
  public final Space spacerRight;

  @NonNull
  public final Space spacerTop;

  /**
   * Filled from guideline_poi_end; guidelineStart comes from guideline_poi_start.
   */
  @NonNull
  public final Guideline guidelineEnd;

  /**
   * Filled from poiTitleText; subtitleText comes from poiSubtitleText, and valueText comes from
   * the plain valueText id.
   */
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView valueText;

  /**
   * Both dividers are typed as View, so any view class with these ids is accepted.
   */
  @NonNull
  public final View dividerLeft;

  @NonNull
  public final View dividerRight;

  @NonNull
  public final WalkingTimeView walkingTimeView;

  /**
   * Private, so instances exist only after bind has found all eighteen views.
   */
  private PoiCardBinding3(@NonNull View rootView, @NonNull PoiCardActionButtonView poiActionButton,
      @NonNull Barrier barrier, @NonNull Guideline guidelineStart, @NonNull Group group,
      @NonNull AppCompatImageView iconImage, @NonNull ConstraintLayout contentLayout,
      @NonNull OpeningTimeView openingTimeView, @NonNull ComposeView pane,
      @NonNull Space spacerLeft, @NonNull Space spacerRight, @NonNull Space spacerTop,
      @NonNull Guideline guidelineEnd, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView valueText,
      @NonNull View dividerLeft, @NonNull View dividerRight,
      @NonNull WalkingTimeView walkingTimeView) {
    this.rootView = rootView;
    this.poiActionButton = poiActionButton;
    this.barrier = barrier;
    this.guidelineStart = guidelineStart;
    this.group = group;
    this.iconImage = iconImage;
    this.contentLayout = contentLayout;
    this.openingTimeView = openingTimeView;
    this.pane = pane;
    this.spacerLeft = spacerLeft;
    this.spacerRight = spacerRight;
    this.spacerTop = spacerTop;
    this.guidelineEnd = guidelineEnd;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.dividerLeft = dividerLeft;
    this.dividerRight = dividerRight;
    this.walkingTimeView = walkingTimeView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiCardBinding3 bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each lookup that returns null breaks out with id left on the view that was absent, so later
    // views are not searched. For example, if spacerTop is missing, the message names spacerTop,
    // and the remaining lookups starting with guideline_poi_end never run.
    missingId: {
      id = R.id.poiActionButton;
      // The generic result is cast to the declared type, so a child with this id but another class
      // throws ClassCastException instead of the missing-view error.
      PoiCardActionButtonView poiActionButton = ViewBindings.findChildViewById(rootView, id);
      if (poiActionButton == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.guideline_poi_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.badgeImage;
      AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.openingTimeView;
      OpeningTimeView openingTimeView = ViewBindings.findChildViewById(rootView, id);
      if (openingTimeView == null) {
        break missingId;
      }

      id = R.id.composePane;
      ComposeView pane = ViewBindings.findChildViewById(rootView, id);
      if (pane == null) {
        break missingId;
      }

      id = R.id.spacerLeft;
      Space spacerLeft = ViewBindings.findChildViewById(rootView, id);
      if (spacerLeft == null) {
        break missingId;
      }

      id = R.id.spacerRight;
      Space spacerRight = ViewBindings.findChildViewById(rootView, id);
      if (spacerRight == null) {
        break missingId;
      }

      id = R.id.spacerTop;
      Space spacerTop = ViewBindings.findChildViewById(rootView, id);
      if (spacerTop == null) {
        break missingId;
      }

      id = R.id.guideline_poi_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.poiTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.poiSubtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.valueText;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.dividerLeft;
      // Typed as plain View, so any view class with this id is accepted here.
      View dividerLeft = ViewBindings.findChildViewById(rootView, id);
      if (dividerLeft == null) {
        break missingId;
      }

      id = R.id.dividerRight;
      View dividerRight = ViewBindings.findChildViewById(rootView, id);
      if (dividerRight == null) {
        break missingId;
      }

      id = R.id.walkingTimeView;
      WalkingTimeView walkingTimeView = ViewBindings.findChildViewById(rootView, id);
      if (walkingTimeView == null) {
        break missingId;
      }

      // The root is passed uncast.
      return new PoiCardBinding3(rootView, poiActionButton, barrier, guidelineStart, group,
          iconImage, contentLayout, openingTimeView, pane, spacerLeft, spacerRight, spacerTop,
          guidelineEnd, titleText, subtitleText, valueText, dividerLeft, dividerRight,
          walkingTimeView);
    }
    // Reached only through a break; id is the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
