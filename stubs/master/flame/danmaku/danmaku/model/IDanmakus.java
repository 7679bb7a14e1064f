// Stand-in for the DanmakuFlameMaster library (master.flame.danmaku), which no registry serves: only the members this app calls.
package master.flame.danmaku.danmaku.model;

import java.util.List;

/** The danmakus a parser hands to the view, in showing order. */
public interface IDanmakus extends List<BaseDanmaku> {
}
