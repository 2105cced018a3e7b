/*
 * Shows a private-chat dialog in the bottom half of the screen, with a message list, an input box,
 * a list of chat partners to pick from and a paged emoji panel. Partners collect in chatUsers from
 * setArguments and from incoming messages passed to addMessage. The last partner present when the
 * view is built becomes the default recipient until the user picks another. Sending does not
 * append the message locally; it hands the text, recipient id and nickname to the MessageSender
 * set through setSendListener, after checking that the account has a bound phone number. The emoji
 * pages are rebuilt on every onResume, after onCreateView has created the pager adapter that
 * shares the expressionPages list.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lanbebex.tadpolelive.MainApplication;
import com.lanbebex.tadpolelive.R;
import com.lanbebex.tadpolelive.chat.parser.FaceManager;
import com.lanbebex.tadpolelive.util.AppUtils;
import com.lanbebex.tadpolelive.util.CommonUtils;
import com.lanbebex.tadpolelive.util.DialogUtils;
import com.lanbebex.tadpolelive.entity.LiveHome.PrivateChatInfo;
import com.lanbebex.tadpolelive.entity.server.ChatInfo;
import com.lanbebex.tadpolelive.ui.activities.profile.PhoneBindActivity;
import com.lanbebex.tadpolelive.ui.adapters.ExpressionChoiceAdapter;
import com.lanbebex.tadpolelive.ui.adapters.PrivateChatAdapter;
import com.lanbebex.tadpolelive.ui.views.ExpressionPageLayout;

import java.util.ArrayList;
import java.util.List;

public class PrivateChatFragment extends BaseTransparentDialogFragment {

    @BindView(R.id.tv_private_clear)
    TextView tv_private_clear;
    @BindView(R.id.iv_private_close)
    ImageView iv_private_close;
    @BindView(R.id.rv_private_chat)
    RecyclerView rv_private_chat;
    @BindView(R.id.et_private_chat)
    EditText et_private_chat;
    @BindView(R.id.tv_private_send)
    TextView tv_private_send;
    @BindView(R.id.rv_private_choice)
    RecyclerView rv_private_choice;
    @BindView(R.id.tv_private_choice_name)
    TextView tv_private_choice_name;
    @BindView(R.id.iv_private_expression)
    ImageView iv_private_expression;
    @BindView(R.id.rl_private_expression)
    RelativeLayout rl_private_expression;
    @BindView(R.id.vp_choice_expression)
    ViewPager vp_choice_expression;
    @BindView(R.id.ll_indicator)
    LinearLayout ll_indicator;
    private Unbinder unbinder;

    /**
     * Outlives the view: entries are only ever added, so partners persist across dismissals while
     * this fragment instance lives.
     */
    private ArrayList<PrivateChatInfo> chatUsers = new ArrayList<>();
    /**
     * Backing list handed to PrivateChatAdapter, so each change to it is followed by
     * notifyDataSetChanged on chatAdapter.
     */
    private ArrayList<ChatInfo> messages = new ArrayList<>();
    private PrivateChatAdapter chatAdapter;
    /**
     * Current recipient; zero means none is chosen, and the send click then refuses to send.
     */
    private int targetUserId;
    private String targetNickname;
    /**
     * Shared by reference with expressionAdapter, so setupExpressionPages can refill it in place
     * and only needs to notify.
     */
    private List<ExpressionPageLayout> expressionPages = new ArrayList<>();
    private ExpressionChoiceAdapter expressionAdapter;
    /**
     * One dot per emoji page, or null when there is at most one page.
     */
    private ImageView[] indicatorViews;

    /**
     * Must be set before the user taps send, because the send branch calls it without checking for
     * null.
     */
    public void setSendListener(MessageSender sendListener) {
        this.sendListener = sendListener;
    }

    private MessageSender sendListener;

    public interface MessageSender {
        /**
         * Receives the raw input text, which may contain '/name' face codes inserted from the
         * emoji panel, plus the current recipient.
         */
        void send(String msg, int targetUserId, String targetNickname);
    }

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // Adds the user given by userId and nickname unless an entry with that id is already
        // present; Bundle.getInt yields 0 when userId is absent.
        if (args != null) {
            //添加聊天对象
            int userId = args.getInt("userId");
            String nickName = args.getString("nickname");
            boolean isAdded = false;
            for (PrivateChatInfo chatUser : chatUsers) {
                if (chatUser.getUserId() == args.getInt("userId")) {
                    isAdded = true;
                }
            }
            if (!isAdded) {
                PrivateChatInfo chatUser = new PrivateChatInfo();
                chatUser.setUserId(userId);
                chatUser.setNickname(nickName);
                chatUsers.add(chatUser);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, and the floatStyle2 theme sets the dialog's
        // look.
        setStyle(0, R.style.floatStyle2);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds the emoji pages from the normal face set on each resume; onCreateView has run
        // by then, so the pager adapter exists and is notified.
        setupExpressionPages(FaceManager.getInstance().getFaceNames("normal"));

    }

    @Override
    public void onStart() {
        super.onStart();

        // Anchors the window to the screen bottom at full width and half the display height; for
        // example, a 1920 px display gives 960 px.
        Window window = this.getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = (int) ((MainApplication.getInstance().getApplicationContext().getResources().getDisplayMetrics().heightPixels) * 0.5);
            window.setAttributes(params);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_private_chat_dialog, container, false);
        // Any failure while wiring the views is printed, and the inflated view is still returned.
        try {

            unbinder = ButterKnife.bind(this, view);

            LinearLayoutManager choiceManager = new LinearLayoutManager(MainApplication.getInstance().getApplicationContext());
            rv_private_choice.setLayoutManager(choiceManager);
            // choiceAdapter is an instance field created when the fragment is constructed, so it
            // is ready here.
            rv_private_choice.setAdapter(choiceAdapter);

            LinearLayoutManager layoutManager = new LinearLayoutManager(MainApplication.getInstance().getApplicationContext());
            chatAdapter = new PrivateChatAdapter(messages);
            rv_private_chat.setLayoutManager(layoutManager);
            rv_private_chat.setAdapter(chatAdapter);

            chatAdapter.notifyDataSetChanged();

            // The most recently added partner becomes the default recipient and is shown in the
            // choice name.
            if (chatUsers.size() > 0) {
                PrivateChatInfo info = chatUsers.get(chatUsers.size() - 1);
                tv_private_choice_name.setText(info.getNickname());
                targetUserId = info.getUserId();
                targetNickname = info.getNickname();
            }

            //表情
            expressionAdapter = new ExpressionChoiceAdapter(expressionPages);
            vp_choice_expression.setAdapter(expressionAdapter);
            vp_choice_expression.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                    // Dots exist only for two or more pages; the selected page's dot gets
                    // bg_circle_99 and every other dot gets bg_circle_c9.
                    if (indicatorViews != null && indicatorViews.length > 1) {
                        for (int i = 0; i < indicatorViews.length; i++) {
                            indicatorViews[i].setBackgroundResource(R.drawable.bg_circle_99);
                            if (position != i) {
                                indicatorViews[i].setBackgroundResource(R.drawable.bg_circle_c9);
                            }
                        }
                    }

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * One handler serves five controls, dispatched by view id; exceptions from any branch are
     * printed and swallowed.
     */
    @OnClick({R.id.tv_private_clear, R.id.iv_private_close, R.id.tv_private_send, R.id.tv_private_choice_name, R.id.iv_private_expression})
    public void onViewClicked(View view) {
        try {
            switch (view.getId()) {
                case R.id.tv_private_clear:
                    // Clears only the local list; nothing is sent.
                    messages.clear();
                    chatAdapter.notifyDataSetChanged();
                    break;
                case R.id.iv_private_close:
                    this.dismiss();
                    break;
                case R.id.tv_private_send:
                    // Without a bound mobile number, a confirm dialog is shown instead; its
                    // confirm action opens PhoneBindActivity with 1 and closes the dialog.
                    if (TextUtils.isEmpty(MainApplication.getInstance().getAccountInfo().getMobile())) {
                        phoneBindDialog = DialogUtils.showConfirmDialog(getActivity(),
                                "温馨提示", "为了您的账号安全，请先绑定手机号", "", "", null, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        PhoneBindActivity.start(getActivity(), 1);
                                        phoneBindDialog.dismiss();
                                    }
                                }, true);
                        phoneBindDialog.show();
                        return;
                    }
                    // Stops silently when no recipient has been chosen or when the input is empty.
                    if (targetUserId == 0 || TextUtils.isEmpty(targetNickname)) {
                        //userId未设置
                        return;
                    }
                    if (TextUtils.isEmpty(et_private_chat.getText().toString())) {
                        return;
                    }
                    sendListener.send(et_private_chat.getText().toString(), targetUserId, targetNickname);
                    // The input is cleared only after the listener returns.
                    et_private_chat.setText("");
                    break;
                case R.id.tv_private_choice_name:
                    // Toggles the partner list between VISIBLE and GONE.
                    if (rv_private_choice.getVisibility() == View.GONE) {
                        rv_private_choice.setVisibility(View.VISIBLE);
                    } else {
                        rv_private_choice.setVisibility(View.GONE);
                    }
                    break;
                case R.id.iv_private_expression:
                    // Opening the emoji panel hides the keyboard, and closing it shows the
                    // keyboard again.
                    if (rl_private_expression.getVisibility() == View.GONE) {
                        showExpressionPanel();
                    } else {
                        hideExpressionPanel();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits faces into pages of 20, with the last page taking the remainder: 45 faces give
     * ceil(45/20.0) = 3 pages, covering 0-19, 20-39 and 40-44. An empty list gives no pages and no
     * dots.
     */
    private void setupExpressionPages(ArrayList<String> faces) {
        try {
            int size = faces.size();
            int pageCount = (int) Math.ceil(size / 20.0);
            expressionPages.clear();
            for (int i = 0; i < pageCount; i++) {
                ExpressionPageLayout pageLayout;
                // Only the last page can hold fewer than 20 faces, so its subList ends at size.
                if (i < pageCount - 1) {
                    List<String> pageFaces = faces.subList(i * 20, (i + 1) * 20);
                    pageLayout = new ExpressionPageLayout(MainApplication.getInstance().getApplicationContext(), pageFaces, i);
                } else {
                    List<String> pageFaces = faces.subList(i * 20, size);
                    pageLayout = new ExpressionPageLayout(MainApplication.getInstance().getApplicationContext(), pageFaces, i);
                }
                expressionPages.add(pageLayout);
                pageLayout.setOnClickListener(new ExpressionPageLayout.OnExpressionClickListener() {
                    @Override
                    public void onExpressionClick(String value) {


                        // Tapping a face appends '/' plus its name to the input, with an ImageSpan
                        // over the whole code so the picture shows in place of the text; for
                        // "smile" the span covers indices 0 to 6.
                        Bitmap bitmap = BitmapFactory.decodeResource(MainApplication.getInstance().getApplicationContext().getResources(),
                                FaceManager.getInstance().getResourceId(value));

                        ImageSpan imageSpan = new ImageSpan(MainApplication.getInstance().getApplicationContext(), bitmap);
                        SpannableString spannableString = new SpannableString("/" + value);
                        spannableString.setSpan(imageSpan, 0, value.length() + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        et_private_chat.append(spannableString);

                    }
                });

            }

            // Null on a resume before the view existed; otherwise the pager picks up the rebuilt
            // page list.
            if (expressionAdapter != null) {
                expressionAdapter.notifyDataSetChanged();
            }

            // Old dots are removed and rebuilt so their count matches pageCount.
            if (ll_indicator != null) {
                ll_indicator.removeAllViews();
            }
            indicatorViews = null;
            if (pageCount > 1) {
                indicatorViews = new ImageView[pageCount];
                for (int i = 0; i < pageCount; i++) {
                    ImageView view = new ImageView(MainApplication.getInstance().getApplicationContext());
                    // Each dot is 10 dp square with an 8 dp gap on its right.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dpToPx(10.0F), AppUtils.dpToPx(10.0F));
                    // The first dot starts selected, matching the pager's initial page.
                    if (i == 0) {
                        view.setBackgroundResource(R.drawable.bg_circle_99);
                    } else {
                        view.setBackgroundResource(R.drawable.bg_circle_c9);
                    }
                    params.rightMargin = AppUtils.dpToPx(8.0F);
                    view.setLayoutParams(params);
                    indicatorViews[i] = view;
                    ll_indicator.addView(view);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; calling unbind again on the same binder would throw.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Row holder for the partner list, keeping the name text of item_private_choice_user.
     */
    public class ChoiceViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        public ChoiceViewHolder(@NonNull View itemView) {
            super(itemView);

            nameView = (TextView) itemView.findViewById(R.id.tv_choice_user_name);
        }
    }

    /**
     * Lists chatUsers by nickname. Tapping a row makes that partner the recipient and toggles the
     * list, which closes it because it was visible to be tapped.
     */
    private RecyclerView.Adapter<ChoiceViewHolder> choiceAdapter = new RecyclerView.Adapter<ChoiceViewHolder>() {
        @NonNull
        @Override
        public ChoiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ChoiceViewHolder holder = new ChoiceViewHolder(View.inflate(MainApplication.getInstance().getApplicationContext(),
                    R.layout.item_private_choice_user, null));

            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull ChoiceViewHolder holder, int position) {
            final PrivateChatInfo user = chatUsers.get(position);
            holder.nameView.setText(user.getNickname());
            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    targetUserId = user.getUserId();
                    targetNickname = user.getNickname();
                    tv_private_choice_name.setText(user.getNickname());
                    if (rv_private_choice.getVisibility() == View.GONE) {
                        rv_private_choice.setVisibility(View.VISIBLE);
                    } else {
                        rv_private_choice.setVisibility(View.GONE);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return chatUsers.size();
        }
    };

    /**
     * Entry point for received messages: appends the message, refreshes the list when the view
     * exists, then registers the sender as a partner.
     */
    public void addMessage(ChatInfo message) {
        try {
            messages.add(message);
            if (chatAdapter != null) {
                chatAdapter.notifyDataSetChanged();
            }
            addChatUser(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the sender unless its id is already in chatUsers. Inside the loop, a sender equal to
     * the logged-in account also counts as present, so that check runs only when chatUsers is
     * non-empty.
     */
    public void addChatUser(ChatInfo message) {
        try {
            boolean isExist = false;
            for (PrivateChatInfo chatUser : chatUsers) {
                if (chatUser.getUserId() == message.fromUserId) {
                    isExist = true;
                    break;
                }
                if (message.fromUserId == MainApplication.getInstance().getAccountInfo().getUserId()) {
                    isExist = true;
                    break;
                }
            }
            if (!isExist) {
                PrivateChatInfo chatUser = new PrivateChatInfo();
                chatUser.setUserId(message.fromUserId);
                chatUser.setNickname(message.fromUser);
                chatUsers.add(chatUser);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideExpressionPanel() {
        if (rl_private_expression.getVisibility() == View.VISIBLE) {
            rl_private_expression.setVisibility(View.GONE);
        }
        CommonUtils.showKeyboard(et_private_chat);
    }

    private void showExpressionPanel() {
        if (rl_private_expression.getVisibility() == View.GONE) {
            rl_private_expression.setVisibility(View.VISIBLE);
        }
        CommonUtils.hideKeyboard(et_private_chat);
    }

    /**
     * Does nothing until onCreateView has created chatAdapter.
     */
    public void clearMessages() {
        try {
            if (messages != null && chatAdapter != null) {
                messages.clear();
                chatAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Held so the confirm listener can dismiss the dialog it belongs to.
     */
    private Dialog phoneBindDialog;

}
