/*
 * Base model holding one current RxJava subscription, which detachModel cancels if it is still
 * active.
 */
package com.galmetra.android.defaults.app.business.base;

import rx.Subscription;

/**
 * MVP模型基类
 */
public abstract class BaseMVPModel {

    protected Subscription mSubscription;

    /**
     * 解除绑定，取消订阅
     */
    protected void detachModel() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
