/*
 * Caches network objects in a singleton's concurrent map, keyed by a flag that isIllegal checks
 * against STATISTICAL and BASE. getNetImpl returns the cached object, or builds an a for BASE or a
 * b for STATISTICAL and stores it. registerNet only triggers that creation. unRegisterNet drops
 * the entry, so the next lookup builds a fresh object.
 */
package com.sh.sdk.shareinstall.support.net;

import com.lockscreen.news.e.g;
import com.sh.sdk.shareinstall.business.c.p;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 类描述：网络请求对象管理器
 */
public class NetManager {
  
  /** 基础功能 */
  public final static String BASE = "2";
  /** 统计接口 */
  public final static String STATISTICAL = "1";
  
  private static NetManager mInstance;
  private ConcurrentHashMap<String, Object> netImplMap = new ConcurrentHashMap<String, Object>();
  
  private NetManager() {
  }
  
  public static NetManager getInstance() {
    if (mInstance == null) {
      synchronized (NetManager.class) {
        // The second check inside the lock stops two threads that both passed the first check from
        // each constructing an instance.
        if (mInstance == null) {
          mInstance = new NetManager();
        }
      }
    }
    return mInstance;
  }
  
  public boolean registerNet(final String uniqueFlag) {
    if (isIllegal(uniqueFlag)) {
      return false;
    }
    // This is true when getNetImpl returns an object that g.a does not flag, and that call also
    // caches the object.
    return !g.a(getNetImpl(uniqueFlag));
  }
  
  public void unRegisterNet(final String uniqueFlag) {
    remove(uniqueFlag);
  }
  
  private void remove(final String uniqueFlag) {
    if (isIllegal(uniqueFlag)) {
      return;
    }
    if (g.a(this.netImplMap)) {
      return;
    }
    this.netImplMap.remove(uniqueFlag);
  }
  
  @SuppressWarnings("unchecked")
  public <T> T getNetImpl(final String uniqueFlag) {
    if (isIllegal(uniqueFlag)) {
      return null;
    }
    if (this.netImplMap == null) {
      this.netImplMap = new ConcurrentHashMap<String, Object>();
    }
    Object object = netImplMap.get(uniqueFlag);
    if (!g.a(object)) {
      return (T)object;
    }
    // A String switch compares with equals, so only the exact constant values build an object.
    switch (uniqueFlag) {
    case BASE:
      object = new a();
      break;
    case STATISTICAL:
      object = new b();
      break;
    }
    // Only objects that g.a does not flag are cached, so a failed build is tried again on the next
    // call.
    if (!g.a(object)) {
      this.netImplMap.put(uniqueFlag, object);
    }
    return (T)object;
  }

  private boolean isIllegal(final String uniqueFlag) {
    if (g.a(uniqueFlag)) {
      return true;
    }
    // Flags that p.a pairs with neither constant are rejected, and every public method then
    // returns early.
    return !p.a(uniqueFlag, STATISTICAL)
        && !p.a(uniqueFlag, BASE);
  }
}
