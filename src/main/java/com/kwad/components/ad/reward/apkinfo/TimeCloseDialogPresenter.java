/*
 * Builds the view for a reward-ad dialog that lets the user close the ad or keep watching, showing
 * an app icon, title, description, a highlighted play-time tip and optional detail text. The
 * constructor inflates the layout against the given parent without attaching it, then looks up the
 * child views and registers this object as their click listener. bindData fills the views from a
 * bar info object and the ad template, and getRootView hands the inflated tree to whoever adds it
 * to the dialog. Deny and continue clicks dismiss the dialog before notifying the listener, while
 * detail or arrow clicks only forward an item-click event.
 */
package com.kwad.components.ad.reward.apkinfo;

import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.kwad.components.ad.reward.RewardDialog;
import com.kwad.components.core.widget.KSCornerImageView;
import com.kwad.sdk.R;
import com.kwad.sdk.core.imageloader.KSImageLoader;
import com.kwad.sdk.core.response.adinfo.AdInfoHelper;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;

public final class TimeCloseDialogPresenter extends DialogPresenter implements View.OnClickListener {
    // Encoded text fragments, read through decode()
    private static short[] encoded = {17651, 25205, 30019, -3171, 24546, 24446, -28890, 21254, 21959, 24096};
    private ViewGroup rootView;
    private Context mContext;
    private AdTemplate adTemplate;
    private DialogFragment dialog;
    private LayoutInflater inflater;
    private ViewGroup parent;
    private KSCornerImageView iconView;
    private TextView titleView;
    private TextView descView;
    private TextView playTimeTipsView;
    private TextView detailView;
    private ImageView arrowView;
    private View denyView;
    private View continueView;
    private RewardDialog.DialogListener listener;

    // XORs encoded[start..end) with key
    private static String decode(int start, int end, int key) {
        // end is exclusive, so the result has end - start chars; the char cast keeps the low 16
        // bits of each XOR, so negative entries still give one char each.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }
    
    public TimeCloseDialogPresenter(DialogFragment dialog,AdTemplate adTemplate,LayoutInflater inflater,ViewGroup parent,RewardDialog.DialogListener listener) {
        this.dialog = dialog;
        this.inflater = inflater;
        this.parent = parent;
        this.adTemplate = adTemplate;
        this.listener = listener;
        // Passing parent with attachToRoot false applies the parent's layout params but leaves
        // attaching the tree to the caller of getRootView.
        rootView = (ViewGroup) inflater.inflate(R.layout.ksad_reward_time_close_dialog, parent, false);
        // This context comes from the inflated view and is later used by highlightText to resolve
        // colour resources.
        mContext = rootView.getContext();
        initView();
    }

    private SpannableString highlightText(String str) {
        String prefix = decode(0, 2, 5502);
        String suffix = decode(2, 10, 3217);
        // The result is a 2-char prefix, the tip, and an 8-char suffix; a null tip becomes the
        // text "null" through string concatenation.
        String targetStr = prefix + str + suffix;
        SpannableString sp = new SpannableString(targetStr);
        // Two separate span objects are needed because setting the same span instance a second
        // time moves it instead of adding a second range.
        ForegroundColorSpan fcs1 = new ForegroundColorSpan(
                mContext.getResources().getColor(R.color.ksad_reward_main_color));
        ForegroundColorSpan fcs2 = new ForegroundColorSpan(
                mContext.getResources().getColor(R.color.ksad_reward_main_color));
        StyleSpan ss = new StyleSpan(Typeface.BOLD);
        int len = targetStr.length();
        // Worked example: a tip "15" gives length 12, so this span colours [2, 5), the tip plus
        // the first suffix char, and the next one colours the last two chars [10, 12).
        sp.setSpan(fcs1, 2, len - 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        sp.setSpan(fcs2, len - 2, len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        sp.setSpan(ss, 0, len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return sp;
    }


    private void initView() {
        iconView = rootView.findViewById(R.id.ksad_reward_time_close_dialog_icon);
        titleView = rootView.findViewById(R.id.ksad_reward_time_close_dialog_title);
        descView = rootView.findViewById(R.id.ksad_reward_time_close_dialog_desc);
        playTimeTipsView = rootView.findViewById(R.id.ksad_reward_time_close_dialog_play_time_tips);
        detailView = rootView.findViewById(R.id.ksad_reward_time_close_dialog_detail);
        arrowView = rootView.findViewById(R.id.ksad_reward_right_arrow);
        denyView = rootView.findViewById(R.id.ksad_reward_time_close_dialog_btn_deny);
        continueView = rootView.findViewById(R.id.ksad_reward_time_close_dialog_btn_continue);
        denyView.setOnClickListener(this);
        continueView.setOnClickListener(this);
        iconView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        descView.setOnClickListener(this);
        detailView.setOnClickListener(this);
        arrowView.setOnClickListener(this);
    }

    public void bindData(RewardDialog.RewardBarInfo barInfo) {
        KSImageLoader.loadAppIcon(iconView,barInfo.getIconUrl(),adTemplate,12);
        titleView.setText(barInfo.getTitle());
        descView.setText(barInfo.getDesc());
        playTimeTipsView.setText(highlightText(barInfo.playTimeTips));
        // When the ad has no detail text, detailView keeps whatever text the layout gives it.
        if (AdInfoHelper.hasDetailText(adTemplate)) {
            detailView.setText(AdInfoHelper.getDetailText(AdTemplateHelper.getAdInfo(adTemplate)));
        }
    }

    @Override
    public final ViewGroup getRootView() {
        return rootView;
    }

    @Override
    public void onClick(View view) { 
        // equals on views is identity, so each branch matches only the exact child found in
        // initView.
        if (view.equals(denyView)) {
            dialog.dismiss();
            if(listener != null){
                listener.onClose(false);
            }
        } else if (view.equals(continueView)) {
            dialog.dismiss();
            if(listener != null){
                listener.onContinue();
            }
        } else if (view.equals(detailView) || view.equals(arrowView)) {
            if (listener != null) {
                listener.onItemClick(131,2);
            }

        }
    }
}
