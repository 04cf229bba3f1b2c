/*
 * Wraps the item_my_booking card in an object with typed references to its four text views.
 * inflate builds the tree from that layout and hands its root to bind, which can also take a tree
 * built elsewhere. bind either returns the card with all four views or throws, naming the first id
 * it cannot find.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemMyBookingBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvBookingAmount;

  @NonNull
  public final TextView tvBookingCode;

  @NonNull
  public final TextView tvBookingDates;

  @NonNull
  public final TextView tvBookingStatus;

  private ItemMyBookingBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView tvBookingAmount, @NonNull TextView tvBookingCode,
      @NonNull TextView tvBookingDates, @NonNull TextView tvBookingStatus) {
    this.rootView = rootView;
    this.tvBookingAmount = tvBookingAmount;
    this.tvBookingCode = tvBookingCode;
    this.tvBookingDates = tvBookingDates;
    this.tvBookingStatus = tvBookingStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout params. addView then
    // attaches the card afterwards, so inflate still returns the card root that bind needs.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_my_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyBookingBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it still holds the id that was not found.
    // Lookups run in this order and stop at the first gap.
    missingId: {
      id = R.id.tvBookingAmount;
      TextView tvBookingAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBookingAmount == null) {
        break missingId;
      }

      id = R.id.tvBookingCode;
      TextView tvBookingCode = ViewBindings.findChildViewById(rootView, id);
      if (tvBookingCode == null) {
        break missingId;
      }

      id = R.id.tvBookingDates;
      TextView tvBookingDates = ViewBindings.findChildViewById(rootView, id);
      if (tvBookingDates == null) {
        break missingId;
      }

      id = R.id.tvBookingStatus;
      TextView tvBookingStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBookingStatus == null) {
        break missingId;
      }

      // The root itself must be a MaterialCardView, or this cast throws ClassCastException.
      return new ItemMyBookingBinding((MaterialCardView) rootView, tvBookingAmount, tvBookingCode,
          tvBookingDates, tvBookingStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
