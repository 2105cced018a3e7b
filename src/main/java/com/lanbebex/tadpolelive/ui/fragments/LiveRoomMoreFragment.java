/*
 * A bottom dialog in the live room that lists extra entries in a four-column grid. The list has a
 * fixed "每日签到" entry, then the room's activities fetched from the server, then a fixed "碎片合成"
 * entry. setArguments takes programId and anchorId. onResume fetches the activity list each time,
 * and the response rebuilds moreInfos and refreshes the adapter built in onCreateView. Taps are
 * routed by entry name: "每日签到" and "碎片合成" open their activities, "深海探险" is handed to the
 * LiveRoomMoreListener and closes the dialog, and other names do nothing.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.util.AppUtils;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.ToastUtils;
import com.lanbebex.tadpolelive.entity.LiveHome.BottomMoreInfo;
import com.lanbebex.tadpolelive.entity.LiveHome.RoomActivityInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.activities.profile.MyFragmentActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.TaskActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class LiveRoomMoreFragment extends BaseTransparentDialogFragment {
    @BindView(R.id.rv_live_room_more)
    RecyclerView rv_live_room_more;

    private RecyclerView.Adapter<MoreViewHolder> adapter;
    private int anchorId;
    private int programId;
    private LiveRoomMoreListener listener;

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // With null arguments the ids keep their previous values. A bundle without a key gives 0
        // for that id.
        if (args != null) {
            programId = args.getInt("programId", 0);
            anchorId = args.getInt("anchorId", 0);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.floatStyle2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is refetched on every resume, so coming back from an opened activity rebuilds
        // it.
        loadActivities();
    }

    public void loadActivities() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "room/getActivityList");
        // Both ids go into the request; an id that was never supplied is sent as 0.
        params.put("anchorId", anchorId);
        params.put("programId", programId);
        ApiRequestManager.doGetActivityList(params)
                .subscribe(new ApiSubscriberObserver<>(new OnResponseListener<ApiResponse<RoomActivityInfo>>() {

                    @Override
                    public void onSuccessResponse(ApiResponse<RoomActivityInfo> response) {
                        handleActivities(response);
                    }

                    // The list is rebuilt from scratch in a fixed order. For example, two server
                    // activities give four entries: check-in, activity 1, activity 2, synthesis.
                    // If any step throws, the exception is printed and notifyDataSetChanged is
                    // skipped.
                    public void handleActivities(ApiResponse<RoomActivityInfo> response) {
                        try {
                            moreInfos.clear();
                            moreInfos.add(new BottomMoreInfo(R.drawable.ic_more_daily, "每日签到", ""));
                            ArrayList<RoomActivityInfo.ActivityBean> activityBeanArrayList = (ArrayList<RoomActivityInfo.ActivityBean>) response.getData()
                                    .getActivity();
                            for (RoomActivityInfo.ActivityBean bean : activityBeanArrayList) {
                                // A server entry has image resource 0, so bindMoreViewHolder loads
                                // its image URL instead of a drawable.
                                BottomMoreInfo info = new BottomMoreInfo(0, bean.getName(), bean.getImage());
                                moreInfos.add(info);
                            }
                            moreInfos.add(new BottomMoreInfo(R.drawable.ic_more_fragment, "碎片合成", ""));

                            // The adapter is created in onCreateView, which runs before onResume
                            // starts this request.
                            adapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onMergeFailedResponse(int errorCode, String message) {
                        // CommonUtils.errorMessageOr builds the toast text from the error code and
                        // message.
                        ToastUtils.showToast(CommonUtils.errorMessageOr(errorCode, message));
                    }
                }));
    }

    private ArrayList<BottomMoreInfo> moreInfos = new ArrayList<>();
    private Unbinder unbinder;

    @Override
    public void onStart() {
        super.onStart();
        // The window is adjusted in onStart, when the dialog exists. It sits at the bottom, full
        // width and only as tall as its content, with the dialogAnimation style.
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.windowAnimations = R.style.dialogAnimation;
            window.setAttributes(params);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_fragment_live_more, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Four entries per row.
        rv_live_room_more.setLayoutManager(new GridLayoutManager(MainApplication.getInstance().getApplicationContext(), 4));
        rv_live_room_more.addItemDecoration(new MyItemDecoration());
        // The adapter is declared raw so the overrides take RecyclerView.ViewHolder; they cast to
        // MoreViewHolder, the only type createMoreViewHolder returns.
        adapter = new RecyclerView.Adapter() {
            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
                bindMoreViewHolder((MoreViewHolder) viewHolder, i);
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
                return createMoreViewHolder(viewGroup, i);
            }

            @NonNull
            public MoreViewHolder createMoreViewHolder(@NonNull ViewGroup viewGroup, int i) {
                View view = View.inflate(MainApplication.getInstance().getApplicationContext(), R.layout.item_gift_choice, null);
                return new MoreViewHolder(view);
            }

            public void bindMoreViewHolder(@NonNull MoreViewHolder moreViewHolder, int i) {
                try {
                    final BottomMoreInfo info = moreInfos.get(i);
                    Glide.with(MainApplication.getInstance().getApplicationContext())
                            .load(info.getImgRes() > 0 ? info.getImgRes() : info.getImgUrl())
                            .transition(new DrawableTransitionOptions().crossFade())
                            .placeholder(R.mipmap.ic_launcher)
                            .error(R.mipmap.ic_launcher)
                            .into(moreViewHolder.imageView);
                    moreViewHolder.nameView.setText(info.getName());
                    // The shared item layout has a price view, which these entries hide.
                    moreViewHolder.priceView.setVisibility(View.GONE);
                    // A new listener is set on each bind, so a recycled holder acts on the entry
                    // at its current position.
                    moreViewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Routing compares the display name, so an entry works only if its
                                // name exactly matches one of these strings.
                                if (TextUtils.equals("每日签到", info.getName())) {
                                    TaskActivity.start(getActivity());
                                } else if (TextUtils.equals("深海探险", info.getName())) {
                                    // The listener is whatever setListener last stored; the dialog
                                    // closes after handing it the name.
                                    LiveRoomMoreFragment.this.listener.onActivityClick("深海探险");
                                    dismiss();
                                } else if(TextUtils.equals("碎片合成",info.getName())) {
                                    MyFragmentActivity.start(getActivity());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public int getItemCount() {
                return moreInfos.size();
            }
        };
        rv_live_room_more.setAdapter(adapter);
        return view;
    }

    public void setListener(LiveRoomMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound RecyclerView field once the view is gone.
        unbinder.unbind();
    }

    public class MoreViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView nameView;
        private TextView priceView;
        private RelativeLayout rootLayout;

        public MoreViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_gift_img);
            nameView = itemView.findViewById(R.id.tv_gift_name);
            priceView = itemView.findViewById(R.id.tv_gift_money);
            rootLayout = itemView.findViewById(R.id.rl_item_gift_root);
        }
    }

    public class MyItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing = AppUtils.dpToPx(2.0F);

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                                   @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Every item gets a 2dp gap below and to its right, the last column included, and none
            // on the left or top.
            outRect.bottom = spacing;
            outRect.right = spacing;
        }
    }

    /**
     * Callback through which the host receives the name of a tapped activity that the dialog does
     * not handle itself.
     */
    public interface LiveRoomMoreListener {
        void onActivityClick(String name);
    }

}
