/*
 * Drives the Live tab, search, rankings and the My tab's history and anchor lists end to end
 * against the stub server. Each test builds real activities with Robolectric and waits for
 * asynchronous answers with await. It then reads the adapters' data as strings: program rows
 * become their id, titled rows their title. Accounts and follows are made beforehand through the
 * app's own models via answer and newUser. This means state left on the shared server by earlier
 * tests can matter. Rows are opened through tap, which forces a layout so view holders exist, and
 * refresh and load-more are fired by calling SmartRefreshLayout's private listeners directly.
 */
package com.lanbebex.tadpolelive.channels;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbebex.tadpolelive.AppTestBase;
import com.lanbebex.tadpolelive.MainActivity;
import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.bootstrap.AppDataManager;
import com.lanbebex.tadpolelive.entity.server.Channels;
import com.lanbebex.tadpolelive.entity.server.ProgramInfo;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.model.LiveHomeModel;
import com.lanbebex.tadpolelive.model.LoginModel;
import com.lanbebex.tadpolelive.model.MyAnchorModel;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.activities.AllListActivity;
import com.lanbebex.tadpolelive.ui.activities.MainSearchActivity;
import com.lanbebex.tadpolelive.ui.activities.WebViewActivity;
import com.lanbebex.tadpolelive.ui.activities.liveplayroom.LivePlayRoomActivity;
import com.lanbebex.tadpolelive.ui.activities.login.LoginActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.HistoryRecordActivity;
import com.lanbebex.tadpolelive.ui.activities.profile.MyAnchorActivity;
import com.lanbebex.tadpolelive.ui.adapters.LiveChannelAdapter;
import com.lanbebex.tadpolelive.ui.fragments.AttentionFragment;
import com.lanbebex.tadpolelive.ui.fragments.BaseFragment;
import com.lanbebex.tadpolelive.ui.fragments.LiveChannelFragment;
import com.lanbebex.tadpolelive.ui.fragments.RecommendFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Live tab's channels, search, rankings, and the My tab's history and my anchors. */
public class ChannelsTest extends AppTestBase {

    /**
     * Seeds the phone-number counter from the clock so repeated runs against the same server are
     * unlikely to reuse a number. For example, a seed of 42 makes the first newUser number
     * "13615000043". Each call takes the next value.
     */
    private static final AtomicInteger PHONE = new AtomicInteger((int) (System.nanoTime() % 900000));

