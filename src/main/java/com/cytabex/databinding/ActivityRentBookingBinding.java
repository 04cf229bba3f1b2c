/*
 * Wraps the view tree of the activity_rent_booking layout so callers reach its 24 child views
 * through typed final fields. Either inflate overload builds the tree from that layout resource
 * and hands its root to bind; bind can also be given a tree inflated elsewhere. bind looks up each
 * field's id in a fixed order and builds the object only when every lookup succeeds, so a returned
 * instance never holds a missing view. No field is reassigned after construction, and instances
 * share no state.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Instances come only from bind, because the constructor is private; each instance refers to the
 * views of exactly one tree, the one passed to bind.
 */
public final class ActivityRentBookingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with the CoordinatorLayout type, so the layout's top
   * element must be a CoordinatorLayout or the cast in bind fails.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Every public field is final and non-null once an instance exists, since bind never reaches the
   * constructor when a lookup yields null; callers need no null checks.
   */
  @NonNull
  public final Button btnDone;

  @NonNull
  public final Button btnPayAndBook;

  @NonNull
  public final Button btnPickCheckIn;

  @NonNull
  public final Button btnPickCheckOut;

  @NonNull
  public final TextInputEditText etTenantAadhaar;

  @NonNull
  public final TextInputEditText etTenantAddress;

  @NonNull
  public final TextInputEditText etTenantEmail;

  @NonNull
  public final TextInputEditText etTenantMobile;

  @NonNull
  public final TextInputEditText etTenantName;

  /**
   * Each declared type must match the element in the layout file: the lookup result is cast to the
   * type of the local it is assigned to in bind, so a mismatch, such as layoutForm not being a
   * NestedScrollView, throws ClassCastException there instead of being reported as a missing view.
   */
  @NonNull
  public final LinearLayout layoutBreakdown;

  @NonNull
  public final NestedScrollView layoutForm;

  @NonNull
  public final LinearLayout layoutSuccess;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAdvanceAmount;

  @NonNull
  public final TextView tvAgreementFee;

  @NonNull
  public final TextView tvBookingCode;

  @NonNull
  public final TextView tvBookingDetails;

  @NonNull
  public final TextView tvCheckIn;

  @NonNull
  public final TextView tvCheckOut;

  @NonNull
  public final TextView tvMonthlyRent;

  @NonNull
  public final TextView tvPlatformFee;

  @NonNull
  public final TextView tvPropertyTitle;

  @NonNull
  public final TextView tvTotalPayable;

  private ActivityRentBookingBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnDone,
      @NonNull Button btnPayAndBook, @NonNull Button btnPickCheckIn,
      @NonNull Button btnPickCheckOut, @NonNull TextInputEditText etTenantAadhaar,
      @NonNull TextInputEditText etTenantAddress, @NonNull TextInputEditText etTenantEmail,
      @NonNull TextInputEditText etTenantMobile, @NonNull TextInputEditText etTenantName,
      @NonNull LinearLayout layoutBreakdown, @NonNull NestedScrollView layoutForm,
      @NonNull LinearLayout layoutSuccess, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar, @NonNull TextView tvAdvanceAmount,
      @NonNull TextView tvAgreementFee, @NonNull TextView tvBookingCode,
      @NonNull TextView tvBookingDetails, @NonNull TextView tvCheckIn, @NonNull TextView tvCheckOut,
      @NonNull TextView tvMonthlyRent, @NonNull TextView tvPlatformFee,
      @NonNull TextView tvPropertyTitle, @NonNull TextView tvTotalPayable) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnPayAndBook = btnPayAndBook;
    this.btnPickCheckIn = btnPickCheckIn;
    this.btnPickCheckOut = btnPickCheckOut;
    this.etTenantAadhaar = etTenantAadhaar;
    this.etTenantAddress = etTenantAddress;
    this.etTenantEmail = etTenantEmail;
    this.etTenantMobile = etTenantMobile;
    this.etTenantName = etTenantName;
    this.layoutBreakdown = layoutBreakdown;
    this.layoutForm = layoutForm;
    this.layoutSuccess = layoutSuccess;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.tvAdvanceAmount = tvAdvanceAmount;
    this.tvAgreementFee = tvAgreementFee;
    this.tvBookingCode = tvBookingCode;
    this.tvBookingDetails = tvBookingDetails;
    this.tvCheckIn = tvCheckIn;
    this.tvCheckOut = tvCheckOut;
    this.tvMonthlyRent = tvMonthlyRent;
    this.tvPlatformFee = tvPlatformFee;
    this.tvPropertyTitle = tvPropertyTitle;
    this.tvTotalPayable = tvTotalPayable;
  }

  /**
   * Returns the exact view bind received, narrowed to CoordinatorLayout; the ViewBinding interface
   * only promises a View, so this override saves callers a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the returned root is detached and the caller
   * decides where it goes.
   */
  @NonNull
  public static ActivityRentBookingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRentBookingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout parameters from parent
    // while leaving the view detached. Inflating with true would return parent instead of the new
    // root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_rent_booking, parent, false);
    // attachToParent true requires a non-null parent; with parent null, the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all the ids below. Lookups run in field order and stop at
   * the first failure, so only one missing id is reported even when several are absent.
   */
  @NonNull
  public static ActivityRentBookingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this labeled block skips the constructor and lands at the error code after
    // it, with id still holding the failed id; the success path leaves the block only through its
    // return.
    missingId: {
      // id is overwritten before each lookup so it names whichever view fails. If only layoutForm
      // is missing, the first ten lookups succeed, id equals R.id.layoutForm at the break, and the
      // thirteen later views are never searched.
      id = R.id.btnDone;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnPayAndBook;
      Button btnPayAndBook = ViewBindings.findChildViewById(rootView, id);
      if (btnPayAndBook == null) {
        break missingId;
      }

      id = R.id.btnPickCheckIn;
      Button btnPickCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (btnPickCheckIn == null) {
        break missingId;
      }

      id = R.id.btnPickCheckOut;
      Button btnPickCheckOut = ViewBindings.findChildViewById(rootView, id);
      if (btnPickCheckOut == null) {
        break missingId;
      }

      id = R.id.etTenantAadhaar;
      TextInputEditText etTenantAadhaar = ViewBindings.findChildViewById(rootView, id);
      if (etTenantAadhaar == null) {
        break missingId;
      }

      id = R.id.etTenantAddress;
      TextInputEditText etTenantAddress = ViewBindings.findChildViewById(rootView, id);
      if (etTenantAddress == null) {
        break missingId;
      }

      id = R.id.etTenantEmail;
      TextInputEditText etTenantEmail = ViewBindings.findChildViewById(rootView, id);
      if (etTenantEmail == null) {
        break missingId;
      }

      id = R.id.etTenantMobile;
      TextInputEditText etTenantMobile = ViewBindings.findChildViewById(rootView, id);
      if (etTenantMobile == null) {
        break missingId;
      }

      id = R.id.etTenantName;
      TextInputEditText etTenantName = ViewBindings.findChildViewById(rootView, id);
      if (etTenantName == null) {
        break missingId;
      }

      id = R.id.layoutBreakdown;
      LinearLayout layoutBreakdown = ViewBindings.findChildViewById(rootView, id);
      if (layoutBreakdown == null) {
        break missingId;
      }

      id = R.id.layoutForm;
      NestedScrollView layoutForm = ViewBindings.findChildViewById(rootView, id);
      if (layoutForm == null) {
        break missingId;
      }

      id = R.id.layoutSuccess;
      LinearLayout layoutSuccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutSuccess == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAdvanceAmount;
      TextView tvAdvanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvanceAmount == null) {
        break missingId;
      }

      id = R.id.tvAgreementFee;
      TextView tvAgreementFee = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreementFee == null) {
        break missingId;
      }

      id = R.id.tvBookingCode;
      TextView tvBookingCode = ViewBindings.findChildViewById(rootView, id);
      if (tvBookingCode == null) {
        break missingId;
      }

      id = R.id.tvBookingDetails;
      TextView tvBookingDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvBookingDetails == null) {
        break missingId;
      }

      id = R.id.tvCheckIn;
      TextView tvCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckIn == null) {
        break missingId;
      }

      id = R.id.tvCheckOut;
      TextView tvCheckOut = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckOut == null) {
        break missingId;
      }

      id = R.id.tvMonthlyRent;
      TextView tvMonthlyRent = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthlyRent == null) {
        break missingId;
      }

      id = R.id.tvPlatformFee;
      TextView tvPlatformFee = ViewBindings.findChildViewById(rootView, id);
      if (tvPlatformFee == null) {
        break missingId;
      }

      id = R.id.tvPropertyTitle;
      TextView tvPropertyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPropertyTitle == null) {
        break missingId;
      }

      id = R.id.tvTotalPayable;
      TextView tvTotalPayable = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPayable == null) {
        break missingId;
      }

      // Reached only after all 24 lookups return views; the cast throws ClassCastException if the
      // view passed to bind is not a CoordinatorLayout.
      return new ActivityRentBookingBinding((CoordinatorLayout) rootView, btnDone, btnPayAndBook,
          btnPickCheckIn, btnPickCheckOut, etTenantAadhaar, etTenantAddress, etTenantEmail,
          etTenantMobile, etTenantName, layoutBreakdown, layoutForm, layoutSuccess, progressBar,
          toolbar, tvAdvanceAmount, tvAgreementFee, tvBookingCode, tvBookingDetails, tvCheckIn,
          tvCheckOut, tvMonthlyRent, tvPlatformFee, tvPropertyTitle, tvTotalPayable);
    }
    // getResourceName gives the full name, such as "com.cytabex:id/btnDone", so the message
    // names the exact view missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind and both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
