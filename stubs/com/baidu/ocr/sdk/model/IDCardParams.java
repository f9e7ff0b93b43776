// Stand-in for the OCR SDK: an ID card recognition request. The side travels to the cloud API as
// id_card_side; direction detection and image quality are kept but not used by this stand-in.
package com.baidu.ocr.sdk.model;

public class IDCardParams extends OcrRequestParams {
    public static final String ID_CARD_SIDE_FRONT = "front";
    public static final String ID_CARD_SIDE_BACK = "back";
    private boolean detectDirection;
    private int imageQuality;

    public void setIdCardSide(String idCardSide) {
        putParam("id_card_side", idCardSide);
    }

    public void setDetectDirection(boolean detectDirection) {
        this.detectDirection = detectDirection;
    }

    public void setImageQuality(int imageQuality) {
        this.imageQuality = imageQuality;
    }
}
