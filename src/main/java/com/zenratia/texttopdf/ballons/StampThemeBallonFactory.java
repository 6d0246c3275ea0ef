/*
 * Supplies the balloon library with a full-width popup for the stamp_theme layout, with a 20-unit
 * arrow on its bottom edge aligned to the anchor. Its settings match ColorBallonFactory apart from
 * the layout, so the popups look and close alike.
 */
package com.zenratia.texttopdf.ballons;

import android.content.Context;
import android.graphics.Color;

import androidx.lifecycle.LifecycleOwner;

import com.skydoves.balloon.ArrowConstraints;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.Balloon;
import com.skydoves.balloon.BalloonAnimation;
import com.zenratia.texttopdf.R;

public class StampThemeBallonFactory extends Balloon.Factory {
    @Override
    public Balloon create(Context context, LifecycleOwner lifecycleOwner) {
        // Arrow and body share one color string so the arrow blends in; an outside touch or a
        // repeat show closes it.
        return new Balloon.Builder(context)
                .setWidthRatio(1f)
                .setLayout(R.layout.stamp_theme)
                .setArrowSize(20)
                .setArrowOrientation(ArrowOrientation.BOTTOM)
                .setArrowConstraints(ArrowConstraints.ALIGN_ANCHOR)
                .setMarginResource(R.dimen._10sdp)
                .setArrowColor(Color.parseColor("#f9f9f9"))
                .setTextSize(12f)
                .setCornerRadius(5f)
                .setElevation(5)
                .setBackgroundColor(Color.parseColor("#f9f9f9"))
                .setBalloonAnimation(BalloonAnimation.FADE)
                .setDismissWhenShowAgain(true)
                .setDismissWhenTouchOutside(true)
                .setLifecycleOwner(lifecycleOwner)
                .build();
    }
}
