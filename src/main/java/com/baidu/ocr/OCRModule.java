/*
 * Exposes camera-based text recognition and two base64 image helpers to a uni-app/Weex page. An
 * ocr call runs a fixed chain: camera permission request, OCR SDK token setup, optional native
 * ID-card library loading, CameraConfig setup and camera launch in doOCR, then onActivityResult,
 * which hands the saved photo to a recognizer. Every step reports to the same JS callback through
 * the shared result object. Progress codes 100101, 100102 and 100103 go out with
 * invokeAndKeepAlive; final codes (1 for success, -1 to -4 for failures) go out with invoke.
 * Fields ocrType, isOCR, autoScanIdCard and templateId are written by ocr and doOCR and read again
 * when the camera returns, so one recognition must finish before the next begins. base64ToFile and
 * compressBase64Image build their own reply objects and do not touch that state.
 */
package com.baidu.ocr;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A WXModule, so mWXSDKInstance supplies the page context and the framework forwards activity
 * results to onActivityResult below.
 */
public class OCRModule extends WXModule {


    /**
     * Turns the outcome of the camera permission request into the next step of the chain, keeping
     * the JS callback and the caller's options for the SDK init that follows.
     */
    private class PermissionListener implements OnPermissionCallback {
        /**
         * The caller's callback; every later reply of this ocr call goes through it.
         */
        private JSCallback callback;
        /**
         * Caller options, passed on unchanged to initSuccess and from there to doOCR.
         */
        private JSONObject object;

        public PermissionListener(JSCallback callback, JSONObject object){
            this.callback = callback;
            this.object = object;
        }

