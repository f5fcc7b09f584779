/*
 * Binds a ConstraintLayout card holding two guidelines, a header image, a frame and four text
 * views. bind looks up eight children in a fixed order and throws, naming the resource, at the
 * first one missing. The content layout is not looked up; it is the root view itself, so
 * contentLayout and getRoot return the same object. The private constructor receives the
 * references only after all lookups succeed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;

public final class GuidelineCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Read from the view with id caption_text.
   */
  @NonNull
  public final AppCompatTextView labelText;

  /**
   * Guidelines are ConstraintLayout helpers; binding them makes their absence from the layout fail
   * at bind time like any other child.
   */
  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineEnd;

  /**
   * Read from the view with id header_image.
   */
  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final FrameLayout frame;

  /**
   * The same object as root, so a change made through either reference shows in both.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatTextView headerText;

  /**
   * Read from the view with id value_text.
   */
  @NonNull
  public final AppCompatTextView bodyText;

  @NonNull
  public final AppCompatTextView footerText;

  private GuidelineCardBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatTextView labelText, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineEnd, @NonNull AppCompatImageView image,
      @NonNull FrameLayout frame, @NonNull ConstraintLayout contentLayout,
      @NonNull AppCompatTextView headerText, @NonNull AppCompatTextView bodyText,
      @NonNull AppCompatTextView footerText) {
    this.root = root;
    this.labelText = labelText;
    this.guidelineStart = guidelineStart;
    this.guidelineEnd = guidelineEnd;
    this.image = image;
    this.frame = frame;
    this.contentLayout = contentLayout;
    this.headerText = headerText;
    this.bodyText = bodyText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static GuidelineCardBinding bind(@NonNull View rootView) {
    // Looks up each required child; a missing one breaks out to the error naming its id.
    int id;
    // When a lookup returns null, id still holds that lookup's id. A missing frame, for instance,
    // yields a message with the frame resource name, and the cast below is never reached.
    missingId: {
      id = R.id.caption_text;
      AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.header_image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // The cast sits between the lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException here even if header_text, value_text or footer_text would also be
      // missing.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.header_text;
      AppCompatTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.value_text;
      AppCompatTextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      AppCompatTextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new GuidelineCardBinding((ConstraintLayout) rootView, labelText, guidelineStart,
          guidelineEnd, image, frame, contentLayout, headerText, bodyText, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
