/*
 * Shows one term's title and description in a bottom sheet, with share and close buttons and a
 * banner ad. The adapter passes the list to the constructor and sets the position before show.
 * setupDialog then builds the content and calls load, which fills the text from mdata at position
 * and adds a new ad view. The navigation bar colour is set when the sheet is created and set again
 * when it is dismissed.
 */
package com.galridor.techmania.fragment.basicterms;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ShareCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.galridor.techmania.AdManager;
import com.galridor.techmania.R;

import java.util.List;

public class BottomSheetForBasicTerms extends BottomSheetDialogFragment {
    /**
     * Container the banner is added to; onAdLoaded makes it visible.
     */
    private FrameLayout adview;
    private TextView close;
    private TextView des;
    /**
     * Index into mdata, set by UpDatePosition and read by load and by the share button.
     */
    public int position;
    private TextView share;
    private TextView title;
    /**
     * Null when the sheet is built through the no-argument constructor.
     */
    private List<ModelBasicTerms> mdata;

    public BottomSheetForBasicTerms(List<ModelBasicTerms> mdata) {
        this.mdata = mdata;
    }

    /**
     * The framework recreates fragments through a no-argument constructor, which leaves mdata
     * null.
     */
    public BottomSheetForBasicTerms() {
    }

    /**
     * Only stores the index; the text on screen is refreshed when setupDialog runs again.
     */
    public void UpDatePosition(int position) {
        this.position = position;
    }

    /**
     * Needs des, title and adview bound first, which setupDialog does before calling it. Each call
     * creates a new AdView and adds it to the freshly inflated container.
     */
    public void load() {
        this.des.setText(this.mdata.get(this.position).getDes());
        this.title.setText(this.mdata.get(this.position).getTitle());
        AdView adView = new AdView(getContext());
        AdRequest request = new AdRequest.Builder().build();
        adView.setAdUnitId(getString(R.string.admob_banner_ad_unit_id));
        adView.setAdSize(AdManager.getAdSize((AppCompatActivity) getActivity()));
        this.adview.addView(adView);
        adView.loadAd(request);
        adView.setAdListener(new AdListener() {
            public void onAdLoaded() {
                // The container is shown only once an ad has actually loaded.
                BottomSheetForBasicTerms.this.adview.setVisibility(View.VISIBLE);
            }
        });
    }

    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        if (getActivity() != null) {
            getActivity().getWindow().setNavigationBarColor(getResources().getColor(R.color.backgroundColor));
        }
    }

    public void onDismiss(@NonNull DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (getActivity() != null) {
            getActivity().getWindow().setNavigationBarColor(getResources().getColor(R.color.backgroundColor));
        }
    }

    /**
     * Called each time the dialog is built. It inflates a fresh layout, rebinds the views and
     * fills them for the current position. A sheet the system brought back has no terms and closes.
     */
    public void setupDialog(@NonNull Dialog dialog, int style) {
        if (mdata == null) {
            dismissAllowingStateLoss();
            return;
        }
        View contentView = View.inflate(getContext(), R.layout.bottomsheet_for_basic_terms, null);
        dialog.setContentView(contentView);
        this.des = contentView.findViewById(R.id.des);
        this.title = contentView.findViewById(R.id.title);
        this.share = contentView.findViewById(R.id.dialog_btn_share);
        this.close = contentView.findViewById(R.id.dialog_btn_close);
        this.adview = contentView.findViewById(R.id.adViewBasicTerms);
        this.close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                BottomSheetForBasicTerms.this.dismiss();
            }
        });
        this.share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Reads the position at tap time and shares "title : des", so a term titled
                // Firewall with description Filters traffic is sent as "Firewall : Filters
                // traffic".
                startActivity(Intent.createChooser(ShareCompat.IntentBuilder.from(getActivity()).setType("text/plain").setText(mdata.get(position).getTitle() + " : " + mdata.get(position).getDes()).getIntent(), "Share Term"));
            }
        });
        load();
    }
}
