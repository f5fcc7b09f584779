/*
 * Wraps a view containing a ConstraintLayout Group together with an icon, a title and a subtitle.
 * bind looks the four children up by id in order and throws a NullPointerException naming the
 * first one that is absent. Otherwise it stores them with the root, which is kept as a plain View
 * with no cast.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;

public final class GroupedTextBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Group group;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView subtitle;

  private GroupedTextBinding(@NonNull View rootView, @NonNull Group group,
      @NonNull AppCompatImageView icon, @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView subtitle) {
    this.rootView = rootView;
    this.group = group;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupedTextBinding bind(@NonNull View view) {
    // On the first missing view, break out with its id still set.
    int id;
    missingId: {
      id = R.id.text_group;
      // The Group is a ConstraintLayout helper that sits in the hierarchy with its own id, so it
      // is found by the same child lookup as ordinary views.
      Group group = ViewBindings.findChildViewById(view, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.text_icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(view, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text_title;
      AppCompatTextView title = ViewBindings.findChildViewById(view, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.text_subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(view, id);
      if (subtitle == null) {
        break missingId;
      }

      // title and subtitle share a type, so their argument order here is what keeps each field on
      // the matching view.
      return new GroupedTextBinding(view, group, icon, title, subtitle);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
