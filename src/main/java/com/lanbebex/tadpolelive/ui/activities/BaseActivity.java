/*
 * Base class for the app's screens. onCreate runs a fixed sequence of empty hook methods that
 * subclasses override, and onDestroy tears down what those hooks set up. The class holds a
 * presenter of type P, which the subclass creates in initPresenter, along with two dialog slots,
 * the ButterKnife binding and the EventBus registration flag; onDestroy releases all of them. It
 * also supplies default, mostly empty BaseView callbacks, so a subclass overrides only the ones
 * its presenter uses. Helpers cover toasts, navigation, permission requests and dialogs.
 */
package com.lanbebex.tadpolelive.ui.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanbebex.tadpolelive.presenter.BasePresenter;
import com.lanbebex.tadpolelive.ui.view.BaseView;
import com.lanbebex.tadpolelive.util.DialogUtils;
import com.lanbebex.tadpolelive.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * 活动的基类
 * <p>
 * Sets the layout, binds the views, then calls initPresenter, the view hooks and the data hooks in
 * that order. Subclasses with @Subscribe methods are registered on the EventBus while alive.
 */
public abstract class BaseActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {

    /**
     * Passed to ActivityCompat.requestPermissions. Results carrying this code go to
     * onRequestPermissionsResult, which this class does not override.
     */
    private static final int PERMISSION_REQUEST_CODE = 100;

    /**
     * Null until a subclass assigns it in initPresenter. Hooks that run after it, such as
     * initViews and loadData, can use it; code that runs before it cannot.
     */
    protected P presenter;
    // The one dialog a screen shows at a time (pickers, confirmations); dismissDialog closes it.
    protected Dialog dialog;
    /**
     * Kept apart from dialog, so dismissDialog never closes an upgrade prompt. Only
     * showUpgradeDialog, prepareUpgrade and onDestroy touch this field.
     */
    protected Dialog upgradeDialog;

    private Unbinder unbinder;
    /**
     * Set only when register ran, so onDestroy unregisters only what was registered.
     */
    private boolean eventBusRegistered;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because bind looks up views in the
        // content view.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);

        // EventBus refuses subscribers without @Subscribe methods.
        if (hasSubscribeMethods()) {
            EventBus.getDefault().register(this);
            eventBusRegistered = true;
        }

        // initPresenter comes before the view and data hooks, so presenter is already set when
        // initViews or loadData reads it.
        initPresenter();
        setupToolbar();
        initView();
        initViews();
        initListeners();
        initViewPager();
        initData();
        loadData();
        loadContent();
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are closed before super.onDestroy, so neither window outlives the activity.
        dismissDialog();
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            upgradeDialog.dismiss();
        }
        if (eventBusRegistered) {
            EventBus.getDefault().unregister(this);
            eventBusRegistered = false;
        }
        // presenter stays null on screens that never override initPresenter, hence the check.
        if (presenter != null) {
            presenter.dispose();
        }
        // unbinder is non-null only if onCreate reached bind. Unbinding clears the bound view
        // fields and their click listeners.
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    private boolean hasSubscribeMethods() {
        // getClass() is the runtime subclass, and getMethods lists only public methods, inherited
        // ones included. A non-public @Subscribe method is therefore not counted, and the screen
        // stays unregistered.
        for (Method method : getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The layout resource that onCreate inflates before anything else runs.
     */
    protected abstract int getLayoutId();

    protected void initPresenter() {
    }

    protected void setupToolbar() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initListeners() {
    }

    protected void initViewPager() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    protected void loadContent() {
    }

    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showMessage(String message) {
        // Goes through showToast, so a subclass that overrides showToast changes both paths.
        showToast(message);
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void showEmptyState(boolean isEmpty, boolean isNetworkEnable) {
    }

    /**
     * No-op default. The meaning of data and tag depends on which presenter calls it, so each
     * subclass casts data for itself.
     */
    @Override
    public void onDataReceived(Object data, String tag) {
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void goBack() {
        finish();
    }

    /**
     * Asks for the permissions not yet granted. Every caller passes no callback (null): the user
     * taps again once the permissions are granted.
     */
    public void requestPermission(Runnable onGranted, String[] permissions) {
        ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
    }

    /**
     * The listener replaces the confirm button's default dismiss, so it calls dismissDialog itself.
     */
    public void showConfirmDialog(String message, View.OnClickListener onConfirm) {
        // Any earlier dialog is closed first, so dialog always points at no more than one open
        // dialog.
        dismissDialog();
        // The returned dialog is stored so that dismissDialog and onDestroy can close it later.
        dialog = DialogUtils.showConfirmDialog(this, "", message, "", "", null, onConfirm, true);
        dialog.show();
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a stale reference never lingers.
        dialog = null;
    }

    /**
     * Closes an upgrade dialog still open from an earlier check; subclasses then show the new one.
     */
    public void showUpgradeDialog(Object data, String msg) {
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            upgradeDialog.dismiss();
        }
        // A subclass calls this first and then assigns and shows its own dialog in upgradeDialog.
        upgradeDialog = null;
    }

    /**
     * Called when the download is about to start: the upgrade dialog is closed.
     */
    protected void prepareUpgrade() {
        // Unlike showUpgradeDialog, this leaves the reference in place; onDestroy's isShowing
        // check then finds it already closed.
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            upgradeDialog.dismiss();
        }
    }
}
