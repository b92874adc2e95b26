// Stand-in for the Tencent map SDK (not served): a map renderer is not rebuilt. The view paints a plain
// land-coloured area with a grid, a red pin for each marker and a blue dot for my location, around the centre.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.tencentmap.mapsdk.maps.model.Marker;

public class MapView extends FrameLayout {
    private final TencentMap map = new TencentMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public TencentMap getMap() { return map; }

    public void onStart() {}
    public void onResume() {}
    public void onPause() {}
    public void onStop() {}
    public void onDestroy() {}

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        canvas.drawColor(Color.rgb(0xEE, 0xEB, 0xE2));
        paint.setColor(Color.rgb(0xD0, 0xCC, 0xC0));
        paint.setStrokeWidth(2f);
        int step = Math.max(40, Math.round(w / 8f));
        for (int x = 0; x < w; x += step) canvas.drawLine(x, 0, x, h, paint);
        for (int y = 0; y < h; y += step) canvas.drawLine(0, y, w, y, paint);
        double scale = 256 * Math.pow(2, map.zoom) / 360.0;
        for (Marker m : map.markers) {
            float px = (float) (w / 2f + (m.getPosition().longitude - map.center.longitude) * scale);
            float py = (float) (h / 2f - (m.getPosition().latitude - map.center.latitude) * scale);
            paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
            canvas.drawCircle(px, py - 24, 18, paint);
            canvas.drawLine(px, py - 24, px, py, paint);
        }
        if (map.myLocation != null) {
            float px = (float) (w / 2f + (map.myLocation.getLongitude() - map.center.longitude) * scale);
            float py = (float) (h / 2f - (map.myLocation.getLatitude() - map.center.latitude) * scale);
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle(px, py, 12, paint);
        }
    }
}
