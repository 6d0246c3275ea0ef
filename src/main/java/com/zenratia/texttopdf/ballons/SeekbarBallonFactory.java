/*
 * Supplies the balloon library with a flat, full-width popup for the draw_option layout: arrow
 * size 0, no corner radius and no elevation, so it appears as a plain panel beside its anchor with
 * no pointer.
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

public class SeekbarBallonFactory extends Balloon.Factory {
    @Override
    public Balloon create(Context context, LifecycleOwner lifecycleOwner) {
        // Outside touches are set not to close it, so it stays open while the user works elsewhere
        // until it is dismissed in code, shown again, or its lifecycle owner ends.
        return new Balloon.Builder(context)
                .setWidthRatio(1f)
                .setLayout(R.layout.draw_option)
                .setArrowSize(0)
                .setArrowOrientation(ArrowOrientation.TOP)
                .setArrowConstraints(ArrowConstraints.ALIGN_ANCHOR)
                .setMarginResource(R.dimen._1sdp)
                .setArrowColor(Color.parseColor("#F3F3F4"))
                .setTextSize(0f)
                .setCornerRadius(0f)
                .setElevation(0)
                .setBackgroundColor(Color.parseColor("#F3F3F4"))
                .setBalloonAnimation(BalloonAnimation.FADE)
                .setDismissWhenShowAgain(true)
                .setDismissWhenTouchOutside(false)
                .setLifecycleOwner(lifecycleOwner)
                .build();
    }
}
