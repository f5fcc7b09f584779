/*
 * Binds twenty-four child views of a CardView-rooted tree: text views, image views,
 * ConstraintLayout containers, Group and Guideline helpers, a LinearLayout and an OpeningTimeView.
 * bind looks up every id in a fixed order and returns a binding only when all are present;
 * otherwise it throws naming the first missing id. No inflate method is offered, so the tree must
 * already exist, and its root must be a CardView for the final cast to succeed. Fields are final
 * and assigned once, so a binding stays tied to the tree it was bound from.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.cylemex.autopass.R;
import com.cylemex.autopass.view.OpeningTimeView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class OpeningTimeCardBinding implements ViewBinding {
  /**
   * getRoot narrows to CardView, which bind guarantees through its cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final ConstraintLayout headerLayout;

  /**
   * For a ConstraintLayout Group, changing its visibility applies to the views the layout lists
   * under it. Toggling badgeGroup or detailsGroup therefore shows or hides several children at
   * once.
   */
  @NonNull
  public final Group badgeGroup;

  /**
   * Guidelines are invisible positioning helpers, but they are bound like any other view, so bind
   * fails if the layout lacks them.
   */
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final AppCompatImageView statusIcon;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ConstraintLayout detailsLayout;

  @NonNull
  public final Group detailsGroup;

  @NonNull
  public final LinearLayout hoursLayout;

  @NonNull
  public final ConstraintLayout infoLayout;

  /**
   * The binding only holds this reference and does nothing to configure the view.
   */
  @NonNull
  public final OpeningTimeView openingTimeView;

  /**
   * The seven weekday fields and holidayText are separate views, each with its own id, so a layout
   * missing any one of them fails the whole bind.
   */
  @NonNull
  public final AppCompatTextView mondayText;

  @NonNull
  public final AppCompatTextView tuesdayText;

  @NonNull
  public final AppCompatTextView wednesdayText;

  @NonNull
  public final AppCompatTextView thursdayText;

  @NonNull
  public final AppCompatTextView fridayText;

  @NonNull
  public final AppCompatTextView saturdayText;

  @NonNull
  public final AppCompatTextView sundayText;

  @NonNull
  public final AppCompatTextView holidayText;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final AppCompatTextView distanceText;

  @NonNull
  public final AppCompatTextView noteText;

  /**
   * Private, so instances come only from bind, which passes the twenty-five references in field
   * declaration order.
   */
  private OpeningTimeCardBinding(@NonNull CardView rootView, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull ConstraintLayout headerLayout,
      @NonNull Group badgeGroup, @NonNull Guideline startGuideline,
      @NonNull Guideline endGuideline, @NonNull AppCompatImageView statusIcon,
      @NonNull ImageView logoImage, @NonNull ConstraintLayout detailsLayout,
      @NonNull Group detailsGroup, @NonNull LinearLayout hoursLayout,
      @NonNull ConstraintLayout infoLayout, @NonNull OpeningTimeView openingTimeView,
      @NonNull AppCompatTextView mondayText, @NonNull AppCompatTextView tuesdayText,
      @NonNull AppCompatTextView wednesdayText, @NonNull AppCompatTextView thursdayText,
      @NonNull AppCompatTextView fridayText, @NonNull AppCompatTextView saturdayText,
      @NonNull AppCompatTextView sundayText, @NonNull AppCompatTextView holidayText,
      @NonNull AppCompatTextView priceText, @NonNull AppCompatTextView distanceText,
      @NonNull AppCompatTextView noteText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.headerLayout = headerLayout;
    this.badgeGroup = badgeGroup;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.statusIcon = statusIcon;
    this.logoImage = logoImage;
    this.detailsLayout = detailsLayout;
    this.detailsGroup = detailsGroup;
    this.hoursLayout = hoursLayout;
    this.infoLayout = infoLayout;
    this.openingTimeView = openingTimeView;
    this.mondayText = mondayText;
    this.tuesdayText = tuesdayText;
    this.wednesdayText = wednesdayText;
    this.thursdayText = thursdayText;
    this.fridayText = fridayText;
    this.saturdayText = saturdayText;
    this.sundayText = sundayText;
    this.holidayText = holidayText;
    this.priceText = priceText;
    this.distanceText = distanceText;
    this.noteText = noteText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static OpeningTimeCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The lookup order sets the order of reports. With cardSubtitleText and noteText both absent,
    // the message names cardSubtitleText, and noteText is reported only once the layout gains
    // cardSubtitleText.
    missingId: {
      // The titleText, subtitleText and headerLayout fields come from ids prefixed with card, so
      // field and id names differ for these three.
      id = R.id.cardTitleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cardSubtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.cardHeaderLayout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.badgeGroup;
      // A Group is found by id like a view. A view of another class under this id makes the
      // assignment throw ClassCastException, because findChildViewById takes its type from the
      // variable.
      Group badgeGroup = ViewBindings.findChildViewById(rootView, id);
      if (badgeGroup == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      AppCompatImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      ConstraintLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.detailsGroup;
      Group detailsGroup = ViewBindings.findChildViewById(rootView, id);
      if (detailsGroup == null) {
        break missingId;
      }

      id = R.id.hoursLayout;
      LinearLayout hoursLayout = ViewBindings.findChildViewById(rootView, id);
      if (hoursLayout == null) {
        break missingId;
      }

      id = R.id.infoLayout;
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.openingTimeView;
      OpeningTimeView openingTimeView = ViewBindings.findChildViewById(rootView, id);
      if (openingTimeView == null) {
        break missingId;
      }

      // Each day from here to sundayText repeats the same find-then-check step. The order matters
      // only for which missing id gets reported.
      id = R.id.mondayText;
      AppCompatTextView mondayText = ViewBindings.findChildViewById(rootView, id);
      if (mondayText == null) {
        break missingId;
      }

      id = R.id.tuesdayText;
      AppCompatTextView tuesdayText = ViewBindings.findChildViewById(rootView, id);
      if (tuesdayText == null) {
        break missingId;
      }

      id = R.id.wednesdayText;
      AppCompatTextView wednesdayText = ViewBindings.findChildViewById(rootView, id);
      if (wednesdayText == null) {
        break missingId;
      }

      id = R.id.thursdayText;
      AppCompatTextView thursdayText = ViewBindings.findChildViewById(rootView, id);
      if (thursdayText == null) {
        break missingId;
      }

      id = R.id.fridayText;
      AppCompatTextView fridayText = ViewBindings.findChildViewById(rootView, id);
      if (fridayText == null) {
        break missingId;
      }

      id = R.id.saturdayText;
      AppCompatTextView saturdayText = ViewBindings.findChildViewById(rootView, id);
      if (saturdayText == null) {
        break missingId;
      }

      id = R.id.sundayText;
      AppCompatTextView sundayText = ViewBindings.findChildViewById(rootView, id);
      if (sundayText == null) {
        break missingId;
      }

      id = R.id.holidayText;
      AppCompatTextView holidayText = ViewBindings.findChildViewById(rootView, id);
      if (holidayText == null) {
        break missingId;
      }

      id = R.id.priceText;
      AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.distanceText;
      AppCompatTextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.noteText;
      AppCompatTextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      // The CardView cast runs last, so a wrong root type shows up only after all twenty-four
      // children are found, and it throws ClassCastException rather than the missing-view
      // exception.
      return new OpeningTimeCardBinding((CardView) rootView, titleText, subtitleText, headerLayout,
          badgeGroup, startGuideline, endGuideline, statusIcon, logoImage, detailsLayout,
          detailsGroup, hoursLayout, infoLayout, openingTimeView, mondayText, tuesdayText,
          wednesdayText, thursdayText, fridayText, saturdayText, sundayText, holidayText, priceText,
          distanceText, noteText);
    }
    // id still holds the last value assigned before the break, which is the failed lookup, because
    // each id is written just before its lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // concat appends the package:type/entry name. When noteText is the absent view, for example,
    // the message ends in id/noteText.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
