/*
 * URL-encodes parameter text as UTF-8 and passes null through unchanged.
 */
package com.galmetra.android.defaults.app.core.engine.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 请求参数文本的传输编码
 */
public class DecodeUtils {

    /**
     * UTF-8 URL编码
     */
    public static String encodeMessage(String message) {
        if (message == null) {
            return null;
        }
        try {
            // Form encoding turns "a b&c" into "a+b%26c". UTF-8 is always available in Java, so
            // the catch below does not run in practice.
            return URLEncoder.encode(message, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
