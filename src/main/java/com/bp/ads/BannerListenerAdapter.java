package com.bp.ads;

/**
 * Forwards the loaded, opened and closed banner events to a BannerListener.
 */
final class BannerListenerAdapter extends com.google.android.gms.ads.AdListener {

    final AdManager.BannerListener listener;

    BannerListenerAdapter(AdManager.BannerListener listener) {
        this.listener = listener;
    }

    @Override
    public void a() {
        // The super call runs before forwarding, which keeps the base behaviour.
        super.a();
        listener.onBannerClosed();
    }

    @Override
    public void d() {
        super.d();
        listener.onBannerLoaded();
    }

    @Override
    public void e() {
        super.e();
        listener.onBannerOpened();
    }

    @Override
    public void n() {
        super.n();
    }

}
