/*
 * attachView stores the view and creates a fresh model. detachView clears the view and cancels the
 * model's subscription, so attachView must be called first.
 */
package com.galmetra.android.defaults.app.business.base;

/**
 * MVP Presenter基类
 */
public abstract class BaseMVPPresenter<V, M extends BaseMVPModel> {

    protected V mView;

    protected M mModel;

    public void attachView(V view) {
        mView = view;
        mModel = initModel();
    }

    public void detachView() {
        mView = null;
        mModel.detachModel();
    }

    protected abstract M initModel();
}
