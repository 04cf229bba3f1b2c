/*
 * Gives typed access to the item_search_header layout, whose root is a single TextView. The
 * inflate overloads build the view and pass it to bind, which casts the root and keeps that same
 * object as both getRoot and tvSearchHeaderLabel.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cytabex.R;

public final class ItemSearchHeaderBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same object as rootView, so text set here changes the root view.
   */
  @NonNull
  public final TextView tvSearchHeaderLabel;

  private ItemSearchHeaderBinding(@NonNull TextView rootView,
      @NonNull TextView tvSearchHeaderLabel) {
    this.rootView = rootView;
    this.tvSearchHeaderLabel = tvSearchHeaderLabel;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens on the next line, which then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_search_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchHeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the bound view is not a TextView.
    TextView tvSearchHeaderLabel = (TextView) rootView;

    return new ItemSearchHeaderBinding((TextView) rootView, tvSearchHeaderLabel);
  }
}
