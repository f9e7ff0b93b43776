package com.baidu.ocr;

/**
 * A compressed image: its base64 and the sizes before and after, in KB.
 */
public class CompressResult {
    private final String base64;
    private final long originalSize;
    private final long compressedSize;

    public CompressResult(String base64, long originalSize, long compressedSize) {
        this.base64 = base64;
        this.originalSize = originalSize;
        this.compressedSize = compressedSize;
    }

    public String getBase64() {
        return base64;
    }

    public long getOriginalSize() {
        return originalSize;
    }

    public long getCompressedSize() {
        return compressedSize;
    }
}
