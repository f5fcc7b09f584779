/*
 * Binds a transaction screen whose ConstraintLayout root holds three guidelines, an animated logo
 * and a ScreenTransactionView. The inflate methods build the transaction_screen layout and hand
 * its root to bind. bind looks up five children and fills screenRoot from the root itself,
 * throwing a NullPointerException that names the first missing ID. The constructed binding holds
 * only non-null final fields, and both getRoot and screenRoot return the same root object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cylemex.autopass.R;
import com.cylemex.autopass.view.ScreenTransactionView;

public final class TransactionScreenBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final Guideline screenGuide;

  @NonNull
  public final LottieAnimationView screenLogo;

  /**
   * Set in bind to the root view itself, so it refers to the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout screenRoot;

  @NonNull
  public final ScreenTransactionView screenTransaction;

  private TransactionScreenBinding2(@NonNull ConstraintLayout rootView, @NonNull Guideline guideEnd,
      @NonNull Guideline guideStart, @NonNull Guideline screenGuide,
      @NonNull LottieAnimationView screenLogo, @NonNull ConstraintLayout screenRoot,
      @NonNull ScreenTransactionView screenTransaction) {
    this.rootView = rootView;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.screenGuide = screenGuide;
    this.screenLogo = screenLogo;
    this.screenRoot = screenRoot;
    this.screenTransaction = screenTransaction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransactionScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransactionScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false prevents LayoutInflater from attaching, so the call returns the layout root for bind;
    // parent, when given, still supplies layout params. Attachment happens only through addView
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.transaction_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransactionScreenBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so the throw after the block can name it. For example, if
      // screen_logo is missing, id equals R.id.screen_logo and screen_transaction is never looked
      // up.
      id = R.id.guide_end;
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guide_start;
      Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.screen_guide;
      Guideline screenGuide = ViewBindings.findChildViewById(rootView, id);
      if (screenGuide == null) {
        break missingId;
      }

      id = R.id.screen_logo;
      LottieAnimationView screenLogo = ViewBindings.findChildViewById(rootView, id);
      if (screenLogo == null) {
        break missingId;
      }

      // screenRoot needs no lookup, because it is the root cast to ConstraintLayout. This cast
      // runs before the screen_transaction lookup, so a root of another type throws
      // ClassCastException even when screen_transaction is also missing.
      ConstraintLayout screenRoot = (ConstraintLayout) rootView;

      id = R.id.screen_transaction;
      ScreenTransactionView screenTransaction = ViewBindings.findChildViewById(rootView, id);
      if (screenTransaction == null) {
        break missingId;
      }

      return new TransactionScreenBinding2((ConstraintLayout) rootView, guideEnd, guideStart,
          screenGuide, screenLogo, screenRoot, screenTransaction);
    }
    // Reached only through a break, with id holding the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