        /**
         * SDK init starts only when the all flag is true; when all is false this method sends
         * nothing.
         */
        @Override
        public void onGranted(@NonNull List<String> permissions, boolean all) {
            if (all) {
                try {
                    // Token setup is asynchronous. On success the chain continues in initSuccess.
                    // An SDK error, or any exception thrown while starting the request, goes to
                    // initFail, which sends the -1 reply and releases the SDK.
                    OCR.getInstance(mContext).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
                        @Override
                        public void onResult(AccessToken result) {
                            initSuccess(callback, object);
                        }

                        @Override
                        public void onError(OCRError error) {
                            initFail(callback, object);
                        }
                    }, mContext, "YOUR_API_KEY", "YOUR_SECRET_KEY");
                } catch (Exception e) {
                    initFail(callback, object);
                }
            }
        }

        /**
         * A permanent denial and a one-time denial give the same final -1 reply here, and invoke
         * ends the callback.
         */
        @Override
        public void onDenied(@NonNull List<String> permissions, boolean never) {
            if (never) {
                // Uses the shared result object, which ocr() cleared before the permission
                // request, so the reply holds only code and msg.
                result.put("code", -1);
                result.put("msg", "权限申请被拒绝，接口没有权限调用");
                callback.invoke(result);
            } else {
                result.put("code", -1);
                result.put("msg", "权限申请被拒绝，接口没有权限调用");
                callback.invoke(result);

            }
        }
    }

    /**
     * Created anew by each doOCR call and left null before the first one, so onActivityResult
     * ignores camera results until doOCR has run.
     */
    private ResultCallback resultCallBack;
    /**
     * One reply object is shared by the ocr call and its callbacks; ocr() clears it, while the init
     * paths only overwrite code and msg.
     */
    final JSONObject result = new JSONObject();
    /**
     * Refreshed from mWXSDKInstance in ocr and base64ToFile. The permission request and the camera
     * launch cast it to Activity.
     */
    Context mContext;
    /**
     * Only the camera permission is requested before recognition.
     */
    private final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
    };
    /**
     * Passed to startActivityForResult in doOCR and checked again in onActivityResult; the two
     * must match.
     */
    private static final int REQUEST_CODE_OCR = 10001;
    /**
     * Set by ocr(), with "idCardFront" when the caller gives none. It chooses the native library
     * step, the camera content type and the success tag of the reply.
     */
    private String ocrType;
    /**
     * Null when the "ocr" key is missing, which keeps recognition on; only an explicit false skips
     * it in onActivityResult.
     */
    private Boolean isOCR;
    //自定义模板id
    private String templateId;
    //是否自动扫描身份证
    private int autoScanIdCard;

    /**
     * Common tail for every OcrRecognizer callback. It sends the kept-alive endResult progress
     * reply first, then one final reply. Example: errorCode 0 with a non-empty ocrResult for
     * ocrType "bankCard" produces code 1 tagged "bankCard" with the image and text.
     */
    private void callResult(int errorCode, String base64Image, String ocrResult) {
        resultCallBack.onResult("endResult", null, null);
        SystemClock.sleep(5);
        // An errorCode of 0 means the recognizer succeeded; a success with an empty result is
        // reported as -3, and any non-zero code as -4 with ocrResult as the message.
        if (errorCode == 0) {
            if (TextUtils.isEmpty(ocrResult)) {
                resultCallBack.onResult("error", null, null);
            } else {
                resultCallBack.onResult(ocrType, base64Image, ocrResult);
            }
        } else {
            resultCallBack.onResult("ocrError", null, ocrResult);
        }
    }

    /**
     * @param callback 回调到uniapp
     * @param object   获取uniapp发送过来的数据
     */
    private void doOCR(JSCallback callback, JSONObject object) {
        // 获取提示文案
        final String hintTextColor = object.getString("hintTextColor");
        // Reads the optional camera-screen styling. Empty or missing strings leave the
        // CameraConfig value unchanged.
        final String hintTextBackgroundColor = object.getString("hintTextBackgroundColor");
        final String backgroundColor = object.getString("backgroundColor");
        // Kept in a field because onActivityResult passes it to the custom recognizer after the
        // camera returns.
        templateId = object.getString("templateId");
        // getIntValue gives 0 for a missing key, so by default the album is enabled (see
        // setAlbumEnable below).
        final int albumEnable = object.getIntValue("albumEnable");
        final double scaleWidth = object.getDoubleValue("scaleWidth");
        final double scaleHeight = object.getDoubleValue("scaleHeight");
        final int base64Quality = object.getIntValue("base64Quality");
        // A missing key gives null, which is treated as true.
        Boolean hintTextEnable = object.getBoolean("hintTextEnable");
        if(hintTextEnable == null){
            hintTextEnable = true;
        }
        String hintText = object.getString("hintText");
        if (TextUtils.isEmpty(hintText)){
            hintText = "";
        }
        // May be null when the caller sets no camera; it is passed on to CameraConfig as is.
        Integer cameraId = object.getInteger("cameraId");
        // CameraConfig is a shared instance, so colors skipped here keep whatever an earlier call
        // set.
        CameraConfig cameraConfig = CameraConfig.getInstance();
        if(!TextUtils.isEmpty(hintTextColor)){
            cameraConfig.setHintTextColor(hintTextColor);
        }
        if(!TextUtils.isEmpty(hintTextBackgroundColor)){
            cameraConfig.setHintTextBackgroundColor(hintTextBackgroundColor);
        }
        if(!TextUtils.isEmpty(backgroundColor)){
            cameraConfig.setBackgroundColor(backgroundColor);
        }
        if(TextUtils.isEmpty(templateId)){
            templateId = "";
        }
        // 相册权限
        cameraConfig.setAlbumEnable(albumEnable == 0);
        // Auto scan needs all three: album off (albumEnable 1), native ID-card scanning on
        // (autoScanIdCard 0), and an ID-card type. Example: albumEnable 1, autoScanIdCard 0,
        // "idCardBack" gives true; albumEnable 0 with the same values gives false.
        if(albumEnable == 1 && autoScanIdCard == 0 && (this.ocrType.equals("idCardFront") || this.ocrType.equals("idCardBack"))){
            cameraConfig.setAutoScan(true);
        }else{
            cameraConfig.setAutoScan(false);
        }
        // Values of zero or below, including a missing key read as 0.0, fall back to 0.2; the
        // height below uses the same rule.
        if(scaleWidth>0){
            cameraConfig.setScaleWidth(scaleWidth);
        }else{
            cameraConfig.setScaleWidth(0.2);
        }

        if(scaleHeight>0){
            cameraConfig.setScaleHeight(scaleHeight);
        }else{
            cameraConfig.setScaleHeight(0.2);
        }

        // Zero or a missing key falls back to a quality of 40.
        if(base64Quality>0){
            cameraConfig.setBase64Quality(base64Quality);
        }else{
            cameraConfig.setBase64Quality(40);
        }

        cameraConfig.setHintTextEnable(hintTextEnable);
        cameraConfig.setHintText(hintText);
        cameraConfig.setCameraId(cameraId);

        // The type argument is either a fixed event name or, on success, the recognition type
        // itself. Each call clears the shared result first, so every reply carries only the keys
        // of that event.
        resultCallBack = new ResultCallback() {
            @Override
            public void onResult(String type, String base64Image, String ocrResult) {
                result.clear();
                if (callback != null) {
                    switch (type) {
                        case "startResult":
                            result.put("code", 100102);
                            result.put("msg", "准备获取结果，非常耗时，为了更好的用户体验，建议给予弹窗等待！");
                            break;
                        case "endResult":
                            result.put("code", 100103);
                            result.put("msg", "识别完毕，如果你设置了弹窗等待，可以在此处执行关闭！");
                            break;
                        case "ocrError":
                            result.put("code", -4);
                            result.put("msg", ocrResult);
                            break;
                        case "error":
                            result.put("code", -3);
                            result.put("msg", "识别失败，没有识别到文字");
                            break;
                        case "userBack":
                            result.put("code", -2);
                            result.put("msg", "用户主动关闭");
                            break;
                        // Any type not listed above counts as success with code 1. This includes
                        // the image-only replies from onActivityResult, whose ocrResult holds a
                        // notice text rather than recognized text.
                        default:
                            result.put("code", 1);
                            result.put("msg", "识别成功，并获取识别结果！");
                            result.put("base64Image", base64Image);
                            result.put("ocrResult", ocrResult);
                            result.put("ocrType", type);
                            break;
                    }
                    // 进度类回调保持回调存活，最终结果回调后释放资源
                    if (!TextUtils.isEmpty(type) && !TextUtils.equals(type, "startResult") && !TextUtils.equals(type, "endResult")) {
                        // After a final reply the JS callback is spent, and the OCR SDK instance
                        // is released.
                        callback.invoke(result);
                        releaseOCR();
                    } else {
                        callback.invokeAndKeepAlive(result);
                    }
                }

            }
        };

        // onActivityResult later reads the photo through FileUtils.getOutputFile(mContext), so
        // both calls must resolve to the same file.
        Intent intent = new Intent(mContext, CameraActivity.class);
        intent.putExtra("outputFilePath",
                FileUtils.getOutputFile(mContext).getAbsolutePath());
        // onActivityResult takes ocrType and contentType from the returned intent, not from the
        // fields.
        intent.putExtra("ocrType", ocrType);
        switch (ocrType) {
            case "idCardFront":
                // 调用身份证拍摄页面，分为正反面
                if(autoScanIdCard == 0){
                    intent.putExtra("nativeEnable", true);
                    intent.putExtra("nativeEnableManual", true);
                }
                intent.putExtra("contentType", "IDCardFront");
                break;
            case "idCardBack":
                if(autoScanIdCard == 0){
                    intent.putExtra("nativeEnable", true);
                    intent.putExtra("nativeEnableManual", true);
                }
                intent.putExtra("contentType", "IDCardBack");
                break;
            case "bankCard":
                // 调用银行卡拍摄页面
                intent.putExtra("contentType", "bankCard");
                break;
            case "passport":
                // 调用护照拍摄页面识别
                intent.putExtra("contentType", "passport");
                break;
            // Every other type, recognizer-backed ones such as "receipt" included, uses the
            // general capture screen; the recognizer is chosen later from ocrType.
            default:
                // 调用通用文字识别
                intent.putExtra("contentType", "general");
                break;
        }
        ((Activity) mContext).startActivityForResult(intent, REQUEST_CODE_OCR);

    }

    /**
     * 授权失败处理
     */

    final void initFail(JSCallback callback, JSONObject object) {
        // Follows the success path's first step: a kept-alive 100101 reply, then a final -1 reply
        // with setup hints, then the SDK is released. Nothing is sent when callback is null, but
        // the release still happens.
        if (callback != null) {
            result.put("code", 100101);
            result.put("msg", "SDK初始化完成，如果设置了弹窗等待，可以在此处关闭！");
            callback.invokeAndKeepAlive(result);
        }
        SystemClock.sleep(5);
        if (callback != null) {
            result.put("code", -1);
            result.put("msg", "SDK初始化失败！" +
                    "1、请检查网络是否正常。" +
                    "2、请确认aip.license文件已替换为您的。" +
                    "3、请确认您打包时填写的包名与您创建aip.license文件时填写的包名一致。");
            callback.invoke(result);
        }
        releaseOCR();
    }

    /**
     * 初始化身份证SDK库
     */

    private void initIdCardLib(JSCallback callback, JSONObject object) {
        // Loads the native ID-card model using the license held by the OCR instance. Both outcomes
        // first send the 100101 progress reply.
        CameraNativeHelper.init(mContext, OCR.getInstance(mContext).getLicense(), new CameraNativeHelper.CameraNativeInitCallbacks() {
            @Override
            public void onError(int errorCode, Throwable e) {
                switch (errorCode) {
                    case 10:
                    case 11:
                    case 12:
                        break;
                    default:
                        break;
                }
                if (callback != null) {
                    result.put("code", 100101);
                    result.put("msg", "SDK初始化完成，如果设置了弹窗等待，可以在此处关闭！");
                    callback.invokeAndKeepAlive(result);
                }
                SystemClock.sleep(5);
                // Native library failure ends the call with -1 and releases the SDK, so the camera
                // is never opened.
                if (callback != null) {
                    result.put("code", -1);
                    result.put("msg", "身份证模型so加载失败，请稍后重试！");
                    callback.invoke(result);
                }
                releaseOCR();
            }

            @Override
            public void onSuccess() {
                //初始化成功之后拍照
                if (callback != null) {
                    // On success the chain continues into doOCR with the same callback and
                    // options.
                    result.put("code", 100101);
                    result.put("msg", "SDK初始化成功，如果设置了弹窗等待，可以在此处关闭！");
                    callback.invokeAndKeepAlive(result);
                }
                doOCR(callback, object);
            }
        });
    }

    /**
     * Chooses whether the native library must load first. Example: "idCardFront" with
     * autoScanIdCard 0 goes through initIdCardLib; "idCardFront" with autoScanIdCard 1, or
     * "bankCard", reports 100101 and goes straight to doOCR.
     */
    final void initSuccess(JSCallback callback, JSONObject object) {
        //初始化成功之后的拍照
        if ((ocrType.equals("idCardFront") || ocrType.equals("idCardBack")) && autoScanIdCard == 0) {
            //仅身份证本地扫描时才需要加载so库
            initIdCardLib(callback, object);
        } else {
            if (callback != null) {
                result.put("code", 100101);
                result.put("msg", "SDK初始化完成，如果设置了弹窗等待，可以在此处关闭！");
                callback.invokeAndKeepAlive(result);
            }
            doOCR(callback, object);
        }
    }


    /**
     * 识别身份证
     */
    private void recIDCard(String idCardSide, String filePath, final String ocrType, final String base64Image) {
        // Builds the SDK request from the saved photo, with direction detection on and a
        // compression quality of 60 on a 0–100 scale.
        IDCardParams param = new IDCardParams();
        param.setImageFile(new File(filePath));
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        // 设置图像参数压缩质量0-100
        param.setImageQuality(60);
        // Inside this listener the name result refers to the IDCardResult parameter, not the
        // shared reply object.
        OCR.getInstance(mContext).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // Same order as callResult: endResult first, then -3 for a null or empty JSON
                // result, or code 1 tagged with ocrType.
                resultCallBack.onResult("endResult", null, null);
                SystemClock.sleep(5);
                if (result != null) {
                    String ocrResult = result.getJsonRes();
                    if (TextUtils.isEmpty(ocrResult)) {
                        resultCallBack.onResult("error", null, null);
                    } else {
                        resultCallBack.onResult(ocrType, base64Image, ocrResult);
                    }
                } else {
                    resultCallBack.onResult("error", null, null);
                }
            }

            @Override
            public void onError(OCRError error) {
                // A service error becomes a -4 reply whose msg is the error message.
                resultCallBack.onResult("endResult", null, null);
                SystemClock.sleep(5);
                resultCallBack.onResult("ocrError", null, error.getMessage());
            }
        });
    }


    /**
     * 释放内存资源
     */
    private void releaseOCR() {
        // Called after each final reply and on init failures, so each ocr call sets up the SDK
        // again.
        OCR.getInstance(mContext).release();
    }

    /**
     * 请求相机权限
     */
    private void requestPermissions(JSCallback callback, JSONObject object) {
        // The permission library and the camera launch both need an Activity. Any other context
        // ends the call with -1 before anything is requested.
        if (mContext instanceof Activity) {
            XXPermissions.with(((Activity) mContext)).permission(PERMISSIONS).request(new PermissionListener(callback, object));
        } else {
            SystemClock.sleep(5);
            result.put("code", -1);
            result.put("msg", "上下文类型转换错误，插件初始化失败！");
            callback.invoke(result);
        }
    }

    /**
     * Runs off the UI thread and uses its own result object, so it does not touch the shared reply
     * of an ocr call in progress.
     */
    @UniJSMethod(uiThread = false)
    public void base64ToFile(JSONObject object, UniJSCallback callback) {
        final JSONObject result = new JSONObject();
        if (mWXSDKInstance != null) {
            mContext = mWXSDKInstance.getContext();
        }
        // A null object and an empty base64 string get the same -1 reply.
        if (object == null) {
            result.put("code", -1);
            result.put("msg", "请配置需转换的base64数据源");
            callback.invoke(result);
            return;
        }
        String base64 = object.getString("base64");
        if (TextUtils.isEmpty(base64)) {
            result.put("code", -1);
            result.put("msg", "请配置需转换的base64数据源");
            callback.invoke(result);
            return;
        }
        // The path returned by FileUtils is sent back unchanged as result.
        String path = FileUtils.base64ToFile(mContext, base64);
        result.put("code", 1);
        result.put("result", path);
        result.put("msg", "转换成功");
        callback.invoke(result);
    }

    /**
     * 压缩Base64图片的方法
     */
    @UniJSMethod(uiThread = false)
    public void compressBase64Image(JSONObject object, UniJSCallback callback) {
        // Independent of the ocr chain. It needs no context, only the base64 text and a target
        // size.
        final JSONObject result = new JSONObject();
        if (object == null) {
            result.put("code", -1);
            result.put("msg", "请配置需压缩的base64数据源");
            callback.invoke(result);
            return;
        }
        String base64 = object.getString("base64");
        // Zero, a negative value or a missing key falls back to 150.
        int size = object.getIntValue("compressSize");
        if (size <= 0) {
            size = 150;
        }
        if (TextUtils.isEmpty(base64)) {
            result.put("code", -1);
            result.put("msg", "请配置需压缩的base64数据源");
            callback.invoke(result);
            return;
        }
        CompressResult compressResult = FileUtils.compressBase64(base64, size);
        // Both sizes are sent as strings next to the compressed base64 data.
        Map<String, String> compress = new HashMap<>();
        compress.put("base64", compressResult.getBase64());
        compress.put("originalSize", String.valueOf(compressResult.getOriginalSize()));
        compress.put("compressedSize", String.valueOf(compressResult.getCompressedSize()));
        result.put("code", 1);
        result.put("result", compress);
        result.put("msg", "压缩成功");
        callback.invoke(result);
    }

    /**
     * Entry point on the UI thread. It resets the shared reply, stores the per-call options in
     * fields and starts the permission request that leads to the SDK setup.
     */
    @JSMethod(uiThread = true)
    public void ocr(JSONObject object, JSCallback callback) {
        // Clears keys left over from the previous call, because the init paths only overwrite code
        // and msg.
        if (result.size() > 0) {
            result.clear();
        }
        if (object == null) {
            result.put("code", -1);
            result.put("msg", "请填写参数，参数类型为Object");
            callback.invoke(result);
            return;
        }
        if (mWXSDKInstance != null) {
            mContext = mWXSDKInstance.getContext();
        }
        ocrType = object.getString("ocrType");
        isOCR = object.getBoolean("ocr");
        // A missing key reads as 0, which turns on native ID-card scanning for ID-card types.
        autoScanIdCard = object.getIntValue("autoScanIdCard");
        if (TextUtils.isEmpty(ocrType)) {
            ocrType = "idCardFront";
        }
        requestPermissions(callback, object);
    }

    /**
     * 根据识别类型调用对应的识别接口，并将结果回调到uniapp
     */

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with this module's request code and non-null data is handled. Every other
        // result sends no reply.
        super.onActivityResult(requestCode, resultCode, data);
        if (Activity.RESULT_OK == resultCode) {
            if (resultCallBack != null) {
                if (requestCode == REQUEST_CODE_OCR && data != null) {

                    //true为用户点击了返回
                    boolean isBack = data.getBooleanExtra("isBack", false);
                    // A back press ends the call with the final -2 reply, and no recognition takes
                    // place.
                    if (isBack) {
                        resultCallBack.onResult("userBack", null, null);
                        return;
                    }

                    // The kept-alive 100102 reply goes out before the photo is read and
                    // recognized.
                    resultCallBack.onResult("startResult", null, null);
                    String filePath = FileUtils.getOutputFile(mContext).getAbsolutePath();
                    //文件获取后就转为了base64格式
                    String base64Image = FileUtils.readBase64(filePath);
                    // This local copy, taken from the returned intent, shadows the ocrType field
                    // for the rest of the method.
                    String ocrType = data.getStringExtra("ocrType");
                    // Only an explicit false reaches this branch. It replies with code 1, the
                    // image and a notice text in place of recognized text.
                    if (isOCR != null && !isOCR) {
                        resultCallBack.onResult("endResult", null, null);
                        SystemClock.sleep(50);
                        resultCallBack.onResult(ocrType, base64Image, "用户关闭OCR功能，仅使用图片采集功能！");
                    } else {
                        switch (ocrType) {
                            case "idCardFront":
                            case "idCardBack":
                                // The side comes from the returned contentType. A value other than
                                // the two ID-card constants starts no recognition.
                                String contentType = data.getStringExtra("contentType");
                                if (!TextUtils.isEmpty(contentType)) {
                                    if ("IDCardFront".equals(contentType)) {
                                        recIDCard(IDCardParams.ID_CARD_SIDE_FRONT, filePath, ocrType, base64Image);
                                    } else if ("IDCardBack".equals(contentType)) {
                                        recIDCard(IDCardParams.ID_CARD_SIDE_BACK, filePath, ocrType, base64Image);
                                    }
                                }
                                break;
                            case "bankCard":
                                // Each recognizer case hands its error code and text to
                                // callResult, which turns them into the endResult reply and one
                                // final reply.
                                OcrRecognizer.recognizeBankCard(mContext, filePath, new OcrRecognizer.Callback() {
                                    @Override
                                    public void onResult(int errorCode, String ocrResult) {
                                        callResult(errorCode, base64Image, ocrResult);
                                    }
                                });
                                break;
                            case "passport":
                                OcrRecognizer.recognizePassport(mContext, filePath, new OcrRecognizer.Callback() {
                                    @Override
                                    public void onResult(int errorCode, String ocrResult) {
                                        callResult(errorCode, base64Image, ocrResult);
                                    }
                                });
                                break;
                            case "receipt":
                                OcrRecognizer.recognizeReceipt(mContext, filePath, new OcrRecognizer.Callback() {
                                    @Override
                                    public void onResult(int errorCode, String ocrResult) {
                                        callResult(errorCode, base64Image, ocrResult);
                                    }
                                });
                                break;
                            case "numbers":
                                OcrRecognizer.recognizeNumbers(mContext, filePath, new OcrRecognizer.Callback() {
                                    @Override
                                    public void onResult(int errorCode, String ocrResult) {
                                        callResult(errorCode, base64Image, ocrResult);
                                    }
                                });
                                break;
                            case "lottery":
                                OcrRecognizer.recognizeLottery(mContext, filePath, new OcrRecognizer.Callback() {
                                    @Override
                                    public void onResult(int errorCode, String ocrResult) {
                                        callResult(errorCode, base64Image, ocrResult);
                                    }
                                });
                                break;
                            case "drivingLicense":
                                OcrRecognizer.recognizeDrivingLicense(mContext, filePath, new OcrRecognizer.Callback() {
                                    @Override
                                    public void onResult(int errorCode, String ocrResult) {
                                        callResult(errorCode, base64Image, ocrResult);
                                    }
                                });
                                break;
                            case "driverLicense":
                                OcrRecognizer.recognizeDriverLicense(mContext, filePath, new OcrRecognizer.Callback() {
                                    @Override
                                    public void onResult(int errorCode, String ocrResult) {
                                        callResult(errorCode, base64Image, ocrResult);
                                    }
                                });
                                break;
                            case "carId":
                                OcrRecognizer.recognizeCarId(mContext, filePath, new OcrRecognizer.Callback() {
                                    @Override
                                    public void onResult(int errorCode, String ocrResult) {
                                        callResult(errorCode, base64Image, ocrResult);
                                    }
                                });
                                break;
                            case "trainTicket":
                                OcrRecognizer.recognizeTrainTicket(mContext, filePath, new OcrRecognizer.Callback() {
                                    @Override
                                    public void onResult(int errorCode, String ocrResult) {
                                        callResult(errorCode, base64Image, ocrResult);
                                    }
                                });
                                break;
                            case "taxiReceipt":
                                OcrRecognizer.recognizeTaxiReceipt(mContext, filePath, new OcrRecognizer.Callback() {
                                    @Override
                                    public void onResult(int errorCode, String ocrResult) {
                                        callResult(errorCode, base64Image, ocrResult);
                                    }
                                });
                                break;
                            case "vinCode":
                                OcrRecognizer.recognizeVinCode(mContext, filePath, new OcrRecognizer.Callback() {
                                    @Override
                                    public void onResult(int errorCode, String ocrResult) {
                                        callResult(errorCode, base64Image, ocrResult);
                                    }
                                });
                                break;
                            case "vatInvoice":
                                OcrRecognizer.recognizeVatInvoice(mContext, filePath, new OcrRecognizer.Callback() {
                                    @Override
                                    public void onResult(int errorCode, String ocrResult) {
                                        callResult(errorCode, base64Image, ocrResult);
                                    }
                                });
                                break;
                            case "businessLicense":
                                OcrRecognizer.recognizeBusinessLicense(mContext, filePath, new OcrRecognizer.Callback() {
                                    @Override
                                    public void onResult(int errorCode, String ocrResult) {
                                        callResult(errorCode, base64Image, ocrResult);
                                    }
                                });
                                break;
                            case "householdRegister":
                                OcrRecognizer.recognizeHouseholdRegister(mContext, filePath, new OcrRecognizer.Callback() {
                                    @Override
                                    public void onResult(int errorCode, String ocrResult) {
                                        callResult(errorCode, base64Image, ocrResult);
                                    }
                                });
                                break;
                            case "businessCard":
                                OcrRecognizer.recognizeBusinessCard(mContext, filePath, new OcrRecognizer.Callback() {
                                    @Override
                                    public void onResult(int errorCode, String ocrResult) {
                                        callResult(errorCode, base64Image, ocrResult);
                                    }
                                });
                                break;
                            case "custom":
                                // The only recognizer that also takes templateId, which doOCR
                                // stored and set to "" when missing.
                                OcrRecognizer.recognizeCustom(mContext, filePath, templateId, new OcrRecognizer.Callback() {
                                    @Override
                                    public void onResult(int errorCode, String ocrResult) {
                                        callResult(errorCode, base64Image, ocrResult);
                                    }
                                });
                                break;
                            case "qrcode":
                                OcrRecognizer.recognizeQrcode(mContext, filePath, new OcrRecognizer.Callback() {
                                    @Override
                                    public void onResult(int errorCode, String ocrResult) {
                                        callResult(errorCode, base64Image, ocrResult);
                                    }
                                });
                                break;
                            case "handWriting":
                                OcrRecognizer.recognizeHandWriting(mContext, filePath, new OcrRecognizer.Callback() {
                                    @Override
                                    public void onResult(int errorCode, String ocrResult) {
                                        callResult(errorCode, base64Image, ocrResult);
                                    }
                                });
                                break;
                            case "ocrBase":
                                OcrRecognizer.recognizeBase(mContext, filePath, new OcrRecognizer.Callback() {
                                    @Override
                                    public void onResult(int errorCode, String ocrResult) {
                                        callResult(errorCode, base64Image, ocrResult);
                                    }
                                });
                                break;
                            case "ocrBase-web":
                                OcrRecognizer.recognizeBaseWeb(mContext, filePath, new OcrRecognizer.Callback() {
                                    @Override
                                    public void onResult(int errorCode, String ocrResult) {
                                        callResult(errorCode, base64Image, ocrResult);
                                    }
                                });
                                break;
                            case "ocrBase-height":
                                OcrRecognizer.recognizeBaseHeight(mContext, filePath, new OcrRecognizer.Callback() {
                                    @Override
                                    public void onResult(int errorCode, String ocrResult) {
                                        callResult(errorCode, base64Image, ocrResult);
                                    }
                                });
                                break;
                            case "ocrBase-height-location":
                                OcrRecognizer.recognizeBaseHeightLocation(mContext, filePath, new OcrRecognizer.Callback() {
                                    @Override
                                    public void onResult(int errorCode, String ocrResult) {
                                        callResult(errorCode, base64Image, ocrResult);
                                    }
                                });
                                break;
                            case "ocrBase-location":
                                OcrRecognizer.recognizeBaseLocation(mContext, filePath, new OcrRecognizer.Callback() {
                                    @Override
                                    public void onResult(int errorCode, String ocrResult) {
                                        callResult(errorCode, base64Image, ocrResult);
                                    }
                                });
                                break;
                            case "ocrBase-enhance":
                                OcrRecognizer.recognizeBaseEnhance(mContext, filePath, new OcrRecognizer.Callback() {
                                    @Override
                                    public void onResult(int errorCode, String ocrResult) {
                                        callResult(errorCode, base64Image, ocrResult);
                                    }
                                });
                                break;
                            // Types with no recognizer, such as one that opened the general
                            // capture screen, return the photo with the same image-only notice as
                            // the branch where recognition is turned off.
                            default:
                                resultCallBack.onResult("endResult", null, null);
                                SystemClock.sleep(50);
                                resultCallBack.onResult(ocrType, base64Image, "用户关闭OCR功能，仅使用图片采集功能！");
                                break;
                        }
                    }

                }
            }
        }
    }


}
