/*
 * Binds task rows of three view types: type 1 is a claimable task with progress and a claim
 * button, type 2 is one daily sign-in cell, and type 3 is a weekly reward card. Rows are routed by
 * item type in convert, and under a GridLayoutManager the type 3 card spans two columns. The
 * shared TaskPresenter supplies what rows don't carry themselves: each daily cell's sign status
 * and the weekly award list.
 */
package com.lanbebex.tadpolelive.ui.adapters;

import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.widget.TextView;

import com.aries.ui.view.radius.RadiusRelativeLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.presenter.TaskPresenter;
import com.lanbebex.tadpolelive.util.DensityUtils;
import com.lanbebex.tadpolelive.util.ImageLoadUtils;
import com.lanbebex.tadpolelive.entity.server.SignTaskData;
import com.lanbebex.tadpolelive.entity.server.TaskData;

import java.util.List;

/**
 * 任务 class
 */
public class MyTaskAdapter extends BaseMultiItemQuickAdapter<TaskData.Task, BaseViewHolder> {

    /**
     * Queried while binding for the daily sign status and the weekly sign data.
     */
    private TaskPresenter presenter;

    /**
     * Each type number must match the item type the task objects report, or the base adapter has
     * no layout for that row.
     */
    public MyTaskAdapter(List<TaskData.Task> data, TaskPresenter presenter) {
        super(data);
        this.presenter = presenter;
        addItemType(1, R.layout.item_task);
        addItemType(2, R.layout.item_daily_task);
        addItemType(3, R.layout.item_award_task);
    }

    /**
     * A view type other than 1, 2 or 3 binds nothing.
     */
    @Override
    protected void convert(BaseViewHolder holder, TaskData.Task dataTask) {
        switch (holder.getItemViewType()) {
            case 1:
                bindNormalTask(holder, dataTask);
                break;
            case 2:
                bindDailyTask(holder, dataTask);
                break;
            case 3:
                bindAwardTask(holder, dataTask);
                break;
        }
    }

