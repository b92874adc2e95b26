/*
 * Reads a Lottie animated-property JSON object into a list of keyframes, then links neighbours so
 * that each keyframe ends where the next one starts. parseKeyframes reads only the "k" field and
 * hands each value to KeyframeValueParser. It then calls linkKeyframes before returning the list,
 * while a string token in place of an object yields an empty list plus a warning.
 */
package com.ixdario.fido.client.core;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 解析关键帧列表
 */
public class KeyframeListParser {

    public static JsonReader.Options keyNames = JsonReader.Options.of("k");

    public static <T> List<Keyframe<T>> parseKeyframes(JsonReader reader, WarningLog warningLog, float scale, ValueFactory<T> valueFactory, boolean isLocal) throws IOException {
        List<Keyframe<T>> keyframes = new ArrayList<>();

        // A bare string stands for an expression; it is reported but not consumed from the reader.
        if (reader.peek() == JsonReader.Token.STRING) {
            warningLog.addWarning("Lottie doesn't support expressions.");
            return keyframes;
        }

        reader.beginObject();
        while (reader.hasNext()) {
            // 只处理名为 "k" 的字段，其余字段跳过
            if (reader.selectName(keyNames) != 0) {
                reader.skipValue();
                continue;
            }

            if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
                reader.beginArray();
                // 如果数组以数字开头，则整个数组解析为一个静态关键帧。
                if (reader.peek() == JsonReader.Token.NUMBER) {
                    keyframes.add(KeyframeValueParser.parse(reader, warningLog, scale, valueFactory, false, isLocal));
                }else {// 动画特效值
                    while (reader.hasNext()) {
                        keyframes.add(KeyframeValueParser
                                .parse(reader, warningLog, scale, valueFactory, true, isLocal));
                    }
                }
                reader.endArray();
            } else {
                keyframes.add(KeyframeValueParser.parse(reader, warningLog, scale, valueFactory, false, isLocal));
            }
        }
        reader.endObject();
        linkKeyframes(keyframes);
        return keyframes;
    }

    public static <T> void linkKeyframes(List<? extends Keyframe<T>> keyframes) {
        int i = 0;
        int size = keyframes.size();
        // Expects a non-empty list; the loop stops one short of the end so i + 1 stays in range,
        // and it leaves i on the last keyframe.
        while (i < size - 1) {
            // Each keyframe ends where the next keyframe starts.
            Keyframe<T> keyframe = keyframes.get(i);
            Keyframe<T> nextKeyframe = keyframes.get(i + 1);
            keyframe.endFrame = nextKeyframe.startFrame;

            // Only change the predicted end value if the value wasn't set in
            // the json.
            if (keyframe.endValue == null && nextKeyframe.startValue != null) {
                keyframe.endValue = nextKeyframe.startValue;

                // Now that our value has changed, we need to update our Path.
                if (keyframe instanceof PathKeyframe) {
                    ((PathKeyframe) keyframe).updatePath();
                }
            }
            i++;
        }
        Keyframe<?> lastKeyframe = keyframes.get(i);
        // A trailing keyframe that lacks a start or end value is dropped unless it is the only
        // one. For example, with three keyframes where the last has no endValue, two remain and
        // the second now ends at the third's start frame.
        if ((lastKeyframe.startValue == null || lastKeyframe.endValue == null) && keyframes.size() > 1) {
            keyframes.remove(lastKeyframe);
        }
    }
}
