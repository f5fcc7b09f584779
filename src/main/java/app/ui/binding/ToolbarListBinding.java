/*
 * Binds a toolbar layout holding a title, a subtitle, back, close and action icons, a header
 * divider and a list, all under a ConstraintLayout root. Callers either inflate the toolbar_list
 * layout through one of the two inflate methods, which then call bind, or call bind on an already
 * inflated root. bind looks up twelve children in a fixed order and throws on the first missing
 * one. Otherwise it returns a binding whose final fields all hold non-null views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;

public final class ToolbarListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up as a child under R.id.content, unlike rootView, which is the view passed to bind.
   */
  @NonNull
  public final ConstraintLayout content;

  /**
   * Filled from the LinearLayout with ID content_list.
   */
  @NonNull
  public final LinearLayout contentList;

  /**
   * Filled from the view with ID toolbar_guide_end.
   */
  @NonNull
  public final Guideline guideEnd;

  /**
   * Filled from the view with ID toolbar_guide_start.
   */
  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final AppCompatImageView menuAction;

  @NonNull
  public final AppCompatImageView menuBack;

  @NonNull
  public final AppCompatImageView menuClose;

  @NonNull
  public final View menuHeaderDivider;

  @NonNull
  public final RecyclerView menuList;

  @NonNull
  public final AppCompatTextView menuTitle;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameter order differs from field declaration order and must match the call in bind.
   * Same-typed arguments can be swapped without a compile error: the three AppCompatImageViews,
   * the two Guidelines and the two AppCompatTextViews.
   */
  private ToolbarListBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline guideEnd,
      @NonNull Guideline guideStart, @NonNull AppCompatImageView menuAction,
      @NonNull AppCompatImageView menuBack, @NonNull AppCompatImageView menuClose,
      @NonNull ConstraintLayout content, @NonNull LinearLayout contentList,
      @NonNull View menuHeaderDivider, @NonNull RecyclerView menuList,
      @NonNull AppCompatTextView menuTitle, @NonNull AppCompatTextView subtitle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.contentList = contentList;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.menuAction = menuAction;
    this.menuBack = menuBack;
    this.menuClose = menuClose;
    this.menuHeaderDivider = menuHeaderDivider;
    this.menuList = menuList;
    this.menuTitle = menuTitle;
    this.subtitle = subtitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflated root is neither attached nor given layout
   * params from a parent.
   */
  @NonNull
  public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater from attaching, while a non-null parent still supplies
    // layout params for the root. inflate then returns the layout root itself, which is the view
    // bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.toolbar_list, parent, false);
    // When attachToParent is true the caller must pass a parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarListBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it holds the failing ID. For example, if
    // menu_list is missing, id equals R.id.menu_list, the eight lookups before it have succeeded,
    // and the three lookups after it are skipped.
    int id;
    missingId: {
      id = R.id.toolbar_guide_end;
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.toolbar_guide_start;
      Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.menu_action;
      AppCompatImageView menuAction = ViewBindings.findChildViewById(rootView, id);
      if (menuAction == null) {
        break missingId;
      }

      id = R.id.menu_back;
      AppCompatImageView menuBack = ViewBindings.findChildViewById(rootView, id);
      if (menuBack == null) {
        break missingId;
      }

      id = R.id.menu_close;
      AppCompatImageView menuClose = ViewBindings.findChildViewById(rootView, id);
      if (menuClose == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.content_list;
      LinearLayout contentList = ViewBindings.findChildViewById(rootView, id);
      if (contentList == null) {
        break missingId;
      }

      id = R.id.menu_header_divider;
      View menuHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (menuHeaderDivider == null) {
        break missingId;
      }

      id = R.id.menu_list;
      RecyclerView menuList = ViewBindings.findChildViewById(rootView, id);
      if (menuList == null) {
        break missingId;
      }

      id = R.id.menu_title;
      AppCompatTextView menuTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuTitle == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException; it runs only
      // after all twelve lookups succeeded.
      return new ToolbarListBinding((ConstraintLayout) rootView, guideEnd, guideStart, menuAction,
          menuBack, menuClose, content, contentList, menuHeaderDivider, menuList, menuTitle,
          subtitle, toolbar);
    }
    // Converts the failing ID to its resource name for the message, so the exception points at the
    // layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
