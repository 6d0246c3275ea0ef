/*
 * Supplies the balloon library with a full-width popup that inflates the color_ballon layout, with
 * a 20-unit arrow on its bottom edge lined up with the anchor view. It closes on an outside touch
 * or when shown again, and the lifecycle owner passed in ties its dismissal to that owner's
 * lifecycle.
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

public class ColorBallonFactory extends Balloon.Factory {
    @Override
    public Balloon create(Context context, LifecycleOwner lifecycleOwner) {
        // Arrow and body use the same color string so the arrow blends into the popup; a width
        // ratio of 1f spans the screen width less the margin resource.
        return new Balloon.Builder(context)
                .setWidthRatio(1f)
                .setLayout(R.layout.color_ballon)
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
