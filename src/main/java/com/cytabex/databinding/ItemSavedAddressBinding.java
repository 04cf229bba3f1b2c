/*
 * Binds one saved address row: a menu button, an address type icon, text views for details, name,
 * phone and a selected badge, and the row itself. inflate creates the row and passes it to bind.
 * bind looks up six children and takes rootRow from the root view directly, then builds the holder
 * or throws naming the first absent ID.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;

public final class ItemSavedAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnAddrMenu;

  @NonNull
  public final ImageView ivAddressTypeIcon;

  /**
   * Same object as rootView, taken by casting the root rather than by an ID lookup, so it can
   * never be reported missing.
   */
  @NonNull
  public final LinearLayout rootRow;

  @NonNull
  public final TextView tvAddrDetails;

  @NonNull
  public final TextView tvAddrName;

  @NonNull
  public final TextView tvAddrPhone;

  @NonNull
  public final TextView tvSelectedBadge;

  private ItemSavedAddressBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnAddrMenu, @NonNull ImageView ivAddressTypeIcon,
      @NonNull LinearLayout rootRow, @NonNull TextView tvAddrDetails, @NonNull TextView tvAddrName,
      @NonNull TextView tvAddrPhone, @NonNull TextView tvSelectedBadge) {
    this.rootView = rootView;
    this.btnAddrMenu = btnAddrMenu;
    this.ivAddressTypeIcon = ivAddressTypeIcon;
    this.rootRow = rootRow;
    this.tvAddrDetails = tvAddrDetails;
    this.tvAddrName = tvAddrName;
    this.tvAddrPhone = tvAddrPhone;
    this.tvSelectedBadge = tvSelectedBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSavedAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSavedAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false ensures root is the row and not the parent, which bind relies on
    // when it casts; addView attaches it afterwards if requested.
    View root = inflater.inflate(R.layout.item_saved_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSavedAddressBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a missing tvAddrPhone, for example, breaks after four
    // successful lookups with id equal to R.id.tvAddrPhone.
    missingId: {
      id = R.id.btnAddrMenu;
      ImageButton btnAddrMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnAddrMenu == null) {
        break missingId;
      }

      id = R.id.ivAddressTypeIcon;
      ImageView ivAddressTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAddressTypeIcon == null) {
        break missingId;
      }

      // No lookup happens here, so id is not reassigned. This cast runs only after the first two
      // lookups succeed, so a root that is not a LinearLayout throws ClassCastException only when
      // both of those views exist.
      LinearLayout rootRow = (LinearLayout) rootView;

      id = R.id.tvAddrDetails;
      TextView tvAddrDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvAddrDetails == null) {
        break missingId;
      }

      id = R.id.tvAddrName;
      TextView tvAddrName = ViewBindings.findChildViewById(rootView, id);
      if (tvAddrName == null) {
        break missingId;
      }

      id = R.id.tvAddrPhone;
      TextView tvAddrPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvAddrPhone == null) {
        break missingId;
      }

      id = R.id.tvSelectedBadge;
      TextView tvSelectedBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedBadge == null) {
        break missingId;
      }

      return new ItemSavedAddressBinding((LinearLayout) rootView, btnAddrMenu, ivAddressTypeIcon,
          rootRow, tvAddrDetails, tvAddrName, tvAddrPhone, tvSelectedBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
