/*
 * Shows a list of tasks in one of two modes chosen by TaskPresenter: ordinary tasks in a single
 * column with dividers, or sign-in tasks in a three-column grid with a sign button above it. The
 * presenter is built from the "type" argument and loads data. Its results come back through
 * onDataReceived, which dispatches on the runtime type of the result and a flag string: new lists
 * go to the adapter, and make-up sign or phone-binding cases open confirmation dialogs. Confirming
 * a dialog calls back into the presenter or starts the phone binding screen. Presenter, adapter
 * and the bound views are shared across these callbacks.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.aries.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.presenter.TaskPresenter;
import com.lanbebex.tadpolelive.util.DialogUtils;
import com.lanbebex.tadpolelive.util.DensityUtils;
import com.lanbebex.tadpolelive.util.EventUtils;
import com.lanbebex.tadpolelive.entity.server.SignTaskData;
import com.lanbebex.tadpolelive.entity.server.TaskData;
import com.lanbebex.tadpolelive.entity.server.profile.AnchorItem;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.view.TaskView;
import com.lanbebex.tadpolelive.ui.activities.profile.PhoneBindActivity;
import com.lanbebex.tadpolelive.ui.adapters.MyTaskAdapter;
import com.lanbebex.tadpolelive.ui.views.RecycleViewDivider;

import java.util.List;

public class MyTaskFragment extends BaseFragment implements TaskView {

    private TaskPresenter presenter;

    private MyTaskAdapter adapter;

    @BindView(R.id.list_rv)
    RecyclerView listRv;
    @BindView(R.id.sign_lly)
    LinearLayout signLly;

    @Override
    protected void initPresenter() {
        super.initPresenter();
        // The null check keeps an existing presenter, and its state, if this hook runs again.
        if (presenter == null) {
            presenter = new TaskPresenter(this, arguments.getString("type"));
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The adapter starts with no data and is filled later by onDataReceived; it gets the
        // presenter as well. This needs initPresenter to have run first.
        adapter = new MyTaskAdapter(null, presenter);
        adapter.setEnableLoadMore(false);
        // With isFirstOnly(false), BaseQuickAdapter's item animation is not limited to the first
        // time each row is shown.
        adapter.isFirstOnly(false);
        // The layout mode is fixed here once; the list is not switched between linear and grid
        // later.
        if (presenter.isNotSignMode()) {
            //普通任务
            setupLinearLayout();

        } else {
            //签到任务
            setupGridLayout();
        }

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Each row is assumed to hold a TaskData.Task, so clicks are passed to the
                // presenter as tasks.
                TaskData.Task task = (TaskData.Task) adapter.getItem(i);
                presenter.onTaskClick(task);
            }
        });
        listRv.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_task;
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Results come back through onDataReceived, not through a return value.
        presenter.loadTasks();
    }

    @Override
    public void onDataReceived(Object res, String flag) {
        super.onDataReceived(res, flag);
        // Branch order matters: a Task with the "sign" flag must be tested before the plain Task
        // branch, otherwise the make-up sign dialog could never open.
        if (res instanceof TaskData) {

            //普通任务
            List<TaskData.Task> tasks = ((TaskData) res).getList();

            adapter.setNewData(tasks);

        } else if (res instanceof SignTaskData) {
            //签到任务
            SignTaskData sign = (SignTaskData) res;

            // The sign bar stays hidden until sign-in data arrives, so it never shows in ordinary
            // task mode.
            signLly.setVisibility(View.VISIBLE);
            RadiusTextView signBtn = signLly.findViewById(R.id.sign_tv);
            // "F" means today is not yet signed, so the button is made clickable; any other value
            // shows the signed state.
            if (TextUtils.equals("F", sign.getIsSign())) {
                signBtn.setOnClickListener(this::onSignClicked);
            } else {
                markAsSigned();
            }

            adapter.setNewData(sign.getList());

        } else if (res instanceof TaskData.Task && TextUtils.equals("sign", flag)) {
            //显示补签的确认框
            TaskData.Task task = (TaskData.Task) res;
            showSignConfirmDialog(task);

        } else if (res instanceof TaskData.Task) {
            // A single updated task redraws the whole list, since no position is known here.
            adapter.notifyDataSetChanged();

        } else if (res instanceof DialogUtils && TextUtils.equals("phone", flag)) {
            showBindPhoneDialog();
        }
    }

    /**
     * Empty: attention changes need no change to this screen.
     */
    @Override
    public void onAttentionChanged(AnchorItem anchorItem) {

    }

    /**
     * Empty: a failed load leaves whatever list is already shown.
     */
    @Override
    public void onLoadFailed() {

    }

    private void onSignClicked(View v) {
        // The response is cast to Boolean, so the presenter is expected to deliver a Boolean on
        // success.
        presenter.doSign(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                Boolean isSign = (Boolean) response;
                onSignSuccess(isSign);
            }

            public void onSignSuccess(Boolean isSign) {
                // Order: the button is disabled first, then the presenter's state is updated and
                // the list redrawn so the grid shows today as signed.
                markAsSigned();
                presenter.markTodaySigned();
                adapter.notifyDataSetChanged();
                EventUtils.recordEvent("tongji_20", "完成签到");
            }
        });
    }

    private void setupLinearLayout() {
        // Uses the activity context, so this must run while the fragment is attached.
        listRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        listRv.setItemAnimator(new DefaultItemAnimator());
        // The 20 dp value is converted to pixels for the current screen before it is handed to the
        // divider.
        RecycleViewDivider divider = new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, DensityUtils.dpToPx(getActivity(), 20.0F), 2, Color.parseColor("#F0F0F0"));
        listRv.addItemDecoration(divider);
    }

    private void setupGridLayout() {
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        listRv.setLayoutManager(manager);
        // Spaces the three grid columns evenly inside the screen width. The offsets are worked out
        // again for every child on each layout pass.
        listRv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // This reads the same adapter position as position and turns it into a view type,
                // which selects the special case below.
                int type = adapter.getItemViewType(parent.getChildAdapterPosition(view));

                //获取屏幕宽度
                int screenWidth = DensityUtils.getScreenWidth(getActivity());
                //每列所占宽度与条目实际宽度，两者之差作为间距分配
                //左条目的左布局为0，右条目右布局为0，中间的条目左右布局为间距的一半
                int itemTempWidth = (screenWidth - DensityUtils.dpToPx(getActivity(), 40.0F)) / 3;
                // itemTempWidth is the column width after 40 dp is removed from the screen;
                // itemTrueWidth is the card width after 76 dp is removed. The difference per
                // column is the gap that gets shared out. Example with assumed sizes: a 1080 px
                // screen, 40 dp = 120 px and 76 dp = 228 px give 320 and 284, so the gap is 36.
                int itemTrueWidth = (screenWidth - DensityUtils.dpToPx(getActivity(), 76.0F)) / 3;
                // View type 3 ignores the column and always gets half the gap on its left only.
                if (type == 3) {
                    outRect.left = (itemTempWidth - itemTrueWidth) / 2;
                    outRect.right = 0;
                } else {
                    // The column comes from the raw adapter position, which lines up with the grid
                    // only when earlier rows fill all three columns.
                    switch (position % 3) {
                        case 0:
                            //最左边
                            outRect.left = 0;
                            // Using the example gap of 36, the left column gets right = 36, the
                            // middle gets 18 on each side and the right column gets left = 36, so
                            // every row has 72 px of spacing in total.
                            outRect.right = itemTempWidth - itemTrueWidth;
                            break;
                        case 1:
                            //中间
                            outRect.left = (itemTempWidth - itemTrueWidth) / 2;
                            outRect.right = (itemTempWidth - itemTrueWidth) / 2;
                            break;
                        case 2:
                            //最右边
                            outRect.left = itemTempWidth - itemTrueWidth;
                            outRect.right = 0;
                            break;
                    }
                }
            }
        });
    }

    /**
     * 显示绑定手机号提示框
     */
    private void showBindPhoneDialog() {
        // The dialog is stored in the base class's loadingDialog, so dismissLoading in the confirm
        // handler closes it.
        loadingDialog = DialogUtils.showConfirmDialog(getActivity(),
                "",
                "绑定手机号吗才可以领取任务奖励哦",
                "取消",
                "去绑定",
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissLoading();
                        // The dialog is closed before the phone binding screen starts, so it
                        // doesn't stay open behind it.
                        PhoneBindActivity.start(getActivity(), 1);
                    }
                },
                true);
        loadingDialog.show();
    }

    /**
     * 显示补签确认框
     */
    private void showSignConfirmDialog(TaskData.Task task) {
        loadingDialog = DialogUtils.showConfirmDialog(getActivity(),
                "",
                "确定需要消耗1000蛙币补签吗？",
                "取消",
                "确定",
                null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismissLoading();
                        // Closes the dialog first, then asks the presenter to perform the make-up
                        // sign for this task.
                        presenter.supplementSign(task);
                    }
                },
                true);
        loadingDialog.show();
    }

    /**
     * 将签到按钮显示为已签到状态
     */
    private void markAsSigned() {
        // Looks the button up again on each call, so this works from both the initial load and the
        // sign-click callback.
        RadiusTextView signBtn = signLly.findViewById(R.id.sign_tv);
        signBtn.setTextColor(Color.parseColor("#FFFFFF"));
        signBtn.setText("已签到");
        signBtn.getDelegate().setBackgroundColor(Color.parseColor("#E0E0E0"));
        // Removing the listener makes later taps on a signed button do nothing.
        signBtn.setOnClickListener(null);
    }
}
