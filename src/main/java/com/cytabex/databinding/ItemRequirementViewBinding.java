/*
 * Gives typed access to the three read-only text views of a requirement row: details, quantity and
 * room. inflate produces the row and passes it to bind, which finds each child or throws with the
 * resource name of the first one missing.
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

public final class ItemRequirementViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvReqDetails;

  @NonNull
  public final TextView tvReqQty;

  @NonNull
  public final TextView tvReqRoom;

  private ItemRequirementViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvReqDetails, @NonNull TextView tvReqQty, @NonNull TextView tvReqRoom) {
    this.rootView = rootView;
    this.tvReqDetails = tvReqDetails;
    this.tvReqQty = tvReqQty;
    this.tvReqRoom = tvReqRoom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRequirementViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRequirementViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row itself, which bind needs; addView then
    // attaches it when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_requirement_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRequirementViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search. For example, if tvReqQty is missing, tvReqDetails is
    // found, then the break leaves id at R.id.tvReqQty for the message.
    missingId: {
      id = R.id.tvReqDetails;
      TextView tvReqDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvReqDetails == null) {
        break missingId;
      }

      id = R.id.tvReqQty;
      TextView tvReqQty = ViewBindings.findChildViewById(rootView, id);
      if (tvReqQty == null) {
        break missingId;
      }

      id = R.id.tvReqRoom;
      TextView tvReqRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvReqRoom == null) {
        break missingId;
      }

      return new ItemRequirementViewBinding((LinearLayout) rootView, tvReqDetails, tvReqQty,
          tvReqRoom);
    }
    // Only reached by a break, so id always holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
