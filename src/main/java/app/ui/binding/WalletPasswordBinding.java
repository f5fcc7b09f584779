/*
 * Binds a layout whose ConstraintLayout root holds a password entry view and a title. Only bind is
 * provided: it finds both children by id and then casts the root. It returns a binding or throws
 * with the id of the first view not found.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;
import com.cylemex.autopass.view.WalletPasswordView;

public final class WalletPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WalletPasswordView passwordView;

  @NonNull
  public final AppCompatTextView titleText;

  private WalletPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull WalletPasswordView passwordView, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.passwordView = passwordView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // passwordView is checked first, so with both views absent the message names passwordView.
    missingId: {
      id = R.id.passwordView;
      WalletPasswordView passwordView = ViewBindings.findChildViewById(rootView, id);
      if (passwordView == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens last, so a root of another type throws
      // ClassCastException even when both children exist.
      return new WalletPasswordBinding((ConstraintLayout) rootView, passwordView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
