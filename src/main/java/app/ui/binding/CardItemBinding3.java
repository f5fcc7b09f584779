/*
 * Binds an already inflated card item, whose root must be a FrameLayout, to fields for its
 * MaterialCardView, top and bottom dividers and label text. There is no inflate method, so callers
 * supply the view themselves. bind looks up the four children in a fixed order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.cylemex.autopass.R;

public final class CardItemBinding3 implements ViewBinding {
  /**
   * Comes from casting the view passed to bind, so a non-FrameLayout root throws
   * ClassCastException once all four children are found.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final AppCompatTextView labelText;

  private CardItemBinding3(@NonNull FrameLayout rootView, @NonNull MaterialCardView card,
      @NonNull View topDivider, @NonNull View bottomDivider,
      @NonNull AppCompatTextView labelText) {
    this.rootView = rootView;
    this.card = card;
    this.topDivider = topDivider;
    this.bottomDivider = bottomDivider;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding3 bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With card present but top_divider and bottom_divider both absent, the break happens at
    // top_divider and the message names that id.
    missingId: {
      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // labelText is looked up under card_label_text, not under an id matching the field name.
      id = R.id.card_label_text;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      return new CardItemBinding3((FrameLayout) rootView, card, topDivider, bottomDivider,
          labelText);
    }
    // Turns the int id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
