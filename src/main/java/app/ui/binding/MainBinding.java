/*
 * Provides typed access to the main screen layout under a ConstraintLayout root: two ViewPager2
 * instances, a content ConstraintLayout, two ComposeViews and a Toolbar. inflate builds the tree
 * from R.layout.main and passes its root to bind, which resolves each child once in a fixed order.
 * A binding exists only when all six children were found. Otherwise bind throws with the resource
 * name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cylemex.autopass.R;

public final class MainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Found under R.id.main_content, which does not match the field name.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ComposeView bottomBar;

  @NonNull
  public final ComposeView composeContent;

  @NonNull
  public final Toolbar toolbar;

  /**
   * A second ViewPager2, found under R.id.top_bar. It is a different view from pager.
   */
  @NonNull
  public final ViewPager2 topBar;

  private MainBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 pager,
      @NonNull ConstraintLayout contentLayout, @NonNull ComposeView bottomBar,
      @NonNull ComposeView composeContent, @NonNull Toolbar toolbar, @NonNull ViewPager2 topBar) {
    this.rootView = rootView;
    this.pager = pager;
    this.contentLayout = contentLayout;
    this.bottomBar = bottomBar;
    this.composeContent = composeContent;
    this.toolbar = toolbar;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is created detached and without container-derived layout
   * params.
   */
  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent with a null parent fails at parent.addView with a
   * NullPointerException, so always supply a parent when attaching.
   */
  @NonNull
  public static MainBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root, which is what bind needs.
    // Attaching afterwards with addView keeps that return value while parent still shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainBinding bind(@NonNull View rootView) {
    // Any missing child breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.main_content;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      ComposeView bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.compose_content;
      ComposeView composeContent = ViewBindings.findChildViewById(rootView, id);
      if (composeContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ViewPager2 topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      return new MainBinding((ConstraintLayout) rootView, pager, contentLayout, bottomBar,
          composeContent, toolbar, topBar);
    }
    // Suppose pager, main_content and bottom_bar are found but compose_content is not. Then id
    // ends as R.id.compose_content, the message names it, and toolbar and top_bar are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
