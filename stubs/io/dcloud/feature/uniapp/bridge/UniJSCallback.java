// Stand-in for the uni-app host SDK: the JS callback of a module method; invoke sends the reply.
package io.dcloud.feature.uniapp.bridge;

public interface UniJSCallback {
    void invoke(Object data);
}
