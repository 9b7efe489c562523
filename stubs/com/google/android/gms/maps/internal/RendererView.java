// Stand-in for the Google Maps renderer's view: draws the renderer's state (tiles of the visible
// overlays, polygons, polylines, markers, the my-location flag) for the current camera, and turns
// a tap or a long press into the renderer's click calls. No other gestures.
package com.google.android.gms.maps.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public final class RendererView extends FrameLayout {
    public final Renderer renderer;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;

    public RendererView(Context context, Renderer renderer) {
        super(context);
        this.renderer = renderer;
        renderer.view = this;
        setWillNotDraw(false);
        setBackgroundColor(0xFFE8EEE0);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                renderer.tap(e.getX(), e.getY());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                renderer.longPress(e.getX(), e.getY());
            }
        });
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int zoom = Math.max(0, Math.min(21, Math.round(renderer.camera.zoom)));
        double tileSize = renderer.worldSize(renderer.camera.zoom) / (1 << zoom);
        boolean missing = false;
        for (Renderer.OverlayState overlay : new ArrayList<>(renderer.overlays)) {
            if (!overlay.visible) {
                continue;
            }
            paint.setAlpha(Math.round(255 * (1 - overlay.transparency)));
            for (int[] t : renderer.tilesInView(zoom)) {
                String key = t[0] + "/" + t[1] + "/" + zoom;
                if (!overlay.tiles.containsKey(key)) {
                    missing = true;
                    continue;
                }
                Bitmap bitmap = overlay.tiles.get(key);
                if (bitmap != null) {
                    Point corner = renderer.toScreen(Renderer.unproject(t[0] / (double) (1 << zoom), t[1] / (double) (1 << zoom)));
                    Rect dst = new Rect(corner.x, corner.y, (int) Math.round(corner.x + tileSize), (int) Math.round(corner.y + tileSize));
                    canvas.drawBitmap(bitmap, null, dst, paint);
                }
            }
        }
        paint.setAlpha(255);
        if (missing) {
            renderer.requestTiles();
        }
        for (Renderer.ShapeState shape : new ArrayList<>(renderer.shapes)) {
            if (!shape.visible || shape.points.isEmpty()) {
                continue;
            }
            Path path = path(shape.points, shape.polygon);
            for (List<LatLng> hole : shape.holes) {
                path.addPath(path(hole, true));
            }
            if (shape.polygon) {
                path.setFillType(Path.FillType.EVEN_ODD);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(shape.fillColor);
                canvas.drawPath(path, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(shape.width);
            paint.setColor(shape.color);
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Renderer.MarkerState marker : new ArrayList<>(renderer.markers)) {
            if (!marker.visible) {
                continue;
            }
            Point p = renderer.toScreen(marker.position);
            // An icon that is not a Float hue draws at hue 0, red, because markers are plain dots
            // here, where Google Maps draws the marker's pin or bitmap.
            float hue = marker.icon instanceof Float ? (Float) marker.icon : 0f;
            paint.setColor(Color.HSVToColor(Math.round(255 * marker.alpha), new float[]{hue, 1f, 0.9f}));
            canvas.drawCircle(p.x, p.y, 10 * renderer.density(), paint);
        }
    }

    private Path path(List<LatLng> points, boolean closed) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point p = renderer.toScreen(points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        if (closed) {
            path.close();
        }
        return path;
    }

    /** The info window stands above its marker; onLayout places it as the view is laid out. */
    public void showInfoWindow(View window) {
        // The window becomes a live child view, laid out above its marker, whereas Google Maps
        // shows an info window as a static image of its view.
        addView(window, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View window = renderer.infoWindow;
        if (window != null && window.getParent() == this) {
            Point anchor = renderer.toScreen(renderer.infoWindowMarker.position);
            int x = Math.max(0, anchor.x - window.getMeasuredWidth() / 2);
            int y = Math.max(0, anchor.y - window.getMeasuredHeight() - Math.round(12 * renderer.density()));
            window.layout(x, y, x + window.getMeasuredWidth(), y + window.getMeasuredHeight());
        }
    }

    public void hideInfoWindow(View window) {
        removeView(window);
    }
}
