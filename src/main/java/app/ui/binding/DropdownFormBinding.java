/*
 * Binds a form layout and exposes its buttons, menu, radio group, text views and a nested row as
 * public final fields. Both inflate overloads create the layout view and hand it to bind. bind
 * looks up every child by resource id in a fixed order and builds the instance only when all of
 * them are found. The nested row is bound through ComposeRowBinding.bind, so that row's own ids
 * are checked within the same call. Any missing id ends the lookup with a NullPointerException
 * that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;
import com.cylemex.autopass.view.AutopassActionButton;
import com.cylemex.autopass.view.AutopassDropdownMenu;

public final class DropdownFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutopassActionButton actionButton;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final AutopassDropdownMenu dropdownMenu;

  @NonNull
  public final ConstraintLayout formLayout;

  /**
   * Holds the included row as its own binding rather than as a raw view, so its icon, compose view
   * and title are reached through this field.
   */
  @NonNull
  public final ComposeRowBinding includedLayout;

  @NonNull
  public final RadioButton radioOne;

  @NonNull
  public final RadioButton radioTwo;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton radioThree;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final AppCompatTextView footerText;

  private DropdownFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutopassActionButton actionButton, @NonNull ConstraintLayout contentLayout,
      @NonNull Guideline startGuideline, @NonNull Guideline endGuideline,
      @NonNull ImageView logoImage, @NonNull AutopassDropdownMenu dropdownMenu,
      @NonNull ConstraintLayout formLayout, @NonNull ComposeRowBinding includedLayout,
      @NonNull RadioButton radioOne, @NonNull RadioButton radioTwo, @NonNull RadioGroup radioGroup,
      @NonNull RadioButton radioThree, @NonNull AppCompatTextView titleText,
      @NonNull TextView hintText, @NonNull AppCompatTextView captionText,
      @NonNull AppCompatTextView footerText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.logoImage = logoImage;
    this.dropdownMenu = dropdownMenu;
    this.formLayout = formLayout;
    this.includedLayout = includedLayout;
    this.radioOne = radioOne;
    this.radioTwo = radioTwo;
    this.radioGroup = radioGroup;
    this.radioThree = radioThree;
    this.titleText = titleText;
    this.hintText = hintText;
    this.captionText = captionText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropdownFormBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so a missing view can be named in the error
    int id;
    missingId: {
      // Lookups run in this order. When several ids are missing, only the first one reached is
      // reported.
      id = R.id.action_button;
      // The result type is inferred from the variable, so a view with this id but a different
      // class fails with ClassCastException instead of producing null.
      AutopassActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // contentLayout is the root itself cast to ConstraintLayout. The same object is later passed
      // as rootView, so both fields refer to one view.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.dropdown_menu;
      AutopassDropdownMenu dropdownMenu = ViewBindings.findChildViewById(rootView, id);
      if (dropdownMenu == null) {
        break missingId;
      }

      id = R.id.form_layout;
      ConstraintLayout formLayout = ViewBindings.findChildViewById(rootView, id);
      if (formLayout == null) {
        break missingId;
      }

      id = R.id.included_layout;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // If an id is missing inside the included row, ComposeRowBinding.bind throws with that row's
      // id in the message, and the lookups after this point are never reached.
      ComposeRowBinding binding_includedLayout = ComposeRowBinding.bind(includedLayout);

      id = R.id.radio_one;
      RadioButton radioOne = ViewBindings.findChildViewById(rootView, id);
      if (radioOne == null) {
        break missingId;
      }

      id = R.id.radio_two;
      RadioButton radioTwo = ViewBindings.findChildViewById(rootView, id);
      if (radioTwo == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.radio_three;
      RadioButton radioThree = ViewBindings.findChildViewById(rootView, id);
      if (radioThree == null) {
        break missingId;
      }

      id = R.id.form_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.caption_text;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      // footerText is filled from the message_text id, not from a name matching the field.
      // TextRowBinding and the three password bindings also look up message_text within their own
      // roots.
      id = R.id.message_text;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new DropdownFormBinding((ConstraintLayout) rootView, actionButton, contentLayout,
          startGuideline, endGuideline, logoImage, dropdownMenu, formLayout, binding_includedLayout,
          radioOne, radioTwo, radioGroup, radioThree, titleText, hintText, captionText,
          footerText);
    }
    // Only reachable by break, so id is the one whose lookup returned null when the block was
    // left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DropdownFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropdownFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only supplies layout params. The returned view is
    // then the layout root that bind needs, not the parent that LayoutInflater returns when it
    // attaches.
    View root = inflater.inflate(R.layout.dropdown_form, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here, after
      // inflation but before binding.
      parent.addView(root);
    }
    return bind(root);
  }
}
