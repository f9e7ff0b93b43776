// Stand-in for the OCR SDK: the token that sign-in hands out.
package com.baidu.ocr.sdk.model;

public class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }
}
