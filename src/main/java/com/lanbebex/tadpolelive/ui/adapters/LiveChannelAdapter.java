/*
 * Renders a mixed channel list of ProgramInfo items, where each item's view type picks one of
 * three layouts: a section title, a program card or an end-of-list row. convert dispatches on the
 * type to a bind method. Program cards are sized to half the screen width and get a nickname,
 * online status, cover and an optional spread-tag image.
 */
package com.lanbebex.tadpolelive.ui.adapters;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.util.DensityUtils;
import com.lanbebex.tadpolelive.util.ImageLoadUtils;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;

import java.util.List;

public class LiveChannelAdapter extends BaseMultiItemQuickAdapter<ProgramInfo, BaseViewHolder> {
    public LiveChannelAdapter(List<ProgramInfo> data) {
        super(data);

        addItemType(0, R.layout.view_recommend_channel_title);
        addItemType(1, R.layout.item_program);
        addItemType(2, R.layout.view_no_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProgramInfo profileItem) {
        switch (helper.getItemViewType()) {
            case 0:
                // Title and footer rows both go through setFullSpan(helper) before binding; program rows do
                // not.
                setFullSpan(helper);
                bindTitle(helper, profileItem);
                break;
            case 1:
                bindProgram(helper, profileItem);
                break;
            case 2:
                setFullSpan(helper);
                bindFooter(helper, profileItem);
                break;
        }
    }

    private void bindTitle(BaseViewHolder helper, ProgramInfo profileItem){
        helper.setText(R.id.channel_name_tv, profileItem.getProgramTitle());
    }

    private void bindProgram(BaseViewHolder helper, ProgramInfo profileItem){
        // Cards are square with a side of half the screen width, so a 1080 px wide screen gives
        // 540 x 540 px per card.
        int w = DensityUtils.getScreenWidth(mContext) / 2;
        ViewGroup.LayoutParams lp = helper.itemView.getLayoutParams();
        lp.width = w;
        lp.height = w;
        helper.itemView.setLayoutParams(lp);

        // Status 1 shows the online count followed by 人, so 25 gives "25人"; any other status shows
        // 休息中. setGone takes a visible flag, so the tag view shows only when spreadTag is
        // non-empty.
        helper.setText(R.id.nickname_tv, profileItem.getNickname())
                .setText(R.id.online_number_tv, (profileItem.getStatus() == 1)? profileItem.getOnlineNum()+"人" : "休息中")
                .setGone(R.id.tag_iv, !TextUtils.isEmpty(profileItem.getSpreadTag()));
        if (!TextUtils.isEmpty(profileItem.getCover())) {
            ImageLoadUtils.loadUrlImage(mContext, profileItem.getCover(), (ImageView) helper.getView(R.id.cover_iv));
        }

        loadTag((ImageView) helper.getView(R.id.tag_iv), profileItem.getSpreadTag());
    }

    private void loadTag(ImageView imageView, String tag){
        // A tag of "hot" uses the bundled drawable and an http or https URL is loaded as an image.
        // Any other non-empty value leaves the image view untouched.
        if(TextUtils.equals("hot", tag)){
            imageView.setImageResource(R.drawable.icon_tag_hot);
        }else if(!TextUtils.isEmpty(tag) && (tag.startsWith("http://") || tag.startsWith("https://"))){
            ImageLoadUtils.loadUrlImage(mContext, tag, imageView);
        }
    }

    /**
     * Nothing from the ProgramInfo is bound to the footer row.
     */
    private void bindFooter(BaseViewHolder helper, ProgramInfo profileItem){

    }

}
