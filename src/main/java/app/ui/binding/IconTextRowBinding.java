/*
 * Binds an already-inflated LinearLayout row to typed references to an icon, a title and a
 * subtitle. bind finds those three by id and stops at the first one absent, throwing with its
 * resource name. The container field is the row itself rather than a separate child.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IconTextRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private IconTextRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull LinearLayout container, @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.container = container;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconTextRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = 2131362289;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The container is the root itself, cast rather than looked up, so it can never be reported
      // missing. container and getRoot return the same view. A root that is not a LinearLayout
      // throws ClassCastException here, after the icon has been found.
      LinearLayout container = (LinearLayout) rootView;

      id = 2131362790;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131362791;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new IconTextRowBinding((LinearLayout) rootView, icon, container, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
