/*
 * Binds a LinearLayout root to its single ExpandableTextLayout child with id expandableDetail.
 * bind looks the child up and throws a NullPointerException naming that id if it is absent.
 * Otherwise it casts the root and passes both to the private constructor, and getRoot returns the
 * stored root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;
import com.cylemex.autopass.view.ExpandableTextLayout;

public final class ExpandableDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ExpandableTextLayout expandableText;

  private ExpandableDetailBinding(@NonNull LinearLayout root,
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
  public static ExpandableDetailBinding bind(@NonNull View rootView) {
    // Looks up the required child; if it is missing, breaks out to the error naming its id.
    int id;
    missingId: {
      id = R.id.expandableDetail;
      ExpandableTextLayout expandableText = ViewBindings.findChildViewById(rootView, id);
      if (expandableText == null) {
        break missingId;
      }

      // The cast runs only after the child is found, so a root that is not a LinearLayout fails
      // with ClassCastException rather than the missing-view message.
      return new ExpandableDetailBinding((LinearLayout) rootView, expandableText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
