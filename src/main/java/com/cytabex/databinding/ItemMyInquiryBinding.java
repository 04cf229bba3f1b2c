/*
 * Wraps the item_my_inquiry card in an object with typed references to its six text views. Either
 * inflate entry point builds the tree from that layout and hands the root to bind. bind looks each
 * view up by id beneath the root and builds the holder only when all six are present; otherwise it
 * throws a NullPointerException naming the first missing id.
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

public final class ItemMyInquiryBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView tvCreatedAt;

  @NonNull
  public final TextView tvInquiryCode;

  @NonNull
  public final TextView tvProfessionalName;

  @NonNull
  public final TextView tvProjectType;

  @NonNull
  public final TextView tvQuoteAmount;

  @NonNull
  public final TextView tvStatus;

  private ItemMyInquiryBinding(@NonNull MaterialCardView rootView, @NonNull TextView tvCreatedAt,
      @NonNull TextView tvInquiryCode, @NonNull TextView tvProfessionalName,
      @NonNull TextView tvProjectType, @NonNull TextView tvQuoteAmount,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.tvCreatedAt = tvCreatedAt;
    this.tvInquiryCode = tvInquiryCode;
    this.tvProfessionalName = tvProfessionalName;
    this.tvProjectType = tvProjectType;
    this.tvQuoteAmount = tvQuoteAmount;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyInquiryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyInquiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout params, and attaching is done by addView so the
    // inflated card, not the parent, reaches bind. A true attachToParent with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.item_my_inquiry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyInquiryBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching. If the layout lacked tvProjectType, the first
    // three lookups succeed and the fourth returns null. The break then leaves id at
    // R.id.tvProjectType, and tvQuoteAmount and tvStatus are never searched.
    missingId: {
      id = R.id.tvCreatedAt;
      TextView tvCreatedAt = ViewBindings.findChildViewById(rootView, id);
      if (tvCreatedAt == null) {
        break missingId;
      }

      id = R.id.tvInquiryCode;
      TextView tvInquiryCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInquiryCode == null) {
        break missingId;
      }

      id = R.id.tvProfessionalName;
      TextView tvProfessionalName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfessionalName == null) {
        break missingId;
      }

      id = R.id.tvProjectType;
      TextView tvProjectType = ViewBindings.findChildViewById(rootView, id);
      if (tvProjectType == null) {
        break missingId;
      }

      id = R.id.tvQuoteAmount;
      TextView tvQuoteAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvQuoteAmount == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new ItemMyInquiryBinding((MaterialCardView) rootView, tvCreatedAt, tvInquiryCode,
          tvProfessionalName, tvProjectType, tvQuoteAmount, tvStatus);
    }
    // getResourceName turns the stored numeric id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
