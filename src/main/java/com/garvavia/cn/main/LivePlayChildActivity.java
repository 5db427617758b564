/*
 * Shows one channel's programme list for today and lets the user play a recorded item or the live
 * stream, comment on the channel, share it, or open the seven-day schedule. onCreate reads the
 * channel and date data from the Intent and builds the seven-day list. It then loads today's
 * programme list, and only after that looks up views and fills the list, so init, getDate,
 * initLocalData, findView and initView must run in that order. While the programme list cannot be
 * parsed, the handler retries every five seconds. A comment is sent through InteractHttpUntils,
 * and the result returns through CommitComment, which posts a handler message that shows a toast.
 */
package com.garvavia.cn.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.baidu.mobstat.StatService;
import com.garvavia.adpater.LiveInfoAdapter;
import com.garvavia.core.datedeal.InteractHttpUntils;
import com.garvavia.core.datedeal.Parse;
import com.garvavia.core.datedeal.bean.ChannelBean;
import com.garvavia.core.datedeal.bean.CommentsBean;
import com.garvavia.core.datedeal.bean.DataBean;
import com.garvavia.core.datedeal.bean.DateDealBillBean;
import com.garvavia.core.datedeal.bean.DateDealBillChild;
import com.garvavia.core.datedeal.bean.LiveDateBean;
import com.garvavia.core.datedeal.bean.ResultBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.All_CommentInterface;
import com.garvavia.untils.ShowToast;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LivePlayChildActivity extends FragmentActivity implements View.OnClickListener, All_CommentInterface
{

	private ImageButton img_btn_comment;
	private Context context;
	private String mTitle, picUrl;
	private EditText tv_content;
	private String name, newsid;
	private DateDealBillBean dateDealBillBean;
	private ListView listview;
	/**
	 * Starts empty so that initView has a list to check before any programme data is loaded; it is
	 * replaced by whatever the parsed bill returns.
	 */
	private List<DateDealBillChild> listchild = new ArrayList<DateDealBillChild>();
	private String getUrl, channelId, playUrl;
	private InteractHttpUntils httpUntils;
	private ResultBean resultbean;
	private PopupWindow popupWindow_pinglun;
	private SharedPreferences msp;
	private String userId;
	private TextView top_title;
	private RelativeLayout back;
	private TextView tv_back;
	private String type;
	private ImageView live_share, live_jiemudan, live_pinglun, iv_play;
	private String nodeid, liveUrl;
	private String[] TITLE;
	private LiveDateBean datebean;
	private DataBean qian_three, qian_two, qian_one, jin, hou_one, hou_two,
			hou_three;
	public static int position = 0;
	/**
	 * Holds the seven DataBean days in order, from three days back through three days ahead, and
	 * is passed whole to JieMuDanActivity.
	 */
	private List<DataBean> beanlist = new ArrayList<DataBean>();
	private LiveInfoAdapter adapter;
	/**
	 * False until initView first builds the adapter. After that, reloads reuse the same adapter
	 * instead of creating a new one.
	 */
	private boolean adpatered = false;
	private ChannelBean channelBean;

	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.liveframes);
		init();
		getDate();
		initLocalData();
		findView();
		initView();

	}

	/**
	 * The Intent must carry a "bean" ChannelBean and a "datebean" LiveDateBean. Without "bean",
	 * the getName call fails at once.
	 */
	private void init()
	{
		this.context = getApplicationContext();
		name = getIntent().getStringExtra("name");
		channelId = getIntent().getStringExtra("channelId");
		channelBean = (ChannelBean) getIntent().getSerializableExtra("bean");
		mTitle = channelBean.getName();
		newsid = channelBean.getId();
		picUrl = Configs.addUrl + channelBean.getChannelPic();
		datebean = (LiveDateBean) getIntent().getSerializableExtra("datebean");

	}

	/**
	 * Builds today's bill URL from channelId and the trimmed date of the "jin" day, so getDate
	 * must already have run. If the file at the derived path cannot be parsed, message 2 is
	 * scheduled to retry in five seconds. An empty or missing channelId skips loading entirely.
	 */
	private void initLocalData()
	{

		if (channelId != null && !"".equals(channelId))
		{

			getUrl = Configs.LiveBillUrl + channelId + "&curdate="
					+ jin.getDataday().trim();
			dateDealBillBean = Parse.getLivebill(Configs.getFilePath(getUrl));

			if (dateDealBillBean != null)
			{
				listchild = dateDealBillBean.getChilds();
			} else
			{
				handler.sendEmptyMessageDelayed(2, 5000);
			}

		}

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

	protected void onDestroy()
	{
		super.onDestroy();
		// A closed screen no longer rereads the programme list.
		handler.removeMessages(2);
	}

	/**
	 * Message 0 reports the comment result and message 1 a network error. Message 2 reloads the
	 * programme list and reschedules itself until the parse succeeds or the screen is destroyed.
	 */
	private Handler handler = new Handler()
	{

		public void handleMessage(android.os.Message msg)
		{
			switch (msg.what)
			{
			case 0:
				// resultbean is set in CommitComment before this message is posted, so it is
				// present here.
				if ("success".equals(resultbean.getMessage()))
				{
					ShowToast.Showtoasts(context, "提交成功");
				} else
				{
					ShowToast.Showtoasts(context, "提交失败");
				}

				break;
			case 1:
				ShowToast.Showtoasts(context, "网络出现异常，请检查网络");

				break;
			case 2:
				// 重新读取当天的节目单数据
				dateDealBillBean = Parse.getLivebill(Configs
						.getFilePath(getUrl));
				if (dateDealBillBean != null)
				{
					listchild = dateDealBillBean.getChilds();
					initView();

				} else
				{
					handler.sendEmptyMessageDelayed(2, 5000);
				}
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * An empty or null list leaves the view untouched. The first call creates the adapter; later
	 * calls, from the message-2 retry, swap in the new list and scroll to the row the adapter
	 * reports through getPositon.
	 */
	private void initView()
	{

		if (listchild != null && listchild.size() > 0)
		{
			if (adpatered)
			{
				adapter.setList(listchild);
				listview.setSelection(adapter.getPositon());
				adapter.notifyDataSetChanged();
			} else
			{
				adpatered = true;
				adapter = new LiveInfoAdapter(this, listchild);
				listview.setAdapter(adapter);
				listview.setSelection(adapter.getPositon());
				adapter.notifyDataSetChanged();
			}
		}

	}

	public void findView()
	{
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setText(name);
		
	
		iv_play = (ImageView) findViewById(R.id.iv_play);
		top_title = (TextView) findViewById(R.id.top_title);
		img_btn_comment = (ImageButton) findViewById(R.id.comment_deta);
		back = (RelativeLayout) findViewById(R.id.back);
		back.setOnClickListener(this);
		img_btn_comment.setOnClickListener(this);
		live_share = (ImageView) findViewById(R.id.live_share);
		live_jiemudan = (ImageView) findViewById(R.id.live_jiemudan);
		live_pinglun = (ImageView) findViewById(R.id.live_pinglun);
		listview = (ListView) findViewById(R.id.listlv_directory_list);
		listview.setItemsCanFocus(false);
		listview.setVerticalScrollBarEnabled(false);
		top_title.setText(mTitle);

		/**
		 * 点击进入播放页面
		 */
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// An item of type "vod" plays its own M3U8 address, "live" plays the channel's HLS
				// stream, and any other type only shows a "not started yet" toast.
				if (listchild != null && listchild.size() > 0)
				{
					type = listchild.get(position).getType();
					if ("vod".equals(type))
					{
						playUrl = listchild.get(position).getM3U8();
						if (playUrl != null && !"".equals(playUrl))
						{
							Intent intent = new Intent(context,
									RtspActivity.class);
							intent.putExtra("playUrl", playUrl);
							startActivity(intent);
						} else
						{
							ShowToast.Showtoasts(context, "播放地址无效");
						}

					} else if ("live".equals(type))
					{
						livePlay();
					} else
					{
						ShowToast.Showtoasts(context, "暂未开始，敬请期待");
					}
				}
			}
		});
		live_pinglun.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				getPopupWindow_pinglun();
			}
		});
		// 分享
		live_share.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				showShare(true, null, true);
			}
		});
		// 节目单
		live_jiemudan.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent(context, JieMuDanActivity.class);
				// TITLE, nodeid and beanlist are passed together; TITLE labels the seven days in
				// the same order as beanlist.
				intent.putExtra("list", TITLE);
				intent.putExtra("id", nodeid);
				// The cast relies on beanlist being an ArrayList, which implements Serializable.
				intent.putExtra("datelist", (Serializable) beanlist);
				startActivity(intent);
			}
		});
		iv_play.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				livePlay();
			}
		});

	}

	/**
	 * Does nothing when channelBean is null. An empty or missing HLS address shows an "invalid
	 * play address" toast instead of opening the player.
	 */
	private void livePlay()
	{
		if (channelBean != null)
		{
			liveUrl = channelBean.getAddressHLSURL();
			System.out.println(channelBean);
			if (liveUrl != null && !"".equals(liveUrl))
			{
				Intent intent = new Intent(context, RtspActivity.class);
				intent.putExtra("playUrl", liveUrl);
				startActivity(intent);
			} else
			{
				ShowToast.Showtoasts(context, "播放地址无效");
			}
		}
	}

	/**
	 * Reads the seven keyed days in a fixed order, three days back, today ("jin") and three days
	 * ahead, and picks day labels from today's weekday name. If that name matches none of the
	 * seven cases, TITLE stays null.
	 */
	public void getDate()
	{
		nodeid = datebean.getNodeid();
		Map<String, DataBean> maps = datebean.getDate();
		qian_three = maps.get("qian_three");
		qian_two = maps.get("qian_two");
		qian_one = maps.get("qian_one");
		jin = maps.get("jin");
		hou_one = maps.get("hou_one");
		hou_two = maps.get("hou_two");
		hou_three = maps.get("hou_three");
		beanlist.add(qian_three);
		beanlist.add(qian_two);
		beanlist.add(qian_one);
		beanlist.add(jin);
		beanlist.add(hou_one);
		beanlist.add(hou_two);
		beanlist.add(hou_three);
		if (jin.getXingqi().equals("星期一"))
		{
			// With today as 星期一, three days back is Friday and two back is Saturday, then come
			// yesterday, today and tomorrow, and two and three days ahead are Wednesday and
			// Thursday. This matches the order of beanlist.
			TITLE = new String[]
			{ "周五", "周六", "昨天", "今天", "明天", "周三", "周四" };
		} else if (jin.getXingqi().equals("星期二"))
		{
			TITLE = new String[]
			{ "周六", "周日", "昨天", "今天", "明天", "周四", "周五" };
		} else if (jin.getXingqi().equals("星期三"))
		{
			TITLE = new String[]
			{ "周日", "周一", "昨天", "今天", "明天", "周五", "周六" };
		} else if (jin.getXingqi().equals("星期四"))
		{
			TITLE = new String[]
			{ "周一", "周二", "昨天", "今天", "明天", "周六", "周日" };
		} else if (jin.getXingqi().equals("星期五"))
		{
			TITLE = new String[]
			{ "周二", "周三", "昨天", "今天", "明天", "周日", "周一" };
		} else if (jin.getXingqi().equals("星期六"))
		{
			TITLE = new String[]
			{ "周三", "周四", "昨天", "今天", "明天", "周一", "周二" };
		} else if (jin.getXingqi().equals("星期日"))
		{
			TITLE = new String[]
			{ "周四", "周五", "昨天", "今天", "明天", "周二", "周三" };
		}

	}

	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back:
			this.finish();
			break;

		// Opens the full comment list for this channel, keyed by the channel id held in newsid.
		case R.id.comment_deta:
			Intent intent = new Intent(context, NoCommentActivity.class);
			intent.putExtra("title", mTitle);
			intent.putExtra("newid", newsid);
			startActivity(intent);
			break;
		}

	}

	/**
	 * The first tap builds and shows the comment popup; later taps reuse it and toggle between
	 * shown and dismissed.
	 */
	public void getPopupWindow_pinglun()
	{
		if (popupWindow_pinglun != null)
		{
			if (popupWindow_pinglun.isShowing())
			{
				popupWindow_pinglun.dismiss();
			} else
			{
				popupWindow_pinglun.showAsDropDown(live_pinglun, 0, 0);
			}
		} else
		{
			showWindow();
		}

	}

	private void showWindow()
	{
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The popup takes the full screen width and a quarter of its height, and it hangs below
		// the comment icon.
		int height = windowManager.getDefaultDisplay().getHeight() / 4;
		int width = windowManager.getDefaultDisplay().getWidth();
		View view = LinearLayout.inflate(this, R.layout.live_comment, null);
		tv_content = (EditText) view.findViewById(R.id.et_content);
		ImageButton imageButton_quxiao = (ImageButton) view
				.findViewById(R.id.pinglun_quxiao);
		imageButton_quxiao.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				popupWindow_pinglun.dismiss();
			}
		});
		ImageButton imageButton_queding = (ImageButton) view
				.findViewById(R.id.pinglun_tijiao);
		imageButton_queding.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				// Only an exactly empty text is refused, so text made only of spaces is still
				// sent.
				if ("".equals(tv_content.getText().toString()))
				{
					ShowToast.Showtoasts(context, "评论内容不能为空");
				} else
				{
					// CommitData reads the text before the field is cleared on the next line, so
					// these two calls must stay in this order.
					CommitData();
					tv_content.setText("");
					popupWindow_pinglun.dismiss();
				}
			}
		});
		// The popup is focusable so that the EditText can receive keyboard input. The background
		// drawable set below lets a touch outside the popup dismiss it.
		popupWindow_pinglun = new PopupWindow(view, width, height, true);
		popupWindow_pinglun.setBackgroundDrawable(new ColorDrawable(
				Color.TRANSPARENT));
		popupWindow_pinglun.showAsDropDown(live_pinglun, 0, 0);

	}

	/**
	 * 提交评论数据
	 */
	private void CommitData()
	{
		String content = tv_content.getText().toString();
		msp = getSharedPreferences("JWZT_Configuration", MODE_PRIVATE);
		String username = msp.getString("username", "");
		// A missing or empty stored username falls back to the anonymous-user label.
		if (username.equals(""))
		{
			username = "匿名用户";
		}
		// The title, name and text are URL-encoded as UTF-8. Java always supports UTF-8, so the
		// catch is not reached in practice.
		String title = mTitle;
		try
		{
			title = URLEncoder.encode(mTitle, "utf-8");
			userId = URLEncoder.encode(username, "utf-8");
			content = URLEncoder.encode(content, "utf-8");
		} catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		// These three values are sent unchanged with every comment; only the channel id, user,
		// title and text vary.
		String type = "1";
		String commentId = "100";
		String leavrId = "100";
		// Configs.Commit is the code that CommitComment checks to pick out this request's reply.
		httpUntils = new InteractHttpUntils(this, type, newsid, commentId,
				leavrId, userId, title, content, Configs.Commit);
		httpUntils.execute();

	}

	// 分享
	private void showShare(boolean silent, String platform,
			boolean captureView)
	{

		// ShareSDK is initialised before each share, and platform is null here, so no single
		// platform is preselected.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.setSilent(silent);
		if (platform != null)
		{
			oks.setPlatform(platform);
		}
		// 令编辑页面显示为Dialog模式
		oks.setDialogMode();
		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// The shared text is the channel title followed directly by its HLS stream address, with
		// no separator between them.
		oks.setText(mTitle + channelBean.getAddressHLSURL());
		oks.setImageUrl(picUrl);
		// 启动分享GUI
		oks.show(this);
	}

	@Override
	public void InComment(List<CommentsBean> list, int code)
	{

	}

	@Override
	public void CommitComment(ResultBean bean, int code)
	{
		// A non-null reply shows the success or failure toast after two seconds. A null reply is
		// treated as a network error and shown after one second.
		if (code == Configs.Commit)
		{
			if (bean != null)
			{
				System.out.println("ResultBean有数据");
				resultbean = bean;
				Message message = handler.obtainMessage();
				message.what = 0;
				handler.sendMessageDelayed(message, 2000);
			} else
			{
				Message message = handler.obtainMessage();
				message.what = 1;
				handler.sendMessageDelayed(message, 1000);
			}

		}

	};

}
