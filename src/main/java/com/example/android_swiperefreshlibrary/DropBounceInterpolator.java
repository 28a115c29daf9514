/*
 * Maps animation progress t to two bounces that start and end at zero: a parabola peaking at 0.6
 * at t 0.125, zero from 0.25 to 0.5, a 0.3 peak at 0.625, zero from 0.75.
 */
package com.example.android_swiperefreshlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

public class DropBounceInterpolator implements Interpolator {
    public DropBounceInterpolator() {
    }

    public DropBounceInterpolator(Context context, AttributeSet attrs) {
    }

    @Override
    public float getInterpolation(float t) {
        if (((double) t) < 0.25d) {
            return (-38.4f * ((float) Math.pow(((double) t) - 0.125d, 2.0d))) + 0.6f;
        }
        if (((double) t) < 0.5d || ((double) t) >= 0.75d) {
            return 0.0f;
        }
        return (-19.2f * ((float) Math.pow(((double) t) - 0.625d, 2.0d))) + 0.3f;
    }
}
