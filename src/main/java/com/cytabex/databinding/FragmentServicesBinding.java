/*
 * Binds the services fragment layout, rooted at a LinearLayout, exposing a search field, a
 * progress bar, two recycler views and an empty-state text as final fields. An inflate overload
 * inflates the layout and passes the root to bind. bind checks the five IDs in order and either
 * builds the binding or throws, naming the first ID it could not find.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;

public final class FragmentServicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etServiceSearch;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvServiceCategories;

  @NonNull
  public final RecyclerView rvServices;

  @NonNull
  public final TextView tvEmpty;

  private FragmentServicesBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etServiceSearch, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvServiceCategories, @NonNull RecyclerView rvServices,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.etServiceSearch = etServiceSearch;
    this.progressBar = progressBar;
    this.rvServiceCategories = rvServiceCategories;
    this.rvServices = rvServices;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentServicesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root comes back detached, and its layout_ attributes are not
    // applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the layout root instead of the parent; the
    // optional addView then attaches it, and it throws if attachToParent is true while parent is
    // null.
    View root = inflater.inflate(R.layout.fragment_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentServicesBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Any null result breaks out of this block, skipping the constructor and leaving id at the
    // failed lookup.
    missingId: {
      // Order here is alphabetical by field name and decides the report: if progressBar and
      // tvEmpty are both missing, progressBar is the one named.
      id = R.id.etServiceSearch;
      EditText etServiceSearch = ViewBindings.findChildViewById(rootView, id);
      if (etServiceSearch == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvServiceCategories;
      RecyclerView rvServiceCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvServiceCategories == null) {
        break missingId;
      }

      id = R.id.rvServices;
      RecyclerView rvServices = ViewBindings.findChildViewById(rootView, id);
      if (rvServices == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The LinearLayout cast runs after all five lookups pass, so a root of another type gives
      // ClassCastException, not a missing-view message.
      return new FragmentServicesBinding((LinearLayout) rootView, etServiceSearch, progressBar,
          rvServiceCategories, rvServices, tvEmpty);
    }
    // getResourceName maps the int ID to a name of the form package:id/entry for the exception
    // text; the exception type is NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
