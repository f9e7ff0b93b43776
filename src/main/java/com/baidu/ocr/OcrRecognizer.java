/*
 * Each public method fixes one API name and delegates to recognize; recognizeCustom also passes a
 * template id. recognize builds the request around the image file and hands it to the SDK's
 * recognizeCommon. The call is asynchronous: recognize returns before any result, and each of the
 * listener's two methods forwards its outcome as one Callback.onResult call.
 */
package com.baidu.ocr;

import android.content.Context;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;

import java.io.File;

/**
 * Sends a photo to one OCR cloud API through the OCR SDK. The callback gets (0, the API's JSON)
 * on success, or the SDK error's code and message.
 */
public class OcrRecognizer {

    /**
     * A code of 0 marks success, with result holding the API's JSON text unparsed; on failure the
     * code and text come from OCRError, so callers check the code before parsing result.
     */
    public interface Callback {
        void onResult(int errorCode, String result);
    }

    // 银行卡
    public static void recognizeBankCard(Context context, String filePath, Callback callback) {
        recognize(context, "bankcard", filePath, null, callback);
    }

    // 护照
    public static void recognizePassport(Context context, String filePath, Callback callback) {
        recognize(context, "passport", filePath, null, callback);
    }

    // 通用票据
    public static void recognizeReceipt(Context context, String filePath, Callback callback) {
        recognize(context, "receipt", filePath, null, callback);
    }

    // 数字
    public static void recognizeNumbers(Context context, String filePath, Callback callback) {
        recognize(context, "numbers", filePath, null, callback);
    }

    // 彩票
    public static void recognizeLottery(Context context, String filePath, Callback callback) {
        recognize(context, "lottery", filePath, null, callback);
    }

    // 行驶证
    public static void recognizeDrivingLicense(Context context, String filePath, Callback callback) {
        recognize(context, "vehicle_license", filePath, null, callback);
    }

    // 驾驶证
    public static void recognizeDriverLicense(Context context, String filePath, Callback callback) {
        recognize(context, "driving_license", filePath, null, callback);
    }

    // 车牌
    public static void recognizeCarId(Context context, String filePath, Callback callback) {
        recognize(context, "license_plate", filePath, null, callback);
    }

    // 火车票
    public static void recognizeTrainTicket(Context context, String filePath, Callback callback) {
        recognize(context, "train_ticket", filePath, null, callback);
    }

    // 出租车票
    public static void recognizeTaxiReceipt(Context context, String filePath, Callback callback) {
        recognize(context, "taxi_receipt", filePath, null, callback);
    }

    // VIN码
    public static void recognizeVinCode(Context context, String filePath, Callback callback) {
        recognize(context, "vin_code", filePath, null, callback);
    }

    // 增值税发票
    public static void recognizeVatInvoice(Context context, String filePath, Callback callback) {
        recognize(context, "vat_invoice", filePath, null, callback);
    }

    // 营业执照
    public static void recognizeBusinessLicense(Context context, String filePath, Callback callback) {
        recognize(context, "business_license", filePath, null, callback);
    }

    // 户口本
    public static void recognizeHouseholdRegister(Context context, String filePath, Callback callback) {
        recognize(context, "household_register", filePath, null, callback);
    }

    // 名片
    public static void recognizeBusinessCard(Context context, String filePath, Callback callback) {
        recognize(context, "business_card", filePath, null, callback);
    }

    // 自定义模板，templateId即模板的templateSign
    public static void recognizeCustom(Context context, String filePath, String templateId, Callback callback) {
        // The only method that sends a template: the id travels as the templateSign parameter, and
        // a null id sends the request without that parameter.
        recognize(context, "iocr/recognise", filePath, templateId, callback);
    }

    // 二维码
    public static void recognizeQrcode(Context context, String filePath, Callback callback) {
        recognize(context, "qrcode", filePath, null, callback);
    }

    // 手写文字
    public static void recognizeHandWriting(Context context, String filePath, Callback callback) {
        recognize(context, "handwriting", filePath, null, callback);
    }

    // 通用文字（标准版）
    public static void recognizeBase(Context context, String filePath, Callback callback) {
        recognize(context, "general_basic", filePath, null, callback);
    }

    // 网络图片文字
    public static void recognizeBaseWeb(Context context, String filePath, Callback callback) {
        recognize(context, "webimage", filePath, null, callback);
    }

    // 通用文字（高精度版）
    public static void recognizeBaseHeight(Context context, String filePath, Callback callback) {
        recognize(context, "accurate_basic", filePath, null, callback);
    }

    // 通用文字（高精度含位置版）
    public static void recognizeBaseHeightLocation(Context context, String filePath, Callback callback) {
        recognize(context, "accurate", filePath, null, callback);
    }

    // 通用文字（含位置版）
    public static void recognizeBaseLocation(Context context, String filePath, Callback callback) {
        recognize(context, "general", filePath, null, callback);
    }

    // 通用文字（含生僻字版）
    public static void recognizeBaseEnhance(Context context, String filePath, Callback callback) {
        recognize(context, "general_enhanced", filePath, null, callback);
    }

    /**
     * templateSign is null for every fixed API; api is the endpoint name passed straight to
     * recognizeCommon.
     */
    private static void recognize(Context context, String api, String filePath, String templateSign, final Callback callback) {
        OcrRequestParams params = new OcrRequestParams();
        // new File only wraps the path; nothing here checks that the file exists or holds an
        // image.
        params.setImageFile(new File(filePath));
        // An empty string is not null, so it is still sent as templateSign.
        if (templateSign != null) {
            params.putParam("templateSign", templateSign);
        }
        // recognizeCommon returns at once; the result arrives later through this listener, which
        // holds the final callback captured from the parameter.
        OCR.getInstance(context).recognizeCommon(api, params, new OnResultListener<OcrResponseResult>() {
            @Override
            public void onResult(OcrResponseResult result) {
                // The response's JSON string is passed on as is, with 0 standing for success.
                callback.onResult(0, result.getJsonRes());
            }

            @Override
            public void onError(OCRError error) {
                // The SDK's own error code and message are passed through unchanged, so callers
                // see SDK codes rather than codes defined here.
                callback.onResult(error.getErrorCode(), error.getMessage());
            }
        });
    }
}
