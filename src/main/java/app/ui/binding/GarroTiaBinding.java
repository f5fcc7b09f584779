/*
 * Binds the fourteen child views a caller needs from an already inflated tree. Only bind is
 * offered and no inflate, so inflation and attachment stay with the caller. bind checks each id in
 * the same order as the field declarations, then either returns a binding holding all of them or
 * throws naming the first id it could not find. The root is kept as a plain View with no cast, so
 * any root type is accepted.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cylemex.autopass.R;
import com.cylemex.autopass.view.map_carousel_board.GarroTiaBoardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GarroTiaBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class, so getRoot returns whatever root was passed to bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout firstRow;

  @NonNull
  public final LinearLayout secondRow;

  @NonNull
  public final LinearLayout thirdRow;

  @NonNull
  public final LinearLayout fourthRow;

  @NonNull
  public final GarroTiaBoardView carouselBoard;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final AppCompatImageView firstIcon;

  @NonNull
  public final AppCompatImageView secondIcon;

  @NonNull
  public final AppCompatImageView thirdIcon;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final Space spacer;

  @NonNull
  public final AppCompatTextView caption;

  @NonNull
  public final View bottomDivider;

  /**
   * Private, so instances come only from bind, which passes each reference only after checking it
   * is non-null.
   */
  private GarroTiaBinding(@NonNull View rootView, @NonNull LinearLayout firstRow,
      @NonNull LinearLayout secondRow, @NonNull LinearLayout thirdRow,
      @NonNull LinearLayout fourthRow, @NonNull GarroTiaBoardView carouselBoard,
      @NonNull ConstraintLayout headerLayout, @NonNull RecyclerView itemList,
      @NonNull AppCompatImageView firstIcon, @NonNull AppCompatImageView secondIcon,
      @NonNull AppCompatImageView thirdIcon, @NonNull ConstraintLayout footerLayout,
      @NonNull Space spacer, @NonNull AppCompatTextView caption, @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.firstRow = firstRow;
    this.secondRow = secondRow;
    this.thirdRow = thirdRow;
    this.fourthRow = fourthRow;
    this.carouselBoard = carouselBoard;
    this.headerLayout = headerLayout;
    this.itemList = itemList;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.footerLayout = footerLayout;
    this.spacer = spacer;
    this.caption = caption;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GarroTiaBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The fourteen lookups run in sequence, and when several ids are missing only the earliest is
    // reported. For example, if both spacer and caption are absent, the message names spacer.
    missingId: {
      id = R.id.firstRow;
      LinearLayout firstRow = ViewBindings.findChildViewById(rootView, id);
      if (firstRow == null) {
        break missingId;
      }

      id = R.id.secondRow;
      LinearLayout secondRow = ViewBindings.findChildViewById(rootView, id);
      if (secondRow == null) {
        break missingId;
      }

      id = R.id.thirdRow;
      LinearLayout thirdRow = ViewBindings.findChildViewById(rootView, id);
      if (thirdRow == null) {
        break missingId;
      }

      id = R.id.fourthRow;
      LinearLayout fourthRow = ViewBindings.findChildViewById(rootView, id);
      if (fourthRow == null) {
        break missingId;
      }

      id = R.id.carouselBoard;
      // findChildViewById takes its return type from the target variable. A view with this id but
      // of another class therefore fails here with ClassCastException rather than reaching the
      // missing-id branch.
      GarroTiaBoardView carouselBoard = ViewBindings.findChildViewById(rootView, id);
      if (carouselBoard == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.itemList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.firstIcon;
      AppCompatImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.secondIcon;
      AppCompatImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.thirdIcon;
      AppCompatImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.caption;
      AppCompatTextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // The field bottomDivider is filled from the carouselBottomDivider id, so search by the id,
      // not the field name, when editing the layout.
      id = R.id.carouselBottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // No cast is applied to rootView, so once all lookups succeed this return cannot fail on the
      // root's type.
      return new GarroTiaBinding(rootView, firstRow, secondRow, thirdRow, fourthRow,
          carouselBoard, headerLayout, itemList, firstIcon, secondIcon, thirdIcon, footerLayout,
          spacer, caption, bottomDivider);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. The
    // thrown type is NullPointerException, so callers catching by type must catch that.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
