/*
 * Binds the profile fragment layout, rooted at a FrameLayout, and exposes fourteen of its views as
 * final fields. These are the logout row, a floating action button, two rows, six tiles and four
 * text views such as tvName and tvEmail. Either inflate overload inflates the layout and hands the
 * root to bind. bind resolves every ID in a fixed order and constructs the binding only when none
 * is missing. Otherwise it reports the first missing ID by name and returns nothing.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * Private and typed as FrameLayout; getRoot returns this exact object, so the root is reached
   * only through that method.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Despite its name this is a LinearLayout, not a Button, so only View-level calls such as
   * setOnClickListener apply to it.
   */
  @NonNull
  public final LinearLayout btnLogout;

  @NonNull
  public final FloatingActionButton fabWhatsapp;

  @NonNull
  public final LinearLayout rowProfessionals;

  @NonNull
  public final LinearLayout rowReferral;

  @NonNull
  public final LinearLayout tileBookings;

  @NonNull
  public final LinearLayout tileCart;

  @NonNull
  public final LinearLayout tileInquiries;

  @NonNull
  public final LinearLayout tileMyJobs;

  @NonNull
  public final LinearLayout tileOrders;

  @NonNull
  public final LinearLayout tileTrack;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvInitial;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvName;

  /**
   * Reached only from bind after all fourteen lookups succeed, so none of the assigned fields can
   * be null.
   */
  private FragmentProfileBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout btnLogout,
      @NonNull FloatingActionButton fabWhatsapp, @NonNull LinearLayout rowProfessionals,
      @NonNull LinearLayout rowReferral, @NonNull LinearLayout tileBookings,
      @NonNull LinearLayout tileCart, @NonNull LinearLayout tileInquiries,
      @NonNull LinearLayout tileMyJobs, @NonNull LinearLayout tileOrders,
      @NonNull LinearLayout tileTrack, @NonNull TextView tvEmail, @NonNull TextView tvInitial,
      @NonNull TextView tvMobile, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.fabWhatsapp = fabWhatsapp;
    this.rowProfessionals = rowProfessionals;
    this.rowReferral = rowReferral;
    this.tileBookings = tileBookings;
    this.tileCart = tileCart;
    this.tileInquiries = tileInquiries;
    this.tileMyJobs = tileMyJobs;
    this.tileOrders = tileOrders;
    this.tileTrack = tileTrack;
    this.tvEmail = tvEmail;
    this.tvInitial = tvInitial;
    this.tvMobile = tvMobile;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attach; the root stays
    // detached and lacks parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build layout params; attaching is done by the addView below,
    // and attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A break from any check leaves this block with id set to the lookup that failed, which the
    // code after the block relies on.
    missingId: {
      // Lookups go in alphabetical field order, so with btnLogout and tvName both absent only
      // btnLogout is reported.
      id = R.id.btnLogout;
      LinearLayout btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.fabWhatsapp;
      // findChildViewById is generic, so if a view with this ID exists but is not a
      // FloatingActionButton, the assignment throws ClassCastException instead of yielding null.
      FloatingActionButton fabWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (fabWhatsapp == null) {
        break missingId;
      }

      id = R.id.rowProfessionals;
      LinearLayout rowProfessionals = ViewBindings.findChildViewById(rootView, id);
      if (rowProfessionals == null) {
        break missingId;
      }

      id = R.id.rowReferral;
      LinearLayout rowReferral = ViewBindings.findChildViewById(rootView, id);
      if (rowReferral == null) {
        break missingId;
      }

      id = R.id.tileBookings;
      LinearLayout tileBookings = ViewBindings.findChildViewById(rootView, id);
      if (tileBookings == null) {
        break missingId;
      }

      id = R.id.tileCart;
      LinearLayout tileCart = ViewBindings.findChildViewById(rootView, id);
      if (tileCart == null) {
        break missingId;
      }

      id = R.id.tileInquiries;
      LinearLayout tileInquiries = ViewBindings.findChildViewById(rootView, id);
      if (tileInquiries == null) {
        break missingId;
      }

      id = R.id.tileMyJobs;
      LinearLayout tileMyJobs = ViewBindings.findChildViewById(rootView, id);
      if (tileMyJobs == null) {
        break missingId;
      }

      id = R.id.tileOrders;
      LinearLayout tileOrders = ViewBindings.findChildViewById(rootView, id);
      if (tileOrders == null) {
        break missingId;
      }

      id = R.id.tileTrack;
      LinearLayout tileTrack = ViewBindings.findChildViewById(rootView, id);
      if (tileTrack == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvInitial;
      TextView tvInitial = ViewBindings.findChildViewById(rootView, id);
      if (tvInitial == null) {
        break missingId;
      }

      id = R.id.tvMobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, so a root of another type fails here only after every
      // child view was found.
      return new FragmentProfileBinding((FrameLayout) rootView, btnLogout, fabWhatsapp,
          rowProfessionals, rowReferral, tileBookings, tileCart, tileInquiries, tileMyJobs,
          tileOrders, tileTrack, tvEmail, tvInitial, tvMobile, tvName);
    }
    // The int ID is turned into a name of the form package:id/entry before throwing, so the
    // message names the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
