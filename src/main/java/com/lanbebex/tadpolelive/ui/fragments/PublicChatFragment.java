/*
 * Bottom-sheet input panel for a live room's chat that collects text and picture expressions and
 * hands the result to an OnSendListener. The result goes out as a public message, a message to one
 * user, or a paid broadcast. setArguments supplies the chat type, target nickname and VIP flag,
 * which onCreateView uses to size the input limit and pre-fill an "@nickname " mention. onResume
 * rebuilds the expression pages and asks the server for the free-broadcast count, which it shows
 * as a hint. Expression clicks append "/name" tokens drawn as images, delete removes a whole token
 * at once, and sending requires a phone number bound to the account.
 */
package com.lanbebex.tadpolelive.ui.fragments;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lanbebex.tadpolelive.util.LogUtils;
import com.lanbebex.tadpolelive.util.ToastUtils;
import com.lanbebex.tadpolelive.entity.server.profile.AccountInfo;
import com.lanbebex.tadpolelive.network.ApiRequestManager;
import com.lanbebex.tadpolelive.network.ApiResponse;
import com.lanbebex.tadpolelive.network.ApiSubscriberObserver;
import com.lanbebex.tadpolelive.network.OnResponseListener;
import com.lanbebex.tadpolelive.ui.activities.profile.PhoneBindActivity;
import com.lanbebex.tadpolelive.ui.adapters.ExpressionChoiceAdapter;
import com.lanbebex.tadpolelive.ui.views.ExpressionPageLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 公屏
 */

