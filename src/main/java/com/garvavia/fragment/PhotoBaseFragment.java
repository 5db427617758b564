/*
 * Shows a pull-to-refresh list of picture-gallery news items and opens the gallery detail when one
 * is tapped. The second string passed to the constructor selects the source. Creation loads a
 * cached list for it from disk, and each view build shows that list and requests fresh data.
 * setPhoto keeps only items of news type "2" and posts message 1, which makes the handler refresh
 * the adapter.
 */
package com.garvavia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import com.baidu.mobstat.StatService;
import com.garvavia.adpater.SpecialGridAdapter;
import com.garvavia.cn.main.R;
import com.garvavia.cn.main.ShowDtailOfNewsTujiActivity;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.Parse;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.PhotoInterFace;
import com.garvavia.core.opensorce.mylistview.XListView;
import com.garvavia.manager.TitleManager;
import com.garvavia.untils.ShowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class PhotoBaseFragment extends Fragment implements PhotoInterFace{
	
	private View view;
	private Context context;
	private XListView listView;
	private SpecialGridAdapter adapter;
	private String getUrl;
	private List<MainJsonBean> list = new ArrayList<MainJsonBean>();
	
	private ProgressBar bar;
	
	private InteractHttpUntils_3 untils;
	
	private String str ="";
	
	private boolean adpatered = false;
	
	/**
	 * This form leaves context null and str empty, so nothing is loaded.
	 */
	public PhotoBaseFragment(){
		
	}
	
	/**
	 * Only the second list entry is used; with fewer than two entries str stays empty, so neither
	 * the cache nor the network is read. The context passed here is used for the adapter, the
	 * requests and the toasts, because onCreateView does not set it.
	 */
	public PhotoBaseFragment(Context context,List<String> list) {
		this.context = context;
		if(list != null && list.size() > 1){
			str = list.get(1);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initLocalData();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		TitleManager.getInstance().changeTitle("美图");
	}
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this);
		TitleManager.getInstance().changeTitle("美图");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.specialtop, null);
		// A new view has a new list view, which gets the adapter again.
		adpatered = false;
		findView();
		initView();
		initData();
		
		return view;
	}

	private void findView() {
		bar = (ProgressBar)view.findViewById(R.id.bar);
		listView = (XListView) view.findViewById(R.id.lv_photo);
		// Load-more is off, so only pull-to-refresh requests data again.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setFooterDividersEnabled(false);
		listView.setVerticalScrollBarEnabled(false);
		listView.setXListViewListener(IXlistener);
		listView.setOnItemClickListener(itemClickListener);
	}
	
	private void initView() {
		// An empty list still counts as data: the adapter is set and the bar hidden. Only a null
		// list keeps the bar showing.
		if(list != null){
			if(adpatered){
				adapter.setList(list);
				adapter.notifyDataSetChanged();
			}else{
				adpatered = true;
				adapter = new SpecialGridAdapter(context, list);
				listView.setAdapter(adapter);
				listView.setVisibility(View.VISIBLE);
				bar.setVisibility(View.GONE);
			}
		}else{
			bar.setVisibility(View.VISIBLE);
		}
	}


	private void initData() {
		if(str != null && !"".equals(str)){
			untils = new InteractHttpUntils_3(context, this, str, Configs.Photo);
			untils.execute("");
		}
	}
	
	private void initLocalData() {
		//根据id从本地获取文件
		if(str != null && !"".equals(str)){
			getUrl = Configs.ICON_URL + str;
			list = Parse.getMainJson(Configs.getFilePath(getUrl));
		}
	}
	
	// 集成自定义拉动刷新头部
	private XListView.IXListViewListener IXlistener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			initData();
			// onLoad runs at once, so the pull header closes before setPhoto delivers the new
			// items.
			onLoad();
		}

		@Override
		public void onLoadMore() {
			onLoad();
		}
	};
	
	protected void onLoad() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String str = formatter.format(curDate);
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(str);
	}

	// 列表项点击事件
		private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Subtracts the list's single header row, so tapping position 1 opens list index
				// 0.
				MainJsonBean mb = list.get(arg2 - 1);
				if (mb != null) {
					Intent intent = new Intent();
					intent.setClass(context, ShowDtailOfNewsTujiActivity.class);
					intent.putExtra("name", "美图");
					intent.putExtra("newsbean", mb);
					startActivity(intent);
				}
			}
		};
		
		@Override
		public void setPhoto(List<MainJsonBean> mainJsonBeans, int code) {
			if(code == Configs.Photo){
				if(mainJsonBeans != null && mainJsonBeans.size() >0){
					// A fresh list is built from only the items of news type "2". A response with
					// no such items still sends message 1 and shows an empty list.
					list = new ArrayList<MainJsonBean>();
					for(int i = 0;i<mainJsonBeans.size();i++){
						if(mainJsonBeans.get(i).getNewsAttr().equals("2")){
							list.add(mainJsonBeans.get(i));
						}
					}
					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
				}else{
					Message msg = new Message();
					msg.what = 2;
					handler.sendMessage(msg);
				}
			}
		}
		
		/**
		 * Message 1 redraws the list with the filtered items; message 2 hides the bar and shows
		 * the server error toast.
		 */
		private Handler handler = new Handler(){	
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					initView();
					break;
				case 2:
					bar.setVisibility(View.GONE);
					ShowToast.Showtoasts(context, "服务器有点懒，请稍后试试吧");
					break;
				default:
					break;
				}
				
				super.handleMessage(msg);
			}
		};

}
