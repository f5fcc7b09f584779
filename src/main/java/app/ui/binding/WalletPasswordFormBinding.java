/*
 * Binds a password form layout with a ConstraintLayout root holding the password entry view, a
 * LinearLayout of details, and title, subtitle and hint texts. bind, the only factory, takes an
 * already inflated root and finds the five children by id in field order. It either returns a
 * binding or throws naming the first id it could not find, and it casts the root only after every
 * lookup passes.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;
import com.cylemex.autopass.view.WalletPasswordView;

public final class WalletPasswordFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WalletPasswordView passwordView;

  /**
   * Typed as LinearLayout, so a layout using another container class under this id fails in bind
   * with ClassCastException.
   */
  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView hintText;

  private WalletPasswordFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull WalletPasswordView passwordView, @NonNull LinearLayout detailsContainer,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView hintText) {
    this.rootView = rootView;
    this.passwordView = passwordView;
    this.detailsContainer = detailsContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletPasswordFormBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Uses the same passwordView and titleText ids as the shorter password binding but requires
    // three more views. A layout lacking detailsContainer, subtitleText or hintText fails here.
    missingId: {
      id = R.id.passwordView;
      WalletPasswordView passwordView = ViewBindings.findChildViewById(rootView, id);
      if (passwordView == null) {
        break missingId;
      }

      id = R.id.detailsContainer;
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.hintText;
      AppCompatTextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      return new WalletPasswordFormBinding((ConstraintLayout) rootView, passwordView,
          detailsContainer, titleText, subtitleText, hintText);
    }
    // The name is resolved through rootView's resources, for example ending in id/hintText when
    // only the hint is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
