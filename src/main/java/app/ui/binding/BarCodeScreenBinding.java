/*
 * Holds the two views of a FrameLayout-rooted screen: a DecoratorBarCodeView and a Toolbar.
 * inflate inflates the layout detached, optionally adds it to parent, and hands it to bind. bind
 * looks up both views by id and builds the holder, or throws naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;
import com.cylemex.autopass.view.DecoratorBarCodeView;

public final class BarCodeScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DecoratorBarCodeView barCodeView;

  @NonNull
  public final Toolbar toolbar;

  private BarCodeScreenBinding(@NonNull FrameLayout rootView,
      @NonNull DecoratorBarCodeView barCodeView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.barCodeView = barCodeView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BarCodeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BarCodeScreenBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the call returns the layout root itself. parent must be non-null when
    // attachToParent is true, because addView is called on it directly.
    View root = inflater.inflate(2131558431, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarCodeScreenBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // The order of checks decides the message. If both views are absent, only barCodeView is
    // reported, because the break happens before toolbar is searched.
    missingId: {
      id = R.id.barCodeView;
      DecoratorBarCodeView barCodeView = ViewBindings.findChildViewById(rootView, id);
      if (barCodeView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new BarCodeScreenBinding((FrameLayout) rootView, barCodeView, toolbar);
    }
    // Reached only through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
