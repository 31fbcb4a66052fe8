/*
 * Keeps one app-wide map from tag to RxJava Disposable so running requests can be cancelled later,
 * either by tag or all at once. Callers register a subscription with add and drop it with remove
 * once it finishes. Both cancel methods stop each matching subscription through EasyHttp and then
 * remove its entry.
 */
package com.fenvirex.android.uncommon.network;

import com.zhouyou.http.EasyHttp;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DisposeManager {

    private Map<String, Disposable> maps;

    private DisposeManager() {

        maps = new HashMap<>();
    }


    /**
     * Holder idiom: the instance is built when getInstance first touches this class.
     */
    private static class DisposeManagerHolder {
        private static final DisposeManager INSTANCE = new DisposeManager();
    }

    public static DisposeManager getInstance() {
        return DisposeManagerHolder.INSTANCE;
    }

    /**
     * Null or empty tags are ignored, and a repeated tag replaces the earlier Disposable.
     */
    public void add(String tag, Disposable d) {
        if (null != tag && !"".equals(tag)) {
            maps.put(tag, d);
        }
    }

    public void remove(String tag) {
        if (null != tag && !"".equals(tag)) {
            maps.remove(tag);
        }
    }

    /**
     * Matches by substring, so cancel("home") also stops "home_list". Entries holding null are
     * skipped and stay in the map.
     */
    public void cancel(String tag) {
        if (null != tag && !"".equals(tag)) {
            Set<Map.Entry<String, Disposable>> entries = maps.entrySet();
            Iterator<Map.Entry<String, Disposable>> it = entries.iterator();
            while (it.hasNext()) {
                Map.Entry<String, Disposable> item = it.next();
                if (item.getKey().contains(tag)) {
                    Disposable disposable = item.getValue();
                    if (disposable == null) {
                        continue;
                    }
                    EasyHttp.cancelSubscription(disposable);
                    it.remove();
                }
            }
        }
    }

    /**
     * Removing through the iterator lets entries be dropped during the loop without a
     * ConcurrentModificationException.
     */
    public void cancelAll() {
        synchronized (maps) {

            Set<Map.Entry<String, Disposable>> entries = maps.entrySet();
            Iterator<Map.Entry<String, Disposable>> it = entries.iterator();
            while (it.hasNext()) {
                Map.Entry<String, Disposable> item = it.next();
                Disposable disposable = item.getValue();
                if (disposable == null) {
                    continue;
                }
                EasyHttp.cancelSubscription(disposable);
                it.remove();
            }
        }
    }

}
