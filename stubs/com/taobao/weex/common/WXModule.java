// Stand-in for the uni-app host SDK (Weex): the base class of a native module. The host sets
// mWXSDKInstance and forwards its Activity's results to onActivityResult.
package com.taobao.weex.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
