package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

/** Stand-in for the Weex runtime's module base class: the runtime sets mWXSDKInstance and calls the lifecycle hooks. */
public class WXModule {
    public WXSDKInstance mWXSDKInstance;

    public void onActivityResume() {
    }
}
