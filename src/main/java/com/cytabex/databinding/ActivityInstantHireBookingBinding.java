/*
 * Binds the instant-hire booking layout to typed, final references: its root CoordinatorLayout and
 * thirteen views inside it. These include a submit button, five text inputs, a TextInputLayout, a
 * RecyclerView, a NestedScrollView, a progress bar, a toolbar and two text views. Both inflate
 * overloads inflate the layout and hand the root to bind, which can also be used directly on a
 * root inflated elsewhere from this layout. bind resolves the views in a fixed order and builds
 * the object only if all of them are present; otherwise it throws, naming the first absent ID.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityInstantHireBookingBinding implements ViewBinding {
  /**
   * Private and typed as CoordinatorLayout, which matches the cast bind applies before
   * construction.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnSubmit;

  @NonNull
  public final TextInputEditText etAddress;

  @NonNull
  public final TextInputEditText etLandmark;

  @NonNull
  public final TextInputEditText etMobile;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etServiceSearch;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvServiceSuggestions;

  @NonNull
  public final NestedScrollView scrollForm;

  @NonNull
  public final TextInputLayout serviceInputLayout;

  /**
   * The view found under R.id.toolbar must be this AppCompat Toolbar class or a subclass, because
   * the typed assignment in bind is checked against it.
   */
  @NonNull
  public final androidx.appcompat.widget.Toolbar toolbar;

  @NonNull
  public final TextView tvLocationStatus;

  @NonNull
  public final TextView tvRetryLocation;

  /**
   * Only bind calls this constructor, so every field is known to be non-null once an instance
   * exists.
   */
  private ActivityInstantHireBookingBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnSubmit, @NonNull TextInputEditText etAddress,
      @NonNull TextInputEditText etLandmark, @NonNull TextInputEditText etMobile,
      @NonNull TextInputEditText etName, @NonNull TextInputEditText etServiceSearch,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvServiceSuggestions,
      @NonNull NestedScrollView scrollForm, @NonNull TextInputLayout serviceInputLayout,
      @NonNull androidx.appcompat.widget.Toolbar toolbar, @NonNull TextView tvLocationStatus,
      @NonNull TextView tvRetryLocation) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etAddress = etAddress;
    this.etLandmark = etLandmark;
    this.etMobile = etMobile;
    this.etName = etName;
    this.etServiceSearch = etServiceSearch;
    this.progressBar = progressBar;
    this.rvServiceSuggestions = rvServiceSuggestions;
    this.scrollForm = scrollForm;
    this.serviceInputLayout = serviceInputLayout;
    this.toolbar = toolbar;
    this.tvLocationStatus = tvLocationStatus;
    this.tvRetryLocation = tvRetryLocation;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is neither attached nor given layout params built for a container.
   */
  @NonNull
  public static ActivityInstantHireBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is used directly in
   * parent.addView.
   */
  @NonNull
  public static ActivityInstantHireBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attachToRoot false gets layout params matching that parent
    // while leaving the decision to attach to the check below.
    View root = inflater.inflate(R.layout.activity_instant_hire_booking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing view throws after the root may already
    // sit in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityInstantHireBookingBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the error.
    int id;
    // Every lookup sets id before searching, so a break leaves id naming the view that was not
    // found. For example, if rvServiceSuggestions is missing, the seven lookups before it succeed,
    // id stays at R.id.rvServiceSuggestions, and nothing from scrollForm onward is checked.
    missingId: {
      id = R.id.btnSubmit;
      MaterialButton btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etAddress;
      TextInputEditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etLandmark;
      TextInputEditText etLandmark = ViewBindings.findChildViewById(rootView, id);
      if (etLandmark == null) {
        break missingId;
      }

      id = R.id.etMobile;
      TextInputEditText etMobile = ViewBindings.findChildViewById(rootView, id);
      if (etMobile == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etServiceSearch;
      TextInputEditText etServiceSearch = ViewBindings.findChildViewById(rootView, id);
      if (etServiceSearch == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvServiceSuggestions;
      RecyclerView rvServiceSuggestions = ViewBindings.findChildViewById(rootView, id);
      if (rvServiceSuggestions == null) {
        break missingId;
      }

      id = R.id.scrollForm;
      NestedScrollView scrollForm = ViewBindings.findChildViewById(rootView, id);
      if (scrollForm == null) {
        break missingId;
      }

      id = R.id.serviceInputLayout;
      TextInputLayout serviceInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (serviceInputLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The generic lookup is cast to Toolbar at this assignment, so a view of a different class
      // under this ID throws ClassCastException here rather than returning null.
      androidx.appcompat.widget.Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvLocationStatus;
      TextView tvLocationStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationStatus == null) {
        break missingId;
      }

      id = R.id.tvRetryLocation;
      TextView tvRetryLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvRetryLocation == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The root cast then requires rootView
      // itself to be a CoordinatorLayout.
      return new ActivityInstantHireBookingBinding((CoordinatorLayout) rootView, btnSubmit,
          etAddress, etLandmark, etMobile, etName, etServiceSearch, progressBar,
          rvServiceSuggestions, scrollForm, serviceInputLayout, toolbar, tvLocationStatus,
          tvRetryLocation);
    }
    // Converts the failed numeric ID into its resource name, in the form package:type/entry, so
    // the message names the view rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
