package com.baidu.ocr;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * Does the uni-app host's part, for the example and the tests: an Activity with a WXSDKInstance on
 * it and an OCRModule, JS calls made through the methods' annotations, every reply recorded, and the
 * capture page's result forwarded to the module.
 */
class UniAppHost {
    final Activity activity;
    final OCRModule module = new OCRModule();
    final List<JSONObject> replies = new ArrayList<>();
    /** The reply objects themselves, as the bridge holds them until it sends them. */
    final List<Object> sent = new ArrayList<>();
    private int requestCode;

    UniAppHost(boolean cameraGranted) {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        if (cameraGranted) {
            shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        module.mWXSDKInstance = new WXSDKInstance(activity);
    }

    void call(String name, JSONObject args) throws Exception {
        for (Method method : OCRModule.class.getMethods()) {
            if (method.getName().equals(name) && (method.isAnnotationPresent(JSMethod.class) || method.isAnnotationPresent(UniJSMethod.class))) {
                Class<?> type = method.getParameterTypes()[1];
                Object callback = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, invoked, values) -> {
                    // the ocr call reuses one reply object, so each reply is copied as it is sent
                    replies.add(JSON.parseObject(JSON.toJSONString(values[0])));
                    sent.add(values[0]);
                    return null;
                });
                method.invoke(module, args, callback);
                return;
            }
        }
        throw new IllegalArgumentException("no JS method " + name);
    }

    /** Opens the capture page that the module started. */
    CameraActivity openPage() {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        requestCode = started.requestCode;
        return Robolectric.buildActivity(CameraActivity.class, started.intent).setup().get();
    }

    /** Hands the finished page's result to the module, as the host forwards onActivityResult. */
    void closePage(CameraActivity page) {
        module.onActivityResult(requestCode, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
    }

    /** The page's view that shows the given text, or null. */
    static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
