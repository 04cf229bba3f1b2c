/*
 * Binds item_service_suggestion, a LinearLayout with info and name TextViews. inflate builds the
 * row and forwards it to bind, which looks up info and then name. bind builds the binding only
 * when both exist; otherwise it throws with the missing view's resource name.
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

public final class ItemServiceSuggestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSuggestionInfo;

  @NonNull
  public final TextView tvSuggestionName;

  private ItemServiceSuggestionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSuggestionInfo, @NonNull TextView tvSuggestionName) {
    this.rootView = rootView;
    this.tvSuggestionInfo = tvSuggestionInfo;
    this.tvSuggestionName = tvSuggestionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the row gets no parent-based layout params until something adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the addView call below is made on it.
    View root = inflater.inflate(R.layout.item_service_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceSuggestionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The break carries id out of the block. With info present and name absent, id is
    // R.id.tvSuggestionName.
    missingId: {
      id = R.id.tvSuggestionInfo;
      // findChildViewById yields null for an absent id. A non-TextView with the id fails the cast
      // instead.
      TextView tvSuggestionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestionInfo == null) {
        break missingId;
      }

      id = R.id.tvSuggestionName;
      TextView tvSuggestionName = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggestionName == null) {
        break missingId;
      }

      return new ItemServiceSuggestionBinding((LinearLayout) rootView, tvSuggestionInfo,
          tvSuggestionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
