/*
 * Reads one gradient-fill shape from a Lottie JSON object, keyed by short field names, and builds
 * a GradientFillShape from it. The loop consumes fields until the current object is exhausted but
 * never calls endObject, so the caller must open the object before the call and close it
 * afterwards. Nested color, opacity and point values go to AnimatedValueParser, which uses the
 * same reader and warning log, and unknown fields are skipped. Fields that never appear keep their
 * defaults: null for type, color and points, WINDING fill, not hidden, and full opacity.
 */
package com.ixdario.fido.client.core;

import android.graphics.Path;

import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.Collections;

public class GradientFillParser {
    /**
     * The order of these options fixes the switch cases: index 0 is "nm" and index 7 is "hd", so
     * reordering the list without the cases mislabels fields.
     */
    public static final JsonReader.Options names = JsonReader.Options.of("nm", "g", "o", "t", "s", "e", "r", "hd");
    public static final JsonReader.Options pointNames = JsonReader.Options.of("p", "k");

    public static GradientFillShape parse(JsonReader jsonReader, WarningLog warningLog) throws IOException {
        GradientType gradientType = null;
        boolean hidden = false;
        Path.FillType fillType = Path.FillType.WINDING;
        AnimatedGradientColorValue colorValue = null;
        AnimatedIntegerValue opacityValue = null;
        AnimatedPointValue startPoint = null;
        AnimatedPointValue endPoint = null;
        String name = null;
        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(names)) {
                case 0:
                    name = jsonReader.nextString();
                    break;
                case 1:
                    jsonReader.beginObject();
                    // Stays -1 if "k" comes before "p" in the object, and in that case the color
                    // parser receives -1 as the point count.
                    int points = -1;
                    while (jsonReader.hasNext()) {
                        int nameIndex = jsonReader.selectName(pointNames);
                        if (nameIndex == 0) {
                            points = jsonReader.nextInt();
                        } else if (nameIndex != 1) {
                            jsonReader.skipName();
                            jsonReader.skipValue();
                        } else {
                            colorValue = AnimatedValueParser.parseGradientColor(jsonReader, warningLog, points);
                        }
                    }
                    jsonReader.endObject();
                    break;
                case 2:
                    opacityValue = AnimatedValueParser.parseInteger(jsonReader, warningLog);
                    break;
                case 3:
                    // Only the value 1 selects LINEAR; 2 or any other integer selects RADIAL.
                    gradientType = jsonReader.nextInt() == 1 ? GradientType.LINEAR : GradientType.RADIAL;
                    break;
                case 4:
                    startPoint = AnimatedValueParser.parsePoint(jsonReader, warningLog);
                    break;
                case 5:
                    endPoint = AnimatedValueParser.parsePoint(jsonReader, warningLog);
                    break;
                case 6:
                    // Only 1 keeps WINDING; any other integer, for example 2, switches to
                    // EVEN_ODD.
                    fillType = jsonReader.nextInt() == 1 ? Path.FillType.WINDING : Path.FillType.EVEN_ODD;
                    break;
                case 7:
                    hidden = jsonReader.nextBoolean();
                    break;
                default:
                    // selectName returns -1 for names not in the options, so each unknown key and
                    // its value are consumed and dropped.
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
            }
        }
        // Opacity defaults to a constant 100 when absent.
        if (opacityValue == null) {
            opacityValue = new AnimatedIntegerValue(Collections.singletonList(new AnimationKeyframe<>(Integer.valueOf(100))));
        }
        return new GradientFillShape(name, gradientType, fillType, colorValue, opacityValue, startPoint, endPoint, null, null, hidden);
    }
}