    /**
     * The span lookup is installed only if a GridLayoutManager is already set at attach time; with
     * any other manager every row keeps the default layout.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            ((GridLayoutManager) manager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    //类型3的条目占两列
                    return getItem(position).getItemType() == 3 ? 2 : 1;
                }
            });
        }
    }

    private void bindNormalTask(BaseViewHolder holder, TaskData.Task task) {
        if (TextUtils.equals("ROYAL", task.getCondition())) {
            SpannableString str = new SpannableString(task.getAwardName() + "(贵族专属)");
            // The span covers only the suffix: for a 4-character award name the 6-character suffix
            // is colored from index 4 to 10.
            str.setSpan(new ForegroundColorSpan(Color.parseColor("#FF216D")), str.length() - "(贵族专属)".length(), str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.task_name_tv, str)
                    .setText(R.id.task_award_tv, task.getAwardInfo());
        } else {
            // Progress is shown only when the total is positive, e.g. 3 done of 5 gives the name
            // followed by (3/5); a total of 0 shows the bare name.
            holder.setText(R.id.task_name_tv, task.getTotalValue() > 0 ? task.getAwardName() + "(" + task.getDownValue() + "/" + task.getTotalValue() + ")" : task.getAwardName())
                    .setText(R.id.task_award_tv, task.getAwardInfo());
        }
        if (!TextUtils.isEmpty(task.getAwardIcon())) {
            ImageLoadUtils.loadUrlImage(mContext, task.getAwardIcon(), holder.getView(R.id.task_icon_iv));
        }
        setActionButton(holder.getView(R.id.action_tv), task.getStatus());
    }

    private void bindDailyTask(BaseViewHolder holder, TaskData.Task dataTask) {
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        // Three cells share the screen width minus 76dp: on a 1080px screen at density 3 this is
        // (1080 - 228) / 3 = 284px.
        lp.width = (DensityUtils.getScreenWidth(mContext) - DensityUtils.dpToPx(mContext, 76.0F)) / 3;
        holder.itemView.setLayoutParams(lp);

        // The day label follows the adapter position.
        int position = holder.getAdapterPosition();

        boolean isSigned = TextUtils.equals("GRANT", dataTask.getStatus());
        // Status 1 shows the make-up sign label and a lighter, larger name; status 2 marks the
        // current cell with a filled day label and a 1px colored border; other values use the
        // plain style.
        int signStatus = presenter.getSignStatus(dataTask);
        holder.setText(R.id.day_tv, getDayName(position))
                .setText(R.id.task_name_tv, dataTask.getAwardName())
                .setGone(R.id.signed_iv, isSigned)
                .setGone(R.id.mend_sign_tv, signStatus == 1);
        if (!TextUtils.isEmpty(dataTask.getIcon())) { ImageLoadUtils.loadUrlImage(mContext, dataTask.getIcon(), holder.getView(R.id.icon_iv)); }

        // Both branches of each style are set because row views are recycled and would otherwise
        // keep an earlier cell's look.
        holder.itemView.setAlpha(isSigned ? 0.6f : 1.0f);
        ((RadiusRelativeLayout)holder.itemView).getDelegate().setStrokeColor(Color.parseColor(signStatus == 2 ? "#1CD388" : "#00000000"));
        ((RadiusRelativeLayout)holder.itemView).getDelegate().setStrokeWidth(signStatus == 2 ? 1 : 0);

        RadiusTextView dayTv = holder.getView(R.id.day_tv);
        dayTv.setTextColor(Color.parseColor(signStatus == 2 ? "#FFFFFF" : "#1CD388"));
        dayTv.getDelegate().setBackgroundColor(Color.parseColor(signStatus == 2 ? "#1CD388" : "#F1F1F1"));

        TextView nameTv = holder.getView(R.id.task_name_tv);
        nameTv.setTextColor(Color.parseColor(signStatus == 1 ? "#999999" : "#666666"));
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, signStatus == 1 ? 13 : 12);
    }

    /**
     * Ignores the row's own task and draws the first two entries of the presenter's weekly award
     * list; with no sign data or an empty list it returns before touching any view.
     */
    private void bindAwardTask(BaseViewHolder holder, TaskData.Task dataTask) {
        SignTaskData signTaskData = presenter.getSignData();
        if (signTaskData == null || signTaskData.getWeek() == null || signTaskData.getWeek().getAwardList() == null || signTaskData.getWeek().getAwardList().size() == 0) {
            return;
        }
        // Each slot is filled only if the list reaches it, so a one-entry list leaves the second
        // slot unset.
        if (signTaskData.getWeek().getAwardList().size() >= 1) {
            TaskData.Task task1 = signTaskData.getWeek().getAwardList().get(0);
            holder.setText(R.id.task1_name_tv, task1.getAwardName());
            if (!TextUtils.isEmpty(task1.getIcon())) {ImageLoadUtils.loadUrlImage(mContext, task1.getIcon(), holder.getView(R.id.icon1_iv));}
        }
        if (signTaskData.getWeek().getAwardList().size() >= 2) {
            TaskData.Task task2 = signTaskData.getWeek().getAwardList().get(1);
            holder.setText(R.id.task2_name_tv, task2.getAwardName());
            if (!TextUtils.isEmpty(task2.getIcon())) {ImageLoadUtils.loadUrlImage(mContext, task2.getIcon(), holder.getView(R.id.icon2_iv));}
        }
    }

    /**
     * UNGRANT gives the claim label in white on the unreceived background, GRANT the claimed label
     * in green on the received background, and any other status, null included, the claim label in
     * white on the disabled background.
     */
    private void setActionButton(TextView tv, String status) {
        tv.setText(TextUtils.equals("UNGRANT", status) ? "领取" : (TextUtils.equals("GRANT", status) ? "已领取" : "领取"));
        tv.setTextColor(Color.parseColor(TextUtils.equals("UNGRANT", status) ? "#FFFFFF" : (TextUtils.equals("GRANT", status) ? "#1CD388" : "#FFFFFF")));
        if (TextUtils.equals("GRANT", status)) {
            tv.setBackgroundResource(R.drawable.shape_bg_received);
        } else if (TextUtils.equals("UNGRANT", status)) {
            tv.setBackgroundResource(R.drawable.shape_bg_noreceived);
        } else {
            tv.setBackgroundResource(R.drawable.shape_bg_disnable);
        }
    }

    /**
     * Positions 0 to 6 map to days one through seven; any other position yields an empty string.
     */
    private String getDayName(int position) {
        String str = "";
        switch (position){
            case 0:
                str = "第一天";
                break;
            case 1:
                str = "第二天";
                break;
            case 2:
                str = "第三天";
                break;
            case 3:
                str = "第四天";
                break;
            case 4:
                str = "第五天";
                break;
            case 5:
                str = "第六天";
                break;
            case 6:
                str = "第七天";
                break;
        }
        return str;
    }
}
