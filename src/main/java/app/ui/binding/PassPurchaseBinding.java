/*
 * Binds the fragment_pass_purchase layout to 22 typed fields. These include an action button, a
 * dropdown menu, guidelines, a logo, content and footer layouts, a divider, a plate view, three
 * radio buttons and their group, and six text views. It also holds one nested binding for a row.
 * The inflate overloads build the layout and call bind. bind finds each child in a fixed order,
 * builds the nested row binding from one child view, and throws a NullPointerException naming the
 * first id it cannot find. Several fields are filled from ids whose names differ from the field
 * names, so check bind before assuming which view a field holds.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;
import com.cylemex.autopass.view.AutopassActionButton;
import com.cylemex.autopass.view.AutopassDropdownMenu;
import com.cylemex.autopass.view.PlatePredicateView;

public final class PassPurchaseBinding implements ViewBinding {
  /**
   * Set from the view given to bind, cast to ConstraintLayout only after every lookup has
   * succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutopassActionButton actionButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final AutopassDropdownMenu dropdownMenu;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout footerLayout;

  /**
   * A nested binding rather than a view: bind finds the row_binding child and hands it to
   * ComposeRowBinding.bind.
   */
  @NonNull
  public final ComposeRowBinding rowBinding;

  @NonNull
  public final View divider;

  @NonNull
  public final PlatePredicateView platePredicate;

  @NonNull
  public final RadioButton optionFirst;

  @NonNull
  public final RadioButton optionSecond;

  @NonNull
  public final RadioGroup optionGroup;

  @NonNull
  public final RadioButton optionThird;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final AppCompatTextView footerText;

  /**
   * All 23 parameters are positional and many share a type, so their order here must match the
   * argument order in bind's constructor call exactly.
   */
  private PassPurchaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutopassActionButton actionButton, @NonNull ConstraintLayout container,
      @NonNull Guideline guidelineStart, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineTop, @NonNull ImageView logo,
      @NonNull AutopassDropdownMenu dropdownMenu, @NonNull ConstraintLayout contentLayout,
      @NonNull ConstraintLayout footerLayout, @NonNull ComposeRowBinding rowBinding,
      @NonNull View divider, @NonNull PlatePredicateView platePredicate,
      @NonNull RadioButton optionFirst, @NonNull RadioButton optionSecond,
      @NonNull RadioGroup optionGroup, @NonNull RadioButton optionThird,
      @NonNull AppCompatTextView titleText, @NonNull TextView labelText,
      @NonNull TextView valueText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView priceText, @NonNull AppCompatTextView footerText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.container = container;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.guidelineTop = guidelineTop;
    this.logo = logo;
    this.dropdownMenu = dropdownMenu;
    this.contentLayout = contentLayout;
    this.footerLayout = footerLayout;
    this.rowBinding = rowBinding;
    this.divider = divider;
    this.platePredicate = platePredicate;
    this.optionFirst = optionFirst;
    this.optionSecond = optionSecond;
    this.optionGroup = optionGroup;
    this.optionThird = optionThird;
    this.titleText = titleText;
    this.labelText = labelText;
    this.valueText = valueText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller is responsible for placing the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Never attaches inside the inflater. When attachToParent is true, addView below attaches the
    // root, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_pass_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassPurchaseBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run top to bottom and the first null breaks out with id still set. For example, if
    // logo and separator are both absent, the message names logo.
    missingId: {
      id = R.id.action_button;
      AutopassActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The dropdown field is filled from parking_lot_dropdown_menu.
      id = R.id.parking_lot_dropdown_menu;
      AutopassDropdownMenu dropdownMenu = ViewBindings.findChildViewById(rootView, id);
      if (dropdownMenu == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.row_binding;
      View rowBindingView = ViewBindings.findChildViewById(rootView, id);
      if (rowBindingView == null) {
        break missingId;
      }
      // The nested bind sits outside this method's null checks. Any exception it throws passes
      // straight out of this bind rather than through the labeled break.
      ComposeRowBinding rowBinding = ComposeRowBinding.bind(rowBindingView);

      // divider is found under the id separator.
      id = R.id.separator;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.plate_predicate;
      PlatePredicateView platePredicate = ViewBindings.findChildViewById(rootView, id);
      if (platePredicate == null) {
        break missingId;
      }

      id = R.id.option_first;
      RadioButton optionFirst = ViewBindings.findChildViewById(rootView, id);
      if (optionFirst == null) {
        break missingId;
      }

      id = R.id.option_second;
      RadioButton optionSecond = ViewBindings.findChildViewById(rootView, id);
      if (optionSecond == null) {
        break missingId;
      }

      // The RadioGroup is checked between the second and third radio buttons, which affects which
      // id is reported when several are absent.
      id = R.id.option_group;
      RadioGroup optionGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionGroup == null) {
        break missingId;
      }

      id = R.id.option_third;
      RadioButton optionThird = ViewBindings.findChildViewById(rootView, id);
      if (optionThird == null) {
        break missingId;
      }

      // titleText comes from header_text. The next three text fields come from label_text,
      // value_text and caption_text.
      id = R.id.header_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.caption_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // priceText is filled from title_text and footerText from subtitle_text. R.id values are
      // shared across layouts, and the search covers only views beneath this root, so it returns
      // whichever view under this root carries the id.
      id = R.id.title_text;
      AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only when every lookup and the nested row bind have succeeded.
      return new PassPurchaseBinding((ConstraintLayout) rootView, actionButton, container,
          guidelineStart, guidelineEnd, guidelineTop, logo, dropdownMenu, contentLayout,
          footerLayout, rowBinding, divider, platePredicate, optionFirst, optionSecond, optionGroup,
          optionThird, titleText, labelText, valueText, subtitleText, priceText, footerText);
    }
    // Maps the id of the failed lookup to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
