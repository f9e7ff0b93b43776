package com.baidu.ocr;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.ui.camera.CameraActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: plays the uni-app host around the module. Calls the JS method -Dcall with the JSON
 * -Dargs and prints every reply as a JSON line; for ocr it picks -Dimage in the capture page's
 * album, or presses the page's back button when no image is given.
 * mvn -q test -Dtest=UniAppHostExample -Dcall=ocr -Dargs='{"ocrType":"bankCard"}' -Dimage=card.jpg
 */
@RunWith(RobolectricTestRunner.class)
public class UniAppHostExample {
    @Test
    public void run() throws Exception {
        UniAppHost host = new UniAppHost(true);
        try {
            String call = System.getProperty("call", "ocr");
            host.call(call, JSON.parseObject(System.getProperty("args", "{}")));
            if (call.equals("ocr")) {
                CameraActivity page = host.openPage();
                String image = System.getProperty("image");
                if (image == null) {
                    UniAppHost.find(page.getWindow().getDecorView(), "返回").performClick();
                } else {
                    UniAppHost.find(page.getWindow().getDecorView(), "相册").performClick();
                    shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent,
                            Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(image))));
                }
                host.closePage(page);
            }
        } finally {
            for (JSONObject reply : host.replies) {
                System.out.println(reply.toJSONString());
            }
        }
    }
}
