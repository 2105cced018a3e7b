/*
 * Shows a three-page exploration screen: a pager of three exploration pages with tab labels, a
 * choice of 1, 5 or 10 explorations per run with per-page ticket costs, and a ticket balance
 * fetched from the server. onCreateView builds the pages around one shared argument bundle
 * carrying programId. It wires each page's start and end callbacks to a scrollEnabled flag, which
 * locks the pager and blocks every click while an exploration runs, and registers for EventBus
 * events. The balance reloads on each onResume and one second after an update event. Navigation to
 * the record, rule and ticket screens goes to the ExploreActionListener.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.lanbebex.tadpolelive.entity.events.ExploreAgainEvent;
import com.lanbebex.tadpolelive.entity.events.UpdateExploreTicketEvent;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.views.liveplayroom.NotScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class ExploreMainFragment extends Fragment {


    @BindView(R.id.tv_explore_one)
    TextView tv_explore_one;
    @BindView(R.id.tv_explore_two)
    TextView tv_explore_two;
    @BindView(R.id.tv_explore_three)
    TextView tv_explore_three;
    @BindView(R.id.tv_bottom_ticket_num)
    TextView tv_bottom_ticket_num;
    @BindView(R.id.tv_bottom_get_ticket)
    TextView tv_bottom_get_ticket;
    @BindView(R.id.vp_explore_content)
    NotScrollViewPager vp_explore_content;
    @BindView(R.id.tv_explore_one_num)
    TextView tv_explore_one_num;
    @BindView(R.id.tv_explore_two_num)
    TextView tv_explore_two_num;
    @BindView(R.id.tv_explore_three_num)
    TextView tv_explore_three_num;
    @BindView(R.id.iv_explore_num_one)
    ImageView iv_explore_num_one;
    @BindView(R.id.iv_explore_num_two)
    ImageView iv_explore_num_two;
    @BindView(R.id.iv_explore_num_three)
    ImageView iv_explore_num_three;
    @BindView(R.id.tv_explore_use)
    TextView tv_explore_use;
    @BindView(R.id.tv_explore_two_use)
    TextView tv_explore_two_use;
    @BindView(R.id.tv_explore_three_use)
    TextView tv_explore_three_use;
    @BindView(R.id.iv_explore_more)
    ImageView iv_explore_more;
    @BindView(R.id.ll_explore_more)
    LinearLayout ll_explore_more;

    /**
     * Host callbacks, set through setOnIntentListener; onViewClicked calls it without a null
     * check, so it must be set before the record, rule or get-ticket views are tapped.
     */
    private ExploreActionListener listener;
    /**
     * Filled by setArguments and copied into the pages' bundle in onCreateView, so arguments must
     * arrive before the view is created; otherwise the pages get 0.
     */
    private int programId;
    /**
     * Pager source list, rebuilt on each onCreateView; the adapter returns these prebuilt
     * instances by position.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private FirstExploreFragment firstFragment;
    private SecondExploreFragment secondFragment;
    private ThirdExploreFragment thirdFragment;
    /**
     * False from a page's start callback until its end callback; while false, onViewClicked
     * ignores every tap.
     */
    private boolean scrollEnabled = true;
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_explore_main, container, false);
        unbinder = ButterKnife.bind(this, view);
        firstFragment = new FirstExploreFragment();
        Bundle bundle = new Bundle();
        // Paired with the unregister in onDestroyView, so each created view registers once.
        EventBus.getDefault().register(this);//接收消息
        // One Bundle instance is handed to all three pages, so they all see the same programId.
        bundle.putInt("programId", programId);
        firstFragment.setArguments(bundle);
        firstFragment.setOnEventListener(new FirstExploreFragment.OnExploreEventListener() {
            @Override
            public void onExploreStarted() {
                try {
                    // Leaves the click guard closed until onResultClosed reopens it.
                    scrollEnabled = false;
                    vp_explore_content.setCanScroll(false);
                    vp_explore_content.setCanScroll(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResultClosed() {
                try {
                    scrollEnabled = true;
                    vp_explore_content.setCanScroll(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        secondFragment = new SecondExploreFragment();
        secondFragment.setArguments(bundle);
        secondFragment.setOnEventListener(new SecondExploreFragment.ExploreEventListener() {
            @Override
            public void onExploreStarted() {
                try {
                    scrollEnabled = false;
                    vp_explore_content.setCanScroll(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onExploreFinished() {
                try {
                    scrollEnabled = true;
                    vp_explore_content.setCanScroll(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thirdFragment = new ThirdExploreFragment();
        thirdFragment.setArguments(bundle);
        thirdFragment.setOnEventListener(new ThirdExploreFragment.ExploreEventListener() {
            @Override
            public void onExploreStart() {
                try {
                    scrollEnabled = false;
                    vp_explore_content.setCanScroll(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onExploreEnd() {
                try {
                    scrollEnabled = true;
                    vp_explore_content.setCanScroll(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // onCreateView can run again after onDestroyView; clearing first keeps the list at exactly
        // three pages instead of appending duplicates.
        fragments.clear();
        fragments.add(firstFragment);
        fragments.add(secondFragment);
        fragments.add(thirdFragment);
        // Starts every page on a count of 1, matching the first count button as the default
        // choice.
        setExploreLevel(1);
        vp_explore_content.setCanScroll(true);
        vp_explore_content.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // With three pages, this keeps all of them alive, so page instances, their counts and
        // their listeners persist while the user switches tabs.
        vp_explore_content.setOffscreenPageLimit(3);
        vp_explore_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Also fires when a tab is tapped, because setCurrentItem to a different page
                // dispatches onPageSelected.
                if (position == 0) {
                    selectTab(tv_explore_one, tv_explore_two, tv_explore_three);
                    // Cost labels map to the 1, 5 and 10 count buttons, at 10, 50 and 100 tickets
                    // per exploration for pages 0, 1 and 2. For example, page 1 with count 5 gives
                    // 5 × 50 = 250. Changing page updates only these labels, not the selected
                    // count or its highlight.
                    tv_explore_use.setText("消耗10张");
                    tv_explore_two_use.setText("消耗50张");
                    tv_explore_three_use.setText("消耗100张");
                } else if (position == 1) {
                    selectTab(tv_explore_two, tv_explore_one, tv_explore_three);
                    tv_explore_use.setText("消耗50张");
                    tv_explore_two_use.setText("消耗250张");
                    tv_explore_three_use.setText("消耗500张");
                } else if (position == 2) {
                    selectTab(tv_explore_three, tv_explore_one, tv_explore_two);
                    tv_explore_use.setText("消耗100张");
                    tv_explore_two_use.setText("消耗500张");
                    tv_explore_three_use.setText("消耗1000张");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        return view;
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // A missing key yields 0; a null bundle leaves the previous programId untouched.
            programId = args.getInt("programId", 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the balance every time the fragment returns to the foreground, picking up
        // tickets gained on other screens.
        loadTicketNum();
    }

    @OnClick({R.id.iv_explore_more, R.id.iv_explore_num_one, R.id.iv_explore_num_two, R.id.iv_explore_num_three,
            R.id.tv_explore_one_num, R.id.tv_explore_two_num, R.id.tv_explore_three_num, R.id.tv_explore_one, R.id.tv_explore_two, R.id.tv_explore_three,
            R.id.tv_explore_use, R.id.tv_explore_two_use, R.id.tv_explore_three_use, R.id.tv_explore_record, R.id.tv_explore_rule, R.id.tv_bottom_get_ticket})
    public void onViewClicked(View view) {
        // The check runs before the switch, so navigation, count choice and the details toggle are
        // all disabled mid-exploration.
        if(!scrollEnabled){//当正在探索的时候禁止点击
            return;
        }
        switch (view.getId()) {
            case R.id.tv_bottom_get_ticket:
                listener.getTicket();
                break;
            case R.id.iv_explore_num_one:
            case R.id.tv_explore_one_num:
            case R.id.tv_explore_use:
                // Count 1; each count button group, whether image, number or cost label, selects
                // the same level.
                setExploreLevel(1);
                selectNumImage(iv_explore_num_one, iv_explore_num_two, iv_explore_num_three);
                // Only the first argument gets the highlight colour; the other two both become
                // white, so their order does not matter.
                setTicketTextColors(tv_explore_one_num, tv_explore_two_num, tv_explore_three_num);
                setTicketTextColors(tv_explore_use, tv_explore_two_use, tv_explore_three_use);
                break;
            case R.id.iv_explore_num_two:
            case R.id.tv_explore_two_num:
            case R.id.tv_explore_two_use:
                setExploreLevel(5);
                selectNumImage(iv_explore_num_two, iv_explore_num_one, iv_explore_num_three);
                setTicketTextColors(tv_explore_two_num, tv_explore_one_num, tv_explore_three_num);
                setTicketTextColors(tv_explore_two_use, tv_explore_three_use, tv_explore_use);
                break;
            case R.id.iv_explore_num_three:
            case R.id.tv_explore_three_num:
            case R.id.tv_explore_three_use:
                setExploreLevel(10);
                selectNumImage(iv_explore_num_three, iv_explore_num_one, iv_explore_num_two);
                setTicketTextColors(tv_explore_three_num, tv_explore_two_num, tv_explore_one_num);
                setTicketTextColors(tv_explore_three_use, tv_explore_two_use, tv_explore_use);
                break;
            case R.id.tv_explore_one:
                // Switching page here goes through onPageSelected, which restyles the tabs and
                // cost labels.
                vp_explore_content.setCurrentItem(0);
                break;
            case R.id.tv_explore_two:
                vp_explore_content.setCurrentItem(1);
                break;
            case R.id.tv_explore_three:
                vp_explore_content.setCurrentItem(2);
                break;
            case R.id.tv_explore_record:
                listener.openExploreRecord();
                break;
            case R.id.tv_explore_rule:
                listener.openExploreRule();
                break;
            case R.id.iv_explore_more://显示消费信息
                // Toggles the cost breakdown panel between GONE and VISIBLE; an INVISIBLE panel
                // would be made GONE.
                if (ll_explore_more.getVisibility() == View.GONE) {
                    ll_explore_more.setVisibility(View.VISIBLE);
                } else {
                    ll_explore_more.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Fetches the current user's ticket balance and writes it into tv_bottom_ticket_num. The user
     * id comes from the application's account info, which must be present when this runs.
     */
    private void loadTicketNum() {
        HashMap parameters = new HashMap<>();
        parameters.put("action", "lottery/queryExploreTicketNum");
        parameters.put("userId", MainApplication.getInstance().getAccountInfo().getUserId());
        ApiRequestManager.doGetExploreTicketNum(parameters)
                .subscribe(new ApiSubscriberObserver(new OnResponseListener() {
                    @Override
                    public void onSuccessResponse(Object data) {
                        showTicketNum((ApiResponse<Object>) data);
                    }

                    public void showTicketNum(ApiResponse<Object> data) {
                        try {
                            // Expects the response payload's string form to be a JSON object with
                            // a numeric ticketNum, for example {"ticketNum": 30} displays 30.
                            // Parse errors are only logged, so the label keeps its old value.
                            JSONObject object = new JSONObject(data.getData().toString());
                            long ticket = object.getLong("ticketNum");
                            tv_bottom_ticket_num.setText(String.valueOf(ticket));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Server errors are ignored, leaving the last shown balance in place.
                    @Override
                    public void onMergeFailedResponse(int errcode, String errmsg) {

                    }
                }));
    }


    /**
     * First view becomes the active tab: highlighted background, white, bold. The other two lose
     * their background (resource 0 clears it) and become grey and regular weight.
     */
    private void selectTab(TextView tv_one, TextView tv_two, TextView tv_three) {
        tv_one.setBackgroundResource(R.drawable.bg_explore_type);
        tv_one.setTextColor(MainApplication.getInstance().getApplicationContext().getResources().getColor(R.color.white));
        tv_one.setTypeface(Typeface.DEFAULT_BOLD);
        tv_two.setBackgroundResource(0);
        tv_two.setTextColor(MainApplication.getInstance().getApplicationContext().getResources().getColor(R.color.color_99));
        tv_two.setTypeface(Typeface.DEFAULT);
        tv_three.setBackgroundResource(0);
        tv_three.setTextColor(MainApplication.getInstance().getApplicationContext().getResources().getColor(R.color.color_99));
        tv_three.setTypeface(Typeface.DEFAULT);
    }

    private void selectNumImage(ImageView iv_one, ImageView iv_two, ImageView iv_three) {
        // First image gets the selected count background, the other two the unselected one.
        iv_one.setImageResource(R.drawable.bg_explore_num);
        iv_two.setImageResource(R.drawable.bg_explore_not_choice_num);
        iv_three.setImageResource(R.drawable.bg_explore_not_choice_num);
    }

    /**
     * All three pages are always kept on the same count. The first two pages expose the setter under
     * the name setCount.
     */
    private void setExploreLevel(int level) {
        // Called from onCreateView right after the pages are constructed, and later from count
        // button taps.
        firstFragment.setCount(level);
        secondFragment.setCount(level);
        thirdFragment.setExploreCount(level);
    }

    /**
     * Highlights the chosen count or cost label and resets the other two to white.
     */
    private void setTicketTextColors(TextView tv_one, TextView tv_two, TextView tv_three) {
        Resources resources = MainApplication.getInstance().getApplicationContext().getResources();
        tv_one.setTextColor(resources.getColor(R.color.choice_ticket_6a));
        tv_two.setTextColor(resources.getColor(R.color.white));
        tv_three.setTextColor(resources.getColor(R.color.white));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//刷新票数
    public void onExploreResult(UpdateExploreTicketEvent event) {
        // Events with isUpdate false are ignored.
        if (event.isUpdate()) {//延迟一秒后刷新票数
            // Runs on the main thread (ThreadMode.MAIN), so this Handler posts to the main looper;
            // the balance reloads 1000 ms after the event.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadTicketNum();
                }
            }, 1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//重新探索
    public void onExploreAgain(ExploreAgainEvent event) {
        // Moves the pager only when the requested page differs from the current one, so an event
        // for the visible page changes nothing.
        if (event.getPosition() != vp_explore_content.getCurrentItem()) {
            vp_explore_content.setCurrentItem(event.getPosition());
        }
    }

    /**
     * Setting a new listener replaces the old one; only one host receives callbacks.
     */
    public void setOnIntentListener(ExploreActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings before unregistering, after which this fragment no
        // longer receives ticket or explore-again events.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Implemented by the host to handle the actions this fragment does not perform itself. Each
     * method is called only while no exploration is running.
     */
    public interface ExploreActionListener {
        void openExploreRecord();//打开探索记录界面

        /**
         * Called when the rule label is tapped.
         */
        void openExploreRule();

        /**
         * Called when the bottom get-ticket label is tapped; the balance refreshes on the next
         * onResume or update event.
         */
        void getTicket();

    }

}
