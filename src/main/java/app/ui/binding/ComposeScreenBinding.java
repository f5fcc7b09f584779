/*
 * Binds a screen layout with a ConstraintLayout root to typed references for three images, a
 * nested container, three text views and seven ComposeView hosts. inflate turns the layout
 * resource into views, optionally adds the root to a parent, and hands the root to bind. bind
 * looks up every child by id in a fixed order and either returns a binding holding all of them or
 * throws on the first id it cannot find. getRoot and the public rootLayout field refer to the same
 * view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;

public final class ComposeScreenBinding implements ViewBinding {
  /**
   * Same object as rootLayout; kept private so getRoot is the one typed accessor that ViewBinding
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView firstImage;

  @NonNull
  public final AppCompatImageView secondImage;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView thirdImage;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView captionText;

  /**
   * Each ComposeView comes from its own id, compose_one through compose_seven, and the field names
   * follow those ids in the same order.
   */
  @NonNull
  public final ComposeView composeOne;

  @NonNull
  public final ComposeView composeTwo;

  @NonNull
  public final ComposeView composeThree;

  @NonNull
  public final ComposeView composeFour;

  @NonNull
  public final ComposeView composeFive;

  @NonNull
  public final ComposeView composeSix;

  @NonNull
  public final ComposeView composeSeven;

  private ComposeScreenBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView firstImage,
      @NonNull AppCompatImageView secondImage, @NonNull ConstraintLayout container,
      @NonNull AppCompatImageView thirdImage, @NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView captionText, @NonNull ComposeView composeOne,
      @NonNull ComposeView composeTwo, @NonNull ComposeView composeThree,
      @NonNull ComposeView composeFour, @NonNull ComposeView composeFive,
      @NonNull ComposeView composeSix, @NonNull ComposeView composeSeven) {
    this.rootView = rootView;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.container = container;
    this.thirdImage = thirdImage;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.captionText = captionText;
    this.composeOne = composeOne;
    this.composeTwo = composeTwo;
    this.composeThree = composeThree;
    this.composeFour = composeFour;
    this.composeFive = composeFive;
    this.composeSix = composeSix;
    this.composeSeven = composeSeven;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached, so the layout_ attributes on its root element
    // are ignored; the caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposeScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters for the root, and attaching is done separately
    // below. With attachToRoot true, inflate would return the parent rather than the layout root,
    // and bind needs the layout root.
    View root = inflater.inflate(R.layout.compose_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a failed lookup throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static ComposeScreenBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Each step stores its id before searching, so when a check breaks out, id names exactly the
    // absent view; views found earlier are discarded with the block.
    missingId: {
      id = R.id.firstImage;
      // findChildViewById searches the views beneath rootView and returns null when none carries
      // the id. The result is assigned to a typed local, so a view of another class throws
      // ClassCastException here instead of taking the missing-id path.
      AppCompatImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.secondImage;
      AppCompatImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.thirdImage;
      AppCompatImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      // The root is cast rather than looked up by id. A layout whose root is not a
      // ConstraintLayout throws ClassCastException here, and only after the four lookups above
      // have succeeded.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.captionText;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.compose_one;
      ComposeView composeOne = ViewBindings.findChildViewById(rootView, id);
      if (composeOne == null) {
        break missingId;
      }

      id = R.id.compose_two;
      ComposeView composeTwo = ViewBindings.findChildViewById(rootView, id);
      if (composeTwo == null) {
        break missingId;
      }

      id = R.id.compose_three;
      ComposeView composeThree = ViewBindings.findChildViewById(rootView, id);
      if (composeThree == null) {
        break missingId;
      }

      id = R.id.compose_four;
      ComposeView composeFour = ViewBindings.findChildViewById(rootView, id);
      if (composeFour == null) {
        break missingId;
      }

      id = R.id.compose_five;
      ComposeView composeFive = ViewBindings.findChildViewById(rootView, id);
      if (composeFive == null) {
        break missingId;
      }

      id = R.id.compose_six;
      ComposeView composeSix = ViewBindings.findChildViewById(rootView, id);
      if (composeSix == null) {
        break missingId;
      }

      id = R.id.compose_seven;
      ComposeView composeSeven = ViewBindings.findChildViewById(rootView, id);
      if (composeSeven == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned views; the root is passed twice, once as
      // the private root and once as rootLayout.
      return new ComposeScreenBinding((ConstraintLayout) rootView, firstImage, secondImage,
          container, thirdImage, rootLayout, titleText, subtitleText, captionText, composeOne,
          composeTwo, composeThree, composeFour, composeFive, composeSix, composeSeven);
    }
    // getResourceName gives the id's full name in package:type/entry form, for example ending in
    // id/captionText when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
