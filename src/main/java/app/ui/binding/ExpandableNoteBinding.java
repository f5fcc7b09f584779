/*
 * Binds a LinearLayout root to the ExpandableTextLayout found under it by the id expandableNote.
 * The single lookup either succeeds, leading to a cast of the root and a call to the private
 * constructor, or fails and ends in a NullPointerException carrying the resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;
import com.cylemex.autopass.view.ExpandableTextLayout;

public final class ExpandableNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ExpandableTextLayout expandableText;

  private ExpandableNoteBinding(@NonNull LinearLayout root,
      @NonNull ExpandableTextLayout expandableText) {
    this.root = root;
    this.expandableText = expandableText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ExpandableNoteBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, breaks out to the error naming its id.
    int id;
    missingId: {
      id = R.id.expandableNote;
      ExpandableTextLayout expandableText = ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException on this cast.
      return new ExpandableNoteBinding((LinearLayout) rootView, expandableText);
    }
    // With only one lookup, id can hold nothing but expandableNote when this line runs, so the
    // message always names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
