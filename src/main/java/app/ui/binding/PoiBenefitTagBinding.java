/*
 * Binds a layout with a LinearLayout root that shows a benefit tag view and five text views,
 * exposed as final fields. bind is the sole factory. It resolves the six children in a fixed order
 * and either returns a binding with all of them set or throws a NullPointerException naming the
 * first missing id. The root is stored already cast, so getRoot returns a LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;
import com.cylemex.autopass.page.maps.PoiBenefitTagView;

public final class PoiBenefitTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The lookup matches only the id. A view of another class under tag_view fails with
   * ClassCastException where the result is assigned.
   */
  @NonNull
  public final PoiBenefitTagView tagView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final AppCompatTextView distanceText;

  @NonNull
  public final AppCompatTextView ratingText;

  private PoiBenefitTagBinding(@NonNull LinearLayout rootView, @NonNull PoiBenefitTagView tagView,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView priceText, @NonNull AppCompatTextView distanceText,
      @NonNull AppCompatTextView ratingText) {
    this.rootView = rootView;
    this.tagView = tagView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.distanceText = distanceText;
    this.ratingText = ratingText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiBenefitTagBinding bind(@NonNull View rootView) {
    // Any missing child breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.tag_view;
      PoiBenefitTagView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // subtitleText comes from R.id.info_text, so the layout's subtitle view must carry that id.
      id = R.id.info_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.price_text;
      AppCompatTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.distance_text;
      AppCompatTextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.rating_text;
      AppCompatTextView ratingText = ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all six lookups
      // succeeded.
      return new PoiBenefitTagBinding((LinearLayout) rootView, tagView, titleText, subtitleText,
          priceText, distanceText, ratingText);
    }
    // For example, with tag_view and title_text present but info_text absent, id holds
    // R.id.info_text. In that case price_text, distance_text and rating_text are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
