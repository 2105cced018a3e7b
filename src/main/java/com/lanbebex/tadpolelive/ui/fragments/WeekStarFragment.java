/*
 * Shows the weekly star ranking, with tabs for this week and the previous week, pull-to-refresh,
 * and a rules dialog. weekIndex records the selected tab. loadData and the refresh callback both
 * read it, while a tab click passes its week directly to loadWeekStartList. Each successful
 * response rebuilds the list container with one WeekStartLayout per anchor, paired with the richer
 * entry at the same index. showHeadImage and hideHeadImage let other code toggle the header image
 * and do nothing when the view is not bound.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Dialog;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.WeekStartInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.views.WeekStartLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.Map;

public class WeekStarFragment extends BaseFragment {

    @BindView(R.id.srl_week_start)
    SmartRefreshLayout srl_week_start;

    @BindView(R.id.ll_week_start_list)
    LinearLayout ll_week_start_list;

    @BindView(R.id.tv_this_week)
    TextView tv_this_week;

    @BindView(R.id.tv_before_week)
    TextView tv_before_week;

    @BindView(R.id.iv_head_img)
    ImageView iv_head_img;

    // 0 = this week, 1 = previous week
    private int weekIndex = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_week_start;
    }

    /**
     * The onRefresh callback reloads whichever week is currently selected through weekIndex. Any exception
     * during setup is printed and the fragment carries on.
     */
    @Override
    protected void initViews() {
        try {
            // Load-more is turned off, so the layout only refreshes by pulling down.
            srl_week_start.setEnableLoadMore(false);
            srl_week_start.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                    loadWeekStartList(weekIndex);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void loadData() {
        // On the first load weekIndex is still 0, so the current week is requested.
        loadWeekStartList(weekIndex);
    }

    /**
     * The two tab branches mirror each other: the chosen tab gets the selected background, white
     * bold text and its week's data, and the other tab is restyled as unselected.
     */
    @OnClick({R.id.tv_this_week, R.id.tv_before_week, R.id.tv_week_start_rule})
    public void onViewClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.tv_this_week:
                    tv_this_week.setBackgroundResource(R.drawable.bg_list_choice);
                    tv_this_week.setTextColor(getResources().getColor(R.color.white));
                    tv_this_week.setTypeface(Typeface.DEFAULT_BOLD);
                    tv_before_week.setTextColor(getResources().getColor(R.color.color_ffa79d));
                    tv_before_week.setBackgroundResource(R.drawable.bg_list_not_choice);
                    tv_before_week.setTypeface(Typeface.DEFAULT);
                    // The week is passed explicitly, so storing weekIndex afterwards does not
                    // change this request. Later reloads through the onRefresh callback use the stored
                    // value.
                    loadWeekStartList(0);
                    weekIndex = 0;
                    break;
                case R.id.tv_before_week:
                    tv_before_week.setBackgroundResource(R.drawable.bg_list_choice);
                    tv_before_week.setTextColor(getResources().getColor(R.color.white));
                    tv_before_week.setTypeface(Typeface.DEFAULT_BOLD);
                    tv_this_week.setTextColor(getResources().getColor(R.color.color_ffa79d));
                    tv_this_week.setBackgroundResource(R.drawable.bg_list_not_choice);
                    tv_this_week.setTypeface(Typeface.DEFAULT);
                    loadWeekStartList(1);
                    weekIndex = 1;
                    break;
                case R.id.tv_week_start_rule:
                    // The rules dialog does not change weekIndex or reload anything.
                    showRuleDialog();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * preCycle is 0 for this week or 1 for the previous week, as passed by the callers here, and
     * showNums asks for three entries.
     */
    private void loadWeekStartList(int preCycle) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "rank/getWeekRank");
        params.put("preCycle", preCycle);
        params.put("showNums", 3);

        ApiRequestManager
                .doQueryWeekStartList(params)
                .subscribe(new ApiSubscriberObserver(new OnResponseListener() {
                    @Override
                    public void onSuccessResponse(Object response) {
                        handleWeekStartResponse((ApiResponse<WeekStartInfo>) response);
                    }

                    @Override
                    public void onMergeFailedResponse(int statusCode, String errorString) {
                        super.onMergeFailedResponse(statusCode, errorString);
                        // The null check covers a failure arriving after the views were unbound,
                        // which still stops the refresh spinner when the view exists.
                        if (srl_week_start != null) {
                            srl_week_start.finishRefresh();
                        }
                    }

                    public void handleWeekStartResponse(ApiResponse<WeekStartInfo> response){
                        super.onSuccessResponse(response);
                        try{
                            WeekStartInfo info = response.getData();
                            srl_week_start.finishRefresh();
                            // Old rows are removed first, so switching weeks or refreshing
                            // replaces the list instead of adding to it.
                            ll_week_start_list.removeAllViews();
                            for (int i = 0; i < info.getAnchor().size(); i++) {
                                // Anchor and richer entries are paired by index. If the richer
                                // list is shorter, get throws, the exception is printed, and only
                                // the rows added before it stay.
                                WeekStartLayout layout = new WeekStartLayout(MainApplication.getInstance().getApplicationContext(), info.getAnchor().get(i), info.getRicher().get(i));
                                ll_week_start_list.addView(layout);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }));

    }

    /**
     * Builds a new dialog on each call; nothing keeps it after it is dismissed.
     */
    private void showRuleDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.Theme_CustomDialog);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_week_start_rule, null, false);
        TextView tv_start_rule_now = contentView.findViewById(R.id.tv_start_rule_now);
        WebView start_rule_wv = contentView.findViewById(R.id.wv_start_rule);
        WebSettings webSettings = start_rule_wv.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setAllowContentAccess(false);
        webSettings.setGeolocationEnabled(false);
        // With a plain WebViewClient, links open inside this WebView rather than being handed to
        // another app.
        start_rule_wv.setWebViewClient(new WebViewClient());
        start_rule_wv.loadUrl("https://static.example/other-html/assets/static/html5/common/star_rule.html");
        // The close control is the only dismiss path set up here.
        tv_start_rule_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(contentView);
        dialog.show();
    }

    /**
     * Callable from outside the fragment; the null check makes it a no-op before binding or after
     * unbind.
     */
    public void showHeadImage() {
        if (iv_head_img != null) {
            iv_head_img.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirrors showHeadImage. GONE removes the image from the layout, not just from sight.
     */
    public void hideHeadImage() {
        if (iv_head_img != null) {
            iv_head_img.setVisibility(View.GONE);
        }
    }
}
