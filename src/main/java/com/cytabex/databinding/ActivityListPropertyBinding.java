/*
 * Holds typed references to the views of the activity_list_property layout, so callers reach each
 * form field, spinner and container without their own findViewById calls. Both inflate overloads
 * end in bind. bind looks up all 39 child views by id in a fixed order and passes them, with the
 * root, to the private constructor. If any lookup comes back null, bind throws a
 * NullPointerException naming the first missing id, so a returned binding always has every field
 * set. All fields are final, so a binding stays tied to the one view tree it was built from.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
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
 * Implements ViewBinding, so code that only knows the interface can still reach the root through
 * getRoot.
 */
public final class ActivityListPropertyBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type narrows the ViewBinding contract
   * to CoordinatorLayout. bind casts the passed root to that type, so the layout's top-level view
   * must be one.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field below is assigned once in the constructor from a lookup that bind has
   * already checked for null, so callers can use them without null checks for the life of the
   * binding.
   */
  @NonNull
  public final Button btnAddImages;

  @NonNull
  public final Button btnSubmitListing;

  @NonNull
  public final TextInputEditText etAddress;

  @NonNull
  public final TextInputEditText etAgeOfProperty;

  @NonNull
  public final TextInputEditText etAvailableFrom;

  @NonNull
  public final TextInputEditText etBalconies;

  @NonNull
  public final TextInputEditText etBathrooms;

  @NonNull
  public final TextInputEditText etBedrooms;

  @NonNull
  public final TextInputEditText etBuiltUpArea;

  @NonNull
  public final TextInputEditText etCarpetArea;

  @NonNull
  public final TextInputEditText etCity;

  @NonNull
  public final TextInputEditText etDescription;

  @NonNull
  public final TextInputEditText etExpectedPrice;

  @NonNull
  public final TextInputEditText etFloor;

  @NonNull
  public final TextInputEditText etLocality;

  @NonNull
  public final TextInputEditText etMonthlyRent;

  @NonNull
  public final TextInputEditText etOwnerEmail;

  @NonNull
  public final TextInputEditText etOwnerMobile;

  @NonNull
  public final TextInputEditText etOwnerName;

  @NonNull
  public final TextInputEditText etPincode;

  @NonNull
  public final TextInputEditText etPricePerSqFt;

  @NonNull
  public final TextInputEditText etSecurityDeposit;

  @NonNull
  public final TextInputEditText etTitle;

  @NonNull
  public final TextInputEditText etTotalFloors;

  /**
   * The three LinearLayouts are stored as plain containers. This class never changes their
   * children or visibility; that is left to whoever holds the binding.
   */
  @NonNull
  public final LinearLayout layoutImagePreview;

  @NonNull
  public final LinearLayout layoutRentFields;

  @NonNull
  public final LinearLayout layoutSellFields;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Found by id like every other field, so its position in the view tree can change without
   * touching this class, as long as the id stays the same.
   */
  @NonNull
  public final NestedScrollView scrollForm;

  /**
   * Eight Spinner fields follow. The binding only stores them, so adapters and selection listeners
   * must be attached by the caller after bind returns.
   */
  @NonNull
  public final Spinner spinnerBHK;

  @NonNull
  public final Spinner spinnerFacing;

  @NonNull
  public final Spinner spinnerFurnishing;

  @NonNull
  public final Spinner spinnerLeasePeriod;

  @NonNull
  public final Spinner spinnerOwnership;

  @NonNull
  public final Spinner spinnerPossession;

  @NonNull
  public final Spinner spinnerPreferredTenant;

  @NonNull
  public final Spinner spinnerPropertyType;

  /**
   * Typed as the AppCompat Toolbar, so the layout must use that class for this id. Any other view
   * class fails the assignment in bind with a ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvFeeNote;

  /**
   * Private, so bind is the only way to build an instance. It receives the root and the 39
   * children in the same order bind finds them, and it only stores them.
   */
  private ActivityListPropertyBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnAddImages, @NonNull Button btnSubmitListing,
      @NonNull TextInputEditText etAddress, @NonNull TextInputEditText etAgeOfProperty,
      @NonNull TextInputEditText etAvailableFrom, @NonNull TextInputEditText etBalconies,
      @NonNull TextInputEditText etBathrooms, @NonNull TextInputEditText etBedrooms,
      @NonNull TextInputEditText etBuiltUpArea, @NonNull TextInputEditText etCarpetArea,
      @NonNull TextInputEditText etCity, @NonNull TextInputEditText etDescription,
      @NonNull TextInputEditText etExpectedPrice, @NonNull TextInputEditText etFloor,
      @NonNull TextInputEditText etLocality, @NonNull TextInputEditText etMonthlyRent,
      @NonNull TextInputEditText etOwnerEmail, @NonNull TextInputEditText etOwnerMobile,
      @NonNull TextInputEditText etOwnerName, @NonNull TextInputEditText etPincode,
      @NonNull TextInputEditText etPricePerSqFt, @NonNull TextInputEditText etSecurityDeposit,
      @NonNull TextInputEditText etTitle, @NonNull TextInputEditText etTotalFloors,
      @NonNull LinearLayout layoutImagePreview, @NonNull LinearLayout layoutRentFields,
      @NonNull LinearLayout layoutSellFields, @NonNull ProgressBar progressBar,
      @NonNull NestedScrollView scrollForm, @NonNull Spinner spinnerBHK,
      @NonNull Spinner spinnerFacing, @NonNull Spinner spinnerFurnishing,
      @NonNull Spinner spinnerLeasePeriod, @NonNull Spinner spinnerOwnership,
      @NonNull Spinner spinnerPossession, @NonNull Spinner spinnerPreferredTenant,
      @NonNull Spinner spinnerPropertyType, @NonNull Toolbar toolbar, @NonNull TextView tvFeeNote) {
    this.rootView = rootView;
    this.btnAddImages = btnAddImages;
    this.btnSubmitListing = btnSubmitListing;
    this.etAddress = etAddress;
    this.etAgeOfProperty = etAgeOfProperty;
    this.etAvailableFrom = etAvailableFrom;
    this.etBalconies = etBalconies;
    this.etBathrooms = etBathrooms;
    this.etBedrooms = etBedrooms;
    this.etBuiltUpArea = etBuiltUpArea;
    this.etCarpetArea = etCarpetArea;
    this.etCity = etCity;
    this.etDescription = etDescription;
    this.etExpectedPrice = etExpectedPrice;
    this.etFloor = etFloor;
    this.etLocality = etLocality;
    this.etMonthlyRent = etMonthlyRent;
    this.etOwnerEmail = etOwnerEmail;
    this.etOwnerMobile = etOwnerMobile;
    this.etOwnerName = etOwnerName;
    this.etPincode = etPincode;
    this.etPricePerSqFt = etPricePerSqFt;
    this.etSecurityDeposit = etSecurityDeposit;
    this.etTitle = etTitle;
    this.etTotalFloors = etTotalFloors;
    this.layoutImagePreview = layoutImagePreview;
    this.layoutRentFields = layoutRentFields;
    this.layoutSellFields = layoutSellFields;
    this.progressBar = progressBar;
    this.scrollForm = scrollForm;
    this.spinnerBHK = spinnerBHK;
    this.spinnerFacing = spinnerFacing;
    this.spinnerFurnishing = spinnerFurnishing;
    this.spinnerLeasePeriod = spinnerLeasePeriod;
    this.spinnerOwnership = spinnerOwnership;
    this.spinnerPossession = spinnerPossession;
    this.spinnerPreferredTenant = spinnerPreferredTenant;
    this.spinnerPropertyType = spinnerPropertyType;
    this.toolbar = toolbar;
    this.tvFeeNote = tvFeeNote;
  }

  /**
   * Returns the very view that was passed to bind or inflated, not a copy, so changes made through
   * it show in the displayed layout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and attachToParent false. The root therefore gets no layout
   * parameters from a parent and is left unattached, and the caller must place it.
   */
  @NonNull
  public static ActivityListPropertyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false even when attaching, then adds the root by hand. The inflater
   * still uses parent to build layout parameters, and inflate returns the layout root itself
   * rather than parent, which bind needs. Passing attachToParent true with a null parent throws a
   * NullPointerException at addView.
   */
  @NonNull
  public static ActivityListPropertyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_list_property, parent, false);
    if (attachToParent) {
      // The root is added before bind runs, so if a view turns out to be missing, the exception is
      // thrown after the root is already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * No instance is built until every lookup has succeeded. The ids are checked in field order and
   * the constructor runs only after the last one, so a missing view never yields a partly filled
   * binding. For example, if both etCity and tvFeeNote are absent, etCity is checked first, the
   * block exits there, and the error names only etCity.
   */
  @NonNull
  public static ActivityListPropertyBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id left in "id" for the error below.
    int id;
    missingId: {
      // Reassigned before every lookup, so that at a break it names the lookup that just failed
      // rather than the last one that succeeded.
      id = R.id.btnAddImages;
      // findChildViewById returns null instead of throwing when nothing under the root has this
      // id; the check below turns that null into a break.
      Button btnAddImages = ViewBindings.findChildViewById(rootView, id);
      if (btnAddImages == null) {
        break missingId;
      }

      id = R.id.btnSubmitListing;
      Button btnSubmitListing = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitListing == null) {
        break missingId;
      }

      id = R.id.etAddress;
      TextInputEditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etAgeOfProperty;
      TextInputEditText etAgeOfProperty = ViewBindings.findChildViewById(rootView, id);
      if (etAgeOfProperty == null) {
        break missingId;
      }

      id = R.id.etAvailableFrom;
      TextInputEditText etAvailableFrom = ViewBindings.findChildViewById(rootView, id);
      if (etAvailableFrom == null) {
        break missingId;
      }

      id = R.id.etBalconies;
      TextInputEditText etBalconies = ViewBindings.findChildViewById(rootView, id);
      if (etBalconies == null) {
        break missingId;
      }

      id = R.id.etBathrooms;
      TextInputEditText etBathrooms = ViewBindings.findChildViewById(rootView, id);
      if (etBathrooms == null) {
        break missingId;
      }

      id = R.id.etBedrooms;
      TextInputEditText etBedrooms = ViewBindings.findChildViewById(rootView, id);
      if (etBedrooms == null) {
        break missingId;
      }

      id = R.id.etBuiltUpArea;
      TextInputEditText etBuiltUpArea = ViewBindings.findChildViewById(rootView, id);
      if (etBuiltUpArea == null) {
        break missingId;
      }

      id = R.id.etCarpetArea;
      TextInputEditText etCarpetArea = ViewBindings.findChildViewById(rootView, id);
      if (etCarpetArea == null) {
        break missingId;
      }

      id = R.id.etCity;
      TextInputEditText etCity = ViewBindings.findChildViewById(rootView, id);
      if (etCity == null) {
        break missingId;
      }

      id = R.id.etDescription;
      TextInputEditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.etExpectedPrice;
      TextInputEditText etExpectedPrice = ViewBindings.findChildViewById(rootView, id);
      if (etExpectedPrice == null) {
        break missingId;
      }

      id = R.id.etFloor;
      TextInputEditText etFloor = ViewBindings.findChildViewById(rootView, id);
      if (etFloor == null) {
        break missingId;
      }

      id = R.id.etLocality;
      TextInputEditText etLocality = ViewBindings.findChildViewById(rootView, id);
      if (etLocality == null) {
        break missingId;
      }

      id = R.id.etMonthlyRent;
      TextInputEditText etMonthlyRent = ViewBindings.findChildViewById(rootView, id);
      if (etMonthlyRent == null) {
        break missingId;
      }

      id = R.id.etOwnerEmail;
      TextInputEditText etOwnerEmail = ViewBindings.findChildViewById(rootView, id);
      if (etOwnerEmail == null) {
        break missingId;
      }

      id = R.id.etOwnerMobile;
      TextInputEditText etOwnerMobile = ViewBindings.findChildViewById(rootView, id);
      if (etOwnerMobile == null) {
        break missingId;
      }

      id = R.id.etOwnerName;
      TextInputEditText etOwnerName = ViewBindings.findChildViewById(rootView, id);
      if (etOwnerName == null) {
        break missingId;
      }

      id = R.id.etPincode;
      TextInputEditText etPincode = ViewBindings.findChildViewById(rootView, id);
      if (etPincode == null) {
        break missingId;
      }

      id = R.id.etPricePerSqFt;
      TextInputEditText etPricePerSqFt = ViewBindings.findChildViewById(rootView, id);
      if (etPricePerSqFt == null) {
        break missingId;
      }

      id = R.id.etSecurityDeposit;
      TextInputEditText etSecurityDeposit = ViewBindings.findChildViewById(rootView, id);
      if (etSecurityDeposit == null) {
        break missingId;
      }

      id = R.id.etTitle;
      TextInputEditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.etTotalFloors;
      TextInputEditText etTotalFloors = ViewBindings.findChildViewById(rootView, id);
      if (etTotalFloors == null) {
        break missingId;
      }

      // The container lookups follow the same pattern. A null here still aborts the whole binding,
      // even though all 22 text fields above were found.
      id = R.id.layoutImagePreview;
      LinearLayout layoutImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutImagePreview == null) {
        break missingId;
      }

      id = R.id.layoutRentFields;
      LinearLayout layoutRentFields = ViewBindings.findChildViewById(rootView, id);
      if (layoutRentFields == null) {
        break missingId;
      }

      id = R.id.layoutSellFields;
      LinearLayout layoutSellFields = ViewBindings.findChildViewById(rootView, id);
      if (layoutSellFields == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.scrollForm;
      NestedScrollView scrollForm = ViewBindings.findChildViewById(rootView, id);
      if (scrollForm == null) {
        break missingId;
      }

      id = R.id.spinnerBHK;
      Spinner spinnerBHK = ViewBindings.findChildViewById(rootView, id);
      if (spinnerBHK == null) {
        break missingId;
      }

      id = R.id.spinnerFacing;
      Spinner spinnerFacing = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFacing == null) {
        break missingId;
      }

      id = R.id.spinnerFurnishing;
      Spinner spinnerFurnishing = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFurnishing == null) {
        break missingId;
      }

      id = R.id.spinnerLeasePeriod;
      Spinner spinnerLeasePeriod = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLeasePeriod == null) {
        break missingId;
      }

      id = R.id.spinnerOwnership;
      Spinner spinnerOwnership = ViewBindings.findChildViewById(rootView, id);
      if (spinnerOwnership == null) {
        break missingId;
      }

      id = R.id.spinnerPossession;
      Spinner spinnerPossession = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPossession == null) {
        break missingId;
      }

      id = R.id.spinnerPreferredTenant;
      Spinner spinnerPreferredTenant = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPreferredTenant == null) {
        break missingId;
      }

      id = R.id.spinnerPropertyType;
      Spinner spinnerPropertyType = ViewBindings.findChildViewById(rootView, id);
      if (spinnerPropertyType == null) {
        break missingId;
      }

      // The lookup result is assigned to a Toolbar variable, so a view of another class under this
      // id fails here with a ClassCastException, not with the missing-view error.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Last of the 39 lookups. Only when this one passes does control reach the constructor call.
      id = R.id.tvFeeNote;
      TextView tvFeeNote = ViewBindings.findChildViewById(rootView, id);
      if (tvFeeNote == null) {
        break missingId;
      }

      // The root is cast only here, after all children were found, so a root of the wrong type
      // surfaces as a ClassCastException and never as the missing-view error.
      return new ActivityListPropertyBinding((CoordinatorLayout) rootView, btnAddImages,
          btnSubmitListing, etAddress, etAgeOfProperty, etAvailableFrom, etBalconies, etBathrooms,
          etBedrooms, etBuiltUpArea, etCarpetArea, etCity, etDescription, etExpectedPrice, etFloor,
          etLocality, etMonthlyRent, etOwnerEmail, etOwnerMobile, etOwnerName, etPincode,
          etPricePerSqFt, etSecurityDeposit, etTitle, etTotalFloors, layoutImagePreview,
          layoutRentFields, layoutSellFields, progressBar, scrollForm, spinnerBHK, spinnerFacing,
          spinnerFurnishing, spinnerLeasePeriod, spinnerOwnership, spinnerPossession,
          spinnerPreferredTenant, spinnerPropertyType, toolbar, tvFeeNote);
    }
    // id holds the first absent view. getResourceName returns the package:type/entry form, for
    // example "com.cytabex:id/etPincode".
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break. No binding is created, and callers get a NullPointerException
    // rather than a null return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