public class PublicChatFragment
    extends BottomSheetDialogFragment {

  @BindView(R.id.et_live_home_input)
  EditText editText;
  @BindView(R.id.iv_send_expression)
  ImageView iv_send_expression;
  @BindView(R.id.tv_normal_send)
  TextView tv_normal_send;
  @BindView(R.id.iv_send_broad)
  ImageView iv_send_broad;
  @BindView(R.id.vp_choice_expression)
  ViewPager vp_choice_expression;
  @BindView(R.id.tv_expression_normal)
  TextView tv_expression_normal;
  @BindView(R.id.ll_indicator)
  LinearLayout ll_indicator;
  @BindView(R.id.rl_expression)
  RelativeLayout rl_expression;
  /**
   * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
   */
  private Unbinder unbinder;
  private ExpressionChoiceAdapter expressionAdapter;
  /**
   * Pages for the expression ViewPager; the same list is handed to the adapter once and afterwards
   * cleared and refilled in place by showExpressionPages.
   */
  private List<ExpressionPageLayout> pageLayouts = new ArrayList<>();
  /**
   * When true, the send button posts a paid broadcast instead of a chat message; toggled by the
   * broadcast icon.
   */
  private boolean broadcastMode = false;
  /**
   * Name used for the "@" prefix when chatType is not 0.
   */
  private String nickname = "";
  //  0是公屏消息    1是对个人发的消息
  private int chatType = 0;
  /**
   * Expression tab currently highlighted; set to the normal tab in onCreateView.
   */
  private TextView selectedTab;
  /**
   * One dot per expression page, or null when there is at most one page.
   */
  private ImageView[] indicatorDots;

  /**
   * Kept in a field so the confirm button's own handler can dismiss it.
   */
  private Dialog phoneBindDialog;

  /**
   * Must be set through setSendListener before the send button is tapped, since onViewClicked
   * calls it without a null check.
   */
  private OnSendListener sendListener;

  /**
   * 1 marks a VIP; read from the "isVip" argument with default 0.
   */
  private int isVip;

  @Override
  public void setArguments(@Nullable Bundle bundle) {
    super.setArguments(bundle);
    if (bundle != null) {
      chatType = bundle.getInt("chatType", 0);
      nickname = bundle.getString("nickname", "");
      isVip = bundle.getInt("isVip", 0);
    }
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NORMAL, R.style.floatStyle);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, so the pages and indicator are rebuilt and the free-broadcast hint
    // refetched each time the panel comes back.
    showExpressionPages(FaceManager.getInstance().getFaceNames("normal"));
    loadBroadcastCount();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.layout_public_chat_input, container, false);
    unbinder = ButterKnife.bind(this, view);

    // input length limit grows with VIP status and royal level
    int size = 0;
    // Base 40 for VIP, 30 otherwise; royal levels 1-4 add 5 per level, level 5 adds 30 and
    // anything above 5 adds 80. E.g. non-VIP at level 3 gets 30 + 15 = 45; VIP at level 6 gets 40
    // + 80 = 120.
    if (isVip == 1) {
      size = 40;
    } else {
      size = 30;
    }
    try {
      List<AccountInfo.LevelListBean> leves = MainApplication.getInstance().getAccountInfo().getLevelList();
      // Only the second entry of the level list is read, and only when it has the royal type and
      // the list holds more than two entries; any exception reading the account leaves the base
      // size.
      if (leves.size() > 2 && TextUtils.equals("ROYAL_LEVEL", leves.get(1).getLevelType())) {
        int level = leves.get(1).getLevelValue();
        if (level > 0 && level < 5) {
          size += level * 5;
        }
        if (level == 5) {
          size += 30;
        }
        if (level > 5) {
          size += 80;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(size) });
    // For a private message the input starts as "@nickname " with the cursor placed after it.
    if (chatType != 0) {
      editText.setText("@" + nickname + " ");
      editText.setSelection(editText.getText().length());
    }

    selectedTab = tv_expression_normal;

    expressionAdapter = new ExpressionChoiceAdapter(pageLayouts);
    vp_choice_expression.setAdapter(expressionAdapter);
    vp_choice_expression.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        // Every dot is first set to the selected drawable and then each dot other than the current
        // page is switched back, so exactly one dot stays highlighted.
        if (indicatorDots != null
            && indicatorDots.length > 1) {
          for (int i = 0; i < indicatorDots.length; i++) {
            indicatorDots[i].setBackgroundResource(R.drawable.bg_circle_99);
            if (position != i) {
              indicatorDots[i].setBackgroundResource(R.drawable.bg_circle_c9);
            }
          }
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
    return view;
  }

  /**
   * Single handler for the four clickable views, branching on the view id.
   */
  @OnClick({ R.id.iv_send_broad, R.id.iv_send_expression, R.id.tv_expression_normal, R.id.tv_normal_send }) public void onViewClicked(
      View view) {
    switch (view.getId()) {
      case R.id.iv_send_broad:
        // Toggles broadcast mode, swapping the icon and hint; the hint set here replaces the
        // free-broadcast count until loadBroadcastCount sets it again.
        if (!broadcastMode) {
          iv_send_broad.setImageResource(R.drawable.ic_public_chat_broad);
          editText.setHint("10,000蛙币/条，快来喊话～");
          editText.setEms(20);
          broadcastMode = true;
        } else {
          iv_send_broad.setImageResource(R.drawable.ic_public_chat_broad_gray);
          editText.setHint("我也想说...");
          editText.setEms(0);
          broadcastMode = false;
        }
        break;
      case R.id.iv_send_expression:
        if (rl_expression.getVisibility() == View.GONE) {
          showExpressionPanel();
        } else {
          hideExpressionPanel();
        }
        break;
      case R.id.tv_expression_normal:
        // Restyles the previous tab as unselected and the normal tab as selected, then reloads the
        // normal pages even when that tab was already selected.
        if (selectedTab != tv_expression_normal) {
          selectedTab.setTextColor(
              MainApplication.getInstance().getResources().getColor(R.color.color_99));
          selectedTab.setTypeface(Typeface.DEFAULT);
          selectedTab.setBackgroundColor(
              MainApplication.getInstance().getResources().getColor(R.color.white));

          tv_expression_normal.setBackgroundColor(
              MainApplication.getInstance().getResources().getColor(R.color.expression_choice));
          tv_expression_normal.setTextColor(
              MainApplication.getInstance().getResources().getColor(R.color.app_main_color));
          tv_expression_normal.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        }
        selectedTab = tv_expression_normal;
        showExpressionPages(FaceManager.getInstance().getFaceNames("normal"));
        break;
      case R.id.tv_normal_send:
        // Sending needs a non-empty mobile number on the account; without one a confirm dialog
        // offers the phone-binding screen, and confirming clears the input and closes the panel.
        if (!TextUtils.isEmpty(MainApplication.getInstance().getAccountInfo().getMobile())){
          // Broadcast mode takes precedence over chat type; otherwise chatType 0 goes to
          // sendMessage and any other value to sendToUser. The text is sent as typed, including
          // any "@nickname " and "/name" tokens, and the panel then closes.
          if (!broadcastMode) {
            if (chatType == 0) {
              sendListener.sendMessage(editText.getText().toString());
            } else {
              sendListener.sendToUser(editText.getText().toString());
            }
          } else {
            sendListener.sendBroadcast(editText.getText().toString());
          }
          editText.setText("");
          this.dismiss();
        }else {
          phoneBindDialog = DialogUtils.showConfirmDialog(getActivity(),
              "温馨提示",
              "为了您的账号安全，请先绑定手机号",
              "", "", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  PhoneBindActivity.start(getActivity(), 1);
                  phoneBindDialog.dismiss();
                  editText.setText("");
                  PublicChatFragment.this.dismiss();
                }
              }, true);
          phoneBindDialog.show();
        }
        break;
      default:
        break;
    }
  }

  /**
   * Splits the names into pages of 20, e.g. 45 names give ceil(45 / 20.0) = 3 pages holding items
   * 0-19, 20-39 and 40-44. Each page gets a listener that deletes or appends an expression, then
   * the adapter is notified and the indicator row rebuilt. An exception is printed and leaves
   * whatever was built so far.
   */
  private void showExpressionPages(ArrayList<String> expressionNames) {
    try {
      int totalSize = expressionNames.size();
      int count = (int) Math.ceil(totalSize / 20.0);
      pageLayouts.clear();
      for (int i = 0; i < count; i++) {
        ExpressionPageLayout epl = null;
        if (i < count - 1) {
          List<String> pageItems =
              expressionNames.subList(i * 20, (i + 1) * 20);
          epl = new ExpressionPageLayout(MainApplication.getInstance().getApplicationContext(), pageItems, i);
        } else {
          List<String> pageItems = expressionNames.subList(i * 20, totalSize);
          epl = new ExpressionPageLayout(MainApplication.getInstance().getApplicationContext(), pageItems, i);
        }
        pageLayouts.add(epl);
        epl.setOnClickListener(new ExpressionPageLayout.OnExpressionClickListener() {
          @Override
          public void onExpressionClick(String expressionName) {
            // The "delete" entry acts as a backspace key instead of inserting an expression.
            if (TextUtils.equals("delete", expressionName)) {
              deleteExpressionChar();
            } else {
              Bitmap bitmap = BitmapFactory.decodeResource(MainApplication.getInstance().getApplicationContext().getResources(),
                  FaceManager.getInstance().getResourceId(expressionName));
              ImageSpan imageSpan = new ImageSpan(
                  MainApplication.getInstance().getApplicationContext(), bitmap);
              // The inserted text is "/" plus the name, and the ImageSpan covers all name.length()
              // + 1 characters so the whole token renders as one picture; deleteExpressionChar
              // depends on this "/" prefix.
              SpannableString spannableString =
                  new SpannableString("/" + expressionName);
              spannableString.setSpan(
                  imageSpan,
                  0,
                  expressionName.length() + 1,
                  Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
              editText.append(spannableString);
            }
          }
        });
      }
      // Guarded because the adapter is only created in onCreateView.
      if (expressionAdapter!=null){
        expressionAdapter.notifyDataSetChanged();
      }
      if (ll_indicator != null) {
        ll_indicator.removeAllViews();
      }
      // With a single page no dots are shown; otherwise the first dot starts highlighted, matching
      // page 0.
      indicatorDots = null;
      if (count>1) {
        indicatorDots = new ImageView[count];
        for (int i = 0; i < count; i++) {
          ImageView dot = new ImageView(MainApplication.getInstance().getApplicationContext());
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dpToPx(10.0F),
              AppUtils.dpToPx(10.0F));
          if (i == 0) {
            dot.setBackgroundResource(R.drawable.bg_circle_99);
          } else {
            dot.setBackgroundResource(R.drawable.bg_circle_c9);
          }
          params.rightMargin = AppUtils.dpToPx(8.0F);
          dot.setLayoutParams(params);
          indicatorDots[i] = dot;
          ll_indicator.addView(dot);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fetches the free-broadcast count and shows it as the input hint. E.g. count 12 gives "您有 12
   * 条免费广播" with characters 3 to 5 coloured black, since the prefix "您有 " is three characters long.
   */
  private void loadBroadcastCount() {
    HashMap param = new HashMap<>();
    param.put("action", "user/getBoardcastNum");
    param.put("userId", MainApplication.getInstance().getAccountInfo().getUserId());

    ApiRequestManager.doGetBroadcastNum(param)
        .subscribe(new ApiSubscriberObserver(new OnResponseListener() {

          @Override public void onSuccessResponse(Object result) {
            ApiResponse<Object> response = (ApiResponse<Object>) result;
            super.onSuccessResponse(response);

            try {
              // The response data is parsed as a JSON object with a numeric "count"; a missing or
              // non-numeric value is caught and leaves the hint unchanged.
              JSONObject json = new JSONObject(response.getData().toString());
              String broadcastCount = String.valueOf(json.getLong("count"));
              SpannableString spannableString = new SpannableString("您有 " + broadcastCount + " 条免费广播");
              spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),3,3 + broadcastCount.length(),Spannable.SPAN_INCLUSIVE_INCLUSIVE);

              editText.setHint(spannableString);
            } catch (Exception e) {
              e.printStackTrace();
            }
          }

          // Failures only show a toast built from the code and message.
          @Override public void onMergeFailedResponse(int code, String message) {
            ToastUtils.showToast(CommonUtils.errorMessageOr(code, message));
          }
        }));
  }

  /**
   * Hides the expression grid if it is visible and brings the soft keyboard back;
   * showExpressionPanel does the reverse.
   */
  private void hideExpressionPanel() {
    if (rl_expression.getVisibility() == View.VISIBLE) {
      rl_expression.setVisibility(View.GONE);
    }
    CommonUtils.showKeyboard(editText);
  }

  private void showExpressionPanel() {
    if (rl_expression.getVisibility() == View.GONE) {
      rl_expression.setVisibility(View.VISIBLE);
    }
    CommonUtils.hideKeyboard(editText);
  }

  /**
   * Backspace that understands expression tokens: it looks back from the cursor to the last "/"
   * and, if the text between is a known face name, removes the whole token, otherwise one
   * character. E.g. "hi/abc" with the cursor at 6 finds "/" at 2 and tag "abc", so 2-6 is deleted
   * when abc is a face.
   */
  private void deleteExpressionChar() {
    try {
      if (!TextUtils.isEmpty(editText.getText())) {
        int position = editText.getSelectionStart();

        // A cursor at 0 has nothing before it, so nothing is deleted.
        if (position > 0 && position <= editText.getText().toString().length()) {
          String previousContent = editText.getText().toString().substring(0, position);
          int last_ai_position = previousContent.lastIndexOf("/");
          if (last_ai_position != -1) {
            CharSequence tag =
                previousContent.subSequence(last_ai_position + 1, position);
            if (FaceManager.getInstance().containsFace(tag.toString())) {
              editText.getEditableText().delete(last_ai_position, position);
            } else {
              editText.getEditableText().delete(position - 1, position);
            }
          } else {
            editText.getEditableText().delete(position - 1, position);
          }
        }
      }
    } catch (Exception e) {
      LogUtils.logDebug("bug_ex", e.getMessage());
      e.printStackTrace();
    }
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // After this the bound view fields are null until onCreateView binds again.
    unbinder.unbind();
  }

  public void setSendListener(OnSendListener sendListener) {
    this.sendListener = sendListener;
  }

  /**
   * Receives the typed text on send; which method runs depends on broadcast mode and chatType, as
   * chosen in onViewClicked.
   */
  public interface OnSendListener {
    void sendBroadcast(String message);

    void sendToUser(String message);

    void sendMessage(String message);
  }
}
