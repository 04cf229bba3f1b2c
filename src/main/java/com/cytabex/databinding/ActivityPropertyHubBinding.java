/*
 * Binds the property hub layout's four LinearLayout cards and its Toolbar to final fields. inflate
 * builds the view from activity_property_hub and passes its root to bind, which looks up each view
 * by ID under that root and builds the binding only if all five are present.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;

public final class ActivityPropertyHubBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout cardMyBookings;

  @NonNull
  public final LinearLayout cardMyListings;

  @NonNull
  public final LinearLayout cardRent;

  @NonNull
  public final LinearLayout cardSell;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so every instance comes from bind with all five views already checked non-null.
   */
  private ActivityPropertyHubBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout cardMyBookings, @NonNull LinearLayout cardMyListings,
      @NonNull LinearLayout cardRent, @NonNull LinearLayout cardSell, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.cardMyBookings = cardMyBookings;
    this.cardMyListings = cardMyListings;
    this.cardRent = cardRent;
    this.cardSell = cardSell;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPropertyHubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPropertyHubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is always the layout's own root; a non-null parent
    // only supplies layout parameters, and attachToParent then adds the root by hand, which
    // requires that parent to be non-null.
    View root = inflater.inflate(R.layout.activity_property_hub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPropertyHubBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order and stop at the first missing view; id keeps that view's ID for
      // the error raised after the block.
      id = R.id.cardMyBookings;
      LinearLayout cardMyBookings = ViewBindings.findChildViewById(rootView, id);
      if (cardMyBookings == null) {
        break missingId;
      }

      id = R.id.cardMyListings;
      LinearLayout cardMyListings = ViewBindings.findChildViewById(rootView, id);
      if (cardMyListings == null) {
        break missingId;
      }

      id = R.id.cardRent;
      LinearLayout cardRent = ViewBindings.findChildViewById(rootView, id);
      if (cardRent == null) {
        break missingId;
      }

      id = R.id.cardSell;
      LinearLayout cardSell = ViewBindings.findChildViewById(rootView, id);
      if (cardSell == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout or this cast throws ClassCastException.
      return new ActivityPropertyHubBinding((CoordinatorLayout) rootView, cardMyBookings,
          cardMyListings, cardRent, cardSell, toolbar);
    }
    // Only reachable through a break; the message carries the full resource name of the missing
    // view rather than the bare integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
