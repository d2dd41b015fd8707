// Stand-in for Google Play services Maps' GoogleMap: no tiles; it records the map type, markers, camera
// position and padding, and draws them on the plain view of its SupportMapFragment.
package com.google.android.gms.maps;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * This stub draws no map tiles: it fills the view with one flat colour for the satellite type and
 * another for every other type, and paints each marker as a red dot under its title, whereas the
 * Maps library renders real map imagery. getMarkers has no counterpart in the public GoogleMap.
 */
public final class GoogleMap {

    public static final int MAP_TYPE_SATELLITE = 2;

    private final View view;
    private final List<Marker> markers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mapType = 1;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2.0f);
    private int paddingLeft, paddingTop, paddingRight, paddingBottom;

    GoogleMap(View view) {
        this.view = view;
    }

    public void setMapType(int type) {
        mapType = type;
        view.invalidate();
    }

    public int getMapType() {
        return mapType;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public List<Marker> getMarkers() {
        return markers;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
        view.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
        view.invalidate();
    }

    /** Draws the background of the map type and each marker at its Web Mercator place around the camera target. */
    void draw(Canvas canvas) {
        canvas.drawColor(mapType == MAP_TYPE_SATELLITE ? Color.rgb(46, 64, 42) : Color.rgb(236, 232, 220));
        float centerX = paddingLeft + (view.getWidth() - paddingLeft - paddingRight) / 2f;
        float centerY = paddingTop + (view.getHeight() - paddingTop - paddingBottom) / 2f;
        float density = view.getResources().getDisplayMetrics().density;
        double worldSize = 256 * density * Math.pow(2, cameraPosition.zoom);
        double targetX = mercatorX(cameraPosition.target, worldSize);
        double targetY = mercatorY(cameraPosition.target, worldSize);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        for (Marker marker : markers) {
            float x = (float) (centerX + mercatorX(marker.getPosition(), worldSize) - targetX);
            float y = (float) (centerY + mercatorY(marker.getPosition(), worldSize) - targetY);
            paint.setColor(Color.RED);
            canvas.drawCircle(x, y, 8 * density, paint);
            if (marker.getTitle() != null) {
                paint.setColor(Color.WHITE);
                canvas.drawText(marker.getTitle(), x, y - 14 * density, paint);
            }
        }
    }

    private static double mercatorX(LatLng point, double worldSize) {
        return (point.longitude + 180) / 360 * worldSize;
    }

    private static double mercatorY(LatLng point, double worldSize) {
        double sin = Math.sin(Math.toRadians(point.latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }
}
