/*
 * Collects user feedback and sends it to the server. Five image buttons act as a single-choice
 * group setting typeIndex, which picks the category title from type. The submit button reads the
 * content, rejects an empty one with a dialog, and otherwise posts title, content, phone and email
 * from a background thread. The thread's result becomes message 0, 1 or 2, which handler shows as
 * a toast on the main thread. After each submit tap the three input fields are cleared.
 */
package com.garvavia.cn.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;
import com.garvavia.cn.main.parse.NewConfigs;
import com.garvavia.service.SuggestToServer;
import com.garvavia.untils.ShowToast;
import com.umeng.analytics.MobclickAgent;

public class SuggestionActivity extends Activity implements View.OnClickListener {

    private SuggestToServer server;

    private ImageButton ib_submit;
    // 布局
    private LinearLayout ll_suggest;
    // 电话号码
    private EditText et_tel;
    // 邮箱
    private EditText et_mail;
    // 建议内容
    private EditText et_suggest_content;
    /**
     * Endpoint passed to SuggestToServer.doGet on each submit.
     */
    private String url = NewConfigs.NewCommitSuggest;
    private String title;
    private String phone;
    private String email;
    private String content;
    /**
     * Category titles indexed by typeIndex; their order matches the five buttons, one_sug to
     * five_sug.
     */
    private static final String[] type = {"故障投诉", "改善建议", "内容需求", "新手咨询", "其他"};
    // 类型
    private int typeIndex = 0;
    private ImageButton img_btn_back;
    private ImageButton one_sug, two_sug, three_sug, four_sug, five_sug;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 隐藏标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suggest_show);

        findView();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
        MobclickAgent.onPause(this);
    }

    public void findView() {
        img_btn_back = (ImageButton) findViewById(R.id.ib_back);
        ib_submit = (ImageButton) findViewById(R.id.ib_submit);
        ll_suggest = (LinearLayout) findViewById(R.id.ll_suggest);
        et_tel = (EditText) findViewById(R.id.et_tel);
        et_mail = (EditText) findViewById(R.id.et_mail);
        et_suggest_content = (EditText) findViewById(R.id.et_suggest_content);
        one_sug = (ImageButton) findViewById(R.id.ib_one_sug);
        two_sug = (ImageButton) findViewById(R.id.ib_two_sug);
        three_sug = (ImageButton) findViewById(R.id.ib_three_sug);
        four_sug = (ImageButton) findViewById(R.id.ib_four_sug);
        five_sug = (ImageButton) findViewById(R.id.ib_five_sug);
    }

    private void initView() {
        img_btn_back.setOnClickListener(this);
        ib_submit.setOnClickListener(this);
        ll_suggest.setOnClickListener(this);
        // One button starts selected so the visible choice agrees with typeIndex 0.
        one_sug.setSelected(true);
        // Each of the five listeners clears the other four selections and sets typeIndex to its
        // own position; for example tapping three_sug selects index 2, "内容需求".
        one_sug.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                one_sug.setSelected(true);
                two_sug.setSelected(false);
                three_sug.setSelected(false);
                four_sug.setSelected(false);
                five_sug.setSelected(false);
                typeIndex = 0;
            }
        });
        two_sug.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                one_sug.setSelected(false);
                two_sug.setSelected(true);
                three_sug.setSelected(false);
                four_sug.setSelected(false);
                five_sug.setSelected(false);
                typeIndex = 1;
            }
        });
        three_sug.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                one_sug.setSelected(false);
                two_sug.setSelected(false);
                three_sug.setSelected(true);
                four_sug.setSelected(false);
                five_sug.setSelected(false);
                typeIndex = 2;
            }
        });
        four_sug.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                one_sug.setSelected(false);
                two_sug.setSelected(false);
                three_sug.setSelected(false);
                four_sug.setSelected(true);
                five_sug.setSelected(false);
                typeIndex = 3;
            }
        });
        five_sug.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                one_sug.setSelected(false);
                two_sug.setSelected(false);
                three_sug.setSelected(false);
                four_sug.setSelected(false);
                five_sug.setSelected(true);
                typeIndex = 4;
            }
        });
    }

    /**
     * Created on the main thread together with the other field initialisers, so its messages run
     * there and may show toasts. The submit thread only sends it codes: 0 for a network error, 1
     * for success and 2 for a refused submission.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // 网络异常
                    ShowToast.Showtoasts(SuggestionActivity.this, "网络连接异常");
                    break;
                case 1:
                    // 提交成功
                    ShowToast.Showtoasts(SuggestionActivity.this, "您的建议已经提交，感谢您的关注");
                    break;
                case 2:
                    // 提交失败 请稍后再试
                    ShowToast.Showtoasts(SuggestionActivity.this, "提交失败，请稍候再试");
                    break;

            }
        }

    };

    /**
     * 提交建议
     */
    private void CommitSuggestion() {
        // A new SuggestToServer is made for each submit.
        server = new SuggestToServer();
        content = et_suggest_content.getText().toString();
        // Only an exactly empty string is rejected; input made only of spaces is still sent.
        if ("".equals(content)) {
            new AlertDialog.Builder(this).setTitle("提示")
                    .setMessage("建议内容不能为空").setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
        } else {

            // All values are read from the views on the main thread before the thread starts,
            // because Android views may only be touched on the UI thread.
            title = type[typeIndex];
            phone = et_tel.getText().toString();
            email = et_mail.getText().toString();
            // 抛线程操作
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // The call runs off the main thread because Android does not allow network
                    // calls there. A null result counts as a network error, any reply containing
                    // "success" anywhere counts as accepted, and every other reply counts as
                    // refused.
                    String code = server.doGet(url, title, content, phone, email);
                    if (code == null) {
                        // 网络异常
                        Message msg = new Message();
                        msg.what = 0;
                        handler.sendMessage(msg);
                    } else if (code.contains("success")) {
                        // 提交成功
                        Message msg = new Message();
                        msg.what = 1;
                        handler.sendMessage(msg);
                    } else {
                        // 提交失败 请稍后再试
                        Message msg = new Message();
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }
                }
            }).start();

        }
    }

    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ib_back:
                finish();
                break;
            // Tapping the empty form area hides the soft keyboard; getCurrentFocus is checked
            // first because it returns null when no view has focus, and the window token comes
            // from that focused view.
            case R.id.ll_suggest:
                /**
                 * 获得输入法管理器 如果软键盘存在则关闭
                 */
                if (getCurrentFocus() != null
                        && getCurrentFocus().getWindowToken() != null) {
                    InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                break;
            case R.id.ib_submit:
                CommitSuggestion();
                // Clearing right after CommitSuggestion works because it has already copied the
                // text into fields before the thread starts, and setText does not change those
                // strings.
                et_suggest_content.setText("");
                et_tel.setText("");
                et_mail.setText("");
                break;
            default:
                break;
        }
    }
}
