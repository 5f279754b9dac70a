/*
 * Shows a list of classify entries mixed with native ads in a RecyclerView. setItems copies the
 * given models into the adapter's own list, getItemViewType picks 0 for plain entries and 1 for
 * models flagged isAd, and onCreateViewHolder builds the matching holder. Plain entries load their
 * preview image and name, and on click they pass their pkgName through ClassifyClickListener to
 * the listener in the public listener field. Ad rows inflate a native ad view once per holder and
 * fill it on each bind. setWidth must be called before holders are created, because image sizes
 * are fixed at creation.
 */
package com.bp.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bp.util.ImageLoadUtils;
import com.bp.util.Logger;
import com.bp.model.ClassifyModel;
import com.bp.widget.AdClickViewContainer;
import com.bp.widget.RoundImageView;
import com.bp.widget.RoundImageView1;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.List;

import live.wallpaper.t910000651.R;

public class ClassifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ClassifyModel> items;
    /**
     * Image width in pixels for plain rows, read only in onCreateViewHolder; it stays 0 until
     * setWidth is called.
     */
    private int width;

    public ClassifyAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // These values must match the viewType check in onCreateViewHolder: 0 builds a
        // ClassifyHolder, and any other value builds a GoogleAdHolder.
        if (items.get(position).isAd) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ClassifyModel model = items.get(position);
        // A null entry in the list leaves the recycled holder showing whatever it was last bound
        // to.
        if (model == null) {
            return;
        }
        if (holder instanceof ClassifyHolder) {
            ClassifyHolder classifyHolder = (ClassifyHolder) holder;
            ImageLoadUtils.loadAppListImage(classifyHolder.image, model.preUrl);
            classifyHolder.nameView.setText(model.name);
            // A new listener on each bind ties the click to this position's model, and the
            // adapter's listener is read only when the click happens.
            classifyHolder.itemView.setOnClickListener(new ClassifyClickListener(this, model));
        } else if(holder instanceof GoogleAdHolder) {
            GoogleAdHolder admobHolder = (GoogleAdHolder) holder;
            UnifiedNativeAd nativeAppInstallAd = model.nativeAd;
            // Without a loaded ad the holder is not rebound, so it keeps its previous content.
            if (nativeAppInstallAd != null) {
                admobHolder.bindNativeAd(nativeAppInstallAd);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.w_item_classify_list, parent, false);
            ClassifyHolder classifyHolder = new ClassifyHolder(view);
            ViewGroup.LayoutParams params = classifyHolder.image.getLayoutParams();
            Logger.info("ClassifyAdapter width = " + width);
            // Height keeps a 2.044 width-to-height ratio: a width of 1080 gives 1080 / 2.044 =
            // 528.37, which is truncated to 528.
            params.height = (int) (width / 2.044f);
            params.width = width;
            classifyHolder.image.setLayoutParams(params);
            return classifyHolder;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.w_more_item_ad, parent, false);
        return new GoogleAdHolder(view);
    }

    private class ClassifyHolder extends RecyclerView.ViewHolder {
        private final RoundImageView image;
        private final TextView nameView;

        public ClassifyHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.classify_type_image);
            nameView = itemView.findViewById(R.id.classify_type_name);
        }
    }

    public class GoogleAdHolder extends RecyclerView.ViewHolder {
        UnifiedNativeAdView adView;
        FrameLayout container;
        AdClickViewContainer clickContainer;
        RoundImageView1 icon;
        TextView title;
        TextView sponsoredLabel;
        View ctaView;
        TextView ctaText;
        MediaView mediaView;

        public GoogleAdHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.fl_natvie_ad);
            // The ad layout is inflated once per holder and is attached to container only in
            // bindNativeAd.
            adView = (UnifiedNativeAdView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.w_item_more_google_ad, container, false);
            clickContainer = adView.findViewById(R.id.rl_ad_home);
            icon = adView.findViewById(R.id.native_ad_icon);
            title = adView.findViewById(R.id.native_ad_title);
            sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
            ctaView = adView.findViewById(R.id.native_ad_call_to_action);
            ctaText = adView.findViewById(R.id.native_ad_call_text);
            mediaView = adView.findViewById(R.id.native_ad_media);
            mediaView.setImageScaleType(ImageView.ScaleType.FIT_XY);
        }

        public void bindNativeAd(UnifiedNativeAd nativeAppInstallAd) {
            if (nativeAppInstallAd.getIcon() != null) {
                icon.setImageDrawable(nativeAppInstallAd.getIcon().getDrawable());
            } else {
                icon.setImageResource(R.drawable.bpic_google_nativead_default_icon);
            }
            title.setText(nativeAppInstallAd.getHeadline());
            sponsoredLabel.setText(nativeAppInstallAd.getAdvertiser());
            String cta = nativeAppInstallAd.getCallToAction();
            // A recycled holder bound to an ad without a call-to-action hides the earlier one.
            if (!TextUtils.isEmpty(cta)) {
                ctaView.setVisibility(View.VISIBLE);
                ctaText.setText(cta);
            } else {
                ctaView.setVisibility(View.GONE);
            }
            // Each of these views is registered with the click container, which is itself handed
            // to the SDK as the call-to-action view below.
            clickContainer.addClickView(icon);
            clickContainer.addClickView(title);
            clickContainer.addClickView(sponsoredLabel);
            clickContainer.addClickView(ctaView);
            clickContainer.addClickView(mediaView);
            adView.setMediaView(mediaView);
            adView.setCallToActionView(clickContainer);
            // The media and call-to-action views are set before setNativeAd so the ad is bound to
            // them.
            adView.setNativeAd(nativeAppInstallAd);
            // Clearing container first detaches adView on a rebind, since a view can have only one
            // parent and addView would throw otherwise.
            container.removeAllViews();
            container.addView(adView);
        }
    }

    public void setItems(List<ClassifyModel> items) {
        // A null or empty list is ignored, so the items already shown stay.
        if (items == null || items.size() <= 0) {
            return;
        }
        // Items are copied into the adapter's own list, so later changes to the caller's list are
        // not seen here.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public interface OnClassifySelectListener {
        void setValue(String str);
    }

    /**
     * Public so that ClassifyClickListener can read it at click time; it may stay null, and then
     * clicks do nothing.
     */
    public OnClassifySelectListener listener;

    public void setListener(OnClassifySelectListener listener) {
        this.listener = listener;
    }


}
