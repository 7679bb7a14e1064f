// Stand-in for the DanmakuFlameMaster library (master.flame.danmaku), which no registry serves: only the members this app calls.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Shows the danmakus of its parser flying from the right edge to the left, each in the first
 * free lane (a lane is free once the danmaku before it has fully come in). The clock runs on the
 * main looper from start() while any danmaku is on the view or waiting; with the drawing cache
 * on, each danmaku is rendered once into a bitmap, and invalidateDanmaku renders it again.
 */
public class DanmakuView extends View {
    /** Time a danmaku takes to cross the view. */
    private static final long DURATION = 4000L;
    private static final long FRAME = 16L;

    /**
     * Runs prepare's loading, the clock and invalidateDanmaku's redraws on the main looper, so
     * prepared(), updateTimer() and danmakuShown() reach the callback on the main thread; the
     * library instead drives them from its own drawing thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final DanmakuTimer timer = new DanmakuTimer();
    private final Map<BaseDanmaku, Shown> shown = new LinkedHashMap<>();
    private DrawHandler.Callback callback;
    private DanmakuContext danmakuContext;
    private IDanmakus danmakus;
    private int next;
    private boolean drawingCache;
    private long startTime;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            step();
        }
    };

    private static class Shown {
        long showTime;
        int lane;
        float width;
        Bitmap cache;
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every danmaku is drawn with this one white 18 sp paint, unlike the library, which draws
        // each danmaku with its own text size and color.
        paint.setColor(Color.WHITE);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, getResources().getDisplayMetrics()));
        paint.setShadowLayer(2f, 0f, 0f, Color.BLACK);
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        drawingCache = enable;
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /** Loads the parser's danmakus, then calls the callback's prepared() on the main looper. */
    public void prepare(final BaseDanmakuParser parser, DanmakuContext context) {
        danmakuContext = context;
        handler.post(new Runnable() {
            @Override
            public void run() {
                danmakus = parser.getDanmakus();
                next = 0;
                if (callback != null) {
                    callback.prepared();
                }
            }
        });
    }

    public void start() {
        startTime = SystemClock.uptimeMillis();
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    /** Takes the danmakus now on the view off it. */
    public void clear() {
        for (BaseDanmaku danmaku : shown.keySet()) {
            danmakuContext.getCacheStuffer().releaseResource(danmaku);
        }
        shown.clear();
        invalidate();
    }

    /** Draws the danmaku again (measuring it again if asked); may be called from any thread. */
    public void invalidateDanmaku(final BaseDanmaku danmaku, final boolean remeasure) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Shown item = shown.get(danmaku);
                if (item != null) {
                    item.cache = null;
                    if (remeasure) {
                        item.width = danmakuContext.getCacheStuffer().measure(danmaku, paint);
                    }
                    invalidate();
                }
            }
        });
    }

    private void step() {
        long now = SystemClock.uptimeMillis();
        BaseCacheStuffer stuffer = danmakuContext.getCacheStuffer();
        timer.currMillisecond = now - startTime;
        if (callback != null) {
            callback.updateTimer(timer);
        }
        Iterator<Map.Entry<BaseDanmaku, Shown>> it = shown.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<BaseDanmaku, Shown> entry = it.next();
            if (left(entry.getValue(), now) + entry.getValue().width <= 0) {
                it.remove();
                stuffer.releaseResource(entry.getKey());
            }
        }
        int lane;
        while (danmakus != null && next < danmakus.size() && (lane = freeLane(now)) >= 0) {
            BaseDanmaku danmaku = danmakus.get(next++);
            Shown item = new Shown();
            item.showTime = now;
            item.lane = lane;
            item.width = stuffer.measure(danmaku, paint);
            shown.put(danmaku, item);
            stuffer.prepare(danmaku, false);
            if (callback != null) {
                callback.danmakuShown(danmaku);
            }
        }
        invalidate();
        if (!shown.isEmpty() || (danmakus != null && next < danmakus.size())) {
            handler.postDelayed(tick, FRAME);
        } else if (callback != null) {
            callback.drawingFinished();
        }
    }

    private int freeLane(long now) {
        int lanes = Math.max(1, (int) (getHeight() / paint.getFontSpacing()));
        for (int lane = 0; lane < lanes; lane++) {
            boolean free = true;
            for (Shown item : shown.values()) {
                if (item.lane == lane && left(item, now) + item.width > getWidth()) {
                    free = false;
                    break;
                }
            }
            if (free) {
                return lane;
            }
        }
        return -1;
    }

    private float left(Shown item, long now) {
        return getWidth() - (now - item.showTime) * (getWidth() + item.width) / DURATION;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        float lineHeight = paint.getFontSpacing();
        for (Map.Entry<BaseDanmaku, Shown> entry : shown.entrySet()) {
            Shown item = entry.getValue();
            BaseCacheStuffer stuffer = danmakuContext.getCacheStuffer();
            float left = left(item, now);
            float top = item.lane * lineHeight;
            if (drawingCache) {
                if (item.cache == null) {
                    item.cache = Bitmap.createBitmap(Math.max(1, (int) Math.ceil(item.width)),
                            Math.max(1, (int) Math.ceil(lineHeight)), Bitmap.Config.ARGB_8888);
                    stuffer.drawDanmaku(entry.getKey(), new Canvas(item.cache), 0f, 0f, paint);
                }
                canvas.drawBitmap(item.cache, left, top, null);
            } else {
                stuffer.drawDanmaku(entry.getKey(), canvas, left, top, paint);
            }
        }
    }
}
