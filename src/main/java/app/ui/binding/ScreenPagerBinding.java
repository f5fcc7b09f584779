/*
 * Gives typed access to the screen_pager layout: an action button, three guidelines, an included
 * header, a page indicator, a transaction view and a ViewPager inside a ConstraintLayout root. The
 * inflate overloads build the tree from R.layout.screen_pager and hand the root to bind. bind
 * looks up children in order, binds the header through IncludedHeaderBinding.bind, and returns an
 * instance only when all are found. A missing child ends the lookups with a NullPointerException
 * naming its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.cylemex.autopass.R;
import com.cylemex.autopass.databinding.IncludedHeaderBinding;
import com.cylemex.autopass.view.AutopassActionButton;
import com.cylemex.autopass.view.PageIndicator;
import com.cylemex.autopass.view.ScreenTransactionView;

public final class ScreenPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Read from the id button rather than action_button.
   */
  @NonNull
  public final AutopassActionButton actionButton;

  /**
   * The three guideline fields map by position to first_guideline, fourth_guideline and
   * fifth_guideline, so secondGuideline and thirdGuideline hold the views with ids
   * fourth_guideline and fifth_guideline.
   */
  @NonNull
  public final Guideline firstGuideline;

  @NonNull
  public final Guideline secondGuideline;

  @NonNull
  public final Guideline thirdGuideline;

  @NonNull
  public final IncludedHeaderBinding includedHeader;

  @NonNull
  public final PageIndicator indicator;

  /**
   * The root itself, not a child found by id.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ScreenTransactionView transactionView;

  @NonNull
  public final ViewPager pager;

  private ScreenPagerBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutopassActionButton actionButton, @NonNull Guideline firstGuideline,
      @NonNull Guideline secondGuideline, @NonNull Guideline thirdGuideline,
      @NonNull IncludedHeaderBinding includedHeader, @NonNull PageIndicator indicator,
      @NonNull ConstraintLayout contentLayout, @NonNull ScreenTransactionView transactionView,
      @NonNull ViewPager pager) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.firstGuideline = firstGuideline;
    this.secondGuideline = secondGuideline;
    this.thirdGuideline = thirdGuideline;
    this.includedHeader = includedHeader;
    this.indicator = indicator;
    this.contentLayout = contentLayout;
    this.transactionView = transactionView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScreenPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScreenPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives the inflated root and not the parent.
    View root = inflater.inflate(R.layout.screen_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenPagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The lookup order decides which id is reported: with both indicator and pager missing, the
    // message names indicator because it is checked first.
    missingId: {
      id = R.id.button;
      AutopassActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.first_guideline;
      Guideline firstGuideline = ViewBindings.findChildViewById(rootView, id);
      if (firstGuideline == null) {
        break missingId;
      }

      id = R.id.fourth_guideline;
      Guideline secondGuideline = ViewBindings.findChildViewById(rootView, id);
      if (secondGuideline == null) {
        break missingId;
      }

      id = R.id.fifth_guideline;
      Guideline thirdGuideline = ViewBindings.findChildViewById(rootView, id);
      if (thirdGuideline == null) {
        break missingId;
      }

      id = R.id.included_header;
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      IncludedHeaderBinding binding_includedHeader = IncludedHeaderBinding.bind(includedHeader);

      id = R.id.indicator;
      PageIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // Cast after five lookups; a root that is not a ConstraintLayout throws ClassCastException
      // here instead of the missing-view exception.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.transaction_view;
      ScreenTransactionView transactionView = ViewBindings.findChildViewById(rootView, id);
      if (transactionView == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new ScreenPagerBinding((ConstraintLayout) rootView, actionButton, firstGuideline,
          secondGuideline, thirdGuideline, binding_includedHeader, indicator, contentLayout,
          transactionView, pager);
    }
    // Runs only after a break, when id holds the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
