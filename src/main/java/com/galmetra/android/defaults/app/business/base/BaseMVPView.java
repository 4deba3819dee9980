package com.galmetra.android.defaults.app.business.base;

/**
 * MVP View标记接口
 */
public interface BaseMVPView {
}
