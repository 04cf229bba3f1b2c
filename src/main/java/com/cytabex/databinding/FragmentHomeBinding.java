/*
 * Exposes the home fragment layout, rooted at a NestedScrollView, as eleven typed final fields
 * such as adPager, rvServices and tvNoCategories. Data flows one way: an inflate overload inflates
 * the layout and passes the root to bind. bind looks each view up by ID, and only when all eleven
 * are found does it build the binding through the private constructor. Each instance holds only
 * the views under the root it was built from, and its fields never change after construction.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cytabex.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Kept private and typed as NestedScrollView; getRoot hands out this same object, narrowing the
   * View return type of the ViewBinding interface.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ViewPager2 adPager;

  @NonNull
  public final MaterialCardView adPagerCard;

  @NonNull
  public final MaterialCardView cardDigiShop;

  @NonNull
  public final LinearLayout digiShopSection;

  @NonNull
  public final LinearLayout dotsContainer;

  @NonNull
  public final LinearLayout rowHomeAddress;

  @NonNull
  public final RecyclerView rvProfessionalCategories;

  @NonNull
  public final RecyclerView rvServices;

  @NonNull
  public final LinearLayout searchBarHome;

  @NonNull
  public final TextView tvHomeAddressLabel;

  @NonNull
  public final TextView tvNoCategories;

  private FragmentHomeBinding(@NonNull NestedScrollView rootView, @NonNull ViewPager2 adPager,
      @NonNull MaterialCardView adPagerCard, @NonNull MaterialCardView cardDigiShop,
      @NonNull LinearLayout digiShopSection, @NonNull LinearLayout dotsContainer,
      @NonNull LinearLayout rowHomeAddress, @NonNull RecyclerView rvProfessionalCategories,
      @NonNull RecyclerView rvServices, @NonNull LinearLayout searchBarHome,
      @NonNull TextView tvHomeAddressLabel, @NonNull TextView tvNoCategories) {
    this.rootView = rootView;
    this.adPager = adPager;
    this.adPagerCard = adPagerCard;
    this.cardDigiShop = cardDigiShop;
    this.digiShopSection = digiShopSection;
    this.dotsContainer = dotsContainer;
    this.rowHomeAddress = rowHomeAddress;
    this.rvProfessionalCategories = rvProfessionalCategories;
    this.rvServices = rvServices;
    this.searchBarHome = searchBarHome;
    this.tvHomeAddressLabel = tvHomeAddressLabel;
    this.tvNoCategories = tvNoCategories;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not turned into layout params, so
    // whoever later adds the view must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView gives the same tree as attaching
    // directly, but the inflater returns the layout root rather than the parent, which is what
    // bind needs.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below with one
    // break, skipping the constructor.
    missingId: {
      // Lookups run in alphabetical order of field name, and that order decides which ID is
      // reported: if adPager and tvNoCategories are both absent, only adPager is named.
      id = R.id.adPager;
      ViewPager2 adPager = ViewBindings.findChildViewById(rootView, id);
      if (adPager == null) {
        break missingId;
      }

      id = R.id.adPagerCard;
      MaterialCardView adPagerCard = ViewBindings.findChildViewById(rootView, id);
      if (adPagerCard == null) {
        break missingId;
      }

      id = R.id.cardDigiShop;
      MaterialCardView cardDigiShop = ViewBindings.findChildViewById(rootView, id);
      if (cardDigiShop == null) {
        break missingId;
      }

      id = R.id.digiShopSection;
      LinearLayout digiShopSection = ViewBindings.findChildViewById(rootView, id);
      if (digiShopSection == null) {
        break missingId;
      }

      id = R.id.dotsContainer;
      LinearLayout dotsContainer = ViewBindings.findChildViewById(rootView, id);
      if (dotsContainer == null) {
        break missingId;
      }

      id = R.id.rowHomeAddress;
      LinearLayout rowHomeAddress = ViewBindings.findChildViewById(rootView, id);
      if (rowHomeAddress == null) {
        break missingId;
      }

      id = R.id.rvProfessionalCategories;
      RecyclerView rvProfessionalCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvProfessionalCategories == null) {
        break missingId;
      }

      id = R.id.rvServices;
      RecyclerView rvServices = ViewBindings.findChildViewById(rootView, id);
      if (rvServices == null) {
        break missingId;
      }

      id = R.id.searchBarHome;
      LinearLayout searchBarHome = ViewBindings.findChildViewById(rootView, id);
      if (searchBarHome == null) {
        break missingId;
      }

      id = R.id.tvHomeAddressLabel;
      TextView tvHomeAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeAddressLabel == null) {
        break missingId;
      }

      id = R.id.tvNoCategories;
      TextView tvNoCategories = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCategories == null) {
        break missingId;
      }

      // The NestedScrollView cast happens only after all eleven views are found, so a root of the
      // wrong type surfaces as ClassCastException, not as a missing-view message.
      return new FragmentHomeBinding((NestedScrollView) rootView, adPager, adPagerCard,
          cardDigiShop, digiShopSection, dotsContainer, rowHomeAddress, rvProfessionalCategories,
          rvServices, searchBarHome, tvHomeAddressLabel, tvNoCategories);
    }
    // getResourceName turns the saved int ID into a readable name of the form package:id/entry;
    // the failure is raised as NullPointerException, so code that handles a missing view must
    // catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
