/*
 * Loads one live channel's content and pushes each result to a DataView through onDataReceived,
 * with a different object type per request: the hot-live info, a list of programs, an
 * AttentionData, or a blank ProgramInfo for the random recommendations. The channel's tag group
 * picks the requests: 4500 loads hot info plus a page of all lives, and 4501 loads followed lives
 * when logged in plus random recommendations. pageNo is shared by the paged requests;
 * loadByTagGroup resets it and loadNextPage advances it. Banners and recommendations are cached in
 * fields for later clicks, tracking and list merging, which also builds the header rows.
 */
package com.lanbebex.tadpolelive.presenter;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.entity.server.BannerList;
import com.lanbebex.tadpolelive.entity.server.Channels;
import com.lanbebex.tadpolelive.entity.server.HotLiveInfo;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.entity.server.ResponseDataList;
import com.lanbebex.tadpolelive.entity.server.profile.AttentionData;
import com.lanbebex.tadpolelive.model.LiveChannelModel;
import com.lanbebex.tadpolelive.model.imodel.ILiveChannelModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.view.DataView;
import com.lanbebex.tadpolelive.ui.activities.WebViewActivity;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.LivePlayRoomActivity;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.EventUtils;
import com.lanbebex.tadpolelive.util.ListUtils;
import com.lanbebex.tadpolelive.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelPresenter extends BasePresenter<DataView> {

    private ILiveChannelModel liveChannelModel;
    // 当前频道信息
    private Channels.Channel channel;
    // 猜你喜欢
    private List<ProgramInfo> programList;

    // 分页码
    private int pageNo = 1;
    /**
     * Set from the latest hot-live response that had data and null until then, so onBannerClick
     * ignores clicks that come before it arrives.
     */
    private BannerList bannerList;

    public ChannelPresenter(DataView view, Bundle bundle) {

        super(view);
        // 初始化频道信息
        Serializable s = bundle.getSerializable("channel");
        // Without a Channel under "channel" in the bundle, channel stays null; loadByTagGroup and
        // loadNextPage both read its tag group, so a channel must be supplied.
        if (s instanceof Channels.Channel) {
            this.channel = (Channels.Channel) s;
        }
        liveChannelModel = new LiveChannelModel();
    }


    /**
     * 选择不同的分组进行数据加载
     *
     */
    public void loadByTagGroup() {

        // A fresh load always starts again from the first page.
        pageNo = 1;

        // Tag groups other than 4500 and 4501 start no request at all.
        int tagId = channel.getTagGroupId();;
        // 热门频道
        if (4500 == tagId) {
            loadHotLive();
            loadAllLives();
        } else if (4501 == tagId) { // 关注频道
            // Followed lives are only requested for a logged-in user, but the random
            // recommendations below are requested either way.
            if (MainApplication.getInstance().isLoggedIn()) {
                loadAttentionLives();
            }
            loadAttentionRandom();
        }
    }

    /**
     * 查询热门直播列表
     *
     */
    public void loadHotLive() {

        liveChannelModel.doQueryHotLiveInfo(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleResponse((ApiResponse<HotLiveInfo>) response);
            }

            public void handleResponse(ApiResponse<HotLiveInfo> response) {

                // Kept for onBannerClick; a response without data leaves the previous banners in
                // place.
                if (response.getData() != null) {
                    bannerList = response.getData().getBannerList();
                }

                // The data object is passed to the view even when it is null.
                view.onDataReceived(response.getData(), "");

            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                ToastUtils.showToast(CommonUtils.errorMessageOr(code, message));
            }
        });
    }

    /**
     * 查询全部直播列表
     *
     */
    public void loadAllLives() {

        // Requests page pageNo with 10 items per page.
        liveChannelModel.doQueryAllLiveList(pageNo, 10, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleResponse((ApiResponse<ResponseDataList<ProgramInfo>>) response);
            }

            public void handleResponse(ApiResponse<ResponseDataList<ProgramInfo>> response) {

                // The view always gets a list: an empty one when the data or its list is missing,
                // and also on failure.
                if (response.getData() != null && ListUtils.isNotEmpty(response.getData().getList())) {
                    view.onDataReceived(response.getData().getList(), "");
                } else {
                    view.onDataReceived(new ArrayList<ProgramInfo>(), "");
                }
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                view.onDataReceived(new ArrayList<ProgramInfo>(), "");
            }
        });
    }


    /**
     * 加载关注模块
     *
     */
    public void loadAttentionLives() {

        // The page size here is 60, not 10 as for the all-lives list.
        liveChannelModel.doQueryAttentionList(pageNo, 60, true, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleResponse((ApiResponse<AttentionData>) response);
            }

            public void handleResponse(ApiResponse<AttentionData> response) {

                AttentionData data = response.getData();
                // Missing data and a missing or empty list are both replaced, so the view always
                // receives an AttentionData with a non-null list, the same shape as on failure.
                if (data == null) {
                    data = new AttentionData();
                }

                // 获取关注成功后为了使数据结构一致，对空数据进行处理成data.list对象
                if (!ListUtils.isNotEmpty(data.getList())) {
                    data.setList(new ArrayList<ProgramInfo>());
                }

                view.onDataReceived(data, "");
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {

                AttentionData data = new AttentionData();
                data.setList(new ArrayList<ProgramInfo>());
                view.onDataReceived(data, "");
            }
        });
    }

    /**
     * 更新无关注推荐数据(随机推荐)
     *
     */
    public void loadAttentionRandom() {

        liveChannelModel.doQueryAttentionRandomList(new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleResponse((ApiResponse<ResponseDataList<ProgramInfo>>) response);
            }

            public void handleResponse(ApiResponse<ResponseDataList<ProgramInfo>> response) {

                // An empty or missing result keeps the earlier programList, which is null until a
                // non-empty result arrives.
                if (response.getData() != null && ListUtils.isNotEmpty(response.getData().getList()) ) {
                    programList = response.getData().getList();
                }

                // The view gets a blank ProgramInfo as a marker in both outcomes; the
                // recommendations themselves are read back through getProgramList.
                view.onDataReceived(new ProgramInfo(), "");
            }

            @Override
            public void onMergeFailedResponse(int code, String message) {
                view.onDataReceived(new ProgramInfo(), "");
            }
        });
    }

    /**
     * 功能描述: 加载下一页列表数据
     *
     */
    public void loadNextPage() {

        // The counter is advanced before the request, and also for a logged-out follow channel
        // where nothing is loaded.
        ++pageNo;

        int tagId = channel.getTagGroupId();

        // Only the all-lives list is paged; the hot info and banners are not reloaded.
        if (4500 == tagId) {

            // 热门直播/推荐模块
            loadAllLives();
        } else if (4501 == tagId) {

            // 关注模块
            if (MainApplication.getInstance().isLoggedIn())
                loadAttentionLives();
        }
    }

    public int getPageNo() {
        return pageNo;
    }

    public List<ProgramInfo> getProgramList() {
        return programList;
    }

    /**
     * 功能描述: 点击轮播新闻条目，根据新闻类型进行事件跳转
     *
     * @param activity
     * @param position
     */
    public void onBannerClick(Activity activity, int position) {

        // The position must index an existing banner: with 3 banners, 0 to 2 pass, while 3 or -1
        // return silently.
        if (bannerList == null || !ListUtils.isNotEmpty(bannerList.getShuffling())
                || position < 0 || position > bannerList.getShuffling().size()-1) {

            return;
        }

        BannerList.BannerInfo info = bannerList.getShuffling().get(position);
        if (info == null) {
            return;
        }

        if (TextUtils.equals("link", info.getBanner_type())) {

            // Link banners open in the web view only for an http or https URL; anything else is
            // just logged.
            if (!TextUtils.isEmpty(info.getJump_url()) && (info.getJump_url().startsWith("http://") || info.getJump_url().startsWith("https://"))) {
                WebViewActivity.start(activity, info.getTitle(), info.getJump_url());
            } else {
                Log.d("", "url invalid");
            }
        } else if (TextUtils.equals("program", info.getBanner_type())) {
            // Program banners open the live room for that program id.
            LivePlayRoomActivity.start(activity, info.getProgramId(), "");
        } else if (TextUtils.equals("rank", info.getBanner_type())) { // 排行榜不跳转

        } else {
            Log.d("", "not jump");
        }
    }

    /**
     * 功能描述: 创建合并推荐布局数据
     *
     * @param list : 需进行推荐数据忽略并清理的数据集
     * @param recommended : 推荐数据，如果有此参数则进行推荐数据合并；
     *                    没有则跳过合并
     */
    public void mergeRecommended(
            List<ProgramInfo> list,
            List<ProgramInfo> recommended) {

        // 可能存在推荐数据，需要过滤掉从新拼接
        List<ProgramInfo> recommendList = filterRecommended(list);
        // Every flagged row, the header included, is dropped from list first, so repeated merges
        // replace the recommendation block instead of stacking it.
        if (recommendList.size() > 0) {
            list.removeAll(recommendList);
        }

        // 推荐不为空进行合并
        if (recommended != null && recommended.size() > 0) {
            // The header is inserted into the caller's recommended list, and every entry including
            // it is flagged. Example: list [A, R, B] with R flagged and recommended [X, Y] gives
            // [header, X, Y, A, B].
            recommended.add(0, createTitleItem("推荐"));
            for (ProgramInfo info : recommended) {
                info.setProgramRecommend(true);
            }
            list.addAll(0, recommended);
        }
    }

    /**
     * 功能描述: 合并列表以达到显示推荐标题等效果
     *
     * @param lives 需要合并的列表
     * @param overList 被合并上的列表(该列表不需要做过多处理，直接合并即可)
     */
    public void mergeAllLives(List<ProgramInfo> lives, List<ProgramInfo> overList) {

        // Keeps only the flagged recommendation rows of lives, in order, and drops all others,
        // including any earlier "全部直播" header, which is never flagged.
        List<ProgramInfo> filter = filterRecommended(lives);
        lives.clear();
        if (filter.size() > 0) {
            lives.addAll(0, filter);
        }

        if (overList != null && overList.size() > 0) {
            // The header is added to the caller's overList before it is appended. Example: lives
            // [H, X, A] with H and X flagged and overList [C, D] gives [H, X, header, C, D].
            overList.add(0, createTitleItem("全部直播"));
            lives.addAll(overList);
        }
    }

    /**
     * 功能描述: 生成标题布局数据
     *
     * @param title 标题
     */
    public ProgramInfo createTitleItem(String title) {

        ProgramInfo ancInfo = new ProgramInfo();
        ancInfo.setLayoutType(0);  // 标题
        ancInfo.setProgramTitle(title);

        return ancInfo;
    }

    /**
     * Returns a new list of the flagged items; null or empty input gives an empty list, never
     * null.
     */
    private List<ProgramInfo> filterRecommended(List<ProgramInfo> programs) {

        List<ProgramInfo> result = new ArrayList<>();
        if (programs == null || programs.size() == 0) {
            return result;
        }

        for (ProgramInfo info : programs) {
            if (info.isProgramRecommend()) {
                result.add(info);
            }
        }

        return result;
    }

    /**
     * 数据打点
     */
    public void trackRecommendFollow(int attentionUserId) {

        // programList stays null until loadAttentionRandom has stored a non-empty result, so this
        // must run after that; one event is recorded for each program whose id equals
        // attentionUserId.
        for (ProgramInfo info : programList) {
            if (info.getProgramId() == attentionUserId) {
                EventUtils.recordEvent("tongji_02", "点击关注专属推荐");
            }
        }
    }
}
