/*
 * Wraps the item_my_listing card in an object holding typed references to nine child views: an
 * image, a linear row and seven text views. inflate builds the tree from that layout and passes
 * the root to bind, and bind can also be given an existing tree. bind resolves the ids one at a
 * time in a fixed order and returns the holder only if every one is found. Otherwise it throws a
 * NullPointerException whose message names the first id that was absent.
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
import com.google.android.material.card.MaterialCardView;

public final class ItemMyListingBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivPropertyImage;

  @NonNull
  public final LinearLayout rowEnquiries;

  @NonNull
  public final TextView tvEnquiryCount;

  @NonNull
  public final TextView tvPropertyArea;

  @NonNull
  public final TextView tvPropertyBHK;

  @NonNull
  public final TextView tvPropertyLocation;

  @NonNull
  public final TextView tvPropertyPrice;

  @NonNull
  public final TextView tvPropertyTitle;

  @NonNull
  public final TextView tvPropertyType;

  /**
   * Private: the only caller is bind, after all nine lookups succeeded.
   */
  private ItemMyListingBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivPropertyImage, @NonNull LinearLayout rowEnquiries,
      @NonNull TextView tvEnquiryCount, @NonNull TextView tvPropertyArea,
      @NonNull TextView tvPropertyBHK, @NonNull TextView tvPropertyLocation,
      @NonNull TextView tvPropertyPrice, @NonNull TextView tvPropertyTitle,
      @NonNull TextView tvPropertyType) {
    this.rootView = rootView;
    this.ivPropertyImage = ivPropertyImage;
    this.rowEnquiries = rowEnquiries;
    this.tvEnquiryCount = tvEnquiryCount;
    this.tvPropertyArea = tvPropertyArea;
    this.tvPropertyBHK = tvPropertyBHK;
    this.tvPropertyLocation = tvPropertyLocation;
    this.tvPropertyPrice = tvPropertyPrice;
    this.tvPropertyTitle = tvPropertyTitle;
    this.tvPropertyType = tvPropertyType;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyListingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyListingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params.
    // Attaching by addView afterwards keeps inflate's return value the card itself. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_my_listing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyListingBinding bind(@NonNull View rootView) {
    int id;
    // Reassigning id before each lookup means that when a break exits this block, id names the
    // view that was not found, and no later ids are searched.
    missingId: {
      id = R.id.ivPropertyImage;
      // findChildViewById is generic, so the result is cast to the declared type at assignment. A
      // view with this id but another type throws ClassCastException instead of being reported as
      // missing.
      ImageView ivPropertyImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPropertyImage == null) {
        break missingId;
      }

      id = R.id.rowEnquiries;
      // By the same cast rule, rowEnquiries must resolve to a LinearLayout or a subclass of it.
      LinearLayout rowEnquiries = ViewBindings.findChildViewById(rootView, id);
      if (rowEnquiries == null) {
        break missingId;
      }

      id = R.id.tvEnquiryCount;
      TextView tvEnquiryCount = ViewBindings.findChildViewById(rootView, id);
      if (tvEnquiryCount == null) {
        break missingId;
      }

      id = R.id.tvPropertyArea;
      TextView tvPropertyArea = ViewBindings.findChildViewById(rootView, id);
      if (tvPropertyArea == null) {
        break missingId;
      }

      id = R.id.tvPropertyBHK;
      TextView tvPropertyBHK = ViewBindings.findChildViewById(rootView, id);
      if (tvPropertyBHK == null) {
        break missingId;
      }

      id = R.id.tvPropertyLocation;
      TextView tvPropertyLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvPropertyLocation == null) {
        break missingId;
      }

      id = R.id.tvPropertyPrice;
      TextView tvPropertyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPropertyPrice == null) {
        break missingId;
      }

      id = R.id.tvPropertyTitle;
      TextView tvPropertyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPropertyTitle == null) {
        break missingId;
      }

      id = R.id.tvPropertyType;
      TextView tvPropertyType = ViewBindings.findChildViewById(rootView, id);
      if (tvPropertyType == null) {
        break missingId;
      }

      // The root passed in must itself be the card; a different root type fails this cast.
      return new ItemMyListingBinding((MaterialCardView) rootView, ivPropertyImage, rowEnquiries,
          tvEnquiryCount, tvPropertyArea, tvPropertyBHK, tvPropertyLocation, tvPropertyPrice,
          tvPropertyTitle, tvPropertyType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
