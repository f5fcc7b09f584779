/*
 * Gives typed access to the child views of the layout_fab_screen layout. Either inflate overload
 * builds the view tree and hands its root to bind. bind looks up six ids in a fixed order, then
 * either builds the binding or throws naming the first id it could not find. All references are
 * final and set once in the private constructor, so a binding stays tied to the tree it was bound
 * from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cylemex.autopass.R;
import com.cylemex.autopass.view.CustomFloatingActionButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FabScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton primaryButton;

  @NonNull
  public final CustomFloatingActionButton actionButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout contentLayout;

  private FabScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton primaryButton,
      @NonNull CustomFloatingActionButton actionButton, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.actionButton = actionButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FabScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to the inflater lets the root's layout parameters be resolved against it even
   * when not attaching. When attachToParent is true, parent must be non-null or addView fails.
   */
  @NonNull
  public static FabScreenBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag stays false and addView is called separately, so the binding
    // wraps the inflated root rather than the parent the inflater would return on attach.
    View root = inflater.inflate(R.layout.layout_fab_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FabScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.primaryButton;
      AppCompatButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.actionButton;
      CustomFloatingActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The titleText field is filled from the screenTitleText id, so the field and id names
      // differ here.
      id = R.id.screenTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new FabScreenBinding((ConstraintLayout) rootView, primaryButton, actionButton,
          titleText, subtitleText, toolbar, contentLayout);
    }
    // The resource name has package:type/entry form. If toolbar and contentLayout are both absent,
    // the name ends in id/toolbar, since toolbar is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
