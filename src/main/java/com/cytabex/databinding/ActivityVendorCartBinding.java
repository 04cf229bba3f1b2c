/*
 * Inflates or wraps the activity_vendor_cart layout and exposes eleven of its views as typed final
 * fields under a FrameLayout root. Both inflate overloads pass the new root to bind. bind looks up
 * every id under that root in a fixed order and calls the private constructor only once all of
 * them are found. A missing view stops the lookup at that id and throws a NullPointerException
 * naming it, so no instance ever holds a null field. An instance keeps the views it was built with
 * and does not look them up again.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityVendorCartBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the very view passed to bind, cast to FrameLayout, so it is the
   * same object the caller inflated or supplied.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnPayNow;

  @NonNull
  public final CardView cardDeliveryAddress;

  @NonNull
  public final TextInputEditText etNotes;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvCartItems;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvCartSummary;

  @NonNull
  public final TextView tvChangeAddress;

  @NonNull
  public final TextView tvEmptyCart;

  @NonNull
  public final TextView tvSelectedAddress;

  @NonNull
  public final TextView tvTotal;

  /**
   * Private, so bind is the only way to build one. It stores the arguments as given and does no
   * checks of its own, relying on bind to have rejected nulls.
   */
  private ActivityVendorCartBinding(@NonNull FrameLayout rootView, @NonNull Button btnPayNow,
      @NonNull CardView cardDeliveryAddress, @NonNull TextInputEditText etNotes,
      @NonNull ProgressBar progress, @NonNull RecyclerView rvCartItems, @NonNull Toolbar toolbar,
      @NonNull TextView tvCartSummary, @NonNull TextView tvChangeAddress,
      @NonNull TextView tvEmptyCart, @NonNull TextView tvSelectedAddress,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.btnPayNow = btnPayNow;
    this.cardDeliveryAddress = cardDeliveryAddress;
    this.etNotes = etNotes;
    this.progress = progress;
    this.rvCartItems = rvCartItems;
    this.toolbar = toolbar;
    this.tvCartSummary = tvCartSummary;
    this.tvChangeAddress = tvChangeAddress;
    this.tvEmptyCart = tvEmptyCart;
    this.tvSelectedAddress = tvSelectedAddress;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVendorCartBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater has no parent to take layout params from, and the root is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVendorCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own root rather than the
    // parent. A non-null parent only supplies layout params here, and any attaching is done by
    // addView below.
    View root = inflater.inflate(R.layout.activity_vendor_cart, parent, false);
    if (attachToParent) {
      // If attachToParent is true with a null parent, this throws a NullPointerException before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVendorCartBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that came back null, which
    // the code after the block reports.
    int id;
    // The checks run in this order and stop at the first missing view. For example, if both
    // tvCartSummary and tvTotal are absent, the message names only tvCartSummary.
    missingId: {
      id = R.id.btnPayNow;
      Button btnPayNow = ViewBindings.findChildViewById(rootView, id);
      if (btnPayNow == null) {
        break missingId;
      }

      id = R.id.cardDeliveryAddress;
      CardView cardDeliveryAddress = ViewBindings.findChildViewById(rootView, id);
      if (cardDeliveryAddress == null) {
        break missingId;
      }

      id = R.id.etNotes;
      TextInputEditText etNotes = ViewBindings.findChildViewById(rootView, id);
      if (etNotes == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvCartItems;
      RecyclerView rvCartItems = ViewBindings.findChildViewById(rootView, id);
      if (rvCartItems == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvCartSummary;
      TextView tvCartSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvCartSummary == null) {
        break missingId;
      }

      id = R.id.tvChangeAddress;
      TextView tvChangeAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeAddress == null) {
        break missingId;
      }

      id = R.id.tvEmptyCart;
      TextView tvEmptyCart = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyCart == null) {
        break missingId;
      }

      id = R.id.tvSelectedAddress;
      TextView tvSelectedAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedAddress == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout, for example when bind
      // is handed a view other than this layout's root.
      return new ActivityVendorCartBinding((FrameLayout) rootView, btnPayNow, cardDeliveryAddress,
          etNotes, progress, rvCartItems, toolbar, tvCartSummary, tvChangeAddress, tvEmptyCart,
          tvSelectedAddress, tvTotal);
    }
    // Only reached through a break. The name has the form package:type/entry, e.g.
    // com.cytabex:id/tvTotal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
