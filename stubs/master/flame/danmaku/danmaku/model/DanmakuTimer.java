// Stand-in for the DanmakuFlameMaster library (master.flame.danmaku), which no registry serves: only the members this app calls.
package master.flame.danmaku.danmaku.model;

/** The time of the danmaku view's clock. */
public class DanmakuTimer {
    public long currMillisecond;
}
