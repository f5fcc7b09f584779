/*
 * Binds the fragment_list_screen layout to its four guidelines, a RecyclerView, a toolbar and a
 * content reference. The inflate overloads build the layout and hand the root to bind, which
 * checks the children in order and throws with the first absent id. content is not looked up: it
 * is the root ConstraintLayout itself, so content and getRoot() return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;

public final class ListScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineTop;

  /**
   * Filled from the id guideline_inner_start, even though the field is named guidelineStart.
   */
  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineMiddle;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final Toolbar toolbar;

  private ListScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineTop, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineMiddle, @NonNull Guideline guidelineEnd,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout content,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.guidelineTop = guidelineTop;
    this.guidelineStart = guidelineStart;
    this.guidelineMiddle = guidelineMiddle;
    this.guidelineEnd = guidelineEnd;
    this.recyclerView = recyclerView;
    this.content = content;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and no attach, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. A non-null parent only shapes the root's layout
    // parameters, and addView below does the attaching, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_list_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The ids are checked in this order: guideline_top, guideline_inner_start, guideline_middle,
    // guideline_end, recycler_view, then toolbar. The first one not found is the one reported.
    missingId: {
      id = R.id.guideline_top;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.guideline_inner_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guideline_middle;
      Guideline guidelineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (guidelineMiddle == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // No lookup or null check here: content is the root cast to ConstraintLayout, so a root of
      // another type throws ClassCastException at this line, before the toolbar is checked.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // content and the first argument are the same object, so getRoot() and content point to one
      // view.
      return new ListScreenBinding((ConstraintLayout) rootView, guidelineTop, guidelineStart,
          guidelineMiddle, guidelineEnd, recyclerView, content, toolbar);
    }
    // Builds the message from the id of the lookup that broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
