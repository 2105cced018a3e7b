/*
 * Drives the deep-sea explore flow in a room opened after login: the more dialog gives the explore
 * entry, the explore main fragment loads its ticket count, one exploration runs to its result
 * dialog, and then the main fragment's bottom bar opens the get-ticket, record and rules pages.
 * Every click waits first on a condition over the room's fragment manager or a tagged dialog. The
 * order matters, because each view is only looked up once the request that fills it has been
 * answered and the fragment holding it is attached.
 */
package com.lanbebex.tadpolelive.roomplus;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.LivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.fragments.ExploreMainFragment;
import com.lanbebex.tadpolelive.ui.fragments.ExploreRecordFragment;
import com.lanbebex.tadpolelive.ui.fragments.ExploreRuleFragment;
import com.lanbebex.tadpolelive.ui.fragments.FirstExploreFragment;
import com.lanbebex.tadpolelive.ui.fragments.GetTicketFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The deep-sea explore game from the room's more panel: tickets, one exploration, records, rules, getting tickets. */
public class ExploreTest extends RoomTestBase {

    @Test
    public void exploresOnceThenResultRecordsRulesAndTicketGift() throws Exception {
        login("13800000001");
        LivePlayRoomActivity room = openRoom(20001);
        room.findViewById(R.id.iv_live_home_bottom_more).performClick();
        // The more dialog is found by its "moreDialog" tag. The entry counts as ready only once
        // its label is present. The click goes to the label's parent row, not to the text view
        // itself.
        await("room/getActivityList", () -> frame() && dialog(room, "moreDialog") != null
                && findText(dialog(room, "moreDialog").getView(), "深海探险") != null);
        ((View) findText(dialog(room, "moreDialog").getView(), "深海探险").getParent()).performClick();
        FragmentManager fm = room.getSupportFragmentManager();
        // The count must match \d+, one or more digits only, so empty text or any placeholder
        // keeps the wait going until the ticket query has written a number.
        await("lottery/queryExploreTicketNum", () -> frame() && find(fm, ExploreMainFragment.class) != null
                && find(fm, ExploreMainFragment.class).getView() != null
                && ((TextView) find(fm, ExploreMainFragment.class).getView().findViewById(R.id.tv_bottom_ticket_num)).getText().toString().matches("\\d+"));
        // This view is captured once and reused for the record, rule and get-ticket taps further
        // down. Those taps rely on the main fragment keeping the same view while the child pages
        // come and go.
        View main = find(fm, ExploreMainFragment.class).getView();
        // The start button appearing inside FirstExploreFragment is what marks the explore info as
        // loaded.
        await("lottery/queryExploreInfo", () -> frame() && find(fm, FirstExploreFragment.class).getView().findViewById(R.id.iv_explore_start) != null);
        click(find(fm, FirstExploreFragment.class).getView().findViewById(R.id.iv_explore_start));
        await("lottery/exploreAward", () -> frame() && dialog(room, "exploreResult") != null && dialog(room, "exploreResult").getView() != null);
        // One exploration is expected to yield exactly one prize, so the result line must match
        // this text exactly.
        assertEquals("恭喜获得1件奖品", ((TextView) dialog(room, "exploreResult").getView().findViewById(R.id.tv_result_count)).getText().toString());
        // The result dialog is closed before the bottom bar is used again.
        click(dialog(room, "exploreResult").getView().findViewById(R.id.tv_result_close));
        click(main.findViewById(R.id.tv_bottom_get_ticket));
        // the tickets one box gives
        await("lottery/queryExploreGift", () -> frame() && find(fm, GetTicketFragment.class) != null
                && find(fm, GetTicketFragment.class).getView() != null
                && findText(find(fm, GetTicketFragment.class).getView(), "赠送1个探索礼盒可获赠1张探险券") != null);
        click(main.findViewById(R.id.tv_explore_record));
        // The record page counts as loaded once a view with the text "x" appears in it.
        await("lottery/exploreRecord", () -> frame() && findText(find(fm, ExploreRecordFragment.class).getView(), "x") != null);
        click(main.findViewById(R.id.tv_explore_rule));
        // Only the fact that the rules WebView loaded some URL is checked, not which URL.
        await("the rules page", () -> frame() && shadowOf((WebView) find(fm, ExploreRuleFragment.class).getView()
                .findViewById(R.id.wv_explore_rule)).getLastLoadedUrl() != null);
    }
}
