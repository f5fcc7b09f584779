/*
 * Binds a ConstraintLayout that holds guidelines, icons, inner panels, labels and a toolbar,
 * exposing each of them as a public final field. inflate builds the view from its layout resource
 * and passes it to bind. bind resolves every child by id in declaration order and fills the fields
 * through the private constructor. The first id not found stops the lookup and is reported in a
 * NullPointerException. A root of another type fails with ClassCastException when the instance is
 * built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;

public final class GuidelinesToolbarBinding implements ViewBinding {
  /**
   * Narrowed to ConstraintLayout so that getRoot can return that type and callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final Guideline middleGuideline;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final AppCompatImageView startIcon;

  @NonNull
  public final AppCompatImageView endIcon;

  @NonNull
  public final ConstraintLayout firstPanel;

  @NonNull
  public final ConstraintLayout secondPanel;

  @NonNull
  public final AppCompatTextView firstLabel;

  @NonNull
  public final AppCompatTextView secondLabel;

  @NonNull
  public final AppCompatTextView thirdLabel;

  @NonNull
  public final Toolbar toolbar;

  private GuidelinesToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline topGuideline, @NonNull Guideline middleGuideline,
      @NonNull Guideline bottomGuideline, @NonNull AppCompatImageView startIcon,
      @NonNull AppCompatImageView endIcon, @NonNull ConstraintLayout firstPanel,
      @NonNull ConstraintLayout secondPanel, @NonNull AppCompatTextView firstLabel,
      @NonNull AppCompatTextView secondLabel, @NonNull AppCompatTextView thirdLabel,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.topGuideline = topGuideline;
    this.middleGuideline = middleGuideline;
    this.bottomGuideline = bottomGuideline;
    this.startIcon = startIcon;
    this.endIcon = endIcon;
    this.firstPanel = firstPanel;
    this.secondPanel = secondPanel;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidelinesToolbarBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so a missing view can be named in the error
    int id;
    missingId: {
      // Lookups run top to bottom. If, for example, start_icon and toolbar are both missing, only
      // start_icon is reported, because the block exits at the first null.
      id = R.id.top_guideline;
      // The type is inferred from the variable, so a view with this id that is not a Guideline
      // throws ClassCastException here rather than being treated as missing.
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.middle_guideline;
      Guideline middleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (middleGuideline == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.start_icon;
      AppCompatImageView startIcon = ViewBindings.findChildViewById(rootView, id);
      if (startIcon == null) {
        break missingId;
      }

      id = R.id.end_icon;
      AppCompatImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.first_panel;
      ConstraintLayout firstPanel = ViewBindings.findChildViewById(rootView, id);
      if (firstPanel == null) {
        break missingId;
      }

      id = R.id.second_panel;
      ConstraintLayout secondPanel = ViewBindings.findChildViewById(rootView, id);
      if (secondPanel == null) {
        break missingId;
      }

      id = R.id.first_label;
      AppCompatTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = R.id.second_label;
      AppCompatTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = R.id.third_label;
      AppCompatTextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      // The toolbar id is also looked up by TabPagerBinding and TabbedPagerBinding. Each search
      // runs under its own root, so the shared id does not mix up their views.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root cast runs only after all eleven lookups succeed, so a wrong root type is reported
      // only when no id is missing.
      return new GuidelinesToolbarBinding((ConstraintLayout) rootView, topGuideline, middleGuideline,
          bottomGuideline, startIcon, endIcon, firstPanel, secondPanel, firstLabel, secondLabel,
          thirdLabel, toolbar);
    }
    // Reached only via break. getResourceName converts the failing id into its package:type/name
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static GuidelinesToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidelinesToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout params and the returned
    // view is the layout root that bind expects.
    View root = inflater.inflate(R.layout.guidelines_toolbar, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true; otherwise this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }
}
