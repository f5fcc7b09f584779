/*
 * Binds the twelve child views of the layout_form_status layout: a button, two StatusEditText
 * inputs, three guidelines, the topDivider and bottomDivider views, two LinearLayout containers, a
 * title and a toolbar. inflate builds the tree and passes its root to bind, while bind alone can
 * wrap a tree created elsewhere. Either way, each id is checked in order and the first missing one
 * is named in the thrown exception. The root is cast to ConstraintLayout, and all references are
 * assigned once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.cylemex.autopass.R;
import com.cylemex.autopass.view.StatusEditText;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StatusFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final StatusEditText firstInput;

  @NonNull
  public final StatusEditText secondInput;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final Toolbar toolbar;

  private StatusFormBinding(@NonNull ConstraintLayout rootView, @NonNull Button button,
      @NonNull StatusEditText firstInput, @NonNull StatusEditText secondInput,
      @NonNull Guideline startGuideline,
      @NonNull Guideline endGuideline, @NonNull View topDivider, @NonNull View bottomDivider,
      @NonNull Guideline centerGuideline, @NonNull LinearLayout leftContainer,
      @NonNull LinearLayout rightContainer, @NonNull AppCompatTextView titleText,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.centerGuideline = centerGuideline;
    this.leftContainer = leftContainer;
    this.rightContainer = rightContainer;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent, so the root's XML layout parameters are not
   * resolved against any parent and nothing is attached.
   */
  @NonNull
  public static StatusFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; otherwise addView is called on null.
   */
  @NonNull
  public static StatusFormBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater's attach flag stays false and addView is called separately, so the binding
    // wraps the inflated root instead of the parent.
    View root = inflater.inflate(R.layout.layout_form_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so a missing id throws after the root has already been added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static StatusFormBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.button;
      // A view with this id of a class unrelated to android.widget.Button fails the assignment
      // with ClassCastException.
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.firstInput;
      // Both inputs share the StatusEditText type and are told apart only by their ids.
      StatusEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = R.id.secondInput;
      StatusEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = R.id.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.topDivider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // Lookup order, not grouping by type, decides the report. If topDivider and centerGuideline
      // are both absent, the message names topDivider.
      id = R.id.centerGuideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.leftContainer;
      LinearLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
      if (leftContainer == null) {
        break missingId;
      }

      id = R.id.rightContainer;
      LinearLayout rightContainer = ViewBindings.findChildViewById(rootView, id);
      if (rightContainer == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a ConstraintLayout. Through
      // inflate, that root is the top view of layout_form_status.
      return new StatusFormBinding((ConstraintLayout) rootView, button, firstInput, secondInput,
          startGuideline, endGuideline, topDivider, bottomDivider, centerGuideline,
          leftContainer, rightContainer, titleText, toolbar);
    }
    // Reached only through a break, with id naming the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
