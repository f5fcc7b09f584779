/*
 * Binds a LinearLayout holding a WalletPasswordView under the id password_input and a message text
 * view under message_text. bind resolves them in that order and throws a NullPointerException
 * naming the first missing id. Both fields are therefore non-null on any instance it returns.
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

public final class WalletPasswordFormBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WalletPasswordView passwordView;

  @NonNull
  public final AppCompatTextView messageText;

  private WalletPasswordFormBinding2(@NonNull LinearLayout rootView,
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
  public static WalletPasswordFormBinding2 bind(@NonNull View rootView) {
    // id tracks the lookup in progress so a missing view can be named in the error
    int id;
    missingId: {
      // The field is named passwordView, but the id it reads is password_input. Changing that id
      // in the layout means changing this line.
      id = R.id.password_input;
      WalletPasswordView passwordView = ViewBindings.findChildViewById(rootView, id);
      if (passwordView == null) {
        break missingId;
      }

      id = R.id.message_text;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both lookups have
      // passed.
      return new WalletPasswordFormBinding2((LinearLayout) rootView, passwordView, messageText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
