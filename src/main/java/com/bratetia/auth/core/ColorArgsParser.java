/*
 * Turns matched text groups for a color call into a map from the namespace to a list of numeric
 * arguments, with one parser built per kind of mapper. The integer form clamps every group to
 * 0..255, while the float form clamps the first three groups and parses the fourth as a float.
 */
package com.bratetia.auth.core;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

class ColorArgsParser<V> extends ParamParser<String, List<V>> {


    public ColorArgsParser(@NonNull String methodName, @NonNull final ColorFloatMapper<V> mapper) {
        super(methodName, new ParamMapper<String, List<V>>() {
            @Override
            public Map<String, List<V>> parse(String ns, List<String> groups) {
                Map<String, List<V>> result = new HashMap<>();
                ColorUtils.ColorFloatSpec spec = (ColorUtils.ColorFloatSpec) mapper;
                List<Object> args = new ArrayList<>(4);
                // Needs at least four groups. The first three are clamped, so a value such as
                // "300" becomes 255.
                args.add(parseComponent(groups.get(0)));
                args.add(parseComponent(groups.get(1)));
                args.add(parseComponent(groups.get(2)));
                // Float.valueOf has no fallback, so a non-numeric fourth group throws
                // NumberFormatException out of parse.
                args.add(Float.valueOf(groups.get(3)));
                // The list holds Integer and Float objects whatever V is.
                result.put(ns, (List<V>) args);
                return result;
            }
        });
    }

    public ColorArgsParser(@NonNull String methodName, @NonNull final ColorIntMapper<V> mapper) {
        super(methodName, new ParamMapper<String, List<V>>() {
            @Override
            public Map<String, List<V>> parse(String ns, List<String> groups) {
                Map<String, List<V>> result = new HashMap<>();
                ColorUtils.ColorIntSpec spec = (ColorUtils.ColorIntSpec) mapper;
                // Keeps one clamped entry per group in order, however many groups there are.
                List<Integer> args = new LinkedList<>();
                for (String group : groups) {
                    args.add(parseComponent(group));
                }
                result.put(ns, (List<V>) args);
                return result;
            }
        });
    }

    // 解析颜色分量并限制在0~255之间，解析失败时为255
    private static int parseComponent(String value) {
        // Values above 255 fall through to the final return, so "-5" gives 0 and "999" gives 255.
        int component = ColorUtils.parseInt(value, 255);
        if (component < 0) {
            return 0;
        } else if (component <= 255) {
            return component;
        }
        return 255;
    }

    /**
     * Use for extension arguments that are all color components
     */
    public interface ColorIntMapper<V> {
    }

    /**
     * Use for extension argument number is 4
     */
    public interface ColorFloatMapper<V> {
    }
}
