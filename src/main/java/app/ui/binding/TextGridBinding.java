/*
 * Binds a grid layout of two labels and four values placed between a start and an end guideline,
 * all under a ConstraintLayout root. bind searches the root for eight children in a fixed order,
 * guides first, then labels, then values, and passes them to the private constructor, which keeps
 * them in final fields. If any child is absent, bind throws before building anything, naming only
 * the first missing ID. getRoot returns the root view given to bind, already cast to
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;

public final class TextGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with ID grid_guide_end.
   */
  @NonNull
  public final Guideline guideEnd;

  /**
   * Filled from the view with ID grid_guide_start.
   */
  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final AppCompatTextView label1;

  @NonNull
  public final AppCompatTextView label2;

  @NonNull
  public final AppCompatTextView value1;

  @NonNull
  public final AppCompatTextView value2;

  @NonNull
  public final AppCompatTextView value3;

  @NonNull
  public final AppCompatTextView value4;

  private TextGridBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideEnd, @NonNull Guideline guideStart,
      @NonNull AppCompatTextView label1, @NonNull AppCompatTextView label2,
      @NonNull AppCompatTextView value1, @NonNull AppCompatTextView value2,
      @NonNull AppCompatTextView value3, @NonNull AppCompatTextView value4) {
    this.rootView = rootView;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.label1 = label1;
    this.label2 = label2;
    this.value1 = value1;
    this.value2 = value2;
    this.value3 = value3;
    this.value4 = value4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextGridBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress so the shared throw after the block can name it. For
    // example, if value3 and value4 are both missing, the loop of checks stops at value3, id
    // equals R.id.value3, and value4 is never looked up or reported.
    int id;
    missingId: {
      id = R.id.grid_guide_end;
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.grid_guide_start;
      Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.label1;
      AppCompatTextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.label2;
      AppCompatTextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.value1;
      AppCompatTextView value1 = ViewBindings.findChildViewById(rootView, id);
      if (value1 == null) {
        break missingId;
      }

      id = R.id.value2;
      AppCompatTextView value2 = ViewBindings.findChildViewById(rootView, id);
      if (value2 == null) {
        break missingId;
      }

      id = R.id.value3;
      AppCompatTextView value3 = ViewBindings.findChildViewById(rootView, id);
      if (value3 == null) {
        break missingId;
      }

      id = R.id.value4;
      AppCompatTextView value4 = ViewBindings.findChildViewById(rootView, id);
      if (value4 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException; it runs only
      // once all eight children were found, so a missing child is reported before a wrong root
      // type.
      return new TextGridBinding((ConstraintLayout) rootView, guideEnd, guideStart,
          label1, label2, value1, value2, value3, value4);
    }
    // Reached only through a break; id then holds the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
