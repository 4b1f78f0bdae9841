/*
 * Lazily creates and keeps one cache object per allowed type key, STATISTICAL ("1") or BASE ("2"),
 * in a concurrent map held by a singleton. getCacheImpl returns the stored object or builds it:
 * "1" builds b and passes c.a().c() to its e method, "2" builds a, and any other key is refused by
 * isIllegal and yields null. registerCache builds the entry through getCacheImpl and returns true
 * unless g.a flags the result. unRegisterCache drops the entry so the next get builds a fresh one.
 */
package com.sh.sdk.shareinstall.support.cache;

import com.lockscreen.news.e.g;
import com.sh.sdk.shareinstall.b.c;
import com.sh.sdk.shareinstall.business.c.p;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Description：本地缓存的统一管理类 原则：都采用懒加载的方式  加载后通过ConcurrentHashMap 进行保存，后续调取，直接从ConcurrentHashMap中取
 */

public class LocalCacheManager {
    //1开头表示统计相关，如注册
    public static final String STATISTICAL = "1";

    //2开头表示通用的、基础的能力 如用于基础的存取能力
    public static final String BASE = "2";


    private ConcurrentHashMap<String, Object> localCacheMap;

    private static LocalCacheManager mInstance;

    private LocalCacheManager() {
        localCacheMap = new ConcurrentHashMap<>();
    }

    /**
     * 单例
     */
    public static LocalCacheManager getInstance() {
        if (mInstance == null) {
            synchronized (LocalCacheManager.class) {
                if (mInstance == null) mInstance = new LocalCacheManager();
            }
        }

        return mInstance;
    }

    public boolean registerCache(String type) {
        if (isIllegal(type)) return false;
        if (!g.a(getCacheImpl(type))) return true;
        return false;
    }

    public void unRegisterCache(String type) {
        remove(type);
    }

    private void remove(String type) {
        if (isIllegal(type)) return;
        if (g.a(localCacheMap)) return;
        localCacheMap.remove(type);
    }

    /**
     * 获取相应的缓存能力實現
     *
     * @param type 类型
     * @return 缓存接口
     */
    @SuppressWarnings("unchecked")
    public <T> T getCacheImpl(String type) {
        if (isIllegal(type)) return null;
        if (localCacheMap == null) localCacheMap = new ConcurrentHashMap<>();
        // The cast is unchecked, so if the caller's T does not match the stored type, a
        // ClassCastException appears at the caller's assignment, not here.
        T impl = (T) localCacheMap.get(type);
        if (!g.a(impl)) return impl;

        // Two threads that both miss can each build an object; the later put replaces the earlier,
        // while each caller keeps the object it built.
        Object object = null;
        switch (type) {
            case STATISTICAL:
                b mStatisticalCache = new b();
                object = mStatisticalCache;
                if (!g.a(object)) mStatisticalCache.e(c.a().c());
                break;
            case BASE:
                object = new a();
                break;
        }
        if (!g.a(object)) localCacheMap.put(type, object);
        return (T) object;
    }

    private boolean isIllegal(String type) {
        if (g.a(type)) return true;
        // A type is accepted only when p.a matches it against STATISTICAL or BASE.
        return !p.a(type, STATISTICAL) && !p.a(type, BASE);
    }
}
