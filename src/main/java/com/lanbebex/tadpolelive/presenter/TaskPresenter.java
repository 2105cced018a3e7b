/*
 * Loads and acts on one of three task lists, chosen by the taskType given at construction: newer
 * tasks, daily tasks or the daily sign-in week. In sign mode the loaded SignTaskData is kept in
 * signData and changed in place. Its tasks get layout type 2, and a layout-type-3 placeholder is
 * appended when a weekly award exists. Later calls work out a task's day from its position in that
 * list. Claims, sign-ins and make-up sign-ins set the task's status to GRANT locally so the view
 * can redraw it without reloading. getSignStatus, supplementSign and markTodaySigned rely on
 * loadTasks having filled signData.
 */
package com.lanbebex.tadpolelive.presenter;

import android.text.TextUtils;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.bootstrap.AppDataManager;
import com.lanbebex.tadpolelive.entity.server.SignTaskData;
import com.lanbebex.tadpolelive.entity.server.TaskData;
import com.lanbebex.tadpolelive.model.MyTaskModel;
import com.lanbebex.tadpolelive.model.imodel.IMyTaskModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.view.TaskView;
import com.lanbebex.tadpolelive.util.DialogUtils;
import com.lanbebex.tadpolelive.util.EventUtils;
import com.lanbebex.tadpolelive.util.ListUtils;

public class TaskPresenter extends BasePresenter<TaskView> {

    private String taskType = "";
    private IMyTaskModel myTaskModel;
    private SignTaskData signData;

    public TaskPresenter(TaskView view, String taskType) {
        super(view);
        this.myTaskModel = new MyTaskModel();
        // A null type becomes an empty string, which matches no branch in loadTasks and makes
        // isNotSignMode true.
        this.taskType = TextUtils.isEmpty(taskType) ? "" : taskType;
    }

    // 加载对应列表
    public void loadTasks() {
        // An unknown type loads nothing.
        if (TextUtils.equals("newer", taskType)) {
            loadNewerTasks();
        } else if (TextUtils.equals("daily", taskType)) {
            loadDailyTasks();
        } else if (TextUtils.equals("sign", taskType)) {
            loadDailySignTasks();
        }
    }

    // 加载新手任务列表
    private void loadNewerTasks() {
        myTaskModel.doQueryNewerTaskList(new OnResponseListener() {
            public void onSuccessResponse(Object o) {
                ApiResponse<TaskData> response = (ApiResponse) o;
                // A missing or empty list is dropped silently, with no message to the view.
                if (response.getData() != null && ListUtils.isNotEmpty(response.getData().getList())) {
                    view.onDataReceived(response.getData(), "");
                }
            }
        });
    }

    // 加载每日任务列表
    private void loadDailyTasks() {
        myTaskModel.doQueryDailyTaskList(new OnResponseListener() {
            public void onSuccessResponse(Object o) {
                ApiResponse<TaskData> response = (ApiResponse) o;
                if (response.getData() != null
                        && ListUtils.isNotEmpty(response.getData().getList())) {
                    view.onDataReceived(response.getData(), "");
                }
            }
        });
    }

    // 加载每日签到列表
    private void loadDailySignTasks() {
        myTaskModel.doQueryDailySignTaskList(new OnResponseListener() {
            public void onSuccessResponse(Object o) {
                ApiResponse<SignTaskData> response = (ApiResponse) o;
                // signData is replaced even when the response body is null, so a later empty
                // response clears the cached week.
                signData = response.getData();
                if (signData != null && ListUtils.isNotEmpty(signData.getList())) {
                    // Layout types are set before the placeholder is added, so the placeholder
                    // keeps type 3.
                    applySignLayout(signData);
                    addWeekPlaceholder(signData);
                    view.onDataReceived(signData, "");
                }
            }
        });
    }

    // 签到
    public void doSign(OnResponseListener<Boolean> listener) {
        myTaskModel.doSign(new OnResponseListener() {
            public void onSuccessResponse(Object o) {
                view.showMessage("签到成功");
                // The caller's listener is told only on success, and always with true.
                listener.onSuccessResponse(true);
            }
        });
    }

