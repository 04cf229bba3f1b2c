/*
 * Inflates or wraps the activity_vendor_detail layout and exposes sixteen of its views as typed
 * final fields under a CoordinatorLayout root. inflate creates the root and passes it to bind.
 * bind looks up each id in a fixed order and reaches the private constructor only after all
 * sixteen are found. The first id that is not found stops the lookup, and a NullPointerException
 * naming it is thrown instead, so every field of a built instance is non-null.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;

public final class ActivityVendorDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Declared as LinearLayout, as are btnDirections, btnHistory, btnMessage and btnViewCart.
   * Callers therefore get ViewGroup methods rather than Button ones, and any click listener is set
   * on the layout itself.
   */
  @NonNull
  public final LinearLayout btnCall;

  @NonNull
  public final LinearLayout btnDirections;

  @NonNull
  public final LinearLayout btnHistory;

  @NonNull
  public final LinearLayout btnMessage;

  @NonNull
  public final LinearLayout btnViewCart;

  @NonNull
  public final ImageView ivShopLogo;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvProducts;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCartBadge;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvNoProducts;

  @NonNull
  public final TextView tvOwnerName;

  @NonNull
  public final TextView tvShopName;

  @NonNull
  public final TextView tvVerified;

  /**
   * Private, so bind is the only way in. It copies the arguments into fields without checking
   * them, since bind has already rejected nulls.
   */
  private ActivityVendorDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout btnCall, @NonNull LinearLayout btnDirections,
      @NonNull LinearLayout btnHistory, @NonNull LinearLayout btnMessage,
      @NonNull LinearLayout btnViewCart, @NonNull ImageView ivShopLogo,
      @NonNull ProgressBar progress, @NonNull RecyclerView rvProducts, @NonNull Toolbar toolbar,
      @NonNull TextView tvAddress, @NonNull TextView tvCartBadge, @NonNull TextView tvDistance,
      @NonNull TextView tvNoProducts, @NonNull TextView tvOwnerName, @NonNull TextView tvShopName,
      @NonNull TextView tvVerified) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.btnDirections = btnDirections;
    this.btnHistory = btnHistory;
    this.btnMessage = btnMessage;
    this.btnViewCart = btnViewCart;
    this.ivShopLogo = ivShopLogo;
    this.progress = progress;
    this.rvProducts = rvProducts;
    this.toolbar = toolbar;
    this.tvAddress = tvAddress;
    this.tvCartBadge = tvCartBadge;
    this.tvDistance = tvDistance;
    this.tvNoProducts = tvNoProducts;
    this.tvOwnerName = tvOwnerName;
    this.tvShopName = tvShopName;
    this.tvVerified = tvVerified;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVendorDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent there are no parent layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVendorDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means inflate returns the CoordinatorLayout root rather than the parent, which
    // is what bind needs. A non-null parent still supplies layout params, and attaching is left to
    // addView below.
    View root = inflater.inflate(R.layout.activity_vendor_detail, parent, false);
    if (attachToParent) {
      // If the parent is null while attachToParent is true, this throws a NullPointerException and
      // bind is never reached.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVendorDetailBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup, so after a break it names the view that was not found.
    int id;
    // Sixteen lookups run in this order. If both btnCall and tvVerified are missing, only btnCall
    // is reported; once it is restored, the next bind reports tvVerified.
    missingId: {
      id = R.id.btnCall;
      LinearLayout btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnDirections;
      LinearLayout btnDirections = ViewBindings.findChildViewById(rootView, id);
      if (btnDirections == null) {
        break missingId;
      }

      id = R.id.btnHistory;
      LinearLayout btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      LinearLayout btnMessage = ViewBindings.findChildViewById(rootView, id);
      if (btnMessage == null) {
        break missingId;
      }

      id = R.id.btnViewCart;
      LinearLayout btnViewCart = ViewBindings.findChildViewById(rootView, id);
      if (btnViewCart == null) {
        break missingId;
      }

      id = R.id.ivShopLogo;
      ImageView ivShopLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivShopLogo == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvProducts;
      RecyclerView rvProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvProducts == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvCartBadge;
      TextView tvCartBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvCartBadge == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvNoProducts;
      TextView tvNoProducts = ViewBindings.findChildViewById(rootView, id);
      if (tvNoProducts == null) {
        break missingId;
      }

      id = R.id.tvOwnerName;
      TextView tvOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnerName == null) {
        break missingId;
      }

      id = R.id.tvShopName;
      TextView tvShopName = ViewBindings.findChildViewById(rootView, id);
      if (tvShopName == null) {
        break missingId;
      }

      id = R.id.tvVerified;
      TextView tvVerified = ViewBindings.findChildViewById(rootView, id);
      if (tvVerified == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CoordinatorLayout, for example
      // when bind is given a child view instead of the layout root.
      return new ActivityVendorDetailBinding((CoordinatorLayout) rootView, btnCall, btnDirections,
          btnHistory, btnMessage, btnViewCart, ivShopLogo, progress, rvProducts, toolbar,
          tvAddress, tvCartBadge, tvDistance, tvNoProducts, tvOwnerName, tvShopName, tvVerified);
    }
    // Reached only by a break. The message gives the full resource name, e.g.
    // com.cytabex:id/tvCartBadge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
