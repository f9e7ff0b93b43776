/*
 * One eagerly built instance holds the capture options as plain, unsynchronised fields with
 * defaults, and each setter only overwrites its field with no checking, so a value stays in effect
 * until something sets it again. The capture page reads the colours, hint, album switch, auto-scan
 * flag and camera id while building its views, and readBase64 reads the two scale factors and the
 * JPEG quality.
 */
package com.baidu.ocr;

/**
 * The options of the current ocr() call, set by OCRModule and read by the capture page and by
 * FileUtils.readBase64. Colours are strings such as "#FF0000".
 */
public class CameraConfig {
    private static final CameraConfig INSTANCE = new CameraConfig();
    private String hintTextColor = "#FFFFFF";
    /**
     * ARGB form, where the first byte is alpha, so the default hint strip is translucent black;
     * the page passes every colour to Color.parseColor, which throws on a malformed string.
     */
    private String hintTextBackgroundColor = "#66000000";
    private String backgroundColor = "#000000";
    private boolean albumEnable = true;
    private boolean autoScan;
    /**
     * Applied to the base64 copy only, with readBase64 flooring the product and clamping it to at
     * least 1: a 600-pixel-wide photo becomes 120 pixels.
     */
    private double scaleWidth = 0.2;
    private double scaleHeight = 0.2;
    /**
     * Handed to Bitmap.compress as the JPEG quality, which must lie in 0 to 100.
     */
    private int base64Quality = 40;
    private boolean hintTextEnable = true;
    private String hintText = "";
    //为空时使用默认摄像头
    private Integer cameraId;

    public static CameraConfig getInstance() {
        return INSTANCE;
    }

    public String getHintTextColor() {
        return hintTextColor;
    }

    public void setHintTextColor(String hintTextColor) {
        this.hintTextColor = hintTextColor;
    }

    public String getHintTextBackgroundColor() {
        return hintTextBackgroundColor;
    }

    public void setHintTextBackgroundColor(String hintTextBackgroundColor) {
        this.hintTextBackgroundColor = hintTextBackgroundColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public boolean isAlbumEnable() {
        return albumEnable;
    }

    public void setAlbumEnable(boolean albumEnable) {
        this.albumEnable = albumEnable;
    }

    public boolean isAutoScan() {
        return autoScan;
    }

    public void setAutoScan(boolean autoScan) {
        this.autoScan = autoScan;
    }

    public double getScaleWidth() {
        return scaleWidth;
    }

    public void setScaleWidth(double scaleWidth) {
        this.scaleWidth = scaleWidth;
    }

    public double getScaleHeight() {
        return scaleHeight;
    }

    public void setScaleHeight(double scaleHeight) {
        this.scaleHeight = scaleHeight;
    }

    public int getBase64Quality() {
        return base64Quality;
    }

    public void setBase64Quality(int base64Quality) {
        this.base64Quality = base64Quality;
    }

    public boolean isHintTextEnable() {
        return hintTextEnable;
    }

    public void setHintTextEnable(boolean hintTextEnable) {
        this.hintTextEnable = hintTextEnable;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public Integer getCameraId() {
        return cameraId;
    }

    public void setCameraId(Integer cameraId) {
        this.cameraId = cameraId;
    }
}
