/*
 * Gives typed access to the views of one property enquiry row: a call control plus text views for
 * buyer name and mobile, contacted state, message and time. inflate creates the row and delegates
 * to bind, or callers use bind on an existing view directly. bind checks all six children and
 * either constructs the holder or throws naming the missing one.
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

public final class ItemPropertyEnquiryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as TextView, so any view with this ID that is a TextView or one of its subclasses
   * satisfies the assignment in bind.
   */
  @NonNull
  public final TextView btnCall;

  @NonNull
  public final TextView tvBuyerMobile;

  @NonNull
  public final TextView tvBuyerName;

  @NonNull
  public final TextView tvContacted;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTime;

  private ItemPropertyEnquiryBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCall,
      @NonNull TextView tvBuyerMobile, @NonNull TextView tvBuyerName, @NonNull TextView tvContacted,
      @NonNull TextView tvMessage, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnCall = btnCall;
    this.tvBuyerMobile = tvBuyerMobile;
    this.tvBuyerName = tvBuyerName;
    this.tvContacted = tvContacted;
    this.tvMessage = tvMessage;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPropertyEnquiryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPropertyEnquiryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, because with attachToRoot true it returns the
    // parent instead of the row; adding via addView keeps root as the row, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.item_property_enquiry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPropertyEnquiryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so whichever check fails leaves id on the missing
    // view. For example, a row lacking tvContacted reports that ID even though btnCall and both
    // buyer fields were found.
    missingId: {
      id = R.id.btnCall;
      TextView btnCall = ViewBindings.findChildViewById(rootView, id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.tvBuyerMobile;
      TextView tvBuyerMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyerMobile == null) {
        break missingId;
      }

      id = R.id.tvBuyerName;
      TextView tvBuyerName = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyerName == null) {
        break missingId;
      }

      id = R.id.tvContacted;
      TextView tvContacted = ViewBindings.findChildViewById(rootView, id);
      if (tvContacted == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // All six views are non-null at this point, which matches the @NonNull fields the
      // constructor fills.
      return new ItemPropertyEnquiryBinding((LinearLayout) rootView, btnCall, tvBuyerMobile,
          tvBuyerName, tvContacted, tvMessage, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
