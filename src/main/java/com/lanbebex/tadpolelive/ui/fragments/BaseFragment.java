/*
 * Base class for fragments. It inflates and binds the root view once and reuses it when the view
 * is recreated, then calls initPresenter, initViews, initEmptyView and loadData in that order as
 * hooks for subclasses. It is registered with EventBus from onCreate to onDestroy, so subclass
 * subscriber methods receive events during that time. It also manages a single loading dialog and
 * an optional empty-state layout.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.view.BaseView;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.DialogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 碎片类的基类
 * <p>
 * 1.首先加载布局文件，然后初始化View
 * 2.初始化完毕后主动加载数据loadData，之后可以根据业务需要在合适的时机调用loadData方法
 */

public abstract class BaseFragment extends Fragment implements BaseView {

    protected Activity activity;
    protected View rootView;
    protected Dialog loadingDialog;
    protected Bundle arguments;
    protected LinearLayout emptyLayout;

    @Override
    @Subscribe
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        arguments = getArguments();

        // Paired with unregister in onDestroy, so subscriber methods receive events only between
        // the two calls.
        EventBus.getDefault().register(this); // EventBus 注册
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The view is inflated and bound only on the first call. Later calls detach the cached
        // view from its old parent, because a view that still has a parent cannot be added to a
        // new container.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            ButterKnife.bind(this, rootView);
        } else {  //rootView不为空的时候，清除其父容器
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        activity = getActivity();

        // The presenter is set up first, because subclass initViews and loadData call into it.
        initPresenter();

        //初始化View
        initViews();

        //初始化空View
        initEmptyView();

        //加载数据
        loadData();

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        this.activity = activity;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this); // EventBus 解注册
    }

    protected abstract int getLayoutId();

    protected void initPresenter() {

    }

    @Override
    public void showMessage(String toast) {
        CommonUtils.showToastOnMainThread(toast);
    }

    public void showLoading() {
        // Any earlier dialog is closed first, so at most one loading dialog is referenced.
        dismissLoading();

        loadingDialog = DialogUtils.showLoadingDialog(getActivity());
        loadingDialog.show();
    }

    @Override
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // Cleared even when the dialog was not showing, so the next showLoading builds a new
        // dialog.
        loadingDialog = null;
    }

    protected void initViews() {

    }

    protected void initEmptyView() {
        // Null when the layout has no all_empty_lly; showEmptyState then does nothing.
        emptyLayout = (LinearLayout) rootView.findViewById(R.id.all_empty_lly);
    }

    protected void loadData() {

    }

    @Override
    public void showEmptyState(boolean isEmpty, boolean isNetworkEnable) {
        if (emptyLayout != null) {
            dismissLoading();

            emptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDataReceived(Object data, String tip) {

    }

    protected void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * 创建 Fragment
     */
    public static <T extends BaseFragment> T createFragment(Class<T> fragmentClass, Activity activity, Bundle arguments) {
        T fragment = null;
        try {
            // Needs an accessible no-argument constructor in the fragment class.
            fragment = fragmentClass.newInstance();
        } catch (java.lang.InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Arguments are set only when given. The activity is stored before attach, and onAttach
        // later replaces it.
        if (arguments != null) {
            fragment.setArguments(arguments);
        }

        fragment.setActivity(activity);
        return fragment;
    }
}
