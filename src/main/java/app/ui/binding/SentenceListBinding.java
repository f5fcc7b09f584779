/*
 * Holds thirteen references for a ConstraintLayout list screen: constraint helpers (a barrier, a
 * group and four guidelines), an inner layout, a divider, a RecyclerView, a sentence view, an
 * empty-state text and a toolbar. inflate routes to bind. bind checks the children by id in a
 * fixed order and builds the holder, or throws naming the first missing id. contentLayout is never
 * looked up; it is the root itself, so getRoot and contentLayout return the same object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;
import com.cylemex.autopass.view.DrawableSentenceView;

public final class SentenceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  /**
   * The same object as rootView, because bind passes the cast root for both constructor arguments.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final Group group;

  @NonNull
  public final ConstraintLayout innerLayout;

  @NonNull
  public final Guideline leftGuide;

  @NonNull
  public final Guideline baseGuide;

  @NonNull
  public final Guideline rightGuide;

  @NonNull
  public final Guideline topGuide;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final DrawableSentenceView sentenceView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The parameter order differs from the field declaration order. bind is the only caller and
   * passes arguments in this parameter order, so any change here must be matched there.
   */
  private SentenceListBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull Group group, @NonNull Guideline topGuide, @NonNull Guideline leftGuide,
      @NonNull Guideline rightGuide, @NonNull Guideline baseGuide,
      @NonNull ConstraintLayout innerLayout, @NonNull View divider,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout contentLayout,
      @NonNull DrawableSentenceView sentenceView, @NonNull TextView emptyText,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.group = group;
    this.topGuide = topGuide;
    this.leftGuide = leftGuide;
    this.rightGuide = rightGuide;
    this.baseGuide = baseGuide;
    this.innerLayout = innerLayout;
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.sentenceView = sentenceView;
    this.emptyText = emptyText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SentenceListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SentenceListBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root itself. If attachToParent is true, parent must be
    // non-null, since addView is called on it.
    View root = inflater.inflate(2131558432, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SentenceListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each lookup sets id first and breaks on null. For example, if divider is missing, barrier
    // through innerLayout have passed, id equals R.id.divider, and the later views are never
    // searched.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.topGuide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      id = R.id.leftGuide;
      Guideline leftGuide = ViewBindings.findChildViewById(rootView, id);
      if (leftGuide == null) {
        break missingId;
      }

      id = R.id.rightGuide;
      Guideline rightGuide = ViewBindings.findChildViewById(rootView, id);
      if (rightGuide == null) {
        break missingId;
      }

      id = R.id.baseGuide;
      Guideline baseGuide = ViewBindings.findChildViewById(rootView, id);
      if (baseGuide == null) {
        break missingId;
      }

      id = R.id.innerLayout;
      // A separate ConstraintLayout found by id beneath the root, distinct from the root itself.
      ConstraintLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here, after the first nine checks pass and before sentenceView is
      // checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.sentenceView;
      DrawableSentenceView sentenceView = ViewBindings.findChildViewById(rootView, id);
      if (sentenceView == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // contentLayout appears twice: once as the root and once as the contentLayout field.
      return new SentenceListBinding(contentLayout, barrier, group, topGuide, leftGuide,
          rightGuide, baseGuide, innerLayout, divider, recyclerView, contentLayout, sentenceView,
          emptyText, toolbar);
    }
    // Reached only through a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
