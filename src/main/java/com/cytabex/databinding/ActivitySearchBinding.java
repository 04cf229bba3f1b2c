/*
 * Binds the activity_search layout: inflate or bind resolves five child views by id, and the
 * resulting object exposes them as final fields plus a CoordinatorLayout root. bind throws
 * NullPointerException naming the first id it cannot find, so a returned object always has all
 * five views.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextInputEditText etSearchQuery;

  @NonNull
  public final ProgressBar progressSearch;

  @NonNull
  public final RecyclerView rvSearchResults;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmptyState;

  private ActivitySearchBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextInputEditText etSearchQuery, @NonNull ProgressBar progressSearch,
      @NonNull RecyclerView rvSearchResults, @NonNull Toolbar toolbar,
      @NonNull TextView tvEmptyState) {
    this.rootView = rootView;
    this.etSearchQuery = etSearchQuery;
    this.progressSearch = progressSearch;
    this.rvSearchResults = rvSearchResults;
    this.toolbar = toolbar;
    this.tvEmptyState = tvEmptyState;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added afterwards, so bind gets the layout root even when
    // attachToParent is true; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run as etSearchQuery, progressSearch, rvSearchResults, toolbar, tvEmptyState. A
    // layout lacking both rvSearchResults and tvEmptyState reports only rvSearchResults, because
    // the block is left at the first failure.
    missingId: {
      id = R.id.etSearchQuery;
      TextInputEditText etSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (etSearchQuery == null) {
        break missingId;
      }

      id = R.id.progressSearch;
      ProgressBar progressSearch = ViewBindings.findChildViewById(rootView, id);
      if (progressSearch == null) {
        break missingId;
      }

      id = R.id.rvSearchResults;
      RecyclerView rvSearchResults = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchResults == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmptyState;
      TextView tvEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyState == null) {
        break missingId;
      }

      // A root that is not a CoordinatorLayout throws ClassCastException here, even though every
      // child was found.
      return new ActivitySearchBinding((CoordinatorLayout) rootView, etSearchQuery, progressSearch,
          rvSearchResults, toolbar, tvEmptyState);
    }
    // id is always the id of the failed lookup here, since each assignment precedes its lookup and
    // the success path has already returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
