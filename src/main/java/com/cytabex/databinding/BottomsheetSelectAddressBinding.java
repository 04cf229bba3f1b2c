/*
 * Inflates or wraps the bottomsheet_select_address layout and exposes nine of its views as typed
 * final fields under a LinearLayout root. Both inflate overloads hand the root to bind. bind looks
 * up each id in a fixed order and builds the instance through the private constructor only after
 * every view is found. A missing view stops the lookup and throws a NullPointerException naming
 * that id, so no built instance has a null field.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;
import com.google.android.material.textfield.TextInputEditText;

public final class BottomsheetSelectAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed ImageButton, unlike rowAddNewAddress and rowUseCurrentLocation, which are LinearLayout,
   * and chevronCurrentLocation, which is a plain ImageView. Callers get only the methods of the
   * declared type.
   */
  @NonNull
  public final ImageButton btnCloseAddressSheet;

  @NonNull
  public final ImageView chevronCurrentLocation;

  @NonNull
  public final TextInputEditText etAddressSearch;

  @NonNull
  public final ProgressBar progressLocating;

  @NonNull
  public final LinearLayout rowAddNewAddress;

  @NonNull
  public final LinearLayout rowUseCurrentLocation;

  @NonNull
  public final RecyclerView rvSavedAddresses;

  @NonNull
  public final TextView tvNoAddresses;

  @NonNull
  public final TextView tvSavedAddressesLabel;

  /**
   * Private, so bind is the only way to build one. It stores the arguments unchecked and relies on
   * bind to have filtered out nulls.
   */
  private BottomsheetSelectAddressBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnCloseAddressSheet, @NonNull ImageView chevronCurrentLocation,
      @NonNull TextInputEditText etAddressSearch, @NonNull ProgressBar progressLocating,
      @NonNull LinearLayout rowAddNewAddress, @NonNull LinearLayout rowUseCurrentLocation,
      @NonNull RecyclerView rvSavedAddresses, @NonNull TextView tvNoAddresses,
      @NonNull TextView tvSavedAddressesLabel) {
    this.rootView = rootView;
    this.btnCloseAddressSheet = btnCloseAddressSheet;
    this.chevronCurrentLocation = chevronCurrentLocation;
    this.etAddressSearch = etAddressSearch;
    this.progressLocating = progressLocating;
    this.rowAddNewAddress = rowAddNewAddress;
    this.rowUseCurrentLocation = rowUseCurrentLocation;
    this.rvSavedAddresses = rvSavedAddresses;
    this.tvNoAddresses = tvNoAddresses;
    this.tvSavedAddressesLabel = tvSavedAddressesLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomsheetSelectAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null, so no parent layout params apply and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomsheetSelectAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's LinearLayout root rather than
    // the parent. Attaching, when asked for, happens through addView below.
    View root = inflater.inflate(R.layout.bottomsheet_select_address, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this throws a NullPointerException before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomsheetSelectAddressBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that came back null.
    int id;
    // Nine lookups run in this order and stop at the first failure. For example, if
    // etAddressSearch and tvNoAddresses are both missing, the message names only etAddressSearch.
    missingId: {
      id = R.id.btnCloseAddressSheet;
      ImageButton btnCloseAddressSheet = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseAddressSheet == null) {
        break missingId;
      }

      id = R.id.chevronCurrentLocation;
      ImageView chevronCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (chevronCurrentLocation == null) {
        break missingId;
      }

      id = R.id.etAddressSearch;
      TextInputEditText etAddressSearch = ViewBindings.findChildViewById(rootView, id);
      if (etAddressSearch == null) {
        break missingId;
      }

      id = R.id.progressLocating;
      ProgressBar progressLocating = ViewBindings.findChildViewById(rootView, id);
      if (progressLocating == null) {
        break missingId;
      }

      id = R.id.rowAddNewAddress;
      LinearLayout rowAddNewAddress = ViewBindings.findChildViewById(rootView, id);
      if (rowAddNewAddress == null) {
        break missingId;
      }

      id = R.id.rowUseCurrentLocation;
      LinearLayout rowUseCurrentLocation = ViewBindings.findChildViewById(rootView, id);
      if (rowUseCurrentLocation == null) {
        break missingId;
      }

      id = R.id.rvSavedAddresses;
      RecyclerView rvSavedAddresses = ViewBindings.findChildViewById(rootView, id);
      if (rvSavedAddresses == null) {
        break missingId;
      }

      id = R.id.tvNoAddresses;
      TextView tvNoAddresses = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAddresses == null) {
        break missingId;
      }

      id = R.id.tvSavedAddressesLabel;
      TextView tvSavedAddressesLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSavedAddressesLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new BottomsheetSelectAddressBinding((LinearLayout) rootView, btnCloseAddressSheet,
          chevronCurrentLocation, etAddressSearch, progressLocating, rowAddNewAddress,
          rowUseCurrentLocation, rvSavedAddresses, tvNoAddresses, tvSavedAddressesLabel);
    }
    // The message carries the full name, e.g. com.cytabex:id/rvSavedAddresses.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
