/*
 * Binds an info panel to typed fields: start and end icons, an action row, a content
 * ConstraintLayout, a Lottie animation, a title, four text lines and a footer. Only bind is
 * offered, so the panel view has to be inflated elsewhere and passed in. bind looks up the eleven
 * children in declaration order, stopping at the first id it cannot find. When all eleven are
 * found it builds the binding around the root exactly as given.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cylemex.autopass.R;

public final class InfoPanelBinding implements ViewBinding {
  /**
   * Kept as a plain View with no cast, unlike the ConstraintLayout or FrameLayout roots elsewhere.
   * findChildViewById searches only a ViewGroup's children, though, so a root that is not a
   * ViewGroup fails at the first lookup.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView iconStart;

  @NonNull
  public final ImageView iconEnd;

  @NonNull
  public final LinearLayout actionRow;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final AppCompatTextView footerText;

  private InfoPanelBinding(@NonNull View rootView, @NonNull ImageView iconStart,
      @NonNull ImageView iconEnd, @NonNull LinearLayout actionRow,
      @NonNull ConstraintLayout content, @NonNull LottieAnimationView animation,
      @NonNull AppCompatTextView titleText, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText,
      @NonNull AppCompatTextView footerText) {
    this.rootView = rootView;
    this.iconStart = iconStart;
    this.iconEnd = iconEnd;
    this.actionRow = actionRow;
    this.content = content;
    this.animation = animation;
    this.titleText = titleText;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoPanelBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Eleven lookups run in this order; the first null result breaks out with id still set. For
    // example, with the icons and action row present but content absent, the exception names
    // content even if later views are also absent.
    missingId: {
      id = R.id.icon_start;
      ImageView iconStart = ViewBindings.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }

      id = R.id.icon_end;
      ImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
      if (iconEnd == null) {
        break missingId;
      }

      id = R.id.action_row;
      LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
      if (actionRow == null) {
        break missingId;
      }

      id = R.id.content;
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The animation and title are found under panel_animation and panel_title_text, while the
      // four text lines and the footer use ids that follow their field names.
      id = R.id.panel_animation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.panel_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.fourth_text;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // rootView is passed through unchanged because the root needs no cast here.
      return new InfoPanelBinding(rootView, iconStart, iconEnd, actionRow, content, animation,
          titleText, firstText, secondText, thirdText, fourthText, footerText);
    }
    // Reached only by a break. getResourceName maps the last id set into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
