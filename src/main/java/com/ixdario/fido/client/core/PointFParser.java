/*
 * Adapts point parsing to ValueFactory by passing each parse call, with its scale, on to
 * JsonParsingUtils.parsePoint.
 */
package com.ixdario.fido.client.core;

import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class PointFParser implements ValueFactory<PointF> {

    /**
     * The class has no fields, so this one shared instance can serve all callers.
     */
    public static final PointFParser INSTANCE = new PointFParser();

    @Override
    public PointF parse(JsonReader reader, float scale) throws IOException {
        //noinspection SuspiciousNameCombination
        return JsonParsingUtils.parsePoint(reader, scale);
    }
}
