/*
 * Binds the inquiry form layout to typed, final references: its root CoordinatorLayout and
 * thirteen views inside it, namely three buttons, five text inputs, two LinearLayout containers, a
 * progress bar, a toolbar and a text view. Either inflate overload inflates the layout and passes
 * the root to bind, and bind can also be called on a root already inflated from this layout. bind
 * looks each view up by ID in a fixed order and stops at the first one it cannot find. As a
 * result, an instance exists only when every view was found, and its references never change
 * afterwards.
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

public final class ActivityInquiryFormBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, and typed as CoordinatorLayout because bind
   * casts the root to that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnAddImages;

  @NonNull
  public final Button btnAddRow;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final TextInputEditText etDescription;

  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etMobile;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputEditText etProjectType;

  @NonNull
  public final LinearLayout layoutImagePreview;

  @NonNull
  public final LinearLayout layoutRequirements;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvProfessionalName;

  /**
   * Private so that only bind creates instances, and only after it has checked that every view
   * argument is non-null.
   */
  private ActivityInquiryFormBinding(@NonNull CoordinatorLayout rootView,
      @NonNull Button btnAddImages, @NonNull Button btnAddRow, @NonNull Button btnSubmit,
      @NonNull TextInputEditText etDescription, @NonNull TextInputEditText etEmail,
      @NonNull TextInputEditText etMobile, @NonNull TextInputEditText etName,
      @NonNull TextInputEditText etProjectType, @NonNull LinearLayout layoutImagePreview,
      @NonNull LinearLayout layoutRequirements, @NonNull ProgressBar progressBar,
      @NonNull Toolbar toolbar, @NonNull TextView tvProfessionalName) {
    this.rootView = rootView;
    this.btnAddImages = btnAddImages;
    this.btnAddRow = btnAddRow;
    this.btnSubmit = btnSubmit;
    this.etDescription = etDescription;
    this.etEmail = etEmail;
    this.etMobile = etMobile;
    this.etName = etName;
    this.etProjectType = etProjectType;
    this.layoutImagePreview = layoutImagePreview;
    this.layoutRequirements = layoutRequirements;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.tvProfessionalName = tvProfessionalName;
  }

  /**
   * Returns the root held since construction, so every call gives the same object.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInquiryFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, because the root is then
   * added with parent.addView.
   */
  @NonNull
  public static ActivityInquiryFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot set to false lets the inflater build layout params
    // suited to that parent without attaching the view yet. Attachment then happens once, below,
    // and only when asked.
    View root = inflater.inflate(R.layout.activity_inquiry_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a view is missing the exception is thrown after the
    // root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityInquiryFormBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the error.
    int id;
    // The labeled block ends in the return, and any break skips it and falls through to the throw
    // with id still holding the ID that failed. For example, if etEmail is absent, the three
    // buttons and etDescription are found, id is left at R.id.etEmail, and the later lookups never
    // run.
    missingId: {
      id = R.id.btnAddImages;
      Button btnAddImages = ViewBindings.findChildViewById(rootView, id);
      if (btnAddImages == null) {
        break missingId;
      }

      id = R.id.btnAddRow;
      Button btnAddRow = ViewBindings.findChildViewById(rootView, id);
      if (btnAddRow == null) {
        break missingId;
      }

      id = R.id.btnSubmit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.etDescription;
      TextInputEditText etDescription = ViewBindings.findChildViewById(rootView, id);
      if (etDescription == null) {
        break missingId;
      }

      id = R.id.etEmail;
      TextInputEditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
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

      id = R.id.etProjectType;
      TextInputEditText etProjectType = ViewBindings.findChildViewById(rootView, id);
      if (etProjectType == null) {
        break missingId;
      }

      id = R.id.layoutImagePreview;
      LinearLayout layoutImagePreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutImagePreview == null) {
        break missingId;
      }

      id = R.id.layoutRequirements;
      LinearLayout layoutRequirements = ViewBindings.findChildViewById(rootView, id);
      if (layoutRequirements == null) {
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

      id = R.id.tvProfessionalName;
      TextView tvProfessionalName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfessionalName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a CoordinatorLayout, even when every
      // child view was found.
      return new ActivityInquiryFormBinding((CoordinatorLayout) rootView, btnAddImages, btnAddRow,
          btnSubmit, etDescription, etEmail, etMobile, etName, etProjectType, layoutImagePreview,
          layoutRequirements, progressBar, toolbar, tvProfessionalName);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:type/entry,
    // ending in id/etEmail for the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
