/*
 * Binds a LinearLayout holding a WalletPasswordView under the id password_field and a message text
 * view under message_text. bind resolves them in that order and stops at the first missing one,
 * throwing a NullPointerException that names it. It casts the root to LinearLayout only once both
 * views are found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;
import com.cylemex.autopass.view.WalletPasswordView;

public final class WalletPasswordPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WalletPasswordView passwordView;

  @NonNull
  public final AppCompatTextView messageText;

  private WalletPasswordPanelBinding(@NonNull LinearLayout rootView,
      @NonNull WalletPasswordView passwordView, @NonNull AppCompatTextView messageText) {
    this.rootView = rootView;
    this.passwordView = passwordView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletPasswordPanelBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so a missing view can be named in the error
    int id;
    missingId: {
      // The id here is password_field, unlike password_input and password_view in the other two
      // password bindings, although all three fill a field named passwordView.
      id = R.id.password_field;
      WalletPasswordView passwordView = ViewBindings.findChildViewById(rootView, id);
      if (passwordView == null) {
        break missingId;
      }

      id = R.id.message_text;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      return new WalletPasswordPanelBinding((LinearLayout) rootView, passwordView, messageText);
    }
    // Reached only by break, which leaves id at either password_field or message_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
