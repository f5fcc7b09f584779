/*
 * Gives typed, non-null access to the views of the action_input layout so callers never look
 * children up by id themselves. inflate builds the view tree from the layout and passes its root
 * to bind. bind resolves each required child in a fixed order, stops at the first one it cannot
 * find and throws naming that id, and otherwise hands every view to the private constructor. The
 * binding keeps only final references, so it reflects the tree as it was at bind time.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;
import com.cylemex.autopass.view.AutopassActionButton;
import com.cylemex.autopass.view.AutopassInput;

public final class ActionInputBinding implements ViewBinding {
  /**
   * Same object as contentLayout, because bind takes both from the one root view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutopassActionButton actionButton;

  /**
   * Not a child lookup: bind fills this with the root itself, so this field and getRoot return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AutopassInput input;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineCenter;

  /**
   * Nested binding built from the child with id pane, which gives typed access to that row's own
   * views.
   */
  @NonNull
  public final ComposeRowBinding pane;

  @NonNull
  public final Space spacer;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView valueText;

  /**
   * Private, so instances come only from bind, and only after every argument has been found
   * non-null.
   */
  private ActionInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutopassActionButton actionButton, @NonNull ConstraintLayout contentLayout,
      @NonNull AutopassInput input, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineTop,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineCenter,
      @NonNull ComposeRowBinding pane, @NonNull Space spacer, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView valueText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.input = input;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.guidelineTop = guidelineTop;
    this.guidelineBottom = guidelineBottom;
    this.guidelineCenter = guidelineCenter;
    this.pane = pane;
    this.spacer = spacer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and gets no layout parameters from a
   * container; the caller must add it to a hierarchy.
   */
  @NonNull
  public static ActionInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionInputBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // false is always passed so that attaching happens only through the addView below; a non-null
    // parent still supplies layout parameters. If attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.action_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionInputBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw, with id still set to the
    // view that was absent; only a full pass reaches the return. For example, if input is absent,
    // id stays R.id.input, none of the later views are looked up, and the message ends with that
    // id's resource name in the form package:id/input.
    missingId: {
      id = R.id.actionButton;
      // findChildViewById searches below rootView, and the result is cast to the declared type, so
      // a child with this id but another class throws ClassCastException instead of reaching the
      // missing-view error.
      AutopassActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root fails here with ClassCastException,
      // after actionButton was found but before the remaining lookups.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.input;
      AutopassInput input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_center;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.pane;
      View pane = ViewBindings.findChildViewById(rootView, id);
      if (pane == null) {
        break missingId;
      }
      // The nested binding is created here, before spacer and the later views are looked up.
      ComposeRowBinding binding_pane = ComposeRowBinding.bind(pane);

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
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

      id = R.id.valueText;
      AppCompatTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      return new ActionInputBinding((ConstraintLayout) rootView, actionButton, contentLayout, input,
          guidelineStart, guidelineEnd, guidelineTop, guidelineBottom, guidelineCenter,
          binding_pane, spacer, titleText, subtitleText, valueText);
    }
    // Reached only through a break, so id is the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing at bind time keeps every field non-null for the whole life of the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
