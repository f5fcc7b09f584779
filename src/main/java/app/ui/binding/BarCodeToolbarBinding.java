/*
 * Gives typed access to the views of the bar_code_toolbar layout: a barcode view, a logo, three
 * guidelines, three text views and a toolbar. inflate creates the tree and hands its root to bind.
 * bind resolves each child by id in a fixed order and either builds the binding or throws, naming
 * the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;
import com.cylemex.autopass.view.DecoratorBarCodeView;

public final class BarCodeToolbarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DecoratorBarCodeView barCodeView;

  /**
   * Filled from the id guideline_barcode_start; guidelineEnd and guidelineTop likewise come from
   * the guideline_barcode_ ids.
   */
  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final AppCompatImageView logoImage;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * Filled from barcodeTitleText; subtitleText and valueText also come from the barcode-prefixed
   * ids, not from plain titleText-style ids.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so callers obtain instances only through bind or inflate.
   */
  private BarCodeToolbarBinding(@NonNull ConstraintLayout rootView,
      @NonNull DecoratorBarCodeView barCodeView, @NonNull Guideline guidelineStart,
      @NonNull AppCompatImageView logoImage, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineTop, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView valueText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.barCodeView = barCodeView;
    this.guidelineStart = guidelineStart;
    this.logoImage = logoImage;
    this.guidelineEnd = guidelineEnd;
    this.guidelineTop = guidelineTop;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Produces a detached root that has no layout parameters from a container.
   */
  @NonNull
  public static BarCodeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarCodeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and the addView below attaches only on request. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.bar_code_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarCodeToolbarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The lookups run top to bottom and the first one that returns null breaks to the throw, so
    // later views are not checked. For example, if the logo is absent, id stays R.id.logoImage.
    missingId: {
      id = R.id.barCodeView;
      // The found view is cast to DecoratorBarCodeView, so a child of another class with this id
      // throws ClassCastException.
      DecoratorBarCodeView barCodeView = ViewBindings.findChildViewById(rootView, id);
      if (barCodeView == null) {
        break missingId;
      }

      id = R.id.guideline_barcode_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.logoImage;
      AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.guideline_barcode_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_barcode_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.barcodeTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.barcodeSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.barcodeValueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only here, after every child has been found, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view error.
      return new BarCodeToolbarBinding((ConstraintLayout) rootView, barCodeView, guidelineStart,
          logoImage, guidelineEnd, guidelineTop, titleText, subtitleText, valueText, toolbar);
    }
    // Only a break reaches this line, with id set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