    // ------------------------------------------------------------------ helpers

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField sees only fields declared on that exact class, so the loop climbs the
        // superclasses. The first class that declares the name wins, so a subclass field hides a
        // same-named superclass field.
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException ignored) {
            }
        }
        // Reached only when no class in the chain declares the name.
        throw new NoSuchFieldException(name);
    }

    /** Waits for one request made through the app's models. */
    static <T> T answer(String what, java.util.function.Consumer<OnResponseListener<ApiResponse<T>>> call) {
        // The list doubles as a "done" flag that the lambda can change. A failure adds null, so
        // the wait ends on either callback and the null is caught by the assertion below.
        final List<ApiResponse<T>> got = new ArrayList<>();
        final String[] error = new String[1];
        call.accept(new OnResponseListener<ApiResponse<T>>() {
            @Override
            public void onSuccessResponse(ApiResponse<T> response) {
                got.add(response);
            }

            @Override
            public void onMergeFailedResponse(int code, String msg) {
                error[0] = code + " " + msg;
                got.add(null);
            }
        });
        // Blocks until one of the two callbacks has run. Without it the assertion would read an
        // empty list.
        await(what, () -> !got.isEmpty());
        // A failed request stops the test with the server's code and message, e.g. "register
        // failed: 500 msg".
        assertNotNull(what + " failed: " + error[0], got.get(0));
        // Only the first answer is used; any later callback is ignored.
        return got.get(0).getData();
    }

    /** A new account through the app's own SMS registration, saved as the app saves it. */
    static void newUser() {
        // The prefix plus six zero-padded digits makes an 11-character number, e.g. counter 123
        // gives "13615000123".
        String phone = "13615" + String.format("%06d", PHONE.incrementAndGet());
        // The raw cast lets this one generic helper feed models whose listener parameters have
        // other type arguments; the warning is unchecked.
        answer("sms code", l -> new LoginModel().doGetCodeForRegister(phone, (OnResponseListener) l));
        // Must follow the code request: lastSmsCode reads what the stub server recorded for that
        // number when it answered the request above.
        AccountInfo account = answer("register", l -> new LoginModel().doRegister(phone,
                server().lastSmsCode(phone), "123456", (OnResponseListener) l));
        AppDataManager.saveAccountInfo(account, true, false);
    }

    static MainActivity main() {
        // setup() runs create, start and resume, so the activity's first requests are already
        // sent.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.title_indicator);
        // Channel tabs are added only after the channel request answers, so tests that index pages
        // need this wait first.
        await("channel tabs", () -> tabs.getTabCount() > 0);
        return activity;
    }

    static Fragment page(MainActivity activity, int position) throws Exception {
        ViewPager vp = activity.findViewById(R.id.channels_vp);
        // Asks the pager's adapter for the fragment at that position, so tests can reach a page's
        // views without swiping to it.
        return (Fragment) vp.getAdapter().instantiateItem(vp, position);
    }

    static List<ProgramInfo> items(RecyclerView rv) {
        return ((LiveChannelAdapter) rv.getAdapter()).getData();
    }

    static List<String> titles(List<ProgramInfo> list) {
        List<String> out = new ArrayList<>();
        for (ProgramInfo p : list) {
            // Rows of item type 0 are labelled by their title and all others by program id. A
            // mixed list then compares as plain strings, e.g. ["推荐", "20001", "20002"].
            out.add(p.getItemType() == 0 ? p.getProgramTitle() : String.valueOf(p.getProgramId()));
        }
        return out;
    }

    /** Taps the row at an adapter position as the user does, then returns the activity started. */
    static Intent tap(Activity host, RecyclerView rv, int adapterPosition) {
        // Under Robolectric nothing lays the list out. Measuring at 1080 by 20000 pixels and
        // laying it out binds a view holder for every row that fits. Without this,
        // findViewHolderForAdapterPosition returns null and the click fails.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        click(rv.findViewHolderForAdapterPosition(adapterPosition).itemView);
        // getNextStartedActivity removes the intent it returns, so each tap consumes exactly one
        // started activity.
        return shadowOf(host).getNextStartedActivity();
    }

    static void pull(SmartRefreshLayout layout, boolean down) throws Exception {
        // Calls the private listeners directly, skipping the drag gesture and any animation. The
        // field names must match SmartRefreshLayout's internals or field throws
        // NoSuchFieldException.
        if (down) {
            ((OnRefreshListener) field(layout, "refreshListener")).onRefresh(layout);
        } else {
            ((OnLoadMoreListener) field(layout, "loadMoreListener")).onLoadMore(layout);
        }
    }

    @Test
    public void liveTabShowsChannelTabsAndSwitchesPages() throws Exception {
        MainActivity activity = main();
        TabLayout tabs = activity.findViewById(R.id.title_indicator);
        ViewPager vp = activity.findViewById(R.id.channels_vp);
        // The stub server offers exactly two channel tabs.
        assertEquals(2, tabs.getTabCount());
        List<String> names = new ArrayList<>();
        visibleTexts(tabs, names);
        assertEquals(Arrays.asList("推荐", "关注"), names);
        assertTrue(page(activity, 0) instanceof RecommendFragment);

        // Selecting a tab must move the pager; the reverse check below confirms that swiping the
        // pager moves the tab.
        tabs.getTabAt(1).select();
        await("follow page", () -> vp.getCurrentItem() == 1);
        assertTrue(page(activity, 1) instanceof AttentionFragment);
        vp.setCurrentItem(0);
        await("tab follows swipe", () -> tabs.getSelectedTabPosition() == 0);
    }

    @Test
    public void recommendShowsBannerHotAndAllLivesAndOpensRooms() throws Exception {
        MainActivity activity = main();
        RecommendFragment recommend = (RecommendFragment) page(activity, 0);
        RecyclerView rv = recommend.getView().findViewById(R.id.list_recylerview);
        // The hot list and the all-lives list come from separate requests, so the wait needs both
        // section titles before reading positions.
        await("hot and all lives", () -> titles(items(rv)).contains("推荐") && titles(items(rv)).contains("全部直播"));
        List<String> shown = titles(items(rv));
        int all = shown.indexOf("全部直播");
        // Everything before "全部直播" is the hot section: its title, then programs 20001 and 20002 in
        // that order.
        assertEquals(Arrays.asList("推荐", "20001", "20002"), shown.subList(0, all));
        // Only membership is checked for the all-lives section, not its order.
        assertTrue(shown.toString(), shown.subList(all, shown.size()).containsAll(Arrays.asList("20001", "20004")));
        assertEquals(View.VISIBLE, recommend.getView().findViewById(R.id.banner_view_pager).getVisibility());

        // pull-to-refresh reloads page 1 in place
        SmartRefreshLayout refresh = recommend.getView().findViewById(R.id.refreshLayout);
        // Clearing the flag first makes the await below meaningful. Only the refresh's short page
        // sets it back to true, so a true value proves the refresh was answered.
        refresh.setNoMoreData(false);
        pull(refresh, true);
        // Reads the private flag because SmartRefreshLayout is not queried through a getter here.
        await("refreshed", () -> (Boolean) field(refresh, "noMoreData"));
        // Refreshing replaces page 1 with the same rows rather than appending a copy.
        assertEquals(shown, titles(items(rv)));

        // a tile opens its room (position 0 of the adapter is the banner header)
        int last = shown.size() - 1;
        // Adapter positions are one ahead of list indexes because of the banner header. For
        // example, 6 rows give last = 5, and the tap goes to adapter position 6.
        Intent room = tap(activity, rv, 1 + last);
        assertEquals(LivePlayRoomActivity.class.getName(), room.getComponent().getClassName());
        // The started room carries the same program id as the tapped row, compared as text.
        assertEquals(shown.get(last), String.valueOf(room.getIntExtra("programId", 0)));

        // the banners: a program banner opens its room, a link banner the H5 page
        com.youth.banner.Banner banner = recommend.getView().findViewById(R.id.banner_view_pager);
        ((com.youth.banner.listener.OnBannerListener) field(banner, "bannerListener")).OnBannerClick(0);
        // Banner index 0 in the stub data is a program banner and opens room 20001. Index 1 is a
        // link banner and opens the web page.
        assertEquals(20001, shadowOf(activity).getNextStartedActivity().getIntExtra("programId", 0));
        ((com.youth.banner.listener.OnBannerListener) field(banner, "bannerListener")).OnBannerClick(1);
        assertEquals(WebViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recommendLoadMoreAppendsNextPageAndShortPageEndsPaging() throws Exception {
        MainActivity activity = main();
        RecommendFragment recommend = (RecommendFragment) page(activity, 0);
        RecyclerView rv = recommend.getView().findViewById(R.id.list_recylerview);
        SmartRefreshLayout refresh = recommend.getView().findViewById(R.id.refreshLayout);
        await("all lives", () -> titles(items(rv)).contains("全部直播") && titles(items(rv)).contains("推荐"));
        // fewer than 10 rows: no more pages
        assertTrue((Boolean) field(refresh, "noMoreData"));
        assertFalse((Boolean) field(refresh, "enableLoadMore"));

        List<String> before = titles(items(rv));
        // Forces a load-more anyway. The short answer must set noMoreData again and leave the rows
        // unchanged, so page 2 added nothing.
        refresh.setNoMoreData(false);
        pull(refresh, false);
        await("page 2 answered", () -> (Boolean) field(refresh, "noMoreData"));
        assertEquals(before, titles(items(rv)));
    }

    @Test
    public void followChannelLoggedOutAsksToLogInAndRecommends() throws Exception {
        MainActivity activity = main();
        // Page 1 is the follow channel. The test starts logged out, so it shows only
        // recommendations under the header.
        AttentionFragment attention = (AttentionFragment) page(activity, 1);
        RecyclerView rv = attention.getView().findViewById(R.id.list_rv);
        await("recommendations", () -> titles(items(rv)).contains("专属推荐"));
        assertEquals("专属推荐", titles(items(rv)).get(0));
        // mHeaderLayout is the adapter's private header container; its first child is the follow
        // page's header view.
        View header = ((LinearLayout) field(rv.getAdapter(), "mHeaderLayout")).getChildAt(0);
        assertEquals(View.VISIBLE, header.findViewById(R.id.unlogin_lly).getVisibility());

        click(header.findViewById(R.id.login_tv));
        // Expects the tap to start LoginActivity.
        follow(activity, LoginActivity.class);
    }

    @Test
    public void followChannelListsFollowedLiveAnchorsThenRecommendations() throws Exception {
        newUser();
        // 20002 is live and 20003 is offline in the stub data, so the list below must show one but
        // not the other.
        answer("follow", l -> new MyAnchorModel().doAddAttention(20002, (OnResponseListener) l));
        answer("follow offline", l -> new MyAnchorModel().doAddAttention(20003, (OnResponseListener) l));
        MainActivity activity = main();
        AttentionFragment attention = (AttentionFragment) page(activity, 1);
        RecyclerView rv = attention.getView().findViewById(R.id.list_rv);
        await("followed and recommended", () -> titles(items(rv)).contains("20002")
                && titles(items(rv)).contains("专属推荐"));
        List<String> shown = titles(items(rv));
        // Followed live anchors come first, then the recommendations header.
        assertEquals(Arrays.asList("20002", "专属推荐"), shown.subList(0, 2));
        // The offline follow is left out.
        assertFalse(shown.contains("20003"));
        // A followed anchor is not repeated among the recommendations.
        assertFalse(shown.subList(2, shown.size()).contains("20002"));
        View header = ((LinearLayout) field(rv.getAdapter(), "mHeaderLayout")).getChildAt(0);
        assertEquals(View.GONE, header.findViewById(R.id.unlogin_lly).getVisibility());
    }

    /** The tree has no request for other tag groups: such a tab is meant to stay an empty grid. */
    @Test
    public void otherChannelTabLoadsNothing() throws Exception {
        Channels.Channel channel = new Channels.Channel();
        // 4600 is a tag group the app makes no request for.
        channel.setTagGroupId(4600);
        channel.setName("游戏");
        Bundle bundle = new Bundle();
        bundle.putSerializable("channel", channel);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveChannelFragment fragment = BaseFragment.createFragment(LiveChannelFragment.class, host, bundle);
        // commitNow attaches the fragment at once, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView rv = fragment.getView().findViewById(R.id.list_recylerview);
        pull(fragment.getView().findViewById(R.id.refreshLayout), true);
        // The sleep and an always-true await give a request, if one had been made, time to answer
        // before the empty count is checked.
        Thread.sleep(300);
        await("idle", () -> true);
        assertEquals(0, rv.getAdapter().getItemCount());
    }

    @Test
    public void searchShowsHotWordsGuessesAndResultsThatOpenRooms() throws Exception {
        MainActivity activity = main();
        click(activity.findViewById(R.id.iv_search));
        MainSearchActivity search = (MainSearchActivity) follow(activity, MainSearchActivity.class);
        RecyclerView hot = search.findViewById(R.id.rv_hot_word);
        RecyclerView guess = search.findViewById(R.id.rv_guess_like);
        await("hot words and guesses", () -> hot.getAdapter().getItemCount() > 0 && guess.getAdapter().getItemCount() > 0);

        EditText input = search.findViewById(R.id.et_search_input);
        input.setText("小美");
        // Calling onEditorAction directly stands in for pressing the keyboard's search key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TextView tip = search.findViewById(R.id.tv_result_tip);
        RecyclerView results = search.findViewById(R.id.rv_search_result);
        await("results", () -> results.getAdapter().getItemCount() > 0);
        // The tip embeds the keyword and the result count; here one match.
        assertEquals("找到\"小美\"相关内容1个", tip.getText().toString());
        // The hot-word list is hidden once results show.
        assertEquals(View.GONE, hot.getVisibility());

        Intent room = tap(search, results, 0);
        assertEquals(LivePlayRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(20001, room.getIntExtra("programId", 0));
    }

    @Test
    public void searchRefusesEmptyKeyword() throws Exception {
        MainSearchActivity search = Robolectric.buildActivity(MainSearchActivity.class).setup().get();
        EditText input = search.findViewById(R.id.et_search_input);
        // A keyword of only a space is refused like an empty one, with a toast and no results.
        input.setText(" ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await("refusal", () -> "请输入关键字".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) search.findViewById(R.id.rv_search_result)).getAdapter().getItemCount());
    }

    @Test
    public void historyListsWatchedRoomsWithRecommendations() throws Exception {
        // A fresh user, so the history starts empty and only recommendations show.
        newUser();
        MainActivity activity = main();
        click(activity.findViewById(R.id.tab_menu_my_lly));
        click(activity.findViewById(R.id.history_anchor_lly));
        HistoryRecordActivity history = (HistoryRecordActivity) follow(activity, HistoryRecordActivity.class);
        RecyclerView rv = history.findViewById(R.id.list_rv);
        await("recommendations on empty history", () -> titles(items(rv)).contains("专属推荐"));
        assertEquals("专属推荐", titles(items(rv)).get(0));

        // watching two rooms puts them in the history, latest first (not the one-seat 20005: an entry
        // check takes its seat until the chat socket leaves, and this one never joins)
        answer("enter", l -> new LiveHomeModel().doCheckEnterRoom(20002, 0, (OnResponseListener) l));
        // 20001 is entered after 20002, so it must be listed first.
        answer("enter", l -> new LiveHomeModel().doCheckEnterRoom(20001, 0, (OnResponseListener) l));
        // The history page does not reload itself; the refresh fetches the new entries.
        pull(history.findViewById(R.id.refreshLayout), true);
        // The header at index 2 means exactly two history rows sit above it.
        await("history", () -> titles(items(rv)).indexOf("专属推荐") == 2);
        assertEquals(Arrays.asList("20001", "20002", "专属推荐"), titles(items(rv)).subList(0, 3));

        // load-more appends the next page before the recommendations
        SmartRefreshLayout refresh = history.findViewById(R.id.refreshLayout);
        // Load-more is turned on by hand so the test can watch the short second page turn it off
        // again.
        refresh.setEnableLoadMore(true);
        pull(refresh, false);
        await("short page 2 ends paging", () -> !(Boolean) field(refresh, "enableLoadMore"));
        assertEquals(Arrays.asList("20001", "20002", "专属推荐"), titles(items(rv)).subList(0, 3));
        Intent room = tap(history, rv, 0);
        assertEquals(20001, room.getIntExtra("programId", 0));
    }

    @Test
    public void myTabEntriesAskToLogInWhenLoggedOut() throws Exception {
        MainActivity activity = main();
        click(activity.findViewById(R.id.tab_menu_my_lly));
        click(activity.findViewById(R.id.history_anchor_lly));
        // follow is given the activity again, expecting each protected entry to start
        // LoginActivity.
        follow(activity, LoginActivity.class);
        click(activity.findViewById(R.id.anchor_lly));
        follow(activity, LoginActivity.class);
    }

    @Test
    public void myAnchorsListsEachKindAndToggleChangesFollowOnServer() throws Exception {
        newUser();
        answer("follow", l -> new MyAnchorModel().doAddAttention(20001, (OnResponseListener) l));
        // a 30-day love-team membership, through the request the love-team panel sends
        HashMap<String, Object> join = new HashMap<>();
        join.put("action", "room/joinLoveTeam");
        join.put("days", 30);
        join.put("programId", 20001);
        join.put("teamId", 20001);
        // The userId comes from the account newUser just saved.
        join.put("userId", MainApplication.getInstance().getAccountInfo().getUserId());
        // ApiSubscriberObserver relays the Rx result to the listener, so answer can wait on it
        // like the model calls.
        answer("room/joinLoveTeam", l -> ApiRequestManager.doOpenLoveTeam(join).subscribe(new ApiSubscriberObserver<>((OnResponseListener) l)));
        MainActivity activity = main();
        click(activity.findViewById(R.id.tab_menu_my_lly));
        click(activity.findViewById(R.id.anchor_lly));
        MyAnchorActivity anchors = (MyAnchorActivity) follow(activity, MyAnchorActivity.class);
        ViewPager vp = anchors.findViewById(R.id.vp);
        RecyclerView followed = vp.getChildAt(0).findViewById(R.id.list_rv);
        // One follow was made above, so exactly one row is expected.
        await("followed anchors", () -> followed.getAdapter().getItemCount() == 1);
        Intent room = tap(anchors, followed, 0);
        assertEquals(20001, room.getIntExtra("programId", 0));
        // The view holder exists because tap already laid the list out.
        TextView toggle = followed.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.attention_tv);
        assertEquals("已关注", toggle.getText().toString());

        // Tapping the toggle on a followed anchor removes the follow.
        click(toggle);
        await("unfollowed", () -> "移除关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // the server no longer lists the follow
        pull(vp.getChildAt(0).findViewById(R.id.refreshLayout), true);
        await("unfollowed on the server", () -> followed.getAdapter().getItemCount() == 0);

        // each kind has its own page and its own hint when empty; the love team counts its days left
        for (int tab : new int[]{R.id.guard_tv, R.id.love_tv, R.id.manager_tv}) {
            // After the three clicks the pager sits on the last page, index 3.
            click(anchors.findViewById(tab));
        }
        assertEquals(3, vp.getCurrentItem());
        List<String> texts = new ArrayList<>();
        // Texts are collected again on each poll. Three empty-state hints and the love team's
        // "剩余30天" must show together: the follow page is empty after the unfollow, and the
        // membership made above counts 30 days.
        await("the four lists", () -> {
            texts.clear();
            visibleTexts(vp, texts);
            return texts.containsAll(Arrays.asList("您暂时没有关注的主播～", "你暂时没有守护的主播",
                    "剩余30天", "你暂时没有管理的主播"));
        });
    }

    @Test
    public void rankingsShowWeekStarAndListsAndSwitchPeriods() throws Exception {
        MainActivity activity = main();
        click(activity.findViewById(R.id.iv_week_start));
        AllListActivity lists = (AllListActivity) follow(activity, AllListActivity.class);
        // the seed's gift history: 房管 sent today, 收藏家 to 主播阿强 a week ago, 路人甲 a month ago
        LinearLayout cards = lists.findViewById(R.id.ll_week_start_list);
        await("week star cards", () -> cards.getChildCount() > 0 && !texts(cards).isEmpty());
        // This week's cards must not include the gift from a week ago.
        assertFalse(texts(cards).stream().anyMatch(t -> t.contains("收藏家") || t.contains("主播阿强")));
        View first = cards.getChildAt(0);
        click(lists.findViewById(R.id.tv_before_week));
        // Comparing with the old first card detects that the cards were rebuilt for last week
        // rather than left in place.
        await("last week's cards", () -> cards.getChildCount() > 0 && cards.getChildAt(0) != first
                && texts(cards).stream().anyMatch(t -> t.contains("收藏家") || t.contains("主播阿强")));

        click(lists.findViewById(R.id.tv_rich_list));
        ViewPager vp = lists.findViewById(R.id.vp_all_list);
        // The rich list is page 3 of the rankings pager.
        await("rich page", () -> vp.getCurrentItem() == 3);
        View page = ((Fragment) vp.getAdapter().instantiateItem(vp, 3)).getView();
        LinearLayout rows = page.findViewById(R.id.ll_list);
        // each tab lists who sent gifts in its own period
        period(rows, "day", "房管", "收藏家", "路人甲");
        int[] tabs = {R.id.tv_last_week_list, R.id.tv_week_list, R.id.tv_last_month_list, R.id.tv_month_list};
        // Each row pairs with the tab above. The first name must appear and the rest must not. For
        // example, last week lists 收藏家 but not 房管 or 路人甲.
        String[][] expected = {{"收藏家", "房管", "路人甲"}, {"房管", "收藏家", "路人甲"}, {"路人甲", "房管"}, {"房管", "路人甲"}};
        for (int k = 0; k < tabs.length; k++) {
            View tab = page.findViewById(tabs[k]);
            assertTrue(tab.isShown());
            click(tab);
            // The tab's resource entry name serves as the await label.
            period(rows, page.getResources().getResourceEntryName(tabs[k]), expected[k]);
        }
    }

    /** Waits until the ten rows list the first name and none of the others. */
    private static void period(LinearLayout rows, String tab, String... names) {
        // Both parts must hold together: ten rows and the right names. A list still showing the
        // previous period fails the name check and keeps the wait going.
        await(tab + " rows", () -> {
            List<String> shown = texts(rows);
            return rows.getChildCount() == 10 && shown.contains(names[0])
                    && Arrays.stream(names, 1, names.length).noneMatch(shown::contains);
        });
    }

    /**
     * Collects into a new list so each call reads the views afresh.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        visibleTexts(view, out);
        return out;
    }
}
