/*
 * Collects twenty-one child views of a point-of-interest card layout into one object, together
 * with the root view. bind looks them up in a fixed sequence and hands them to the private
 * constructor, which stores them in final non-null fields. Several fields carry names that differ
 * from their layout IDs, so the field comments below give the ID each one comes from. Any missing
 * child aborts the whole bind with a NullPointerException naming the first missing ID, and no
 * partial binding is ever returned. The root is kept as a plain View and never cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;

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

import com.google.android.flexbox.FlexboxLayout;
import com.cylemex.autopass.R;
import com.cylemex.autopass.page.maps.poi.view.PoiCardActionButtonView;
import com.cylemex.autopass.view.OpeningTimeView;
import com.cylemex.autopass.view.WalkingTimeView;

public final class PoiCardBinding2 implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Filled from the view with ID poi_barrier.
   */
  @NonNull
  public final Barrier barrier;

  /**
   * Filled from the ComposeView with ID body_top_extra.
   */
  @NonNull
  public final ComposeView bodyExtra;

  /**
   * Filled from the ComposeView with ID body_top_list.
   */
  @NonNull
  public final ComposeView bodyList;

  /**
   * Filled from the ConstraintLayout with ID poi_layout_top.
   */
  @NonNull
  public final ConstraintLayout bodyTop;

  /**
   * Filled from the view with ID poi_subtitle_opening.
   */
  @NonNull
  public final OpeningTimeView bottomOpening;

  /**
   * Filled from the view with ID poi_progress.
   */
  @NonNull
  public final ProgressBar bottomProgress;

  @NonNull
  public final Guideline guideBottom;

  @NonNull
  public final Guideline guideTop;

  /**
   * Filled from the view with ID action_button.
   */
  @NonNull
  public final PoiCardActionButtonView poiActionButton;

  @NonNull
  public final FlexboxLayout poiAddonsLayout;

  @NonNull
  public final ConstraintLayout poiBodyBottom;

  @NonNull
  public final Group poiBottomGroup;

  @NonNull
  public final AppCompatImageView poiIcon;

  @NonNull
  public final Space poiPaddingBottom;

  @NonNull
  public final Space poiPaddingMiddle;

  @NonNull
  public final Space poiPaddingTop;

  /**
   * Filled from the view with ID poi_walking_time.
   */
  @NonNull
  public final WalkingTimeView poiSubtitleWalking;

  /**
   * Filled from the text view with ID body_title.
   */
  @NonNull
  public final AppCompatTextView poiTitle;

  /**
   * Typed as plain View, so the layout may use any view class under poi_top_divider.
   */
  @NonNull
  public final View poiTopDivider;

  @NonNull
  public final AppCompatTextView subtitleAddress;

  @NonNull
  public final AppCompatTextView textRight;

  /**
   * Parameter order differs from field declaration order and must match the argument list in bind.
   * Swapping two arguments of the same type still compiles and silently wires the wrong view. This
   * applies to the two ComposeViews, the two ConstraintLayouts, the two Guidelines, the three
   * Spaces and the three AppCompatTextViews, so change this list and the call in bind together.
   */
  private PoiCardBinding2(@NonNull View rootView, @NonNull PoiCardActionButtonView poiActionButton,
      @NonNull Barrier barrier, @NonNull AppCompatTextView poiTitle,
      @NonNull ComposeView bodyExtra, @NonNull ComposeView bodyList,
      @NonNull Guideline guideTop, @NonNull FlexboxLayout poiAddonsLayout,
      @NonNull Group poiBottomGroup, @NonNull AppCompatImageView poiIcon,
      @NonNull ConstraintLayout bodyTop, @NonNull ConstraintLayout poiBodyBottom,
      @NonNull OpeningTimeView bottomOpening, @NonNull ProgressBar bottomProgress,
      @NonNull Space poiPaddingTop, @NonNull Space poiPaddingMiddle,
      @NonNull Space poiPaddingBottom, @NonNull Guideline guideBottom,
      @NonNull AppCompatTextView subtitleAddress, @NonNull AppCompatTextView textRight,
      @NonNull View poiTopDivider, @NonNull WalkingTimeView poiSubtitleWalking) {
    this.rootView = rootView;
    this.poiActionButton = poiActionButton;
    this.barrier = barrier;
    this.poiTitle = poiTitle;
    this.bodyExtra = bodyExtra;
    this.bodyList = bodyList;
    this.guideTop = guideTop;
    this.poiAddonsLayout = poiAddonsLayout;
    this.poiBottomGroup = poiBottomGroup;
    this.poiIcon = poiIcon;
    this.bodyTop = bodyTop;
    this.poiBodyBottom = poiBodyBottom;
    this.bottomOpening = bottomOpening;
    this.bottomProgress = bottomProgress;
    this.poiPaddingTop = poiPaddingTop;
    this.poiPaddingMiddle = poiPaddingMiddle;
    this.poiPaddingBottom = poiPaddingBottom;
    this.guideBottom = guideBottom;
    this.subtitleAddress = subtitleAddress;
    this.textRight = textRight;
    this.poiTopDivider = poiTopDivider;
    this.poiSubtitleWalking = poiSubtitleWalking;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiCardBinding2 bind(@NonNull View rootView) {
    // id is updated before each lookup, so when a break leaves the labeled block it still holds
    // the ID that failed. For example, if poi_progress is missing, the thirteen lookups before it
    // have succeeded, id equals R.id.poi_progress, and the seven lookups after it never run.
    int id;
    missingId: {
      id = R.id.action_button;
      PoiCardActionButtonView actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.poi_barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.body_title;
      AppCompatTextView bodyTitle = ViewBindings.findChildViewById(rootView, id);
      if (bodyTitle == null) {
        break missingId;
      }

      id = R.id.body_top_extra;
      ComposeView bodyTopExtra = ViewBindings.findChildViewById(rootView, id);
      if (bodyTopExtra == null) {
        break missingId;
      }

      id = R.id.body_top_list;
      ComposeView bodyTopList = ViewBindings.findChildViewById(rootView, id);
      if (bodyTopList == null) {
        break missingId;
      }

      id = R.id.guide_top;
      Guideline guideTop = ViewBindings.findChildViewById(rootView, id);
      if (guideTop == null) {
        break missingId;
      }

      id = R.id.poi_addons_layout;
      FlexboxLayout poiAddonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (poiAddonsLayout == null) {
        break missingId;
      }

      id = R.id.poi_bottom_group;
      Group poiBottomGroup = ViewBindings.findChildViewById(rootView, id);
      if (poiBottomGroup == null) {
        break missingId;
      }

      id = R.id.poi_icon;
      AppCompatImageView poiIcon = ViewBindings.findChildViewById(rootView, id);
      if (poiIcon == null) {
        break missingId;
      }

      id = R.id.poi_layout_top;
      ConstraintLayout poiLayoutTop = ViewBindings.findChildViewById(rootView, id);
      if (poiLayoutTop == null) {
        break missingId;
      }

      id = R.id.poi_body_bottom;
      ConstraintLayout poiBodyBottom = ViewBindings.findChildViewById(rootView, id);
      if (poiBodyBottom == null) {
        break missingId;
      }

      id = R.id.poi_subtitle_opening;
      OpeningTimeView poiSubtitleOpening = ViewBindings.findChildViewById(rootView, id);
      if (poiSubtitleOpening == null) {
        break missingId;
      }

      id = R.id.poi_progress;
      ProgressBar poiProgress = ViewBindings.findChildViewById(rootView, id);
      if (poiProgress == null) {
        break missingId;
      }

      id = R.id.poi_padding_top;
      Space poiPaddingTop = ViewBindings.findChildViewById(rootView, id);
      if (poiPaddingTop == null) {
        break missingId;
      }

      id = R.id.poi_padding_middle;
      Space poiPaddingMiddle = ViewBindings.findChildViewById(rootView, id);
      if (poiPaddingMiddle == null) {
        break missingId;
      }

      id = R.id.poi_padding_bottom;
      Space poiPaddingBottom = ViewBindings.findChildViewById(rootView, id);
      if (poiPaddingBottom == null) {
        break missingId;
      }

      id = R.id.guide_bottom;
      Guideline guideBottom = ViewBindings.findChildViewById(rootView, id);
      if (guideBottom == null) {
        break missingId;
      }

      id = R.id.subtitle_address;
      AppCompatTextView subtitleAddress = ViewBindings.findChildViewById(rootView, id);
      if (subtitleAddress == null) {
        break missingId;
      }

      id = R.id.text_right;
      AppCompatTextView textRight = ViewBindings.findChildViewById(rootView, id);
      if (textRight == null) {
        break missingId;
      }

      id = R.id.poi_top_divider;
      View poiTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (poiTopDivider == null) {
        break missingId;
      }

      id = R.id.poi_walking_time;
      WalkingTimeView poiWalkingTime = ViewBindings.findChildViewById(rootView, id);
      if (poiWalkingTime == null) {
        break missingId;
      }

      // Reached only when all twenty-one lookups returned a view. No cast is needed, since the
      // root is stored as View.
      return new PoiCardBinding2(rootView, actionButton, barrier, bodyTitle, bodyTopExtra,
          bodyTopList, guideTop, poiAddonsLayout, poiBottomGroup, poiIcon, poiLayoutTop,
          poiBodyBottom, poiSubtitleOpening, poiProgress, poiPaddingTop, poiPaddingMiddle,
          poiPaddingBottom, guideBottom, subtitleAddress, textRight, poiTopDivider, poiWalkingTime);
    }
    // getResourceName turns the numeric ID into its resource name, so the message identifies the
    // layout entry rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
