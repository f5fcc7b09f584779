/*
 * Binds a ConstraintLayout tree holding title and subtitle texts, a SpecialMapBoardView, a
 * ComposeView, icons, labels and nested content and footer layouts. With no inflate method here,
 * the caller passes an inflated root to bind. bind looks up twelve children by id in order and
 * throws a NullPointerException naming the first one not found.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;
import com.cylemex.autopass.page.maps.special.SpecialMapBoardView;

public final class SpecialMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final SpecialMapBoardView mapBoard;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final ComposeView composeView;

  /**
   * The root itself, the same object as rootView, while contentLayout and footerLayout are nested
   * layouts found by id.
   */
  @NonNull
  public final ConstraintLayout panel;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * The one guideline, bound from the id first_guideline.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView iconTop;

  @NonNull
  public final AppCompatImageView iconBottom;

  @NonNull
  public final AppCompatTextView labelTop;

  @NonNull
  public final AppCompatTextView labelBottom;

  @NonNull
  public final ConstraintLayout footerLayout;

  private SpecialMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull SpecialMapBoardView mapBoard, @NonNull AppCompatImageView iconView,
      @NonNull ComposeView composeView, @NonNull ConstraintLayout panel,
      @NonNull ConstraintLayout contentLayout, @NonNull Guideline guideline,
      @NonNull AppCompatImageView iconTop, @NonNull AppCompatImageView iconBottom,
      @NonNull AppCompatTextView labelTop, @NonNull AppCompatTextView labelBottom,
      @NonNull ConstraintLayout footerLayout) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.mapBoard = mapBoard;
    this.iconView = iconView;
    this.composeView = composeView;
    this.panel = panel;
    this.contentLayout = contentLayout;
    this.guideline = guideline;
    this.iconTop = iconTop;
    this.iconBottom = iconBottom;
    this.labelTop = labelTop;
    this.labelBottom = labelBottom;
    this.footerLayout = footerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order; a missing label_top, for example, stops the search there and the
   * message names label_top even if label_bottom is also missing.
   */
  @NonNull
  public static SpecialMapBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.map_board;
      // A view of another class under map_board throws ClassCastException at this assignment
      // rather than returning null.
      SpecialMapBoardView mapBoard = ViewBindings.findChildViewById(rootView, id);
      if (mapBoard == null) {
        break missingId;
      }

      id = R.id.icon_view;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // Cast after five successful lookups; a root of another type throws ClassCastException here
      // rather than the missing-view exception.
      ConstraintLayout panel = (ConstraintLayout) rootView;

      id = R.id.content_layout;
      // findChildViewById checks each child of the root and that child's descendants, so nested
      // layouts are found at any depth below the root.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.first_guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.icon_top;
      AppCompatImageView iconTop = ViewBindings.findChildViewById(rootView, id);
      if (iconTop == null) {
        break missingId;
      }

      id = R.id.icon_bottom;
      AppCompatImageView iconBottom = ViewBindings.findChildViewById(rootView, id);
      if (iconBottom == null) {
        break missingId;
      }

      id = R.id.label_top;
      AppCompatTextView labelTop = ViewBindings.findChildViewById(rootView, id);
      if (labelTop == null) {
        break missingId;
      }

      id = R.id.label_bottom;
      AppCompatTextView labelBottom = ViewBindings.findChildViewById(rootView, id);
      if (labelBottom == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      // Every local passed here has passed its null check, so the @NonNull fields hold for the
      // life of the instance.
      return new SpecialMapBinding((ConstraintLayout) rootView, titleText, subtitleText, mapBoard,
          iconView, composeView, panel, contentLayout, guideline, iconTop, iconBottom, labelTop,
          labelBottom, footerLayout);
    }
    // id holds the last lookup attempted, which is the one that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
