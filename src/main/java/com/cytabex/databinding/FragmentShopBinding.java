/*
 * Binds the shop fragment layout, rooted at a CoordinatorLayout, and exposes sixteen of its views
 * as final fields. These include an AppBarLayout, the cart bar and its three text views,
 * containers, a search field, a product list, a progress bar and error and empty-state views. Both
 * inflate overloads funnel into bind, which resolves each ID in a fixed order. It builds the
 * binding only when all sixteen views are present; otherwise it throws an exception naming the
 * first missing one.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;

public final class FragmentShopBinding implements ViewBinding {
  /**
   * Private and typed as CoordinatorLayout; getRoot returns this same object, narrowing the View
   * type declared by the ViewBinding interface.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Held as a FrameLayout, so it is handled as a plain container view, not a Button, and only
   * View-level calls such as click listeners apply.
   */
  @NonNull
  public final FrameLayout btnPropertyInfo;

  @NonNull
  public final MaterialCardView cartBottomBar;

  @NonNull
  public final FrameLayout cartContainer;

  @NonNull
  public final LinearLayout categoryChipsContainer;

  /**
   * A plain EditText, unlike the Material text fields used elsewhere, so any text listener
   * attaches directly here.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final LinearLayout layoutDeliveryBanner;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final FrameLayout orderHistoryContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rvProducts;

  @NonNull
  public final TextView tvCartBadge;

  @NonNull
  public final TextView tvCartItemCount;

  @NonNull
  public final TextView tvCartTotalAmount;

  @NonNull
  public final TextView tvDeliveryBanner;

  @NonNull
  public final TextView tvError;

  private FragmentShopBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull FrameLayout btnPropertyInfo, @NonNull MaterialCardView cartBottomBar,
      @NonNull FrameLayout cartContainer, @NonNull LinearLayout categoryChipsContainer,
      @NonNull EditText etSearch, @NonNull LinearLayout layoutDeliveryBanner,
      @NonNull LinearLayout layoutEmpty, @NonNull FrameLayout orderHistoryContainer,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView rvProducts,
      @NonNull TextView tvCartBadge, @NonNull TextView tvCartItemCount,
      @NonNull TextView tvCartTotalAmount, @NonNull TextView tvDeliveryBanner,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnPropertyInfo = btnPropertyInfo;
    this.cartBottomBar = cartBottomBar;
    this.cartContainer = cartContainer;
    this.categoryChipsContainer = categoryChipsContainer;
    this.etSearch = etSearch;
    this.layoutDeliveryBanner = layoutDeliveryBanner;
    this.layoutEmpty = layoutEmpty;
    this.orderHistoryContainer = orderHistoryContainer;
    this.progressBar = progressBar;
    this.rvProducts = rvProducts;
    this.tvCartBadge = tvCartBadge;
    this.tvCartItemCount = tvCartItemCount;
    this.tvCartTotalAmount = tvCartTotalAmount;
    this.tvDeliveryBanner = tvDeliveryBanner;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the root passed to bind, not a copy, so callers adding it to a container add the
    // same view tree these fields point into.
    return rootView;
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is returned detached, and its layout_ attributes are not turned
    // into layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens in the addView below,
    // which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.fragment_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentShopBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this labeled block to the error code below, leaving id at
    // the ID that failed and skipping the constructor.
    missingId: {
      // Checks follow alphabetical field order; if appBar and tvError are both missing, only
      // appBar appears in the message.
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btnPropertyInfo;
      FrameLayout btnPropertyInfo = ViewBindings.findChildViewById(rootView, id);
      if (btnPropertyInfo == null) {
        break missingId;
      }

      id = R.id.cartBottomBar;
      MaterialCardView cartBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (cartBottomBar == null) {
        break missingId;
      }

      id = R.id.cartContainer;
      FrameLayout cartContainer = ViewBindings.findChildViewById(rootView, id);
      if (cartContainer == null) {
        break missingId;
      }

      id = R.id.categoryChipsContainer;
      LinearLayout categoryChipsContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryChipsContainer == null) {
        break missingId;
      }

      id = R.id.etSearch;
      // findChildViewById is generic, so a view with this ID that is not an EditText makes this
      // assignment throw ClassCastException rather than return null.
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.layoutDeliveryBanner;
      LinearLayout layoutDeliveryBanner = ViewBindings.findChildViewById(rootView, id);
      if (layoutDeliveryBanner == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.orderHistoryContainer;
      FrameLayout orderHistoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (orderHistoryContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvProducts;
      RecyclerView rvProducts = ViewBindings.findChildViewById(rootView, id);
      if (rvProducts == null) {
        break missingId;
      }

      id = R.id.tvCartBadge;
      TextView tvCartBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvCartBadge == null) {
        break missingId;
      }

      id = R.id.tvCartItemCount;
      TextView tvCartItemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCartItemCount == null) {
        break missingId;
      }

      id = R.id.tvCartTotalAmount;
      TextView tvCartTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvCartTotalAmount == null) {
        break missingId;
      }

      id = R.id.tvDeliveryBanner;
      TextView tvDeliveryBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryBanner == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      // The CoordinatorLayout cast is the last step, so a root of another type fails with
      // ClassCastException only after all sixteen children were found.
      return new FragmentShopBinding((CoordinatorLayout) rootView, appBar, btnPropertyInfo,
          cartBottomBar, cartContainer, categoryChipsContainer, etSearch, layoutDeliveryBanner,
          layoutEmpty, orderHistoryContainer, progressBar, rvProducts, tvCartBadge,
          tvCartItemCount, tvCartTotalAmount, tvDeliveryBanner, tvError);
    }
    // The int ID is turned into a name of the form package:id/entry, so a layout lacking tvError
    // reports that name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
