/*
 * Binds the property card layout to typed fields: an image plus text views for area, BHK, floor,
 * furnishing, location, price, title and type. Callers either inflate a fresh card or bind an
 * existing view, and every path goes through bind. bind finds all nine children in a fixed order
 * and stops at the first absent one, throwing with its resource name.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemPropertyBinding implements ViewBinding {
  /**
   * The card root, reachable only through getRoot; the nine public fields refer to views found
   * below it.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivPropertyImage;

  @NonNull
  public final TextView tvPropertyArea;

  @NonNull
  public final TextView tvPropertyBHK;

  @NonNull
  public final TextView tvPropertyFloor;

  @NonNull
  public final TextView tvPropertyFurnishing;

  @NonNull
  public final TextView tvPropertyLocation;

  @NonNull
  public final TextView tvPropertyPrice;

  @NonNull
  public final TextView tvPropertyTitle;

  @NonNull
  public final TextView tvPropertyType;

  private ItemPropertyBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivPropertyImage, @NonNull TextView tvPropertyArea,
      @NonNull TextView tvPropertyBHK, @NonNull TextView tvPropertyFloor,
      @NonNull TextView tvPropertyFurnishing, @NonNull TextView tvPropertyLocation,
      @NonNull TextView tvPropertyPrice, @NonNull TextView tvPropertyTitle,
      @NonNull TextView tvPropertyType) {
    this.rootView = rootView;
    this.ivPropertyImage = ivPropertyImage;
    this.tvPropertyArea = tvPropertyArea;
    this.tvPropertyBHK = tvPropertyBHK;
    this.tvPropertyFloor = tvPropertyFloor;
    this.tvPropertyFurnishing = tvPropertyFurnishing;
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
  public static ItemPropertyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the inflated card gets no layout params from a container and is not
    // attached; the caller adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater create layout params suited to that
    // parent while leaving attachment to addView below; a true flag with a null parent throws
    // there.
    View root = inflater.inflate(R.layout.item_property, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPropertyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order the constructor takes its views, and the first null breaks out with
    // id holding that view's ID. For example, if the floor text is missing, the image, area and
    // BHK lookups succeed, id is R.id.tvPropertyFloor at the break, and later views are never
    // searched.
    missingId: {
      id = R.id.ivPropertyImage;
      ImageView ivPropertyImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPropertyImage == null) {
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

      id = R.id.tvPropertyFloor;
      TextView tvPropertyFloor = ViewBindings.findChildViewById(rootView, id);
      if (tvPropertyFloor == null) {
        break missingId;
      }

      id = R.id.tvPropertyFurnishing;
      TextView tvPropertyFurnishing = ViewBindings.findChildViewById(rootView, id);
      if (tvPropertyFurnishing == null) {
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

      // The root is cast without a check, so a layout whose root is not a MaterialCardView throws
      // ClassCastException here even when all children exist.
      return new ItemPropertyBinding((MaterialCardView) rootView, ivPropertyImage, tvPropertyArea,
          tvPropertyBHK, tvPropertyFloor, tvPropertyFurnishing, tvPropertyLocation, tvPropertyPrice,
          tvPropertyTitle, tvPropertyType);
    }
    // getResourceName turns the int ID into its package, type and entry name so the message is
    // readable; this line is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
