/*
 * Gives typed access to a LinearLayout tree that holds text views, containers, guidelines, images,
 * a flexbox, a card, a switch and a toolbar. inflate builds the tree from a layout resource and
 * always passes it through bind. bind looks up each child by id and stops at the first one absent.
 * It then either constructs the immutable binding or throws with that id's resource name. Callers
 * reach the views only through the public final fields and getRoot, after one successful bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;
import com.cylemex.autopass.view.support.VectorTextView;

public final class ContentLayoutBinding implements ViewBinding {
  /**
   * The root returned by getRoot. bind casts the view it receives to LinearLayout, so a tree with
   * any other root type cannot be bound.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final ConstraintLayout container1;

  @NonNull
  public final ConstraintLayout container2;

  @NonNull
  public final ConstraintLayout container3;

  @NonNull
  public final ConstraintLayout container4;

  @NonNull
  public final View divider;

  /**
   * Guidelines are ConstraintLayout positioning helpers. The binding still requires all four to be
   * present, and any one absent fails the whole bind.
   */
  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final Guideline guidelineMiddle;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final AppCompatImageView arrowImage;

  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final FlexboxLayout tagsLayout;

  @NonNull
  public final CardView card;

  @NonNull
  public final ConstraintLayout detailsContainer;

  @NonNull
  public final SwitchCompat toggleSwitch;

  @NonNull
  public final TextView label1;

  @NonNull
  public final AppCompatTextView value1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final VectorTextView vectorValue1;

  @NonNull
  public final AppCompatTextView value2;

  @NonNull
  public final AppCompatTextView value3;

  @NonNull
  public final VectorTextView vectorValue2;

  @NonNull
  public final AppCompatTextView value4;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so instances come only from bind. Many parameters share a type, so swapping two
   * arguments in bind's call would still compile but would wire fields to the wrong views.
   */
  private ContentLayoutBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull ConstraintLayout container1,
      @NonNull ConstraintLayout container2, @NonNull ConstraintLayout container3,
      @NonNull ConstraintLayout container4, @NonNull View divider, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull Guideline guidelineMiddle,
      @NonNull Guideline guidelineEnd, @NonNull ImageView iconImage,
      @NonNull AppCompatImageView arrowImage, @NonNull AppCompatImageView closeImage,
      @NonNull FlexboxLayout tagsLayout, @NonNull CardView card,
      @NonNull ConstraintLayout detailsContainer, @NonNull SwitchCompat toggleSwitch,
      @NonNull TextView label1, @NonNull AppCompatTextView value1, @NonNull TextView label2,
      @NonNull VectorTextView vectorValue1, @NonNull AppCompatTextView value2,
      @NonNull AppCompatTextView value3, @NonNull VectorTextView vectorValue2,
      @NonNull AppCompatTextView value4, @NonNull TextView label3, @NonNull TextView label4,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.container1 = container1;
    this.container2 = container2;
    this.container3 = container3;
    this.container4 = container4;
    this.divider = divider;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.guidelineMiddle = guidelineMiddle;
    this.guidelineEnd = guidelineEnd;
    this.iconImage = iconImage;
    this.arrowImage = arrowImage;
    this.closeImage = closeImage;
    this.tagsLayout = tagsLayout;
    this.card = card;
    this.detailsContainer = detailsContainer;
    this.toggleSwitch = toggleSwitch;
    this.label1 = label1;
    this.value1 = value1;
    this.label2 = label2;
    this.vectorValue1 = vectorValue1;
    this.value2 = value2;
    this.value3 = value3;
    this.vectorValue2 = vectorValue2;
    this.value4 = value4;
    this.label3 = label3;
    this.label4 = label4;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build layout params for it. attachToRoot stays
    // false and attaching happens on the next lines, so attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(2131558428, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh tree in both paths, so a layout lacking a required child fails at
    // inflation time rather than on first use.
    return bind(root);
  }

  @NonNull
  public static ContentLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. The code after the labeled block reads it only when
    // a lookup failed.
    int id;
    // Each lookup below breaks out of this block when its view is absent, skipping all later
    // lookups. The ids are tried in ascending order, so the first absent view in that order is the
    // one reported.
    missingId: {
      id = 2131361954;
      // The view's type is inferred from the assignment. A view that has this id but a different
      // class throws ClassCastException here rather than the NPE below.
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131361955;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362041;
      // The four containers have consecutive ids and are checked one at a time, and each one is
      // required.
      ConstraintLayout container1 = ViewBindings.findChildViewById(rootView, id);
      if (container1 == null) {
        break missingId;
      }

      id = 2131362042;
      ConstraintLayout container2 = ViewBindings.findChildViewById(rootView, id);
      if (container2 == null) {
        break missingId;
      }

      id = 2131362043;
      ConstraintLayout container3 = ViewBindings.findChildViewById(rootView, id);
      if (container3 == null) {
        break missingId;
      }

      id = 2131362044;
      ConstraintLayout container4 = ViewBindings.findChildViewById(rootView, id);
      if (container4 == null) {
        break missingId;
      }

      id = 2131362095;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131362199;
      // Guidelines are never drawn, yet each one is looked up and required the same way as visible
      // views.
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = 2131362200;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = 2131362207;
      Guideline guidelineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMiddle == null) {
        break missingId;
      }

      id = 2131362225;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = 2131362244;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131362303;
      AppCompatImageView arrowImage = ViewBindings.findChildViewById(rootView, id);
      if (arrowImage == null) {
        break missingId;
      }

      id = 2131362304;
      AppCompatImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = 2131362360;
      FlexboxLayout tagsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagsLayout == null) {
        break missingId;
      }

      id = 2131362393;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = 2131362605;
      ConstraintLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = 2131362713;
      // The switch is only located here, and its checked state and listeners are left exactly as
      // the layout set them.
      SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = 2131362747;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = 2131362756;
      AppCompatTextView value1 = ViewBindings.findChildViewById(rootView, id);
      if (value1 == null) {
        break missingId;
      }

      id = 2131362774;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = 2131362782;
      VectorTextView vectorValue1 = ViewBindings.findChildViewById(rootView, id);
      if (vectorValue1 == null) {
        break missingId;
      }

      id = 2131362874;
      AppCompatTextView value2 = ViewBindings.findChildViewById(rootView, id);
      if (value2 == null) {
        break missingId;
      }

      id = 2131362876;
      AppCompatTextView value3 = ViewBindings.findChildViewById(rootView, id);
      if (value3 == null) {
        break missingId;
      }

      id = 2131362888;
      VectorTextView vectorValue2 = ViewBindings.findChildViewById(rootView, id);
      if (vectorValue2 == null) {
        break missingId;
      }

      id = 2131362920;
      AppCompatTextView value4 = ViewBindings.findChildViewById(rootView, id);
      if (value4 == null) {
        break missingId;
      }

      id = 2131362921;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = 2131362926;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      id = 2131362948;
      // This is the last lookup, so reaching the return means all 29 child views were found.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast only after every child is found, so a wrong root type shows up as
      // ClassCastException, not as a missing-id message.
      return new ContentLayoutBinding((LinearLayout) rootView, titleText, subtitleText, container1,
          container2, container3, container4, divider, guidelineStart, guidelineTop, guidelineMiddle,
          guidelineEnd, iconImage, arrowImage, closeImage, tagsLayout, card, detailsContainer,
          toggleSwitch, label1, value1, label2, vectorValue1, value2, value3, vectorValue2, value4,
          label3, label4, toolbar);
    }
    // Turns the failed id into its resource name. For example, if the card lookup fails, id is
    // 2131362393 and the message ends with that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout mismatch is reported as NullPointerException, so a caller catching it gets this
    // message rather than a dedicated exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
