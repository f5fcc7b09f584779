/*
 * Wraps an inflated sheet layout whose root is a ConstraintLayout. It keeps direct, final
 * references to an action button, seven guidelines, an included header binding, a Lottie animation
 * view and two text views, so callers never repeat view lookups. Both inflate overloads lead into
 * bind. bind resolves every child by id in a fixed order and either builds the holder or throws,
 * naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cylemex.autopass.R;
import com.cylemex.autopass.databinding.IncludedHeaderBinding;
import com.cylemex.autopass.view.AutopassActionButton;

public final class ActionSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutopassActionButton actionButton;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final Guideline centerGuide;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final Guideline halfGuide;

  @NonNull
  public final Guideline startGuide;

  @NonNull
  public final Guideline topGuide;

  @NonNull
  public final Guideline baseGuide;

  /**
   * Holds the nested binding built from the included view rather than the raw view, so the
   * header's own children are reached through it.
   */
  @NonNull
  public final IncludedHeaderBinding includedLayout;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final AppCompatTextView primaryText;

  @NonNull
  public final AppCompatTextView secondaryText;

  /**
   * Private, so bind is the only caller and every argument has already passed its null check
   * there.
   */
  private ActionSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutopassActionButton actionButton, @NonNull Guideline bottomGuide,
      @NonNull Guideline centerGuide, @NonNull Guideline endGuide, @NonNull Guideline halfGuide,
      @NonNull Guideline startGuide, @NonNull Guideline topGuide, @NonNull Guideline baseGuide,
      @NonNull IncludedHeaderBinding includedLayout, @NonNull LottieAnimationView lottieView,
      @NonNull AppCompatTextView primaryText, @NonNull AppCompatTextView secondaryText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bottomGuide = bottomGuide;
    this.centerGuide = centerGuide;
    this.endGuide = endGuide;
    this.halfGuide = halfGuide;
    this.startGuide = startGuide;
    this.topGuide = topGuide;
    this.baseGuide = baseGuide;
    this.includedLayout = includedLayout;
    this.lottieView = lottieView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params derived from a
   * parent.
   */
  @NonNull
  public static ActionSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionSheetBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns the layout's own root rather than parent, which is
    // the view bind needs, while parent still supplies layout params. Attaching is done by hand
    // afterwards, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(2131558521, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionSheetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup sets id before searching and breaks out on null, so control falls through to the
    // throw with id naming the failed view. For example, if bottomGuide is absent, only
    // actionButton has been checked and the message names the bottomGuide resource.
    missingId: {
      id = R.id.actionButton;
      AutopassActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.bottomGuide;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      id = R.id.centerGuide;
      Guideline centerGuide = ViewBindings.findChildViewById(rootView, id);
      if (centerGuide == null) {
        break missingId;
      }

      id = R.id.endGuide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.halfGuide;
      Guideline halfGuide = ViewBindings.findChildViewById(rootView, id);
      if (halfGuide == null) {
        break missingId;
      }

      id = R.id.startGuide;
      Guideline startGuide = ViewBindings.findChildViewById(rootView, id);
      if (startGuide == null) {
        break missingId;
      }

      id = R.id.topGuide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      id = R.id.baseGuide;
      Guideline baseGuide = ViewBindings.findChildViewById(rootView, id);
      if (baseGuide == null) {
        break missingId;
      }

      id = R.id.includedLayout;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind never receives null.
      IncludedHeaderBinding binding_includedLayout = IncludedHeaderBinding.bind(includedLayout);

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.primaryText;
      AppCompatTextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondaryText;
      AppCompatTextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      return new ActionSheetBinding((ConstraintLayout) rootView, actionButton, bottomGuide,
          centerGuide, endGuide, halfGuide, startGuide, topGuide, baseGuide,
          binding_includedLayout, lottieView, primaryText, secondaryText);
    }
    // getResourceName renders the numeric id in package:type/entry form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
