// Stand-in for the OCR SDK: the result of ID card recognition.
package com.baidu.ocr.sdk.model;

public class IDCardResult extends OcrResponseResult {
    public IDCardResult(String jsonRes) {
        super(jsonRes);
    }
}
