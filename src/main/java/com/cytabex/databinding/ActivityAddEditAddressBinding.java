package com.cytabex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cytabex.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Typed references to the views of activity_add_edit_address; bind requires every one of them, so
 * no field is ever null.
 */
public final class ActivityAddEditAddressBinding implements ViewBinding {
    public final MaterialButton btnSaveAddress;
    public final ChipGroup chipGroupLabel;
    public final Chip chipHome;
    public final Chip chipOther;
    public final Chip chipWork;
    public final TextInputEditText etAddrCity;
    public final TextInputEditText etAddrLine1;
    public final TextInputEditText etAddrLine2;
    public final TextInputEditText etAddrName;
    public final TextInputEditText etAddrPhone;
    public final TextInputEditText etAddrPincode;
    public final ProgressBar progressLocatingForm;
    public final LinearLayout rowUseCurrentLocationForm;
    private final CoordinatorLayout rootView;
    public final Toolbar toolbar;

    /**
     * Private so instances only come from bind, after every view has been found.
     */
    private ActivityAddEditAddressBinding(CoordinatorLayout rootView, MaterialButton btnSaveAddress, ChipGroup chipGroupLabel, Chip chipHome, Chip chipOther, Chip chipWork, TextInputEditText etAddrCity, TextInputEditText etAddrLine1, TextInputEditText etAddrLine2, TextInputEditText etAddrName, TextInputEditText etAddrPhone, TextInputEditText etAddrPincode, ProgressBar progressLocatingForm, LinearLayout rowUseCurrentLocationForm, Toolbar toolbar) {
        this.rootView = rootView;
        this.btnSaveAddress = btnSaveAddress;
        this.chipGroupLabel = chipGroupLabel;
        this.chipHome = chipHome;
        this.chipOther = chipOther;
        this.chipWork = chipWork;
        this.etAddrCity = etAddrCity;
        this.etAddrLine1 = etAddrLine1;
        this.etAddrLine2 = etAddrLine2;
        this.etAddrName = etAddrName;
        this.etAddrPhone = etAddrPhone;
        this.etAddrPincode = etAddrPincode;
        this.progressLocatingForm = progressLocatingForm;
        this.rowUseCurrentLocationForm = rowUseCurrentLocationForm;
        this.toolbar = toolbar;
    }

    /**
     * Returns the root as its concrete CoordinatorLayout type rather than plain View.
     */
    @Override // androidx.viewbinding.ViewBinding
    public CoordinatorLayout getRoot() {
        return this.rootView;
    }

    public static ActivityAddEditAddressBinding inflate(LayoutInflater inflater) {
        // Without a parent the root gets no layout params from a container and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    public static ActivityAddEditAddressBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent while telling the inflater not to attach lets the root take its layout
        // params from parent; attaching is done below instead, and a null parent is accepted here.
        View root = inflater.inflate(R.layout.activity_add_edit_address, parent, false);
        // With attachToParent true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up every required child in a fixed order and stops at the first one absent, so a
     * partly filled binding is never returned.
     */
    public static ActivityAddEditAddressBinding bind(View rootView) {
        // Holds the id of the view being looked up, reported if it is missing
        int i = R.id.btnSaveAddress;
        MaterialButton btnSaveAddress = (MaterialButton) ViewBindings.findChildViewById(rootView, i);
        if (btnSaveAddress != null) {
            i = R.id.chipGroupLabel;
            ChipGroup chipGroupLabel = (ChipGroup) ViewBindings.findChildViewById(rootView, i);
            if (chipGroupLabel != null) {
                i = R.id.chipHome;
                Chip chipHome = (Chip) ViewBindings.findChildViewById(rootView, i);
                if (chipHome != null) {
                    i = R.id.chipOther;
                    Chip chipOther = (Chip) ViewBindings.findChildViewById(rootView, i);
                    if (chipOther != null) {
                        i = R.id.chipWork;
                        Chip chipWork = (Chip) ViewBindings.findChildViewById(rootView, i);
                        if (chipWork != null) {
                            i = R.id.etAddrCity;
                            TextInputEditText etAddrCity = (TextInputEditText) ViewBindings.findChildViewById(rootView, i);
                            if (etAddrCity != null) {
                                i = R.id.etAddrLine1;
                                TextInputEditText etAddrLine1 = (TextInputEditText) ViewBindings.findChildViewById(rootView, i);
                                if (etAddrLine1 != null) {
                                    i = R.id.etAddrLine2;
                                    TextInputEditText etAddrLine2 = (TextInputEditText) ViewBindings.findChildViewById(rootView, i);
                                    if (etAddrLine2 != null) {
                                        i = R.id.etAddrName;
                                        TextInputEditText etAddrName = (TextInputEditText) ViewBindings.findChildViewById(rootView, i);
                                        if (etAddrName != null) {
                                            i = R.id.etAddrPhone;
                                            TextInputEditText etAddrPhone = (TextInputEditText) ViewBindings.findChildViewById(rootView, i);
                                            if (etAddrPhone != null) {
                                                i = R.id.etAddrPincode;
                                                TextInputEditText etAddrPincode = (TextInputEditText) ViewBindings.findChildViewById(rootView, i);
                                                if (etAddrPincode != null) {
                                                    i = R.id.progressLocatingForm;
                                                    ProgressBar progressLocatingForm = (ProgressBar) ViewBindings.findChildViewById(rootView, i);
                                                    if (progressLocatingForm != null) {
                                                        i = R.id.rowUseCurrentLocationForm;
                                                        LinearLayout rowUseCurrentLocationForm = (LinearLayout) ViewBindings.findChildViewById(rootView, i);
                                                        if (rowUseCurrentLocationForm != null) {
                                                            i = R.id.toolbar;
                                                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, i);
                                                            if (toolbar != null) {
                                                                // Runs only after all fourteen lookups succeed; the
                                                                // cast assumes the layout root is a
                                                                // CoordinatorLayout and throws ClassCastException
                                                                // otherwise.
                                                                return new ActivityAddEditAddressBinding((CoordinatorLayout) rootView, btnSaveAddress, chipGroupLabel, chipHome, chipOther, chipWork, etAddrCity, etAddrLine1, etAddrLine2, etAddrName, etAddrPhone, etAddrPincode, progressLocatingForm, rowUseCurrentLocationForm, toolbar);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; i still holds that view's id, so the message
        // names the first missing view in lookup order, not every missing one.
        String missingId = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
