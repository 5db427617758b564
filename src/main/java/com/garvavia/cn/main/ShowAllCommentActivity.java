/*
 * Loads and lists the comments for one news item whose id arrives in the "newid" extra. onCreate
 * builds the request URL and starts GetDataAsyncTasksk, which calls
 * AccessFactory.getCommentListJson off the main thread. The factory was built with this activity
 * as its All_CommentBean, and InComment turns its outcome into a handler message: 1 fills the
 * list, 2 shows a network toast, 3 opens NoCommentActivity after a delay. The list field is
 * written in InComment and read by the handler on the main thread.
 */
package com.garvavia.cn.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.garvavia.adpater.AllCommentAdapter;
import com.garvavia.core.datedeal.AccessFactory;
import com.garvavia.core.datedeal.bean.CommentsBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.All_CommentBean;
import com.garvavia.untils.ShowToast;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ShowAllCommentActivity extends Activity implements
		All_CommentBean {

	private ListView listview;
	private AllCommentAdapter adapter;
	private AccessFactory factory;
	private List<CommentsBean> list;
	private String newid;
	private String pretitle;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature is requested first because it must precede setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_all_comment);
		list = new ArrayList<CommentsBean>();
		// If the extra is absent, newid is null and the request URL ends in the text "null".
		newid = this.getIntent().getStringExtra("newid");
		pretitle = this.getIntent().getStringExtra("title");
		listview = (ListView) findViewById(R.id.comment_listview);
		ImageButton imagebtn = (ImageButton) findViewById(R.id.title_back);
		imagebtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ShowAllCommentActivity.this.finish();
			}
		});
		factory = new AccessFactory(this, this);
		String url_main = Configs.baseUrl
				+ "sitenodeNewsservice?functionName=getNewsComment&newsId=";
		// The second argument is the load code as a string; doInBackground parses it back to an
		// int.
		new GetDataAsyncTasksk().execute(url_main + newid, "1");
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

	/**
	 * The handler is created as a field on the main thread, so handleMessage runs there. That is
	 * why InComment posts codes here instead of touching the ListView itself.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.arg1) {
			case 1:
				// A new adapter is built over whatever list InComment last stored.
				adapter = new AllCommentAdapter(ShowAllCommentActivity.this, list);
				listview.setAdapter(adapter);
				break;
			case 2:
				ShowToast.Showtoasts(getApplicationContext(), "无法获取数据,请检查网络");
				break;
			case 3:
				// An item with no comments forwards its title and id to NoCommentActivity, and
				// this screen then closes so it does not stay underneath.
				Intent intent = new Intent(ShowAllCommentActivity.this,NoCommentActivity.class);
				intent.putExtra("title", pretitle);
				intent.putExtra("newid", newid);
				startActivity(intent);
				finish();
				break;

			default:
				break;
			}
		};
	};

	public class GetDataAsyncTasksk extends AsyncTask<Object, Object, String> {

		@Override
		protected String doInBackground(Object... params) {
			// params[1] must parse as an int or parseInt throws; only code 1 starts a request, and
			// any other code does nothing.
			int code = Integer.parseInt((String) params[1]);
			if (code == 1) {
				factory.getCommentListJson((String) params[0], code, null, null);
			}
			// The result is unused; results arrive through InComment, not onPostExecute.
			return null;
		}
	}

	/**
	 * Only commit 1 is handled. LodeCode 1 carries data and LodeCode 2 means the load failed;
	 * other pairs are ignored. Example: commit 1, LodeCode 1 and an empty list post code 3 after
	 * 3000 ms.
	 */
	@Override
	public void InComment(Context context, CommentsBean CommentList,
			List<CommentsBean> CommentListLast, int commit, int LodeCode) {
		if (commit == 1&&LodeCode == 1) {
		if (CommentListLast.size()!=0&&CommentListLast!=null) {
			list = CommentListLast;
			Message msg = new Message();
			msg.arg1 = 1;
			handler.sendMessage(msg);
		}else if (CommentListLast.size()==0) {
			Log.d("huima", "size==0"+CommentListLast.toString()+CommentListLast.size());
			Message msg = new Message();
			msg.arg1 = 3;
			// The 3-second delay keeps this screen visible before it is replaced by
			// NoCommentActivity.
			handler.sendMessageDelayed(msg, 3000);
		}
		}else if (commit == 1&&LodeCode==2) {
			Message msg = new Message();
			msg.arg1 = 2;
			handler.sendMessage(msg);
			
		}
	}
}
