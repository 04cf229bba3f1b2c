/*
 * Binds item_service_chip, a LinearLayout holding icon and name TextViews. inflate produces the
 * row and calls bind, which verifies both ids before constructing the binding. The icon is checked
 * first, so if both are missing the error names tvServiceIcon.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;

public final class ItemServiceChipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvServiceIcon;

  @NonNull
  public final TextView tvServiceName;

  private ItemServiceChipBinding(@NonNull LinearLayout rootView, @NonNull TextView tvServiceIcon,
      @NonNull TextView tvServiceName) {
    this.rootView = rootView;
    this.tvServiceIcon = tvServiceIcon;
    this.tvServiceName = tvServiceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes layout params only. Adding the row is done by the next line, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_service_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceChipBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.tvServiceIcon;
      // A null result ends the block early, leaving id equal to R.id.tvServiceIcon for the error
      // message.
      TextView tvServiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceIcon == null) {
        break missingId;
      }

      id = R.id.tvServiceName;
      TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceName == null) {
        break missingId;
      }

      // Both lookups succeeded. The root must be a LinearLayout for this cast.
      return new ItemServiceChipBinding((LinearLayout) rootView, tvServiceIcon, tvServiceName);
    }
    // Example: if the icon is present and the name is absent, the message ends in the resource
    // name of tvServiceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
