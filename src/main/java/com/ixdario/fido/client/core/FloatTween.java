/*
 * Float form of InterpolatedValue that blends linearly with Lottie's MiscUtils.lerp. The two
 * constructors differ only in whether an interpolator is passed to the base class.
 */
package com.ixdario.fido.client.core;

import android.view.animation.Interpolator;

import com.airbnb.lottie.utils.MiscUtils;

public class FloatTween extends InterpolatedValue<Float> {

    public FloatTween(Float startValue, Float endValue, Interpolator interpolator){
        super(startValue, endValue, interpolator);
    }

    public FloatTween(Float startValue, Float endValue){
        super(startValue,endValue);
    }


    @Override
    public Float interpolate(Float startValue, Float endValue, float fraction) {
        // For example, start 2, end 10 and fraction 0.25 give 2 + 0.25 * 8 = 4.
        return MiscUtils.lerp(startValue,endValue,fraction);
    }

}
