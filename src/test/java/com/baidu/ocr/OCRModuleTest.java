/*
 * The tests drive OCRModule the way the uni-app JS side would. UniAppHost.call runs an annotated
 * method with a recording callback, openPage builds CameraActivity from the intent the module
 * started, and closePage hands the finished page's result back through onActivityResult.
 * Assertions then read the recorded replies in order, mostly through their code field. The
 * PhotoCamera shadow makes a shot deliver the static photo bytes and remembers the camera that
 * registered a preview callback, so a test can fire a preview frame by hand; every test that
 * shoots sets photo first.
 */
package com.baidu.ocr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.taobao.weex.WXSDKInstance;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = OCRModuleTest.PhotoCamera.class)
public class OCRModuleTest {
    private static final String DIGITS = "6222 0212 3456";
    /**
     * Static because the shadow instance is created by Robolectric, so the test can reach it only
     * through a static field.
     */
    static byte[] photo;

    /** A camera whose shot is the given photo (Robolectric's own gives empty bytes). */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        /**
         * Updated on every setPreviewCallback call, including the null that onPreviewFrame passes,
         * so it names the last camera that set or cleared a callback.
         */
        static PhotoCamera scanning;

        @Implementation
        protected void setPreviewCallback(Camera.PreviewCallback callback) {
            // Calling super keeps ShadowCamera's record of the callback, which
            // invokePreviewCallback uses.
            super.setPreviewCallback(callback);
            scanning = this;
        }

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Only the JPEG callback runs, synchronously and with a null Camera;
            // CameraActivity.onPictureTaken does not use that argument, so the page saves and
            // finishes within the click or frame that triggered the shot.
            jpeg.onPictureTaken(photo, null);
        }
    }

    @Test
    public void base64ToFileWritesTheDecodedBytes() throws Exception {
        UniAppHost host = new UniAppHost(true);
        // The bytes include 0 and 0xff, so the check shows the file holds the raw decoded bytes
        // rather than text.
        byte[] bytes = {0, 1, 2, (byte) 0xff, 'a'};
        host.call("base64ToFile", json("base64", Base64.getEncoder().encodeToString(bytes)));
        JSONObject reply = host.replies.get(0);
        assertEquals(1, reply.getIntValue("code"));
        assertArrayEquals(bytes, Files.readAllBytes(new File(reply.getString("result")).toPath()));
        // an ocr reply built while this one waits in the bridge leaves it as it was
        host.call("ocr", null);
        // sent holds the reply object itself, not the copy in replies, so a later change to it
        // made by the ocr call would show here.
        assertEquals(1, ((JSONObject) host.sent.get(0)).getIntValue("code"));
    }

    @Test
    public void compressBase64ImageFitsTheGivenSize() throws Exception {
        UniAppHost host = new UniAppHost(true);
        // Seeded noise is the same on every run and is hard for JPEG to shrink.
        BufferedImage noise = new BufferedImage(1000, 1000, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(1);
        for (int y = 0; y < 1000; y++) {
            for (int x = 0; x < 1000; x++) {
                noise.setRGB(x, y, random.nextInt());
            }
        }
        byte[] original = encode(noise, "jpg");
        // compressSize is in KB, so compressBase64 keeps lowering the quality while the output
        // exceeds 150 × 1024 = 153600 bytes.
        host.call("compressBase64Image", json("base64", Base64.getEncoder().encodeToString(original), "compressSize", 150));
        JSONObject reply = host.replies.get(0);
        assertEquals(1, reply.getIntValue("code"));
        JSONObject result = reply.getJSONObject("result");
        byte[] compressed = Base64.getDecoder().decode(result.getString("base64"));
        // Sizes are whole KB, truncated: an original of 2,500,000 bytes reports 2441.
        assertEquals(original.length / 1024, result.getIntValue("originalSize"));
        assertTrue(result.getIntValue("compressedSize") <= 150);
        assertTrue(compressed.length < original.length);
        // Only the JPEG quality changes, never the pixel size, so the width stays 1000.
        assertEquals(1000, ImageIO.read(new ByteArrayInputStream(compressed)).getWidth());
        host.call("ocr", null);
        assertEquals("压缩成功", ((JSONObject) host.sent.get(0)).getString("msg"));
    }

    @Test
    public void emptyBase64IsRefused() throws Exception {
        UniAppHost host = new UniAppHost(true);
        host.call("base64ToFile", json("base64", ""));
        host.call("compressBase64Image", new JSONObject());
        assertEquals("请配置需转换的base64数据源", host.replies.get(0).getString("msg"));
        assertEquals("请配置需压缩的base64数据源", host.replies.get(1).getString("msg"));
        // An empty string and a missing key are both refused with -1.
        assertEquals(Arrays.asList(-1, -1), codes(host));
    }

    @Test
    public void idCardFrontLoadsTheNativeModelAndRecognizesTheShot() throws Exception {
        UniAppHost host = new UniAppHost(true);
        photo = encode(text(DIGITS), "jpg");
        host.call("ocr", json("ocrType", "idCardFront", "autoScanIdCard", 0));
        // The first reply arrives from the ocr call itself, before any page is opened.
        assertEquals("SDK初始化成功，如果设置了弹窗等待，可以在此处关闭！", host.replies.get(0).getString("msg"));
        CameraActivity page = host.openPage();
        assertTrue(page.getIntent().getBooleanExtra("nativeEnable", false));
        // The shadow's takePicture delivers photo at once, so the page has saved the file and
        // finished when the click returns.
        UniAppHost.find(page.getWindow().getDecorView(), "拍照").performClick();
        host.closePage(page);
        // The success reply with code 1 is the fourth, so replies.get(3) below reads it.
        assertEquals(Arrays.asList(100101, 100102, 100103, 1), codes(host));
        JSONObject reply = host.replies.get(3);
        assertEquals("idCardFront", reply.getString("ocrType"));
        assertEquals("front", JSON.parseObject(reply.getString("ocrResult")).getString("id_card_side"));
        BufferedImage base64Image = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(reply.getString("base64Image"))));
        // readBase64 scales the 600-pixel-wide photo by 0.2, giving a 120-pixel base64 image.
        assertEquals(600 / 5, base64Image.getWidth());
    }

    @Test
    public void capturePageShowsTheOptionsAndScansByItself() throws Exception {
        UniAppHost host = new UniAppHost(true);
        photo = encode(text(DIGITS), "jpg");
        host.call("ocr", json("ocrType", "idCardBack", "albumEnable", 1, "hintText", "请对准身份证反面",
                "hintTextColor", "#FF0000", "cameraId", 0));
        CameraActivity page = host.openPage();
        TextView hint = (TextView) UniAppHost.find(page.getWindow().getDecorView(), "请对准身份证反面");
        // Color.parseColor turns "#FF0000" into the same int as Color.RED.
        assertEquals(Color.RED, hint.getCurrentTextColor());
        assertNull(UniAppHost.find(page.getWindow().getDecorView(), "相册"));
        // The cameraId option reached Camera.open(int).
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // The frame's content is ignored: onPreviewFrame only clears the callback and shoots, so
        // empty bytes are enough.
        PhotoCamera.scanning.invokePreviewCallback(new byte[0]);
        // Finishing already, because the shadow shoots synchronously inside the frame callback.
        assertTrue(page.isFinishing());
        host.closePage(page);
        assertEquals("back", JSON.parseObject(host.replies.get(3).getString("ocrResult")).getString("id_card_side"));
    }

    @Test
    public void backButtonClosesThePage() throws Exception {
        UniAppHost host = new UniAppHost(true);
        host.call("ocr", json("ocrType", "bankCard"));
        CameraActivity page = host.openPage();
        UniAppHost.find(page.getWindow().getDecorView(), "返回").performClick();
        host.closePage(page);
        // Only two replies come back, the -2 close following the first, with no recognition.
        assertEquals(Arrays.asList(100101, -2), codes(host));
        assertEquals("用户主动关闭", host.replies.get(1).getString("msg"));
    }

    @Test
    public void bankCardPickedInTheAlbumIsRecognized() throws Exception {
        JSONObject reply = ocrOnPickedImage(json("ocrType", "bankCard"), encode(text(DIGITS), "jpg"));
        assertEquals(1, reply.getIntValue("code"));
        // The message argument shows the recognition result if the digits are missing.
        assertTrue(reply.getString("ocrResult"), reply.getString("ocrResult").contains(DIGITS));
    }

    @Test
    public void qrcodeIsDecoded() throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode("OCR-QR-42", BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage qr = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // Set modules are black (0) and the rest white, in a 300 × 300 image.
                qr.setRGB(x, y, matrix.get(x, y) ? 0 : 0xffffff);
            }
        }
        // PNG keeps the module edges exact, where JPEG would blur them.
        JSONObject reply = ocrOnPickedImage(json("ocrType", "qrcode"), encode(qr, "png"));
        assertEquals("OCR-QR-42", JSON.parseObject(reply.getString("ocrResult"))
                .getJSONArray("words_result").getJSONObject(0).getString("words"));
    }

    @Test
    public void idCardBackWithoutNativeModelGoesThroughRecIDCard() throws Exception {
        JSONObject reply = ocrOnPickedImage(json("ocrType", "idCardBack", "autoScanIdCard", 1), encode(text(DIGITS), "jpg"));
        assertEquals("idCardBack", reply.getString("ocrType"));
        assertTrue(reply.getString("ocrResult").contains(DIGITS));
    }

    @Test
    public void customWithoutTemplateIdEndsInSdkError() throws Exception {
        JSONObject reply = ocrOnPickedImage(json("ocrType", "custom"), encode(text(DIGITS), "jpg"));
        assertEquals(-4, reply.getIntValue("code"));
        assertEquals("templateSign is empty", reply.getString("msg"));
    }

    @Test
    public void ocrOffReturnsThePhotoOnly() throws Exception {
        JSONObject reply = ocrOnPickedImage(json("ocrType", "bankCard", "ocr", false), encode(text(DIGITS), "jpg"));
        assertEquals(1, reply.getIntValue("code"));
        assertEquals("用户关闭OCR功能，仅使用图片采集功能！", reply.getString("ocrResult"));
        assertFalse(reply.getString("base64Image").isEmpty());
    }

    @Test
    public void deniedPermissionOrNoActivityIsRefused() throws Exception {
        UniAppHost host = new UniAppHost(false);
        host.call("ocr", json("ocrType", "bankCard"));
        // The permission request is recorded as an activity started for result.
        Intent request = shadowOf(host.activity).getNextStartedActivityForResult().intent;
        // Answering with the framework's permission extras and PERMISSION_DENIED makes the module
        // refuse with -1.
        shadowOf(host.activity).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CAMERA})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
        // A WXSDKInstance built on the Application, not an Activity, makes the second call refuse
        // with the context message.
        host.module.mWXSDKInstance = new WXSDKInstance(RuntimeEnvironment.getApplication());
        host.call("ocr", json("ocrType", "bankCard"));
        assertEquals(Arrays.asList(-1, -1), codes(host));
        assertEquals("权限申请被拒绝，接口没有权限调用", host.replies.get(0).getString("msg"));
        assertEquals("上下文类型转换错误，插件初始化失败！", host.replies.get(1).getString("msg"));
    }

    /** Runs ocr with the image picked in the capture page's album; the last reply. */
    private static JSONObject ocrOnPickedImage(JSONObject args, byte[] image) throws Exception {
        UniAppHost host = new UniAppHost(true);
        host.call("ocr", args);
        CameraActivity page = host.openPage();
        UniAppHost.find(page.getWindow().getDecorView(), "相册").performClick();
        File picked = File.createTempFile("picked", ".img");
        Files.write(picked.toPath(), image);
        // Answers the album's ACTION_PICK with a file Uri, which the page copies into
        // outputFilePath.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        // The copy is byte for byte, with no re-encoding.
        assertArrayEquals(image, Files.readAllBytes(new File(page.getIntent().getStringExtra("outputFilePath")).toPath()));
        assertEquals(args.getString("ocrType"), shadowOf(page).getResultIntent().getStringExtra("ocrType"));
        host.closePage(page);
        // Callers inspect only the last reply.
        return host.replies.get(host.replies.size() - 1);
    }

    private static List<Integer> codes(UniAppHost host) {
        List<Integer> codes = new ArrayList<>();
        for (JSONObject reply : host.replies) {
            codes.add(reply.getInteger("code"));
        }
        return codes;
    }

    /**
     * Arguments alternate key and value; a key must be a String, and an odd count throws
     * ArrayIndexOutOfBoundsException.
     */
    private static JSONObject json(Object... keysAndValues) {
        JSONObject object = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            object.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return object;
    }

    /**
     * Black 60-point sans-serif text on a white 600 × 150 image, baseline at y = 100, for the
     * tests' recognition to read.
     */
    private static BufferedImage text(String text) {
        BufferedImage image = new BufferedImage(600, 150, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 600, 150);
        g.setColor(java.awt.Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 60));
        g.drawString(text, 30, 100);
        g.dispose();
        return image;
    }

    private static byte[] encode(BufferedImage image, String format) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, format, out);
        return out.toByteArray();
    }
}
