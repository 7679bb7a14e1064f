// Stand-in for the DanmakuFlameMaster library (master.flame.danmaku), which no registry serves: only the members this app calls.
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

/** Holds the callback through which a DanmakuView reports its progress. */
public class DrawHandler {

    public interface Callback {
        /** The parser's danmakus are loaded; the view may be started. */
        void prepared();

        /** Called on every frame with the time since start. */
        void updateTimer(DanmakuTimer timer);

        /** A danmaku has come onto the view. */
        void danmakuShown(BaseDanmaku danmaku);

        /** Every danmaku has crossed the view and none is waiting. */
        void drawingFinished();
    }
}
