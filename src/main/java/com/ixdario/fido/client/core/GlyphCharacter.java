/*
 * Holds the shape groups and metrics of one character in a given font family and style as an
 * immutable value. Its hash uses only the character, family and style, so a glyph can be keyed
 * through computeHash without building an instance first.
 */
package com.ixdario.fido.client.core;

import androidx.annotation.RestrictTo;

import com.airbnb.lottie.model.content.ShapeGroup;

import java.util.List;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class GlyphCharacter {

    public final List<ShapeGroup> shapes;
    public final char character;
    public final double size;
    public final double width;
    public final String style;
    public final String fontFamily;

    public GlyphCharacter(List<ShapeGroup> shapes, char character, double size, double width, String style,
        String fontFamily) {
        this.shapes = shapes;
        this.character = character;
        this.size = size;
        this.width = width;
        this.style = style;
        this.fontFamily = fontFamily;
    }

    // Hash should be calculated on font family + style + character only.
    public static int computeHash(char character, String fontFamily, String style) {
        // Uses a 31-multiplier combination. For 'A' (65) the first step gives 65, then 65*31 plus
        // the family's hash, then that times 31 plus the style's hash. A null family or style
        // throws NullPointerException.
        int result = 0;
        result = 31 * result + character;
        result = 31 * result + fontFamily.hashCode();
        result = 31 * result + style.hashCode();
        return result;
    }

    public List<ShapeGroup> getShapes() {
        return shapes;
    }

    public double getSize() {
        return size;
    }

    public String getStyle() {
        return style;
    }

    public double getWidth() {
        return width;
    }

    @Override
    public int hashCode() {
        return computeHash(character, fontFamily, style);
    }
}
