/*
 * Binds the property list screen's layout to typed fields: five TextView chips, an empty-state
 * container and text, a floating action button, a progress bar, a RecyclerView, a
 * SwipeRefreshLayout, a toolbar and a result label. Both inflate overloads end in bind, so an
 * instance exists only when all thirteen views were found under a CoordinatorLayout root.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ActivityPropertyListBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * The chip fields are typed as TextView, so callers get only the TextView API on them without a
   * cast.
   */
  @NonNull
  public final TextView chip1BHK;

  @NonNull
  public final TextView chip2BHK;

  @NonNull
  public final TextView chip3BHK;

  @NonNull
  public final TextView chipAll;

  @NonNull
  public final TextView chipPlot;

  @NonNull
  public final LinearLayout emptyContainer;

  /**
   * Typed as ExtendedFloatingActionButton, so a layout that declares this ID on another widget
   * type fails at the assignment in bind with ClassCastException.
   */
  @NonNull
  public final ExtendedFloatingActionButton fabListProperty;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvProperties;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvResultLabel;

  /**
   * Private; only bind calls it, after every argument has been checked non-null.
   */
  private ActivityPropertyListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView chip1BHK, @NonNull TextView chip2BHK, @NonNull TextView chip3BHK,
      @NonNull TextView chipAll, @NonNull TextView chipPlot,
      @NonNull LinearLayout emptyContainer,
      @NonNull ExtendedFloatingActionButton fabListProperty, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rvProperties, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull Toolbar toolbar, @NonNull TextView tvEmpty, @NonNull TextView tvResultLabel) {
    this.rootView = rootView;
    this.chip1BHK = chip1BHK;
    this.chip2BHK = chip2BHK;
    this.chip3BHK = chip3BHK;
    this.chipAll = chipAll;
    this.chipPlot = chipPlot;
    this.emptyContainer = emptyContainer;
    this.fabListProperty = fabListProperty;
    this.progressBar = progressBar;
    this.rvProperties = rvProperties;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
    this.tvResultLabel = tvResultLabel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPropertyListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPropertyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater returning the inflated root itself; attaching, when asked
    // for, happens on the next lines and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_property_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPropertyListBinding bind(@NonNull View rootView) {
    // Holds the ID currently being searched for, so when the labeled block is left early it names
    // the view that was not found.
    int id;
    missingId: {
      // Thirteen lookups run in a fixed order; if, say, chipAll were absent, the three chips
      // before it would be found, id would be R.id.chipAll, and the search would stop without
      // touching the remaining nine.
      id = R.id.chip1BHK;
      TextView chip1BHK = ViewBindings.findChildViewById(rootView, id);
      if (chip1BHK == null) {
        break missingId;
      }

      id = R.id.chip2BHK;
      TextView chip2BHK = ViewBindings.findChildViewById(rootView, id);
      if (chip2BHK == null) {
        break missingId;
      }

      id = R.id.chip3BHK;
      TextView chip3BHK = ViewBindings.findChildViewById(rootView, id);
      if (chip3BHK == null) {
        break missingId;
      }

      id = R.id.chipAll;
      TextView chipAll = ViewBindings.findChildViewById(rootView, id);
      if (chipAll == null) {
        break missingId;
      }

      id = R.id.chipPlot;
      TextView chipPlot = ViewBindings.findChildViewById(rootView, id);
      if (chipPlot == null) {
        break missingId;
      }

      id = R.id.emptyContainer;
      LinearLayout emptyContainer = ViewBindings.findChildViewById(rootView, id);
      if (emptyContainer == null) {
        break missingId;
      }

      id = R.id.fabListProperty;
      ExtendedFloatingActionButton fabListProperty = ViewBindings.findChildViewById(rootView, id);
      if (fabListProperty == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvProperties;
      RecyclerView rvProperties = ViewBindings.findChildViewById(rootView, id);
      if (rvProperties == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvResultLabel;
      TextView tvResultLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvResultLabel == null) {
        break missingId;
      }

      // Runs only after all thirteen views were found; the cast throws ClassCastException if the
      // root handed to bind is not a CoordinatorLayout.
      return new ActivityPropertyListBinding((CoordinatorLayout) rootView, chip1BHK, chip2BHK,
          chip3BHK, chipAll, chipPlot, emptyContainer, fabListProperty, progressBar, rvProperties,
          swipeRefresh, toolbar, tvEmpty, tvResultLabel);
    }
    // Turns the numeric ID into its full resource name for the exception message; this runs only
    // after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
