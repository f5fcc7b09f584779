/*
 * Connects the form layout to code. inflate builds the view tree from R.layout.form, and bind
 * resolves sixteen children into final fields: text views, three input views, an action button, a
 * ComposeView, five Guidelines, a separator and a nested binding for an included row. Both inflate
 * overloads end in bind, so an inflated form passes the same checks as a view bound elsewhere.
 * Lookups run in a fixed order, and the first missing child aborts binding with an exception
 * naming it. A binding is complete and its fields never change after construction.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;
import com.cylemex.autopass.view.AutopassActionButton;
import com.cylemex.autopass.view.AutopassInput;

public final class FormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AutopassActionButton actionBtn;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final AutopassInput emailInput;

  @NonNull
  public final AutopassInput passwordInput;

  @NonNull
  public final AutopassInput phoneInput;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final Guideline guideline4;

  @NonNull
  public final Guideline guideline5;

  @NonNull
  public final Guideline guideline6;

  /**
   * Holds the binding made for the included row rather than the raw included view, so that row's
   * own children are reached through this field.
   */
  @NonNull
  public final ComposeRowBinding includedView;

  /**
   * Typed as plain View, so a view of any class carrying the separator id satisfies the lookup.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView textHelper;

  @NonNull
  public final AppCompatTextView textTitle;

  private FormBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView title,
      @NonNull AutopassActionButton actionBtn, @NonNull ConstraintLayout contentLayout,
      @NonNull ComposeView composeView, @NonNull AutopassInput emailInput,
      @NonNull AutopassInput passwordInput, @NonNull AutopassInput phoneInput,
      @NonNull Guideline guideline2, @NonNull Guideline guideline3, @NonNull Guideline guideline4,
      @NonNull Guideline guideline5, @NonNull Guideline guideline6,
      @NonNull ComposeRowBinding includedView, @NonNull View separator,
      @NonNull AppCompatTextView textHelper, @NonNull AppCompatTextView textTitle) {
    this.rootView = rootView;
    this.title = title;
    this.actionBtn = actionBtn;
    this.contentLayout = contentLayout;
    this.composeView = composeView;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.phoneInput = phoneInput;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.guideline4 = guideline4;
    this.guideline5 = guideline5;
    this.guideline6 = guideline6;
    this.includedView = includedView;
    this.separator = separator;
    this.textHelper = textHelper;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout params derived from a container and is left
   * detached.
   */
  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent needs a non-null parent, because the root is attached with parent.addView.
   * Passing true with a null parent throws NullPointerException there.
   */
  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root itself rather than the
    // parent, and that root is what bind must receive. A non-null parent still shapes the root's
    // layout params.
    View root = inflater.inflate(R.layout.form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A layout change that drops any child listed below, or swaps one for an incompatible class,
   * makes this method fail at runtime. It fails with NullPointerException for a missing child or
   * ClassCastException for a wrong class.
   */
  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // Any missing child breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.action_btn;
      AutopassActionButton actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = R.id.emailInput;
      AutopassInput emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      AutopassInput passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.phoneInput;
      AutopassInput phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.guideline4;
      Guideline guideline4 = ViewBindings.findChildViewById(rootView, id);
      if (guideline4 == null) {
        break missingId;
      }

      id = R.id.guideline5;
      Guideline guideline5 = ViewBindings.findChildViewById(rootView, id);
      if (guideline5 == null) {
        break missingId;
      }

      id = R.id.guideline6;
      Guideline guideline6 = ViewBindings.findChildViewById(rootView, id);
      if (guideline6 == null) {
        break missingId;
      }

      // The included row is found as a plain View and then passed to ComposeRowBinding.bind. An
      // exception from that call leaves this method directly and skips the report below.
      // separator, text_helper and text_title are checked only after that call returns.
      id = R.id.included_view;
      View includedView = ViewBindings.findChildViewById(rootView, id);
      if (includedView == null) {
        break missingId;
      }
      ComposeRowBinding binding_includedView = ComposeRowBinding.bind(includedView);

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.text_helper;
      AppCompatTextView textHelper = ViewBindings.findChildViewById(rootView, id);
      if (textHelper == null) {
        break missingId;
      }

      id = R.id.text_title;
      AppCompatTextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. Because this cast comes after every lookup, a missing
      // child is reported before a wrong root type.
      return new FormBinding((ConstraintLayout) rootView, title, actionBtn, contentLayout,
          composeView, emailInput, passwordInput, phoneInput, guideline2, guideline3, guideline4,
          guideline5, guideline6, binding_includedView, separator, textHelper, textTitle);
    }
    // id holds the last value assigned before the break. For example, it is R.id.guideline4 when
    // guideline2 and guideline3 were found but guideline4 was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
