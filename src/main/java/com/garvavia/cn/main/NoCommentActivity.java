/*
 * Lists the comments on one news item, whose id arrives in the "newid" extra. onCreate binds the
 * views, sets up the title bar and comment box, and InitData starts an InteractHttpUntils request
 * tagged Configs.Comment. The result comes back through InComment, which stores a non-empty list
 * and posts message 1 to mHandler, or posts message 2 otherwise. The handler then either shows the
 * list through an AllCommentAdapter or hides it and shows the no-comment image. Touching the
 * comment box opens ShowMyComment and closes this screen.
 */
package com.garvavia.cn.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.garvavia.adpater.AllCommentAdapter;
import com.garvavia.core.datedeal.InteractHttpUntils;
import com.garvavia.core.datedeal.bean.CommentsBean;
import com.garvavia.core.datedeal.bean.ResultBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.All_CommentInterface;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class NoCommentActivity extends Activity implements
		All_CommentInterface {
	private TextView tv_title;
	private ImageButton title_back;
	private ListView listview;
	private ImageView iv_nocomment;
	private EditText et_comment;
	private AllCommentAdapter adapter;
	/**
	 * Sent to the comment request and passed to ShowMyComment as the "id" extra.
	 */
	private String newid;
	
	private String title;
	private InteractHttpUntils httpUntils;
	private List<CommentsBean> commentlist;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_commen_no);
		newid=getIntent().getStringExtra("newid");
		title=getIntent().getStringExtra("title");
		commentlist = new ArrayList<CommentsBean>();
		findView();
		InitView();
		InitData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		MobclickAgent.onResume(this);
		// Re-read from the same launching intent, so it matches the value set in onCreate unless
		// the intent was replaced.
		title = getIntent().getStringExtra("title");
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		MobclickAgent.onPause(this);
	}

	
	private void findView() {
		tv_title = (TextView) this.findViewById(R.id.tv_title);
		title_back = (ImageButton) this.findViewById(R.id.title_back);
		listview = (ListView) this.findViewById(R.id.lv_comment);
		iv_nocomment = (ImageView) this.findViewById(R.id.iv_nocomment);
		et_comment = (EditText) this.findViewById(R.id.et_comment);
	}

	private void InitView() {
		tv_title.setText("评论");
		listview.setDividerHeight(0);
		title_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				NoCommentActivity.this.finish();
			}
		});
		et_comment.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN opens the editor screen; returning false leaves the touch
				// unconsumed.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Intent i = new Intent(NoCommentActivity.this,
							ShowMyComment.class);
					i.putExtra("title", title);
					i.putExtra("id", newid);
					startActivity(i);
					// Closing this screen after starting ShowMyComment means going back from there
					// does not return to this one.
					finish();
				}
				return false;
			}
		});
	}

	private void InitData() {
		httpUntils = new InteractHttpUntils(this, newid,
				Configs.Comment);
		// The request's outcome arrives later through InComment, which updates the views through
		// mHandler.
		httpUntils.execute();
	}

	/**
	 * --------------------接口回调
	 * ------------------------------------------------------
	 */
	@Override
	public void InComment(List<CommentsBean> list, int code) {
		// Callbacks with any other code are ignored.
		if (code == Configs.Comment) {
			// A null or empty list is treated the same way: message 2 shows the no-comment image.
			if (list!=null&&list.size()>0) {
				commentlist = list;
				Message message = new Message();
				message.what = 1;
				// View changes are posted to mHandler so they run on the thread that created the
				// handler, the one that built the activity.
				mHandler.sendMessage(message);
			}else {
				Message message = new Message();
				message.what = 2;
				mHandler.sendMessage(message);
			}

		}
	}

	@Override
	public void CommitComment(ResultBean bean, int code) {

	}

	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// A new adapter is built over the latest commentlist each time message 1 arrives.
				adapter = new AllCommentAdapter(NoCommentActivity.this, commentlist);
				listview.setAdapter(adapter);
				 adapter.notifyDataSetChanged();
				 listview.setVisibility(View.VISIBLE);
				 iv_nocomment.setVisibility(View.GONE);
				break;
			case 2:
				listview.setVisibility(View.GONE);
				iv_nocomment.setVisibility(View.VISIBLE);
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
}
