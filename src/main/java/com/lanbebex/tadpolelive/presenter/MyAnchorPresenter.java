/*
 * Loads a paged list of anchors for one list type, toggles the user's attention on an anchor, and
 * maps list items to ProgramInfo. refresh and loadMore both set the shared pageNum and then call
 * loadAnchors, whose failure callback rolls the page back so a later loadMore asks for the same
 * page again. The listType fixed at construction selects both the server query and the hint shown
 * for an empty list.
 */
package com.lanbebex.tadpolelive.presenter;

import android.text.TextUtils;

import com.lanbebex.tadpolelive.entity.server.MyAnchorData;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.entity.server.profile.AnchorItem;
import com.lanbebex.tadpolelive.model.MyAnchorModel;
import com.lanbebex.tadpolelive.model.imodel.IMyAnchorModel;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.view.TaskView;

public class MyAnchorPresenter extends BasePresenter<TaskView> {
    /**
     * Never null after construction, because the constructor turns null or empty input into an
     * empty string.
     */
    private String listType = "";

    private int pageNum = 1;
    private int pageSize = 10;

    private IMyAnchorModel anchorModel;

    public MyAnchorPresenter(TaskView view, String listType) {
        super(view);

        this.listType = TextUtils.isEmpty(listType) ? "" : listType;
        anchorModel = new MyAnchorModel();
    }

    public void refresh() {
        pageNum = 1;

        loadAnchors();
    }

    public void loadMore() {
        // The page advances before the request and is rolled back if that request fails.
        pageNum += 1;

        loadAnchors();
    }

    public int getPageNum() {
        return pageNum;
    }

    private void loadAnchors() {
        // Captured so the failure callback knows which page this request asked for, even if
        // pageNum has changed since it was sent.
        final int requestedPage = pageNum;
        anchorModel.doQueryAnchorList(pageNum, pageSize, listType, new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleSuccess((ApiResponse<MyAnchorData>) response);
            }

            public void handleSuccess(ApiResponse<MyAnchorData> response) {
                view.onDataReceived(response.getData(), "");
            }

            @Override
            public void onMergeFailedResponse(int errorCode, String errorMessage) {
                view.onLoadFailed();

                // Example: loadMore from page 2 sets pageNum to 3; if that request fails while
                // pageNum is still 3, it goes back to 2. If a refresh reset it to 1 in the
                // meantime, it stays 1. Page 1 is never rolled back.
                if (requestedPage > 1 && pageNum == requestedPage) {
                    pageNum = requestedPage - 1;
                }
            }

        });
    }

    private void addAttention(final AnchorItem anchor) {
        anchorModel.doAddAttention(anchor.getProgramId(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleSuccess((ApiResponse<Object>) response);
            }

            public void handleSuccess(ApiResponse<Object> response) {
                view.showMessage("添加关注成功");

                // The item is changed in place only after the server confirms, then handed to the
                // view so it can redraw that item.
                anchor.setAttention(true);
                view.onAttentionChanged(anchor);
            }
        });
    }

    private void removeAttention(final AnchorItem anchor) {
        anchorModel.doRemoveAttention(anchor.getProgramId(), new OnResponseListener() {
            @Override
            public void onSuccessResponse(Object response) {
                handleSuccess((ApiResponse<Object>) response);
            }

            public void handleSuccess(ApiResponse<Object> response) {
                view.showMessage("移除关注成功");

                anchor.setAttention(false);
                view.onAttentionChanged(anchor);
            }
        });
    }

    public void toggleAttention(AnchorItem anchor) {
        // The request is chosen from the item's current flag, which the callbacks change only on
        // success.
        if (anchor.isAttention())
            removeAttention(anchor);
        else
            addAttention(anchor);
    }

    public ProgramInfo toProgramInfo(AnchorItem anchor) {
        ProgramInfo program = new ProgramInfo();
        program.setProgramId(anchor.getProgramId());
        program.setNickname(anchor.getNickname());
        program.setAnchorAvatar(anchor.getAvatar());
        program.setAnchorLevelValue(anchor.getLevelValue());
        // A live status of "T" maps to status 1; any other value, including null, gives 0.
        program.setStatus(TextUtils.equals("T", anchor.getLiveStatus()) ? 1 : 0);
        program.setAnchorId(anchor.getUserId());

        return program;
    }

    public String getEmptyHint() {
        String hint = "您暂时没有关注的主播～";

        // guard is checked before listType's other values; subscribe and any unlisted type fall
        // through to the default hint.
        if (isGuard()) {
            hint = "你暂时没有守护的主播";
        } else if (TextUtils.equals("manage", listType)) {
            hint = "你暂时没有管理的主播";
        } else if (TextUtils.equals("loveTeam", listType)) {
            hint = "您还未成为主播的真爱粉丝～";
        }

        return hint;
    }

    public boolean isGuard() {
        return TextUtils.equals(listType, "guard");
    }

    public boolean isSubscribe() {
        return TextUtils.equals(listType, "subscribe");
    }

    public boolean isLoveTeam() {
        return TextUtils.equals(listType, "loveTeam");
    }
}
