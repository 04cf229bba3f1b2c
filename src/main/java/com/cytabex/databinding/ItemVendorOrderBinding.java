/*
 * Binds item_vendor_order, a CardView root with six TextViews for address, date, id, order status,
 * total and payment status. Both inflate methods lead to bind, which looks up the six ids in that
 * order. bind returns a binding only when all are found, and otherwise throws NullPointerException
 * naming the first missing one. Callers fill the fields rather than searching the card again.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;

public final class ItemVendorOrderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvOrderAddress;

  @NonNull
  public final TextView tvOrderDate;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvOrderStatus;

  @NonNull
  public final TextView tvOrderTotal;

  @NonNull
  public final TextView tvPaymentStatus;

  private ItemVendorOrderBinding(@NonNull CardView rootView, @NonNull TextView tvOrderAddress,
      @NonNull TextView tvOrderDate, @NonNull TextView tvOrderId, @NonNull TextView tvOrderStatus,
      @NonNull TextView tvOrderTotal, @NonNull TextView tvPaymentStatus) {
    this.rootView = rootView;
    this.tvOrderAddress = tvOrderAddress;
    this.tvOrderDate = tvOrderDate;
    this.tvOrderId = tvOrderId;
    this.tvOrderStatus = tvOrderStatus;
    this.tvOrderTotal = tvOrderTotal;
    this.tvPaymentStatus = tvPaymentStatus;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVendorOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the card is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVendorOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent informs layout params. Attaching is done by the explicit addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_vendor_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVendorOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Order matters for the error. If tvOrderDate and tvPaymentStatus are both missing, the break
    // happens at the date lookup and only tvOrderDate is reported.
    missingId: {
      id = R.id.tvOrderAddress;
      // Returns null for an id that no view under the card has. A view of another class with the
      // id fails the TextView cast.
      TextView tvOrderAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderAddress == null) {
        break missingId;
      }

      id = R.id.tvOrderDate;
      TextView tvOrderDate = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDate == null) {
        break missingId;
      }

      id = R.id.tvOrderId;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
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

      id = R.id.tvPaymentStatus;
      TextView tvPaymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentStatus == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The root cast needs the layout's top element to
      // be a CardView.
      return new ItemVendorOrderBinding((CardView) rootView, tvOrderAddress, tvOrderDate, tvOrderId,
          tvOrderStatus, tvOrderTotal, tvPaymentStatus);
    }
    // getResourceName gives the id in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
