/*
 * Shows an exit confirmation screen with a native ad loaded into its template view; the no and yes
 * handlers either go back or close every activity in the task through finishAffinity.
 */
package com.zenratia.texttopdf.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.zenratia.texttopdf.R;

public class ExitActivity extends AppCompatActivity {

    /**
     * Initialises the Mobile Ads SDK and requests one native ad; the template is filled only
     * inside the load callback, so it stays empty if no ad arrives.
     */
    private void showNativeAds() {
        MobileAds.initialize(ExitActivity.this);

        AdLoader adLoader = new AdLoader.Builder(ExitActivity.this, getString(R.string.ad_manager_native))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        // An alpha of 0 makes the template's main background fully transparent.
                        ColorDrawable colorDrawable = new ColorDrawable(0x00FFFFFF);
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().withMainBackgroundColor(colorDrawable).build();
                        TemplateView template = findViewById(R.id.my_template);
                        template.setStyles(styles);
                        template.setNativeAd(nativeAd);
                    }
                }).build();
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        adLoader.loadAd(adRequest);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        showNativeAds();


    }

    public void no(View view) {
        onBackPressed();
    }

    /**
     * finishAffinity finishes this activity and the activities below it that share its task
     * affinity.
     */
    public void yes(View view) {
        finishAffinity();
    }
}
