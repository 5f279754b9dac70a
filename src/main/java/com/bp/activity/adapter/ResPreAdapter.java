/*
 * Feeds a RecyclerView with wallpaper preview images and native ad pages from a list shared with
 * the caller. getItemViewType maps isAd == 1 to type 1, which onCreateViewHolder turns into a
 * GoogleAdHolder, and other items become an ImageHolder that loads guidePath. On bind, an ad item
 * with a loaded ad shows the ad view and hides the background image. An ad item without a loaded
 * ad hides the ad and the cover and shows the background instead.
 */
package com.bp.activity.adapter;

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
import com.bp.model.WallpaperModel;
import com.bp.widget.AdClickViewContainer;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

import live.wallpaper.t910000651.R;

public class ResPreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<WallpaperModel> items;

    public ResPreAdapter(List<WallpaperModel> items) {
        // The list is kept by reference, not copied, so the caller's changes show once the adapter
        // is notified.
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind or view-type call ever reaches it.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (items.get(position).isAd == 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Guards the modulo below against division by zero.
        if (items.size() == 0) {
            return;
        }

        // Position wraps around the list size: position 7 with 5 items reads index 2, and in-range
        // positions map to themselves.
        WallpaperModel model = items.get(position % items.size());

        if (holder instanceof ImageHolder) {
            ImageView image = ((ImageHolder) holder).image;
            ImageLoadUtils.loadGlideImage(image, model.guidePath);
        } else {
            // Container and background visibility are set in both branches because holders are
            // recycled between items with and without a loaded ad.
            if (model.nativeAd != null) {
                GoogleAdHolder admobHolder = (GoogleAdHolder) holder;
                admobHolder.container.setVisibility(View.VISIBLE);
                admobHolder.background.setVisibility(View.GONE);
                admobHolder.bindNativeAd(model.nativeAd);
            } else {
                GoogleAdHolder admobHolder = (GoogleAdHolder) holder;
                admobHolder.container.setVisibility(View.GONE);
                admobHolder.cover.setVisibility(View.GONE);
                admobHolder.background.setVisibility(View.VISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.w_banner_item_image, parent, false);
            return new ImageHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.w_banner_item_ad, parent, false);
        return new GoogleAdHolder(view);
    }

    class ImageHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            // The inflated layout's root is itself the image, so it must be an ImageView or this
            // cast fails.
            image = (ImageView) itemView;
        }
    }

    public class GoogleAdHolder extends RecyclerView.ViewHolder {
        UnifiedNativeAdView adView;
        FrameLayout container;
        AdClickViewContainer clickContainer;
        ImageView icon;
        TextView title;
        TextView sponsoredLabel;
        TextView advertLabel;
        View ctaView;
        TextView callText;
        ImageView background;
        MediaView mediaView;
        public View cover;

        public GoogleAdHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.fl_natvie_ad);
            background = itemView.findViewById(R.id.iv_bg);
            cover = itemView.findViewById(R.id.rl_cover);
            // Inflated once per holder and attached to container only when an ad is bound.
            adView = (UnifiedNativeAdView) LayoutInflater.from(itemView.getContext()).inflate(R.layout.layout_google_native_ad_larg1, container, false);
            clickContainer = adView.findViewById(R.id.rl_ad_home);
            callText = adView.findViewById(R.id.native_ad_call_text);
            advertLabel = adView.findViewById(R.id.advert);
            icon = adView.findViewById(R.id.native_ad_icon);
            title = adView.findViewById(R.id.native_ad_title);
            sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
            ctaView = adView.findViewById(R.id.native_ad_call_to_action);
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
            // The call-to-action view joins the click views only when the ad has call-to-action
            // text; otherwise it is hidden.
            if (!TextUtils.isEmpty(cta)) {
                ctaView.setVisibility(View.VISIBLE);
                callText.setText(cta);
                clickContainer.addClickView(ctaView);
            } else {
                ctaView.setVisibility(View.GONE);
            }
            clickContainer.addClickView(icon);
            clickContainer.addClickView(advertLabel);
            clickContainer.addClickView(title);
            clickContainer.addClickView(sponsoredLabel);
            clickContainer.addClickView(mediaView);
            adView.setMediaView(mediaView);
            // The whole click container is registered as the call-to-action view, and both views
            // are set before setNativeAd so the ad is bound to them.
            adView.setCallToActionView(clickContainer);
            adView.setNativeAd(nativeAppInstallAd);
            // Removing first lets a rebind re-add adView without it still having a parent.
            container.removeAllViews();
            container.addView(adView);
        }
    }
}
