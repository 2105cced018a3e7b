/*
 * One page of a gift picker: a 4-column grid of gift entries, each showing an image, a name and a
 * price. Tapping a gift image highlights its cell and reports the gift to the listener.
 * selectedItemView holds the root view of the last highlighted cell, so its background can be
 * cleared on the next tap. decreaseGiftCount lowers the count of one entry in the list held by the
 * page and rebinds only that cell. giftType is passed to the listener unchanged with every click.
 */
package com.lanbebex.tadpolelive.ui.views;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.GiftListInfo;
import com.lanbebex.tadpolelive.util.AppUtils;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.ImageLoadUtils;

import java.util.List;

public class GiftPageLayout extends LinearLayout {
    private int giftType = 0;
    private List<GiftListInfo.ListBeanX.ListBean> giftList;
    private RecyclerView giftView;
    private OnGiftClickListener giftListener;
    private RecyclerView.Adapter<GiftViewHolder> adapter;
    private RelativeLayout selectedItemView; //上次被选中的item
    //设置礼物点击监听
    public void setOnClickListener(OnGiftClickListener listener) {
        this.giftListener = listener;
    }

    /**
     * The list is kept by reference and not copied, so the count changes made by decreaseGiftCount
     * happen on the caller's entries.
     */
    public GiftPageLayout(Context context, List<GiftListInfo.ListBeanX.ListBean> commonlyGifts,int type){
        super(context);
        giftList = commonlyGifts;
        giftType = type;
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_layout_gift, null);
        giftView = itemView.findViewById(R.id.rv_gift_show);
        // Four gifts per row.
        giftView.setLayoutManager(new GridLayoutManager(MainApplication.getInstance().getApplicationContext(), 4));
        giftView.addItemDecoration(new MyItemDecoration());
        //初始化礼物适配器
        adapter = new RecyclerView.Adapter<GiftViewHolder>() {

            @Override
            public void onBindViewHolder(@NonNull GiftViewHolder holder, int position) {
                bindGift(holder, position);
            }

            @NonNull
            @Override
            public GiftViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return createGiftHolder(parent, viewType);
            }

            @NonNull
            public GiftViewHolder createGiftHolder(@NonNull ViewGroup parent, int viewType) {

                return new GiftViewHolder(View.inflate(MainApplication.getInstance().getApplicationContext(),
                        R.layout.item_gift_choice, null));
            }

            public void bindGift(@NonNull GiftViewHolder holder, int position) {
                GiftListInfo.ListBeanX.ListBean giftInfo = giftList.get(position);

                ImageLoadUtils.loadUrlImage(MainApplication.getInstance().getApplicationContext(), giftInfo.getPic(), holder.giftImage);
                holder.nameText.setText(giftInfo.getGoodsName());
                String price;
                // A gift with rent above zero shows its rent, formatted with "," as the grouping
                // mark plus the currency suffix. Otherwise the entry's count is shown as a plain
                // number; for example, rent 0 and count 3 shows "3".
                if(giftInfo.getRent()>0){
                    price = CommonUtils.formatNumber(giftInfo.getRent(),",")+"蛙币";
                }
                else
                    price = String.valueOf(giftInfo.getCount());
                holder.priceText.setText(price);
                // Tap cases: on the first tap the cell is highlighted. On a tap on another cell,
                // the old cell's background is cleared (resource 0) and the new one is
                // highlighted. On a repeat tap of the same cell nothing changes on screen, but the
                // listener is still called.
                holder.giftImage.setOnClickListener(v -> {
                    if(selectedItemView!=null){
                        if(selectedItemView!=holder.rootLayout) {
                            selectedItemView.setBackgroundResource(0);
                            holder.rootLayout.setBackgroundResource(R.drawable.bg_contribute_head);
                        }
                    }
                    else
                        holder.rootLayout.setBackgroundResource(R.drawable.bg_contribute_head);
                    selectedItemView = holder.rootLayout;
                    // giftInfo and position were captured when the cell was bound. The listener
                    // must be set before the first tap, because it is called directly.
                    giftListener.onGiftClick(giftInfo.getGoodsId(),giftInfo.getRent(),giftInfo.isCommon(),position,giftType);
                });

            }

            @Override
            public int getItemCount() {
                return giftList.size();
            }
        };

        giftView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        addView(itemView);

    }

    /**
     * 礼物数量大于0时减一，并刷新对应item
     * @param position
     */
    public void decreaseGiftCount(int position){
        // A position outside the list throws IndexOutOfBoundsException. It is caught and only
        // logged, and nothing is changed.
        try{
            // The count is lowered only while it is above zero, so this method never makes it
            // negative.
            if(giftList.get(position).getCount()>0){
                giftList.get(position).setCount(giftList.get(position).getCount()-1);
                // Rebinds just this cell, so a gift priced by count shows the new number.
                adapter.notifyItemChanged(position);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public interface OnGiftClickListener{
        void onGiftClick(int goodsId,int rent,boolean isStack, int position,int type);
    }

    public class GiftViewHolder extends RecyclerView.ViewHolder{
        private ImageView giftImage;
        private TextView nameText;
        private TextView priceText;
        private RelativeLayout rootLayout;
        public GiftViewHolder(@NonNull View itemView) {
            super(itemView);
            giftImage = itemView.findViewById(R.id.iv_gift_img);
            nameText = itemView.findViewById(R.id.tv_gift_name);
            priceText = itemView.findViewById(R.id.tv_gift_money);
            rootLayout = itemView.findViewById(R.id.rl_item_gift_root);

        }
    }

    //添加item间隔
    public class MyItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * A 2dp gap is added to the right and bottom of every cell.
         */
        private int spacing = AppUtils.dpToPx(2.0F);

        @Override
        public void getItemOffsets(@NonNull  Rect outRect, @NonNull  View view, @NonNull  RecyclerView parent, @NonNull  RecyclerView.State state) {
            outRect.bottom = spacing;
            outRect.right = spacing;
        }
    }
}
