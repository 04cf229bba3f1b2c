/*
 * Wraps the item_order card in an object with typed references to a linear container and six text
 * views. The two inflate overloads build the tree from item_order and pass its root to bind, the
 * single place where lookups happen. bind resolves all seven ids and builds the holder, or throws
 * a NullPointerException naming the first id not found.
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
import com.google.android.material.card.MaterialCardView;

public final class ItemOrderBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout layoutOrderProducts;

  @NonNull
  public final TextView tvItemCount;

  @NonNull
  public final TextView tvOrderCode;

  @NonNull
  public final TextView tvOrderDate;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvOrderTotal;

  @NonNull
  public final TextView tvPaymentInfo;

  /**
   * Private, so a holder only exists after bind has checked all seven views against null.
   */
  private ItemOrderBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout layoutOrderProducts, @NonNull TextView tvItemCount,
      @NonNull TextView tvOrderCode, @NonNull TextView tvOrderDate, @NonNull TextView tvOrderStatus,
      @NonNull TextView tvOrderTotal, @NonNull TextView tvPaymentInfo) {
    this.rootView = rootView;
    this.layoutOrderProducts = layoutOrderProducts;
    this.tvItemCount = tvItemCount;
    this.tvOrderCode = tvOrderCode;
    this.tvOrderDate = tvOrderDate;
    this.tvOrderStatus = tvOrderStatus;
    this.tvOrderTotal = tvOrderTotal;
    this.tvPaymentInfo = tvPaymentInfo;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only to produce layout params for the card, and addView then attaches
    // it, leaving inflate's return value the card root. attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.item_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go in this fixed order, each setting id first. If both tvOrderDate and tvPaymentInfo
    // were absent, the break happens at tvOrderDate and only that id is reported.
    missingId: {
      id = R.id.layoutOrderProducts;
      // layoutOrderProducts must be a LinearLayout or a subclass. The generic lookup casts at
      // assignment and throws ClassCastException for any other type.
      LinearLayout layoutOrderProducts = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderProducts == null) {
        break missingId;
      }

      id = R.id.tvItemCount;
      TextView tvItemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCount == null) {
        break missingId;
      }

      id = R.id.tvOrderCode;
      TextView tvOrderCode = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCode == null) {
        break missingId;
      }

      id = R.id.tvOrderDate;
      TextView tvOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDate == null) {
        break missingId;
      }

      id = R.id.tvOrderStatus;
      TextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tvOrderTotal;
      TextView tvOrderTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTotal == null) {
        break missingId;
      }

      id = R.id.tvPaymentInfo;
      TextView tvPaymentInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentInfo == null) {
        break missingId;
      }

      // The bound root has to be a MaterialCardView for this cast to succeed.
      return new ItemOrderBinding((MaterialCardView) rootView, layoutOrderProducts, tvItemCount,
          tvOrderCode, tvOrderDate, tvOrderStatus, tvOrderTotal, tvPaymentInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