    // 补签
    public void supplementSign(final TaskData.Task task) {
        // 计算当前补签的签到日期
        int day = 0;
        // day becomes the 1-based position of the task in the list, matched by reference; the
        // third entry gives day 3. If the task is not in the list, day ends as the list length.
        for (TaskData.Task signTask : signData.getList()) {
            day++;
            if (signTask == task) {
                break;
            }
        }
        // Without a weekly award the request carries weekAwardId 0.
        int weekAwardId = signData.getWeek() == null ? 0 : signData.getWeek().getAwardId();
        // The day is sent as a decimal string, for example "3".
        myTaskModel.doSaveMend(task.getAwardId(), weekAwardId, day + "", new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object o) {
                // 刷新账户信息
                AppDataManager.getInstance().doQueryAccountInfo(null);
                // 刷新签到界面
                view.showMessage("补签成功");
                // The task object itself is updated and sent back, so the list held by the view
                // shows the new state.
                task.setStatus("GRANT");
                view.onDataReceived(task, "");
                // 上报统计
                EventUtils.recordEvent("tongji_21", "完成补签数");
            }
        });
    }

    // 领取奖励
    public void receiveAward(final TaskData.Task task) {
        // Ordinary tasks are claimed by award serial, royal ones by award id through
        // receiveRoyalAward.
        myTaskModel.doReceiveAward(task.getAwardSn(), new OnResponseListener() {
            public void onSuccessResponse(Object o) {
                view.showMessage("领取成功");

                task.setStatus("GRANT");
                view.onDataReceived(task, "");
            }
        });
    }

    private void receiveRoyalAward(final TaskData.Task task) {
        myTaskModel.doRoyalReceiveAward(task.getAwardId(), new OnResponseListener() {
            public void onSuccessResponse(Object o) {
                view.showMessage("领取成功");

                task.setStatus("GRANT");
                view.onDataReceived(task, "");
            }
        });
    }

    // 点击事件处理
    public void onTaskClick(final TaskData.Task task) {
        // Outside sign mode, a missing phone number stops any claim. The view instead gets a
        // DialogUtils instance tagged "phone".
        if (isNotSignMode()) {
            // 未绑定手机
            String phone = MainApplication.getInstance().getAccountInfo().getMobile();
            if (TextUtils.isEmpty(phone)) {
                view.onDataReceived(new DialogUtils(), "phone");
                return;
            }

            // 任务未领取
            if (TextUtils.equals("UNGRANT", task.getStatus())) {
                // Only UNGRANT tasks are claimed; a click on a task in any other state does
                // nothing.
                if (TextUtils.equals(task.getCondition(), "ROYAL")) {
                    receiveRoyalAward(task);
                } else {
                    receiveAward(task);
                }
            }
        } else {
            // In sign mode only the make-up case (status 1) is passed to the view, tagged "sign";
            // status 2 is not handled here.
            if (getSignStatus(task) == 1) {
                view.onDataReceived(task, "sign");
            }
        }
    }

    public boolean isNotSignMode() {
        return !TextUtils.equals("sign", taskType);
    }

    public void markTodaySigned() {
        if (signData == null) {
            return;
        }
        // Marks the entry whose 1-based position equals getToday(); with today 4, the fourth entry
        // becomes GRANT. Only the local copy changes.
        signData.setIsSign("T");
        int day = 0;
        for (TaskData.Task task : signData.getList()) {
            day++;
            if (day == signData.getToday()) {
                task.setStatus("GRANT");
            }
        }
    }

    // 当前签到项的状态
    public int getSignStatus(TaskData.Task task) {
        if (signData == null || signData.getList() == null || signData.getList().size() == 0) {
            return 0;
        }
        int today = signData.getToday();
        int day = 0;
        for (TaskData.Task weekTask : signData.getList()) {
            day++;
            // The task is found by awardId, not by reference. With duplicate ids the first match's
            // position is used, and an unknown id leaves day at the list length.
            if (task.getAwardId() == weekTask.getAwardId()) {
                break;
            }
        }
        // 0：其它，1：可以补签，2：今日可签到
        if (day == 0) {
            return 0;
        }
        // Only INACTIVE tasks count. A day before today gives 1 and today gives 2; for example,
        // today 5 and day 3 gives 1. Any later day or other status gives 0.
        if (TextUtils.equals("INACTIVE", task.getStatus())) {
            if (day < today) {
                return 1;
            } else if (day == today) {
                return 2;
            }
        }
        return 0;
    }

    public SignTaskData getSignData() {
        return signData;
    }

    private void applySignLayout(SignTaskData signData) {
        if (signData == null || signData.getList() == null || signData.getList().size() == 0) {
            return;
        }
        for (TaskData.Task task : signData.getList()) {
            task.setLayoutType(2);
        }
    }

    private void addWeekPlaceholder(SignTaskData signData) {
        // getList is non-null here because loadDailySignTasks checks the list before calling.
        if (signData.getWeek() != null) {
            TaskData.Task task = new TaskData.Task();
            task.setLayoutType(3);
            signData.getList().add(task);
        }
    }
}
