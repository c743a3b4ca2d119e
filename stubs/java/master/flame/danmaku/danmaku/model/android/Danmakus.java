/*
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku): a list of danmakus (written for this app from its callers).
 */
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;
import java.util.List;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.IDanmakus;

public class Danmakus implements IDanmakus {
    private final List<BaseDanmaku> mItems = new ArrayList<>();

    public void addItem(BaseDanmaku item) {
        // Items keep insertion order here, while the library's Danmakus sorts its items by time.
        mItems.add(item);
    }

    public List<BaseDanmaku> getItems() {
        return mItems;
    }

    @Override
    public int size() {
        return mItems.size();
    }

    @Override
    public BaseDanmaku last() {
        return mItems.isEmpty() ? null : mItems.get(mItems.size() - 1);
    }
}
