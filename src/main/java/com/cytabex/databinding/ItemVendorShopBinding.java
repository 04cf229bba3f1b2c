/*
 * Gives typed access to the views of the item_vendor_shop layout: a LinearLayout root holding one
 * logo image and five text views. The inflate overloads build the layout from a LayoutInflater and
 * hand the root to bind. bind looks up each child by id and creates the binding only if all six
 * are found. Callers then fill the row through the public fields instead of searching by id
 * themselves.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;

public final class ItemVendorShopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivShopLogo;

  @NonNull
  public final TextView tvShopDistance;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvShopOwner;

  @NonNull
  public final TextView tvShopProductCount;

  @NonNull
  public final TextView tvShopVerified;

  /**
   * Private, so bind is the only way to create an instance, and every field therefore holds a view
   * that was actually found.
   */
  private ItemVendorShopBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivShopLogo,
      @NonNull TextView tvShopDistance, @NonNull TextView tvShopName, @NonNull TextView tvShopOwner,
      @NonNull TextView tvShopProductCount, @NonNull TextView tvShopVerified) {
    this.rootView = rootView;
    this.ivShopLogo = ivShopLogo;
    this.tvShopDistance = tvShopDistance;
    this.tvShopName = tvShopName;
    this.tvShopOwner = tvShopOwner;
    this.tvShopProductCount = tvShopProductCount;
    this.tvShopVerified = tvShopVerified;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVendorShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and never attaches, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVendorShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the inflated view itself as root. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_vendor_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVendorShopBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the first missing view;
    // later views are not checked.
    missingId: {
      id = R.id.ivShopLogo;
      ImageView ivShopLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivShopLogo == null) {
        break missingId;
      }

      id = R.id.tvShopDistance;
      TextView tvShopDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvShopDistance == null) {
        break missingId;
      }

      id = R.id.tvShopName;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      id = R.id.tvShopOwner;
      TextView tvShopOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvShopOwner == null) {
        break missingId;
      }

      id = R.id.tvShopProductCount;
      TextView tvShopProductCount = ViewBindings.findChildViewById(rootView, id);
      if (tvShopProductCount == null) {
        break missingId;
      }

      id = R.id.tvShopVerified;
      TextView tvShopVerified = ViewBindings.findChildViewById(rootView, id);
      if (tvShopVerified == null) {
        break missingId;
      }

      // The cast requires the given root to be a LinearLayout; any other type throws
      // ClassCastException.
      return new ItemVendorShopBinding((LinearLayout) rootView, ivShopLogo, tvShopDistance,
          tvShopName, tvShopOwner, tvShopProductCount, tvShopVerified);
    }
    // Reached only by a break. The id becomes its full resource name, such as
    // package:id/tvShopName, so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
