/*
 * Binds item_service_search, a LinearLayout row with name and subtitle TextViews. Either inflate
 * path ends in bind, which requires both children by id, name first. If one is missing, bind
 * throws NullPointerException carrying that id's resource name.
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

public final class ItemServiceSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvServiceName;

  @NonNull
  public final TextView tvServiceSubtitle;

  private ItemServiceSearchBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvServiceName, @NonNull TextView tvServiceSubtitle) {
    this.rootView = rootView;
    this.tvServiceName = tvServiceName;
    this.tvServiceSubtitle = tvServiceSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Skips any parent, so the row gets no parent-generated layout params and the caller must
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params while attach stays false; the addView below performs
    // the attach.
    View root = inflater.inflate(R.layout.item_service_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each break leaves id pointing at the child that was not found, and the throw below reports
    // it.
    missingId: {
      id = R.id.tvServiceName;
      TextView tvServiceName = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceName == null) {
        break missingId;
      }

      id = R.id.tvServiceSubtitle;
      TextView tvServiceSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceSubtitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with a different top element fails here.
      return new ItemServiceSearchBinding((LinearLayout) rootView, tvServiceName, tvServiceSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
