/*
 * Gives typed access to a LinearLayout holding two switch rows, an item row and a Toolbar. The
 * inflate overloads create the layout and pass its root to bind. bind looks up the four children
 * in order, throws a NullPointerException naming the first one missing, and otherwise casts the
 * root and builds the holder.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cylemex.autopass.R;
import com.cylemex.autopass.view.APItemView;
import com.cylemex.autopass.view.APSwitchItemView;

public final class SwitchSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final APItemView itemView;

  @NonNull
  public final APSwitchItemView secondSwitch;

  @NonNull
  public final APSwitchItemView switchItem;

  @NonNull
  public final Toolbar toolbar;

  /**
   * switchItem and secondSwitch are both APSwitchItemView, so the order they are passed in bind
   * decides which field gets which row.
   */
  private SwitchSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull APSwitchItemView switchItem, @NonNull APSwitchItemView secondSwitch,
      @NonNull APItemView itemView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.itemView = itemView;
    this.secondSwitch = secondSwitch;
    this.switchItem = switchItem;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwitchSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root is detached and the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwitchSettingsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done through addView rather than by inflate so that inflate returns the
    // layout's root, not the parent; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(2131558468, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwitchSettingsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id still set.
    int id;
    missingId: {
      id = R.id.switch_item;
      APSwitchItemView switchItem = ViewBindings.findChildViewById(rootView, id);
      if (switchItem == null) {
        break missingId;
      }

      id = R.id.second_switch;
      APSwitchItemView secondSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = R.id.item_view;
      APItemView itemView = ViewBindings.findChildViewById(rootView, id);
      if (itemView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SwitchSettingsBinding((LinearLayout) rootView, switchItem, secondSwitch, itemView,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
