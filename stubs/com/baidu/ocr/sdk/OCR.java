// Stand-in for the OCR SDK's entry class and its cloud service. Sign-in is a plain stand-in that
// accepts any non-empty key pair; recognition is done on this machine: QR codes are decoded with
// ZXing, all other text is read by the `tesseract` command. Listeners are called on the calling thread.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

public class OCR {
    private static final String API_QRCODE = "qrcode";
    private static final String API_CUSTOM = "iocr/recognise";
    private static OCR instance;
    private String token;
    private String license;

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR();
        }
        return instance;
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        if (TextUtils.isEmpty(ak) || TextUtils.isEmpty(sk)) {
            listener.onError(new OCRError(110, "API key and secret key are required"));
            return;
        }
        // Token and license are name-based UUIDs worked out on this machine from the key pair, so
        // the same pair always yields the same token and no request is made, whereas the SDK
        // fetches its access token from the cloud service.
        token = UUID.nameUUIDFromBytes((ak + ":" + sk).getBytes(StandardCharsets.UTF_8)).toString();
        license = UUID.nameUUIDFromBytes((ak + ":" + sk + ":license").getBytes(StandardCharsets.UTF_8)).toString();
        listener.onResult(new AccessToken(token));
    }

    public String getLicense() {
        return license;
    }

    public void release() {
        token = null;
        license = null;
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        try {
            listener.onResult(new IDCardResult(recognize("idcard", params)));
        } catch (OCRError error) {
            listener.onError(error);
        }
    }

    /**
     * Sends the image to the cloud API named by api; the result is that API's JSON answer.
     */
    public void recognizeCommon(String api, OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        try {
            listener.onResult(new OcrResponseResult(recognize(api, params)));
        } catch (OCRError error) {
            listener.onError(error);
        }
    }

    private String recognize(String api, OcrRequestParams params) throws OCRError {
        if (token == null) {
            throw new OCRError(110, "Access token invalid or no longer valid");
        }
        if (API_CUSTOM.equals(api) && TextUtils.isEmpty(params.getParams().get("templateSign"))) {
            throw new OCRError(272000, "templateSign is empty");
        }
        BufferedImage image;
        try {
            image = params.getImageFile() == null ? null : ImageIO.read(params.getImageFile());
        } catch (IOException e) {
            image = null;
        }
        if (image == null) {
            throw new OCRError(216201, "image format error");
        }
        List<String> lines = API_QRCODE.equals(api) ? decodeQrcode(image) : tesseract(params.getImageFile());
        JSONArray words = new JSONArray();
        for (String line : lines) {
            JSONObject word = new JSONObject();
            word.put("words", line);
            words.add(word);
        }
        JSONObject json = new JSONObject();
        json.putAll(params.getParams());
        json.put("words_result_num", words.size());
        json.put("words_result", words);
        return json.toJSONString();
    }

    private static List<String> decodeQrcode(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
        try {
            return Collections.singletonList(new QRCodeReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText());
        } catch (ReaderException e) {
            return Collections.emptyList();
        }
    }

    private static List<String> tesseract(File image) throws OCRError {
        List<String> lines = new ArrayList<>();
        try {
            Process process = new ProcessBuilder("tesseract", image.getAbsolutePath(), "stdout")
                    .redirectError(new File("/dev/null")).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                if (!line.trim().isEmpty()) {
                    lines.add(line.trim());
                }
            }
            if (process.waitFor() != 0) {
                throw new OCRError(282000, "tesseract failed with exit code " + process.exitValue());
            }
        } catch (IOException | InterruptedException e) {
            throw new OCRError(282000, "tesseract failed: " + e.getMessage());
        }
        return lines;
    }
}
