/*
 * Wraps the checkout screen's inflated view tree in one object holding typed references to
 * twenty-four views plus the root CoordinatorLayout. Both inflate overloads end in bind, which
 * looks each id up once, in a fixed order. It builds the instance through the private constructor
 * only when every lookup succeeds, and otherwise throws naming the first absent id. The fields are
 * final and assigned once, so callers read views through them instead of searching the tree again,
 * and getRoot returns the top of that same tree.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityCheckoutBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, which returns it typed as CoordinatorLayout rather
   * than plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnBackToShop;

  @NonNull
  public final Button btnGoHome;

  @NonNull
  public final Button btnPlaceOrder;

  /**
   * The three text fields are held as Material TextInputEditText, so callers get that class's
   * methods without casting.
   */
  @NonNull
  public final TextInputEditText etEmail;

  @NonNull
  public final TextInputEditText etMobile;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final ImageView ivDeliveryAddrIcon;

  @NonNull
  public final LinearLayout layoutCOD;

  @NonNull
  public final LinearLayout layoutCheckoutForm;

  @NonNull
  public final LinearLayout layoutDeliveryAddressSelector;

  @NonNull
  public final LinearLayout layoutOnline;

  @NonNull
  public final LinearLayout layoutOrderSuccess;

  @NonNull
  public final LinearLayout layoutUPI;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RadioButton rbCOD;

  @NonNull
  public final RadioButton rbOnline;

  @NonNull
  public final RadioButton rbUPI;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAddressError;

  @NonNull
  public final TextView tvDeliveryAddrLabel;

  @NonNull
  public final TextView tvDeliveryAddrSummary;

  @NonNull
  public final TextView tvOrderId;

  @NonNull
  public final TextView tvSummaryItems;

  @NonNull
  public final TextView tvSummaryTotal;

  /**
   * Private, so instances exist only through bind; it copies each argument into its field and
   * attaches no listeners, text or state, leaving all behaviour to the caller.
   */
  private ActivityCheckoutBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnBackToShop,
      @NonNull Button btnGoHome, @NonNull Button btnPlaceOrder, @NonNull TextInputEditText etEmail,
      @NonNull TextInputEditText etMobile, @NonNull TextInputEditText etName,
      @NonNull ImageView ivDeliveryAddrIcon, @NonNull LinearLayout layoutCOD,
      @NonNull LinearLayout layoutCheckoutForm, @NonNull LinearLayout layoutDeliveryAddressSelector,
      @NonNull LinearLayout layoutOnline, @NonNull LinearLayout layoutOrderSuccess,
      @NonNull LinearLayout layoutUPI, @NonNull ProgressBar progressBar, @NonNull RadioButton rbCOD,
      @NonNull RadioButton rbOnline, @NonNull RadioButton rbUPI, @NonNull Toolbar toolbar,
      @NonNull TextView tvAddressError, @NonNull TextView tvDeliveryAddrLabel,
      @NonNull TextView tvDeliveryAddrSummary, @NonNull TextView tvOrderId,
      @NonNull TextView tvSummaryItems, @NonNull TextView tvSummaryTotal) {
    this.rootView = rootView;
    this.btnBackToShop = btnBackToShop;
    this.btnGoHome = btnGoHome;
    this.btnPlaceOrder = btnPlaceOrder;
    this.etEmail = etEmail;
    this.etMobile = etMobile;
    this.etName = etName;
    this.ivDeliveryAddrIcon = ivDeliveryAddrIcon;
    this.layoutCOD = layoutCOD;
    this.layoutCheckoutForm = layoutCheckoutForm;
    this.layoutDeliveryAddressSelector = layoutDeliveryAddressSelector;
    this.layoutOnline = layoutOnline;
    this.layoutOrderSuccess = layoutOrderSuccess;
    this.layoutUPI = layoutUPI;
    this.progressBar = progressBar;
    this.rbCOD = rbCOD;
    this.rbOnline = rbOnline;
    this.rbUPI = rbUPI;
    this.toolbar = toolbar;
    this.tvAddressError = tvAddressError;
    this.tvDeliveryAddrLabel = tvDeliveryAddrLabel;
    this.tvDeliveryAddrSummary = tvDeliveryAddrSummary;
    this.tvOrderId = tvOrderId;
    this.tvSummaryItems = tvSummaryItems;
    this.tvSummaryTotal = tvSummaryTotal;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same object that bind received, so attaching, detaching or measuring it affects
    // the very views the fields point to.
    return rootView;
  }

  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the tree is inflated without layout params from a parent
    // and left unattached; the caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true, so the returned
    // View is the layout's own root and not the parent; parent is still passed so the root's
    // layout params are resolved against it.
    View root = inflater.inflate(R.layout.activity_checkout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException before any binding happens.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so a missing-view failure leaves the root already added to
    // parent.
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, as long as it contains every id below and its root
   * is a CoordinatorLayout.
   */
  @NonNull
  public static ActivityCheckoutBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first failure, so if btnBackToShop and
      // tvSummaryTotal were both absent, only btnBackToShop's id would be reported.
      id = R.id.btnBackToShop;
      Button btnBackToShop = ViewBindings.findChildViewById(rootView, id);
      if (btnBackToShop == null) {
        break missingId;
      }

      id = R.id.btnGoHome;
      Button btnGoHome = ViewBindings.findChildViewById(rootView, id);
      if (btnGoHome == null) {
        break missingId;
      }

      id = R.id.btnPlaceOrder;
      Button btnPlaceOrder = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaceOrder == null) {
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

      id = R.id.ivDeliveryAddrIcon;
      ImageView ivDeliveryAddrIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeliveryAddrIcon == null) {
        break missingId;
      }

      id = R.id.layoutCOD;
      LinearLayout layoutCOD = ViewBindings.findChildViewById(rootView, id);
      if (layoutCOD == null) {
        break missingId;
      }

      id = R.id.layoutCheckoutForm;
      LinearLayout layoutCheckoutForm = ViewBindings.findChildViewById(rootView, id);
      if (layoutCheckoutForm == null) {
        break missingId;
      }

      id = R.id.layoutDeliveryAddressSelector;
      LinearLayout layoutDeliveryAddressSelector = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeliveryAddressSelector == null) {
        break missingId;
      }

      id = R.id.layoutOnline;
      LinearLayout layoutOnline = ViewBindings.findChildViewById(rootView, id);
      if (layoutOnline == null) {
        break missingId;
      }

      id = R.id.layoutOrderSuccess;
      LinearLayout layoutOrderSuccess = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderSuccess == null) {
        break missingId;
      }

      id = R.id.layoutUPI;
      LinearLayout layoutUPI = ViewBindings.findChildViewById(rootView, id);
      if (layoutUPI == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rbCOD;
      RadioButton rbCOD = ViewBindings.findChildViewById(rootView, id);
      if (rbCOD == null) {
        break missingId;
      }

      id = R.id.rbOnline;
      RadioButton rbOnline = ViewBindings.findChildViewById(rootView, id);
      if (rbOnline == null) {
        break missingId;
      }

      id = R.id.rbUPI;
      RadioButton rbUPI = ViewBindings.findChildViewById(rootView, id);
      if (rbUPI == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAddressError;
      TextView tvAddressError = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressError == null) {
        break missingId;
      }

      id = R.id.tvDeliveryAddrLabel;
      TextView tvDeliveryAddrLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryAddrLabel == null) {
        break missingId;
      }

      id = R.id.tvDeliveryAddrSummary;
      TextView tvDeliveryAddrSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryAddrSummary == null) {
        break missingId;
      }

      id = R.id.tvOrderId;
      TextView tvOrderId = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderId == null) {
        break missingId;
      }

      id = R.id.tvSummaryItems;
      TextView tvSummaryItems = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryItems == null) {
        break missingId;
      }

      id = R.id.tvSummaryTotal;
      TextView tvSummaryTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryTotal == null) {
        break missingId;
      }

      // Reached only after all twenty-four lookups returned non-null; the cast throws
      // ClassCastException if the root passed in is some other view type, an error separate from
      // the missing-view one.
      return new ActivityCheckoutBinding((CoordinatorLayout) rootView, btnBackToShop, btnGoHome,
          btnPlaceOrder, etEmail, etMobile, etName, ivDeliveryAddrIcon, layoutCOD,
          layoutCheckoutForm, layoutDeliveryAddressSelector, layoutOnline, layoutOrderSuccess,
          layoutUPI, progressBar, rbCOD, rbOnline, rbUPI, toolbar, tvAddressError,
          tvDeliveryAddrLabel, tvDeliveryAddrSummary, tvOrderId, tvSummaryItems, tvSummaryTotal);
    }
    // Turns the integer left in id into its full resource name, in package:type/entry form, so the
    // message names the view; getResourceName itself throws Resources.NotFoundException if the id
    // has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as an unchecked NullPointerException, so callers of inflate or bind get that type
    // whenever the layout lacks one of the required ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
