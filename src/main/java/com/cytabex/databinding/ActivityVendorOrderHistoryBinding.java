/*
 * Inflates or wraps the activity_vendor_order_history layout and exposes four of its views as
 * typed final fields under a FrameLayout root. inflate passes the new root to bind. bind looks up
 * each id in order and builds the instance only when all four views are present. Otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;

public final class ActivityVendorOrderHistoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rvOrders;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvNoOrders;

  private ActivityVendorOrderHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progress, @NonNull RecyclerView rvOrders, @NonNull Toolbar toolbar,
      @NonNull TextView tvNoOrders) {
    this.rootView = rootView;
    this.progress = progress;
    this.rvOrders = rvOrders;
    this.toolbar = toolbar;
    this.tvNoOrders = tvNoOrders;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVendorOrderHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVendorOrderHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the FrameLayout root itself. If attachToParent
    // is true, addView attaches it afterwards, and that throws when parent is null.
    View root = inflater.inflate(R.layout.activity_vendor_order_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVendorOrderHistoryBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break it names the view that was not found.
    int id;
    // The order is progress, rvOrders, toolbar, tvNoOrders. For example, if rvOrders and
    // tvNoOrders are both absent, only rvOrders is reported.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rvOrders;
      RecyclerView rvOrders = ViewBindings.findChildViewById(rootView, id);
      if (rvOrders == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvNoOrders;
      TextView tvNoOrders = ViewBindings.findChildViewById(rootView, id);
      if (tvNoOrders == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new ActivityVendorOrderHistoryBinding((FrameLayout) rootView, progress, rvOrders,
          toolbar, tvNoOrders);
    }
    // The message names the id, e.g. com.cytabex:id/rvOrders.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
