/*
 * Wraps the item_professional card in an object holding typed references to one image view and
 * eight text views. inflate builds the tree from that layout and passes the root to bind, and bind
 * also accepts a tree built elsewhere. bind finds each id beneath the root in a fixed order and
 * returns the holder only when all nine are present. Otherwise it throws a NullPointerException
 * naming the first id it could not find.
 */
package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemProfessionalBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvCity;

  @NonNull
  public final TextView tvCompany;

  @NonNull
  public final TextView tvExperience;

  @NonNull
  public final TextView tvInitial;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProjects;

  @NonNull
  public final TextView tvRating;

  @NonNull
  public final TextView tvVerified;

  /**
   * Private, so callers get instances only through bind, after every view was found.
   */
  private ItemProfessionalBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivPhoto,
      @NonNull TextView tvCity, @NonNull TextView tvCompany, @NonNull TextView tvExperience,
      @NonNull TextView tvInitial, @NonNull TextView tvName, @NonNull TextView tvProjects,
      @NonNull TextView tvRating, @NonNull TextView tvVerified) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.tvCity = tvCity;
    this.tvCompany = tvCompany;
    this.tvExperience = tvExperience;
    this.tvInitial = tvInitial;
    this.tvName = tvName;
    this.tvProjects = tvProjects;
    this.tvRating = tvRating;
    this.tvVerified = tvVerified;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfessionalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfessionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to inflate for layout params only. addView attaches the card afterwards
    // so that bind is handed the card and not the parent. attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_professional, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfessionalBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first. If tvName were absent, ivPhoto through tvInitial are found
    // and the sixth lookup returns null. The break then keeps id at R.id.tvName, and the last
    // three are skipped.
    missingId: {
      id = R.id.ivPhoto;
      // The result is cast to ImageView on assignment, so a view of another type under this id
      // throws ClassCastException.
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tvCompany;
      TextView tvCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvCompany == null) {
        break missingId;
      }

      id = R.id.tvExperience;
      TextView tvExperience = ViewBindings.findChildViewById(rootView, id);
      if (tvExperience == null) {
        break missingId;
      }

      id = R.id.tvInitial;
      TextView tvInitial = ViewBindings.findChildViewById(rootView, id);
      if (tvInitial == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvProjects;
      TextView tvProjects = ViewBindings.findChildViewById(rootView, id);
      if (tvProjects == null) {
        break missingId;
      }

      id = R.id.tvRating;
      TextView tvRating = ViewBindings.findChildViewById(rootView, id);
      if (tvRating == null) {
        break missingId;
      }

      id = R.id.tvVerified;
      TextView tvVerified = ViewBindings.findChildViewById(rootView, id);
      if (tvVerified == null) {
        break missingId;
      }

      // Casting requires the root passed to bind to be the MaterialCardView itself.
      return new ItemProfessionalBinding((MaterialCardView) rootView, ivPhoto, tvCity, tvCompany,
          tvExperience, tvInitial, tvName, tvProjects, tvRating, tvVerified);
    }
    // The message carries the resource name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
