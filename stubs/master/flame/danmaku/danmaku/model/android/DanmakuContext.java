// Stand-in for the DanmakuFlameMaster library (master.flame.danmaku), which no registry serves: only the members this app calls.
package master.flame.danmaku.danmaku.model.android;

/** Settings of a danmaku view: the stuffer that draws the danmakus and its proxy. */
public class DanmakuContext {
    private BaseCacheStuffer cacheStuffer = new SpannedCacheStuffer();

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    public DanmakuContext setCacheStuffer(BaseCacheStuffer cacheStuffer, BaseCacheStuffer.Proxy proxy) {
        cacheStuffer.proxy = proxy;
        this.cacheStuffer = cacheStuffer;
        return this;
    }

    public BaseCacheStuffer getCacheStuffer() {
        return cacheStuffer;
    }
}
