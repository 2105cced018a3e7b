/*
 * Shows a dialog that lists lucky-prize winners, one row per user. Each row has the user's
 * nickname, the total amount won and one ratio icon with its count per prize. The list is first
 * filled from the serialized "luckGiftInfo" argument. While the view exists, each LuckyPrizeEvent
 * received through EventBus replaces the whole list. onCreateView registers with EventBus and
 * builds the adapter, and onDestroyView unregisters, unbinds the views and empties any list stored
 * under "oldQueue" in the arguments.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.util.AppUtils;
import com.lanbebex.tadpolelive.entity.LiveHome.LuckGiftInfo;
import com.lanbebex.tadpolelive.entity.events.LuckyPrizeEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LuckPrizeFragment extends DialogFragment {

    /**
     * The adapter reads this list and the event handler rewrites it, so both must run on the main
     * thread.
     */
    private ArrayList<LuckGiftInfo> giftInfoList = new ArrayList<>();

    @BindView(R.id.rv_luck_prize_list)
    RecyclerView rv_luck_prize_list;
    @BindView(R.id.iv_luck_close)
    ImageView iv_luck_close;
    private Unbinder unbinder;

    private RecyclerView.Adapter<MyViewHolder> prizeAdapter;

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // A non-null bundle must carry a list under "luckGiftInfo", since addAll throws on a
        // missing entry. Each call appends to the list and does not replace it.
        if (args != null) {
            //礼物数据
            List<LuckGiftInfo> list = (List<LuckGiftInfo>) args.getSerializable("luckGiftInfo");
            giftInfoList.addAll(list);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set in onCreate, before the dialog and its view are created, for it
        // to take effect.
        setStyle(STYLE_NORMAL, R.style.floatStyle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister call in onDestroyView, so events are only delivered while the
        // view exists.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.dialog_luck_prize, container, false);
        unbinder = ButterKnife.bind(this, view);

        rv_luck_prize_list.setLayoutManager(new LinearLayoutManager(MainApplication.getInstance().getApplicationContext()));
        prizeAdapter = new RecyclerView.Adapter<MyViewHolder>() {
            @Override
            public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
                bindHolder(holder, position);
            }

            @NonNull
            @Override
            public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return createHolder(parent, viewType);
            }

            @Override
            public int getItemCount() {
                return giftInfoList.size();
            }

            @NonNull
            private MyViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
                // Inflating with a null parent means the layout params of the item's root element
                // in the XML are not applied.
                return new MyViewHolder(View.inflate(MainApplication.getInstance().getApplicationContext(),
                        R.layout.item_luck_list, null));
            }

            private void bindHolder(@NonNull MyViewHolder holder, int position) {
                LuckGiftInfo sendUser = giftInfoList.get(position);
                //昵称
                holder.nicknameView.setText(sendUser.getNickname());
                List<LuckGiftInfo.PrizesBean> prizes = sendUser.getPrizes();
                // Example: prizes (price 10, ratio 5, times 2) and (price 20, ratio 10, times 1)
                // add up to 100 + 200 = 300.
                long totalPrice = 0;
                for (int i = 0; i < prizes.size(); i++) {
                    //[礼物单价*倍率*次数]累计所有金额
                    totalPrice += prizes.get(i).getGiftPrice() * prizes.get(i).getRewardRatio() * prizes.get(i).getTimes();
                }
                //布局 内容
                String winningContent = "喜中" + totalPrice + "蛙币";
                SpannableString s = new SpannableString(winningContent);
                // The span runs from index 2 to length minus 2, so only the number is colored. For
                // "喜中300蛙币" (7 chars) it covers [2,5), which is "300".
                s.setSpan(new ForegroundColorSpan(Color.parseColor("#1cd388")), 2, winningContent.length() - 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                holder.contentView.setText(s);

                //布局 倍率
                Context packageManager = MainApplication.getInstance().getApplicationContext();
                // Rows are recycled, so the icons from a row's previous binding are removed before
                // new ones are added.
                holder.integralLayout.removeAllViews();
                try {
                    for (int i = 0; i < prizes.size(); i++) {
                        // The drawable name is built from the ratio, so ratio 5 looks up
                        // "ic_integral_5". getIdentifier returns 0 when there is no drawable with
                        // that name.
                        String luckGift = "ic_integral_" + prizes.get(i).getRewardRatio();
                        int iconId = packageManager.getResources().getIdentifier(luckGift, "drawable",
                                packageManager.getPackageName());
                        ImageView iv_gift = new ImageView(MainApplication.getInstance().getApplicationContext());
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(AppUtils.dpToPx(16.0F), AppUtils.dpToPx(16.0F));
                        layoutParams.rightMargin = AppUtils.dpToPx(2.0F);
                        layoutParams.leftMargin = AppUtils.dpToPx(5.0F);
                        iv_gift.setLayoutParams(layoutParams);
                        iv_gift.setImageResource(iconId);

                        TextView textView = new TextView(MainApplication.getInstance().getApplicationContext());
                        textView.setGravity(Gravity.CENTER_VERTICAL);
                        // Each icon is followed by the number of times that prize hit, for example
                        // "x2".
                        textView.setText("x" + prizes.get(i).getTimes());

                        holder.integralLayout.addView(iv_gift);
                        holder.integralLayout.addView(textView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        rv_luck_prize_list.setAdapter(prizeAdapter);

        return view;
    }

    @OnClick({R.id.iv_luck_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_luck_close:
                dismiss();
                break;
        }
    }

    /**
     * This is an inner class, so each holder keeps a reference to the fragment. It caches the
     * three child views that bindHolder fills.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView nicknameView;
        private TextView contentView;
        private LinearLayout integralLayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            nicknameView = itemView.findViewById(R.id.tv_luck_nickname);
            contentView = itemView.findViewById(R.id.tv_luck_content);
            integralLayout = itemView.findViewById(R.id.ll_luck_list_integral);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        // Empties the list stored under "oldQueue" in the arguments, if there is one. Nothing
        // happens when the key is absent.
        if(getArguments() != null) {
            List<?> remove = (List<?>) getArguments().getSerializable("oldQueue");
            if(remove != null) {
                remove.clear();
            }
        }
    }

    /**
     * Has no threadMode, so EventBus runs it on the posting thread. The event must be posted from
     * the main thread for notifyDataSetChanged to be valid.
     */
    @Subscribe
    public void onReceivedLuckyPrizeEvent(LuckyPrizeEvent event) {
        // Events are ignored until the adapter exists. After that the list is replaced, and the
        // adapter is notified even when the event carries no entries.
        if (prizeAdapter != null) {
            giftInfoList.clear();
            if (event.getGiftInfoList() != null && event.getGiftInfoList().size() > 0) {
                giftInfoList.addAll(event.getGiftInfoList());
            }
            prizeAdapter.notifyDataSetChanged();
        }
    }
}
