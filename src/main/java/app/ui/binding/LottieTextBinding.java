/*
 * Holds the children of a ConstraintLayout-rooted layout: three guidelines, a plain line view, a
 * Lottie animation view and two text views. inflate inflates detached, optionally attaches to
 * parent by hand, then calls bind. bind resolves the seven children by id in a fixed order and
 * returns the holder, or throws naming the first id it could not find. All fields are final and
 * set once, so a binding never changes which views it points at.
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

public final class LottieTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline endGuide;

  @NonNull
  public final Guideline topGuide;

  /**
   * Typed as a plain View, so callers get no subclass API. bind finds it under the id vertLine,
   * which differs from this field's name.
   */
  @NonNull
  public final View verticalLine;

  @NonNull
  public final Guideline baseGuide;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final AppCompatTextView primaryText;

  @NonNull
  public final AppCompatTextView secondaryText;

  /**
   * Private, so bind is the only caller and each argument has already passed a null check.
   */
  private LottieTextBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline endGuide,
      @NonNull Guideline topGuide, @NonNull View verticalLine, @NonNull Guideline baseGuide,
      @NonNull LottieAnimationView lottieView, @NonNull AppCompatTextView primaryText,
      @NonNull AppCompatTextView secondaryText) {
    this.rootView = rootView;
    this.endGuide = endGuide;
    this.topGuide = topGuide;
    this.verticalLine = verticalLine;
    this.baseGuide = baseGuide;
    this.lottieView = lottieView;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieTextBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout's root instead of parent, which bind needs. If
    // attachToParent is true, parent must be non-null, since addView is called on it.
    View root = inflater.inflate(2131558522, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieTextBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The first null wins. If both lottieView and primaryText are missing, only lottieView is
    // reported, because the break skips the later lookups.
    missingId: {
      id = R.id.endGuide;
      Guideline endGuide = ViewBindings.findChildViewById(rootView, id);
      if (endGuide == null) {
        break missingId;
      }

      id = R.id.topGuide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      // The id vertLine maps to the field verticalLine; a rename on either side has to keep this
      // pairing intact.
      id = R.id.vertLine;
      View verticalLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalLine == null) {
        break missingId;
      }

      id = R.id.baseGuide;
      Guideline baseGuide = ViewBindings.findChildViewById(rootView, id);
      if (baseGuide == null) {
        break missingId;
      }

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

      return new LottieTextBinding((ConstraintLayout) rootView, endGuide, topGuide, verticalLine,
          baseGuide, lottieView, primaryText, secondaryText);
    }
    // Reached only through a break; id holds the failed lookup and getResourceName renders it
    // readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
