// Stand-in for the DanmakuFlameMaster library (master.flame.danmaku), which no registry serves: only the members this app calls.
package master.flame.danmaku.danmaku.model;

/** One danmaku (a comment flying across the video); text may be Spanned. */
public class BaseDanmaku {
    public CharSequence text;
}
