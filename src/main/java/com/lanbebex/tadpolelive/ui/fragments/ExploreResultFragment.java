/*
 * Result dialog for one exploration run. It reads the award list and the page position from its
 * arguments, shows how many prizes were won, and either closes or posts an ExploreAgainEvent for
 * that page.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.entity.LiveHome.AwardInfo;
import com.lanbebex.tadpolelive.entity.events.ExploreAgainEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 深海探险结果弹窗：参数 resultData 为本次获得的奖品，position 为探险页，"再探一次" 让该页重新探险
 */
public class ExploreResultFragment extends BaseTransparentDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_explore_result, container, false);
        Bundle args = getArguments();
        // Missing arguments give a count of 0 and position 0 instead of an error.
        ArrayList<AwardInfo> awards = args == null ? null : args.<AwardInfo>getParcelableArrayList("resultData");
        final int position = args == null ? 0 : args.getInt("position", 0);

        ((TextView) view.findViewById(R.id.tv_result_count)).setText("恭喜获得" + (awards == null ? 0 : awards.size()) + "件奖品");
        view.findViewById(R.id.tv_result_close).setOnClickListener(v -> dismiss());
        // The event carries the page position so the right explore page repeats its run. The event
        // is posted before the dialog closes.
        view.findViewById(R.id.tv_explore_again).setOnClickListener(v -> {
            ExploreAgainEvent event = new ExploreAgainEvent();
            event.setPosition(position);
            EventBus.getDefault().post(event);
            dismiss();
        });
        return view;
    }
}
