/*
 * Static helpers for axis-aligned rectangles held as RectF or as flat x,y float arrays: bounding
 * box, corner list, edge lengths and center.
 */
package com.ixdario.fido.client.core;

import android.graphics.RectF;

/**
 * <h2>RectF几何相关工具</h2>
 **/
public class RectGeometry {

    public static RectF boundingRect(float[] points) {
        RectF points2BoundingRect = new RectF(
                Float.POSITIVE_INFINITY,
                Float.POSITIVE_INFINITY,
                Float.NEGATIVE_INFINITY,
                Float.NEGATIVE_INFINITY);

        for (int i = 1; i < points.length; i += 2) {
            // Pairs are read as (x, y) and an odd trailing value is ignored. Each coordinate is
            // rounded to one decimal, so 1.26 becomes 1.3 because Math.round(12.6) is 13.
            float x = Math.round(points[i - 1] * 10) / 10.0f;
            float y = Math.round(points[i] * 10) / 10.0f;
            points2BoundingRect.left = Math.min(x, points2BoundingRect.left);
            points2BoundingRect.top = Math.min(y, points2BoundingRect.top);
            points2BoundingRect.right = Math.max(x, points2BoundingRect.right);
            points2BoundingRect.bottom = Math.max(y, points2BoundingRect.bottom);
        }
        // With at least one point the rect is already ordered. With none it keeps the infinite
        // seed values, and sort swaps them to left=top=-infinity and right=bottom=+infinity.
        points2BoundingRect.sort();
        return points2BoundingRect;
    }

    /**
     * 顺时针方向对四个边按照【left|top| right|bottom】构成
     * @param rect {@link RectF}
     * @return corners
     */
    public static  float[] corners(RectF rect) {
        float left = rect.left;
        float top = rect.top;
        float right = rect.right;
        float bottom = rect.bottom;

        // Top-left, top-right, bottom-right, bottom-left, which runs clockwise when y grows
        // downward.
        return new float[] { left, top, right, top, right, bottom, left, bottom };
    }

    /**
     * @param corners 点集边界[Tl(x, y), Tr(x, y), Br(x, y), Bl(x, y)]
     * @return 所在点集的边长
     */
    public static float[] edgeLengths(float[] corners) {
        // Gives the top edge (corner 0 to 1), then the right edge (corner 1 to 2). For the corners
        // of (0,0,4,3) this yields [4, 3]. Needs at least six values.
        return new float[] {
                (float) Math.sqrt(Math.pow((corners[0] - corners[2]), 2) + Math.pow((corners[1] - corners[3]), 2)),
                (float) Math.sqrt(Math.pow((corners[2] - corners[4]), 2) + Math.pow((corners[3] - corners[5]), 2))
        };
    }

    /**
     * @param rect 矩形
     * @return 矩形的中心点
     */
    public static float[] center(RectF rect) {
        return new float[] { rect.centerX(), rect.centerY()};
    }
}
