package com.baidu.ocr;

/**
 * Receives every message of an ocr() call: a progress or error type, or the OCR type with the
 * photo's base64 and the recognition result.
 */
public interface ResultCallback {
    void onResult(String type, String base64Image, String ocrResult);
}
