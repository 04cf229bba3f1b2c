/*
 * Collects every required child view of the inflated tracking layout into final fields so the
 * activity can reach them without its own lookups. Both inflate methods inflate without attaching,
 * optionally add the root to the parent themselves, and then hand the root to bind. bind looks up
 * each id in a fixed order and stops at the first that finds no view, throwing with that
 * resource's name. When every lookup succeeds, it casts the root to CoordinatorLayout and passes
 * all views to the private constructor, and getRoot later returns that same root.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding for R.layout.activity_tracking: the job-code search, its error panel, and the result
 * with payment progress, status steps and history (layoutSteps and layoutHistory are filled
 * in code).
 */
public final class ActivityTrackingBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view given to bind, cast to CoordinatorLayout there, so a
   * layout whose top view is of another type fails in bind with a ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnNewSearch;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final Button btnTrack;

  @NonNull
  public final TextInputEditText etJobCode;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final LinearLayout layoutHistory;

  @NonNull
  public final LinearLayout layoutResult;

  @NonNull
  public final LinearLayout layoutSearch;

  @NonNull
  public final LinearLayout layoutSteps;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressPayment;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvEst;

  @NonNull
  public final TextView tvJobCode;

  @NonNull
  public final TextView tvJobTitle;

  @NonNull
  public final TextView tvPaid;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvWorker;

  /**
   * Only bind calls this, and only after every lookup returned a view, so no field of a built
   * binding is null.
   */
  private ActivityTrackingBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnNewSearch,
      @NonNull Button btnRetry, @NonNull Button btnTrack, @NonNull TextInputEditText etJobCode,
      @NonNull LinearLayout layoutError, @NonNull LinearLayout layoutHistory,
      @NonNull LinearLayout layoutResult, @NonNull LinearLayout layoutSearch,
      @NonNull LinearLayout layoutSteps, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressPayment, @NonNull Toolbar toolbar, @NonNull TextView tvAddress,
      @NonNull TextView tvBalance, @NonNull TextView tvCustomer, @NonNull TextView tvErrorMsg,
      @NonNull TextView tvEst, @NonNull TextView tvJobCode, @NonNull TextView tvJobTitle,
      @NonNull TextView tvPaid, @NonNull TextView tvStatus, @NonNull TextView tvTotal,
      @NonNull TextView tvWorker) {
    this.rootView = rootView;
    this.btnNewSearch = btnNewSearch;
    this.btnRetry = btnRetry;
    this.btnTrack = btnTrack;
    this.etJobCode = etJobCode;
    this.layoutError = layoutError;
    this.layoutHistory = layoutHistory;
    this.layoutResult = layoutResult;
    this.layoutSearch = layoutSearch;
    this.layoutSteps = layoutSteps;
    this.progressBar = progressBar;
    this.progressPayment = progressPayment;
    this.toolbar = toolbar;
    this.tvAddress = tvAddress;
    this.tvBalance = tvBalance;
    this.tvCustomer = tvCustomer;
    this.tvErrorMsg = tvErrorMsg;
    this.tvEst = tvEst;
    this.tvJobCode = tvJobCode;
    this.tvJobTitle = tvJobTitle;
    this.tvPaid = tvPaid;
    this.tvStatus = tvStatus;
    this.tvTotal = tvTotal;
    this.tvWorker = tvWorker;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is inflated without layout params from a container and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attaching, so inflate returns the layout's own root rather
    // than the parent; a non-null parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_tracking, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTrackingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Any break leaves this labeled block and skips the return at its end, so only the path where
    // all 23 views were found builds a binding.
    missingId: {
      // The order of these lookups decides which id is reported: when several views are missing,
      // only the first one in this order is named.
      id = R.id.btnNewSearch;
      // findChildViewById returns null when no view under the root carries the id, which is the
      // only case that breaks out.
      Button btnNewSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnNewSearch == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btnTrack;
      Button btnTrack = ViewBindings.findChildViewById(rootView, id);
      if (btnTrack == null) {
        break missingId;
      }

      id = R.id.etJobCode;
      TextInputEditText etJobCode = ViewBindings.findChildViewById(rootView, id);
      if (etJobCode == null) {
        break missingId;
      }

      id = R.id.layoutError;
      LinearLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.layoutHistory;
      LinearLayout layoutHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutHistory == null) {
        break missingId;
      }

      id = R.id.layoutResult;
      LinearLayout layoutResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutResult == null) {
        break missingId;
      }

      id = R.id.layoutSearch;
      LinearLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.layoutSteps;
      LinearLayout layoutSteps = ViewBindings.findChildViewById(rootView, id);
      if (layoutSteps == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressPayment;
      ProgressBar progressPayment = ViewBindings.findChildViewById(rootView, id);
      if (progressPayment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvCustomer;
      TextView tvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomer == null) {
        break missingId;
      }

      id = R.id.tvErrorMsg;
      TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.tvEst;
      TextView tvEst = ViewBindings.findChildViewById(rootView, id);
      if (tvEst == null) {
        break missingId;
      }

      id = R.id.tvJobCode;
      TextView tvJobCode = ViewBindings.findChildViewById(rootView, id);
      if (tvJobCode == null) {
        break missingId;
      }

      id = R.id.tvJobTitle;
      TextView tvJobTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvJobTitle == null) {
        break missingId;
      }

      id = R.id.tvPaid;
      TextView tvPaid = ViewBindings.findChildViewById(rootView, id);
      if (tvPaid == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvWorker;
      TextView tvWorker = ViewBindings.findChildViewById(rootView, id);
      if (tvWorker == null) {
        break missingId;
      }

      // All 23 views are non-null here; the cast assumes the layout's top view is a
      // CoordinatorLayout.
      return new ActivityTrackingBinding((CoordinatorLayout) rootView, btnNewSearch, btnRetry,
          btnTrack, etJobCode, layoutError, layoutHistory, layoutResult, layoutSearch, layoutSteps,
          progressBar, progressPayment, toolbar, tvAddress, tvBalance, tvCustomer, tvErrorMsg,
          tvEst, tvJobCode, tvJobTitle, tvPaid, tvStatus, tvTotal, tvWorker);
    }
    // Reached only through a break, so id is the first missing view; getResourceName gives the
    // full name, e.g. a missing tvEst yields "com.cytabex:id/tvEst".
    String missingId = rootView.getResources().getResourceName(id);
    // The error is thrown instead of returning null, so bind and both inflate methods either
    // return a complete binding or throw, e.g. "Missing required view with ID:
    // com.cytabex:id/tvEst".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
