/*
 * Binds a ConstraintLayout holding a WalletPasswordView and a message text view. bind finds
 * password_view and then message_text under the root. It builds the instance only when both exist;
 * otherwise it throws a NullPointerException naming the first id not found.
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

public final class WalletPasswordBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WalletPasswordView passwordView;

  @NonNull
  public final AppCompatTextView messageText;

  private WalletPasswordBinding2(@NonNull ConstraintLayout rootView,
      @NonNull WalletPasswordView passwordView, @NonNull AppCompatTextView messageText) {
    this.rootView = rootView;
    this.passwordView = passwordView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletPasswordBinding2 bind(@NonNull View rootView) {
    // id tracks the lookup in progress so a missing view can be named in the error
    int id;
    missingId: {
      id = R.id.password_view;
      WalletPasswordView passwordView = ViewBindings.findChildViewById(rootView, id);
      if (passwordView == null) {
        break missingId;
      }

      id = R.id.message_text;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. The other two password bindings expect a LinearLayout
      // root and look up a different password id.
      return new WalletPasswordBinding2((ConstraintLayout) rootView, passwordView, messageText);
    }
    // id holds password_view or message_text, whichever lookup broke out first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
