/*
 * Base for presenters: holds the view they report to and a set of pending Rx work that dispose
 * cancels.
 */
package com.lanbebex.tadpolelive.presenter;

import com.lanbebex.tadpolelive.ui.view.BaseView;

public class BasePresenter<T extends BaseView> {

    protected T view;

    protected io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();


    public BasePresenter(T view) {

        this.view = view;
    }

    /**
     * view销毁时取消任务
     */
    public void dispose(){

        disposables.dispose();

    }
}
