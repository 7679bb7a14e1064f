// Stand-in for the DanmakuFlameMaster library (master.flame.danmaku), which no registry serves: only the members this app calls.
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/** Draws danmaku text with its spans (colors, images ...) through a StaticLayout. */
public class SpannedCacheStuffer extends BaseCacheStuffer {

    @Override
    public float measure(BaseDanmaku danmaku, TextPaint paint) {
        return Layout.getDesiredWidth(text(danmaku), paint);
    }

    @Override
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint) {
        CharSequence text = text(danmaku);
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(1, width)).build();
        canvas.save();
        canvas.translate(left, top);
        layout.draw(canvas);
        canvas.restore();
    }

    private static CharSequence text(BaseDanmaku danmaku) {
        return danmaku.text == null ? "" : danmaku.text;
    }
}
