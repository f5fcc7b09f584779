/*
 * Binds a ConstraintLayout whose card, image, tab strip, toolbar, ViewPager, text views and nested
 * layouts are exposed as public final fields. inflate builds the view from its layout and calls
 * bind, which resolves the eleven children by id in a fixed order. The private constructor runs
 * only when every lookup has returned a view. The first missing id is named in a
 * NullPointerException, using the id left in the local variable when the labeled block is exited.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.cylemex.autopass.R;
import com.cylemex.autopass.view.support.VectorTextView;

public final class TabbedPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final VectorTextView titleText;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final VectorTextView subtitleText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Looked up by the constraint_layout id under the root, unlike rootView, which is the root
   * passed to bind.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ViewPager viewPager;

  private TabbedPagerBinding(@NonNull ConstraintLayout rootView, @NonNull CardView cardView,
      @NonNull AppCompatImageView imageView, @NonNull RelativeLayout relativeLayout,
      @NonNull TabLayout tabLayout, @NonNull VectorTextView titleText,
      @NonNull LinearLayout linearLayout, @NonNull AppCompatTextView label,
      @NonNull VectorTextView subtitleText, @NonNull Toolbar toolbar,
      @NonNull ConstraintLayout constraintLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView = imageView;
    this.relativeLayout = relativeLayout;
    this.tabLayout = tabLayout;
    this.titleText = titleText;
    this.linearLayout = linearLayout;
    this.label = label;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
    this.constraintLayout = constraintLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabbedPagerBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so a missing view can be named in the error
    int id;
    missingId: {
      // Lookups run in this order, so when several ids are missing the message names only the
      // earliest of them.
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.image_view;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.relative_layout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      // A view with this id whose class is not VectorTextView fails with ClassCastException at
      // assignment; the same holds for subtitleText.
      VectorTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.label;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      VectorTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after every child has been found, so a wrong
      // root type is reported last.
      return new TabbedPagerBinding((ConstraintLayout) rootView, cardView, imageView, relativeLayout,
          tabLayout, titleText, linearLayout, label, subtitleText, toolbar, constraintLayout,
          viewPager);
    }
    // Reached only via break. getResourceName gives the failing id as package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root carries no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabbedPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params and bind receives the
    // layout's own root.
    View root = inflater.inflate(R.layout.tabbed_pager, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }
}
