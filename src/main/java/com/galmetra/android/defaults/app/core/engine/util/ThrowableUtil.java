/*
 * Maps a request failure to an AppErrorInfo. An HTTP error uses the server's error body, a network
 * IOException gets the fixed code network.error, and anything else gets unknown with the
 * exception's message.
 */
package com.galmetra.android.defaults.app.core.engine.util;

import com.google.gson.Gson;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * 请求异常转换为错误信息
 */
public class ThrowableUtil {

    public static AppErrorInfo throwableToAppErrorInfo(Throwable e) {
        if (e instanceof HttpException) {
            // 服务器错误体：{"errorCode": "...", "cause": "..."}
            try {
                AppErrorInfo errorInfo = new Gson().fromJson(
                        ((HttpException) e).response().errorBody().string(), AppErrorInfo.class);
                // Gson returns null for an empty body. That case, a missing body or bad JSON all
                // fall through to the unknown result, which carries the HTTP exception's message.
                if (errorInfo != null) {
                    return errorInfo;
                }
            } catch (Exception ignored) {
            }
        } else if (e instanceof IOException) {
            return new AppErrorInfo("network.error", "网络连接失败");
        }
        return new AppErrorInfo("unknown", e.getMessage());
    }
}
