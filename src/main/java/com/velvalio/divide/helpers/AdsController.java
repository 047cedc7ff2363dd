package com.velvalio.divide.helpers;

import android.view.View;
import android.widget.RelativeLayout;

import com.velvalio.divide.AndroidLauncher;
import com.velvalio.divide.Helper.interfaces.IMoPub;
import com.mopub.mobileads.MoPubView;

import java.lang.ref.WeakReference;

/**
 * Holds the launcher only weakly, and lets go of its views at destroy, so this controller does not
 * keep the activity alive; every method checks it first and does nothing once it is gone.
 */
public class AdsController implements IMoPub {
    private static final String TEST_AD = "YOUR_MOPUB_AD_UNIT_ID";
    private WeakReference<AndroidLauncher> weakReference;
    private MoPubView moPubView;
    private RelativeLayout gameView;

    public AdsController(AndroidLauncher launcher, RelativeLayout gameView) {
        this.weakReference = new WeakReference<>(launcher);
        this.gameView = gameView;
        setupAds();

    }


    private void setupAds() {
        // If the launcher is already gone here, moPubView stays null.
        if (weakReference.get() != null) {
            moPubView = new MoPubView(weakReference.get());
            moPubView.setAdUnitId(TEST_AD);
        }
    }

    private RelativeLayout.LayoutParams getAdLayoutParams() {
        RelativeLayout.LayoutParams adParams =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the banner to the bottom centre of the game layout, sized to its content.
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        adParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        return adParams;
    }

    @Override
    public void showBannerAd() {
        if(weakReference.get() != null) {
            // View changes must run on the UI thread, so both show and hide post their work to it.
            weakReference.get().runOnUiThread(() -> {
                // Removing first lets showBannerAd be called repeatedly, since adding a view that
                // already has a parent throws.
                gameView.removeView(moPubView);
                gameView.addView(moPubView, getAdLayoutParams());
                moPubView.setVisibility(View.VISIBLE);
                moPubView.loadAd();
            });
        }
    }

    /**
     * Called when the launcher is destroyed: the banner stops and is freed.
     */
    public void destroy() {
        if (moPubView != null) {
            moPubView.destroy();
        }
        weakReference.clear();
        moPubView = null;
        gameView = null;
    }

    @Override
    public void hideBannerAd() {
        if(weakReference.get() != null) {
            weakReference.get().runOnUiThread(()->{
                // The view stays attached, so a later show can remove and re-add it.
                moPubView.setVisibility(View.INVISIBLE);
            });
        }
    }
}
