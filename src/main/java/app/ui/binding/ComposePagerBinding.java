/*
 * Gives typed access to the compose_pager layout's two ComposeViews, a RecyclerView and a
 * ViewPager2. The inflate overloads build the tree from R.layout.compose_pager and hand the root
 * to bind, which finds the four children by id in order. bind throws a NullPointerException naming
 * the first missing id and otherwise returns an instance with every field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cylemex.autopass.R;

public final class ComposePagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeHeader;

  /**
   * Bound to the view with id indicator, so renaming that id in the layout means changing the
   * lookup in bind.
   */
  @NonNull
  public final ComposeView composeFooter;

  @NonNull
  public final RecyclerView recyclerList;

  @NonNull
  public final ViewPager2 pager;

  private ComposePagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeHeader, @NonNull ComposeView composeFooter,
      @NonNull RecyclerView recyclerList, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.composeHeader = composeHeader;
    this.composeFooter = composeFooter;
    this.recyclerList = recyclerList;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposePagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here; attaching is done by addView when requested.
    View root = inflater.inflate(R.layout.compose_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposePagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves id set to the failing lookup; a missing pager, for example, leaves R.id.pager
    // for the message below.
    missingId: {
      id = R.id.compose_header;
      ComposeView composeHeader = ViewBindings.findChildViewById(rootView, id);
      if (composeHeader == null) {
        break missingId;
      }

      id = R.id.indicator;
      ComposeView composeFooter = ViewBindings.findChildViewById(rootView, id);
      if (composeFooter == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerList == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a root that is not a
      // ConstraintLayout passes the checks and then throws ClassCastException.
      return new ComposePagerBinding((ConstraintLayout) rootView, composeHeader, composeFooter,
          recyclerList, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
