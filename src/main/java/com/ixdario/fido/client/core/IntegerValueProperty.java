/*
 * A Lottie value callback for integer properties that shifts the animated value by a fixed offset,
 * which must be set before any frame is computed.
 */
package com.ixdario.fido.client.core;

import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

public class IntegerValueProperty extends LottieValueCallback<Integer> {
    // 获取默认值
    public Integer getDefaultValue(LottieFrameInfo<Integer> frameInfo) {
        // value 为父类中保存的设定值
        if (this.value == null) {
            throw new IllegalArgumentException("You must provide a static value in the constructor , call setValue, or override getValue.");
        }
        // For example, start 10, end 20, progress 0.5 and a set value of 3 give 15 + 3 = 18.
        return this.value;
    }


    // 根据帧进行运算
    @Override
    public Integer getValue(LottieFrameInfo<Integer> frameInfo) {
        // 按当前进度在起始值与结束值之间插值，再加上默认值
        return MiscUtils.lerp(
                frameInfo.getStartValue().intValue(),
                frameInfo.getEndValue().intValue(),
                frameInfo.getInterpolatedKeyframeProgress()) + getDefaultValue(frameInfo);
    }

}
