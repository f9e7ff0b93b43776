// Stand-in for the uni-app host SDK (Weex): the JS callback of a module method. invoke sends the
// last reply, invokeAndKeepAlive one that more will follow.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
