/*
 * Holds typed references to the views of the autopass_page layout, so callers can reach them
 * without repeated lookups. Either inflate overload builds the view tree from
 * R.layout.autopass_page and passes its root to bind. bind looks up each required child by id in a
 * fixed order, wraps the included header in its own binding, and builds one instance whose final
 * fields are set once. A missing child makes bind throw a NullPointerException naming that id, so
 * no partly filled instance is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;
import com.cylemex.autopass.databinding.IncludedHeaderBinding;
import com.cylemex.autopass.view.AutopassActionButton;
import com.cylemex.autopass.view.AutopassInput;

public final class AutopassPageBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to ConstraintLayout, so a root of another type
   * fails with ClassCastException once bind reaches that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AutopassActionButton actionButton;

  /**
   * Same object as rootView: bind assigns the cast root here instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AutopassInput input;

  @NonNull
  public final Guideline firstGuideline;

  @NonNull
  public final Guideline secondGuideline;

  @NonNull
  public final Guideline thirdGuideline;

  @NonNull
  public final Guideline fourthGuideline;

  @NonNull
  public final Guideline fifthGuideline;

  /**
   * Built by IncludedHeaderBinding.bind from the view found under R.id.included_header.
   */
  @NonNull
  public final IncludedHeaderBinding includedHeader;

  @NonNull
  public final Space spacer;

  /**
   * The nine text fields map in order to the ids text_1 through text_9.
   */
  @NonNull
  public final AppCompatTextView text1;

  @NonNull
  public final AppCompatTextView text2;

  @NonNull
  public final AppCompatTextView text3;

  @NonNull
  public final AppCompatTextView text4;

  @NonNull
  public final AppCompatTextView text5;

  @NonNull
  public final AppCompatTextView text6;

  @NonNull
  public final AppCompatTextView text7;

  @NonNull
  public final AppCompatTextView text8;

  @NonNull
  public final AppCompatTextView text9;

  private AutopassPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull AutopassActionButton actionButton, @NonNull ConstraintLayout layout,
      @NonNull AutopassInput input, @NonNull Guideline firstGuideline,
      @NonNull Guideline secondGuideline, @NonNull Guideline thirdGuideline,
      @NonNull Guideline fourthGuideline, @NonNull Guideline fifthGuideline,
      @NonNull IncludedHeaderBinding includedHeader, @NonNull Space spacer,
      @NonNull AppCompatTextView text1, @NonNull AppCompatTextView text2,
      @NonNull AppCompatTextView text3, @NonNull AppCompatTextView text4,
      @NonNull AppCompatTextView text5, @NonNull AppCompatTextView text6,
      @NonNull AppCompatTextView text7, @NonNull AppCompatTextView text8,
      @NonNull AppCompatTextView text9) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.layout = layout;
    this.input = input;
    this.firstGuideline = firstGuideline;
    this.secondGuideline = secondGuideline;
    this.thirdGuideline = thirdGuideline;
    this.fourthGuideline = fourthGuideline;
    this.fifthGuideline = fifthGuideline;
    this.includedHeader = includedHeader;
    this.spacer = spacer;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.text6 = text6;
    this.text7 = text7;
    this.text8 = text8;
    this.text9 = text9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the inflated root stands alone until the caller adds it
   * somewhere.
   */
  @NonNull
  public static AutopassPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutopassPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; passing parent still lets it create layout params for
    // the root, and the addView below does the attaching when requested.
    View root = inflater.inflate(R.layout.autopass_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up views in declaration order and stops at the first miss; for example, if text_3 is
   * absent, id still holds R.id.text_3 when the block is left, so the exception names that
   * resource.
   */
  @NonNull
  public static AutopassPageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each break jumps past the return to the error lines after the block, and a full pass returns
    // from inside it, so those lines run only on a miss.
    missingId: {
      id = R.id.action_button;
      // findChildViewById returns null when no descendant of rootView has the id; a view of a
      // different class under that id throws ClassCastException at this assignment instead.
      AutopassActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // The root itself becomes the layout field, so it needs no id lookup or null check.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.input;
      AutopassInput input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.first_guideline;
      Guideline firstGuideline = ViewBindings.findChildViewById(rootView, id);
      if (firstGuideline == null) {
        break missingId;
      }

      id = R.id.second_guideline;
      Guideline secondGuideline = ViewBindings.findChildViewById(rootView, id);
      if (secondGuideline == null) {
        break missingId;
      }

      id = R.id.third_guideline;
      Guideline thirdGuideline = ViewBindings.findChildViewById(rootView, id);
      if (thirdGuideline == null) {
        break missingId;
      }

      id = R.id.fourth_guideline;
      Guideline fourthGuideline = ViewBindings.findChildViewById(rootView, id);
      if (fourthGuideline == null) {
        break missingId;
      }

      id = R.id.fifth_guideline;
      Guideline fifthGuideline = ViewBindings.findChildViewById(rootView, id);
      if (fifthGuideline == null) {
        break missingId;
      }

      id = R.id.included_header;
      // Found as a plain View so the null check runs before IncludedHeaderBinding.bind receives
      // it; an exception thrown by that call reaches the caller unchanged.
      View includedHeader = ViewBindings.findChildViewById(rootView, id);
      if (includedHeader == null) {
        break missingId;
      }
      IncludedHeaderBinding binding_includedHeader = IncludedHeaderBinding.bind(includedHeader);

      id = R.id.spacer;
      Space spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.text_1;
      AppCompatTextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text_2;
      AppCompatTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text_3;
      AppCompatTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text_4;
      AppCompatTextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.text_5;
      AppCompatTextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = R.id.text_6;
      AppCompatTextView text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = R.id.text_7;
      AppCompatTextView text7 = ViewBindings.findChildViewById(rootView, id);
      if (text7 == null) {
        break missingId;
      }

      id = R.id.text_8;
      AppCompatTextView text8 = ViewBindings.findChildViewById(rootView, id);
      if (text8 == null) {
        break missingId;
      }

      id = R.id.text_9;
      AppCompatTextView text9 = ViewBindings.findChildViewById(rootView, id);
      if (text9 == null) {
        break missingId;
      }

      // The cast root is passed twice, as rootView and as layout, so both fields hold one object.
      return new AutopassPageBinding((ConstraintLayout) rootView, actionButton, layout, input,
          firstGuideline, secondGuideline, thirdGuideline, fourthGuideline, fifthGuideline,
          binding_includedHeader, spacer, text1, text2, text3, text4, text5, text6, text7, text8,
          text9);
    }
    // id is assigned before every break, so here it names the failed lookup, which getResourceName
    // turns into a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
