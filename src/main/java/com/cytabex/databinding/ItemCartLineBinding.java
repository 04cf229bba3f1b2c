/*
 * Binds the item_cart_line layout, a LinearLayout row with minus and plus controls and text views
 * for the line's name, price and quantity, to typed fields. The inflate methods create the row and
 * pass it to bind. bind finds the five children by id and either returns the binding or throws a
 * NullPointerException naming the first missing one.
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

public final class ItemCartLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A TextView used as a control; the binding sets no click listener, so the caller attaches one.
   */
  @NonNull
  public final TextView btnMinus;

  @NonNull
  public final TextView btnPlus;

  @NonNull
  public final TextView tvLineName;

  @NonNull
  public final TextView tvLinePrice;

  @NonNull
  public final TextView tvLineQty;

  private ItemCartLineBinding(@NonNull LinearLayout rootView, @NonNull TextView btnMinus,
      @NonNull TextView btnPlus, @NonNull TextView tvLineName, @NonNull TextView tvLinePrice,
      @NonNull TextView tvLineQty) {
    this.rootView = rootView;
    this.btnMinus = btnMinus;
    this.btnPlus = btnPlus;
    this.tvLineName = tvLineName;
    this.tvLinePrice = tvLinePrice;
    this.tvLineQty = tvLineQty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCartLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCartLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the row itself. With true, the inflater would
    // return the parent, and bind would then receive the parent instead of this row.
    View root = inflater.inflate(R.layout.item_cart_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCartLineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order matters only for reporting: btnMinus is checked first, so a layout missing both
    // btnMinus and tvLineQty reports btnMinus.
    missingId: {
      id = R.id.btnMinus;
      TextView btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btnPlus;
      TextView btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.tvLineName;
      TextView tvLineName = ViewBindings.findChildViewById(rootView, id);
      if (tvLineName == null) {
        break missingId;
      }

      id = R.id.tvLinePrice;
      TextView tvLinePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvLinePrice == null) {
        break missingId;
      }

      id = R.id.tvLineQty;
      TextView tvLineQty = ViewBindings.findChildViewById(rootView, id);
      if (tvLineQty == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and the cast runs only after the five lookups succeed.
      return new ItemCartLineBinding((LinearLayout) rootView, btnMinus, btnPlus, tvLineName,
          tvLinePrice, tvLineQty);
    }
    // The message names the view's entry, for example "com.cytabex:id/tvLineQty".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
