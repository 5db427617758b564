/*
 * Screen where the user writes a comment on an item whose title and id come from the launching
 * Intent, and sends it to the server. The submit button runs CommitData, which URL-encodes the
 * title, the user name and the text and runs an InteractHttpUntils request with the flag
 * Configs.Commit. The result arrives in CommitComment, which keeps the ResultBean in the shared
 * bean field and posts a delayed message to mHandler. The handler shows a success, failure or
 * network-error toast and then closes the screen.
 */
package com.garvavia.cn.main;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.garvavia.core.datedeal.InteractHttpUntils;
import com.garvavia.core.datedeal.bean.CommentsBean;
import com.garvavia.core.datedeal.bean.ResultBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.All_CommentInterface;
import com.garvavia.untils.ShowToast;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 自己评论类
 */
public class ShowMyComment extends Activity implements All_CommentInterface
{

	private ImageView iv_back_to_content;
	private EditText et_show_my_comment;
	private SharedPreferences msp;
	private ImageButton ib_submit_comment;
	private String newid;
	private String userId;
	private String title;
	private String content;
	private ResultBean bean;
	private InteractHttpUntils httpUntils;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show_my_comment);
		// The title is only sent along with the comment; the id extra becomes newid, which the
		// request uses to tie the comment to its item.
		title = getIntent().getStringExtra("title");
		newid = getIntent().getStringExtra("id");
		findView();
		InitView();
	}

	protected void onResume()
	{
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
	}

	protected void onPause()
	{
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	/**
	 * find控件
	 */
	private void findView()
	{
		et_show_my_comment = (EditText) findViewById(R.id.et_show_my_comment);
		iv_back_to_content = (ImageView) findViewById(R.id.iv_back_to_content);
		ib_submit_comment = (ImageButton) findViewById(R.id.ib_commit_for_comment);
	}

	/**
	 * 初始化控件
	 */
	private void InitView()
	{
		iv_back_to_content.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				ShowMyComment.this.finish();
			}
		});

		ib_submit_comment.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Only a completely empty field is rejected; text made only of spaces is still
				// submitted.
				if ("".equals(et_show_my_comment.getText().toString()))
				{
					ShowToast.Showtoasts(ShowMyComment.this, "评论内容不能为空");

				} else
				{
					CommitData();
					// Clearing comes after CommitData because CommitData reads the text
					// synchronously; clearing first would send an empty comment.
					et_show_my_comment.setText("");
				}
			}
		});
	}

	/**
	 * 提交评论数据
	 */
	private void CommitData()
	{

		msp = getSharedPreferences("JWZT_Configuration", MODE_PRIVATE);
		String com = et_show_my_comment.getText().toString();
		// A missing or empty stored username is sent as the anonymous-user label instead.
		String username = msp.getString("username", "");
		if (username.equals(""))
		{
			username = "匿名用户";
		}
		String title = "";
		try
		{
			// The title, name and comment text are URL-encoded as UTF-8 so that Chinese text
			// survives as request parameters.
			title = URLEncoder.encode(String.valueOf(this.title), "utf-8");
			userId = URLEncoder.encode(username, "utf-8");
			content = URLEncoder.encode(com, "utf-8");
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		String type = "1";
		String commentId = "100";
		String leavrId = "100";
		// Configs.Commit is passed as the flag, and CommitComment only reacts to results carrying
		// that same flag.
		httpUntils = new InteractHttpUntils(ShowMyComment.this, type, newid, commentId, leavrId, userId, title, content, Configs.Commit);
		httpUntils.execute();
	}

	// 网络加载数据的时候的handler
	private Handler mHandler = new Handler()
	{
		// Every message, including unknown codes, ends by closing the screen, so one submission
		// leads to exactly one result toast.
		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
				case 0:

					// Any message other than "success", null included, is reported as a failure.
					if ("success".equals(bean.getMessage()))
					{
						ShowToast.Showtoasts(ShowMyComment.this, "提交成功");
					} else
					{
						ShowToast.Showtoasts(ShowMyComment.this, "提交失败");
					}
					break;
				// 网络请求失败
				case 1:
					ShowToast.Showtoasts(ShowMyComment.this, "网络出现异常，请检查网络");
					break;
				default:
					break;
			}
			ShowMyComment.this.finish();
			super.handleMessage(msg);
		};
	};

	/**
	 * Comment lists are not used on this screen; the method exists only because
	 * All_CommentInterface requires it.
	 */
	@Override
	public void InComment(List<CommentsBean> list, int flag)
	{

	}

	@Override
	public void CommitComment(ResultBean bean, int flag)
	{
		// Results with any other flag are ignored, and the screen then stays open.
		if (flag == Configs.Commit)
		{
			if (bean != null)
			{
				System.out.println("ResultBean有数据");
				// The bean is stored before the message is sent, because case 0 of the handler
				// reads it from this field.
				this.bean = bean;
				Message message = mHandler.obtainMessage();
				message.what = 0;
				// Success waits 2000 ms before the toast and close; the null case below waits 1000
				// ms.
				mHandler.sendMessageDelayed(message, 2000);
			} else
			{
				Message message = mHandler.obtainMessage();
				message.what = 1;
				mHandler.sendMessageDelayed(message, 1000);
			}
		}
	}
}
