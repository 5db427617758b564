/*
 * Shows one topic's news list, chosen by the "id" extra, under a header image from the "imgpath"
 * extra. onCreate first fills the list from a cached file for page 1 and builds the adapter over
 * it, then requests page 1 over the network. Replies arrive in setMainJsonBean, which stores them
 * in templist and posts a message; the handler then replaces the list (first page or refresh) or
 * appends to it (load more). currpage is shared by these steps: refresh resets it to 1, load more
 * raises it before the request, and the callback lowers it again when no data comes back. Item
 * taps open a detail screen chosen by the item's news attribute.
 */
package com.garvavia.cn.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.garvavia.adpater.ListAdpater;
import com.garvavia.core.datedeal.InteractHttpUntils;
import com.garvavia.core.datedeal.InteractHttpUntils_3;
import com.garvavia.core.datedeal.Parse;
import com.garvavia.core.datedeal.bean.MainJsonBean;
import com.garvavia.core.datedeal.config.Configs;
import com.garvavia.core.datedeal.inteface.DateDealMainJsonInterFace;
import com.garvavia.core.opensorce.mylistview.XListView;
import com.garvavia.untils.ImageLoader_1;
import com.garvavia.untils.ShowToast;
import com.garvavia.untils.WindowUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

//参数intent传递内容来添加标题,带进来的上一层sbujectid
public class SubjectSubActivity extends Activity implements DateDealMainJsonInterFace {
    private XListView listView;
    /**
     * Topic id from the "id" extra, 0 when the extra is missing; it is used both in the cache key
     * URL and in every request.
     */
    private int newid;
    private ImageLoader_1 loader;
    private String imgpath;
    private ListAdpater adapter;
    private String title;
    private List<MainJsonBean> list = new ArrayList<MainJsonBean>();
    /**
     * True once an adapter is on the list view, so later first-page replies only swap its data
     * instead of building a new adapter.
     */
    private boolean adpatered = false;
    /**
     * Number of the last requested page, starting at 1; load more asks for currpage + 1.
     */
    private int currpage = 1;
    private int pageSize = 10;
    private String getUrl;
    /**
     * Last reply from a request, handed from setMainJsonBean to the handler, which reads it when
     * the message is handled.
     */
    private List<MainJsonBean> templist;
    //获得标题简称
    private String name;
    //显示文字
    private TextView top_title, tv_back;
    //返回键
    private RelativeLayout back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wsubjectsub_main);
        //获得专题的id
        Intent intent = getIntent();
        newid = intent.getIntExtra("id", 0);
        name = intent.getStringExtra("name");
        title = intent.getStringExtra("title");
        imgpath = intent.getStringExtra("imgpath");
        templist = new ArrayList<MainJsonBean>();
        // Order matters: findView needs title and name already read from the intent, and
        // initLocalData must run before initView so the adapter is built over the cached list.
        findView();
        initLocalData();
        initView();
        initData();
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

    private void findView() {
        back = (RelativeLayout) findViewById(R.id.back);
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText(title);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_back.setText(name);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        listView = (XListView) findViewById(R.id.subject_list);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(onItemClickListener);
        listView.setXListViewListener(listViewListener);

        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        loader = new ImageLoader_1(this);
        int width = WindowUtils.getScreenWidth(this);
        // The header keeps a 1.9:1 width-to-height ratio; for example a 1080 px wide screen gives
        // 1080 / 1.9 = 568.4, truncated to 568.
        int height = (int) (width / 1.9f);
        imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, height));
        loader.DisplayImage(imgpath, imageView);
        // This header takes a row in the list view, which is why item clicks subtract header rows
        // before indexing list.
        listView.addHeaderView(imageView);
        listView.setVerticalScrollBarEnabled(false);
        // The list is never null here (empty without a cache), so the adapter is always set.
        if (list != null) {
            adapter = new ListAdpater(SubjectSubActivity.this, list);
            listView.setAdapter(adapter);
            adpatered = true;
        }
    }

    private void initData() {
        //调取数据  参数： 专题id、当前页、当前页显示条数、栏目标识、请求标识
        new InteractHttpUntils_3(this, Integer.valueOf(newid).intValue(), currpage, pageSize, Configs.NewsStory, 9).execute("");
    }

    /***
     * 从本地
     */
    private void initLocalData() {
        // The URL serves only as the key for the cached file of page 1; for example id 5 gives
        // getNewsContentUrl + "5&currpage=1&pageSize=10".
        getUrl = Configs.getNewsContentUrl + newid + "&currpage=" + currpage + "&pageSize=" + pageSize;
        list = Parse.getMainJson(Configs.getFilePath(getUrl));
        // Without a cached file the list starts empty, so a refresh or load-more before the first
        // reply finds a list.
        if (list == null) {
            list = new ArrayList<MainJsonBean>();
        }
        System.out.println("list-====" + list);
    }


    /**
     * Request flag 9 means first page or refresh, and its result replaces the list (message 1).
     * Flag 10 means load more, and its result is appended (message 3). A null result (no reply and
     * no cache) shows 刷新失败 (message 2) and leaves the list and the page as they are. The result is passed
     * through the handler so the list and adapter change on the thread that created the handler.
     */
    @Override
    public MainJsonBean setMainJsonBean(List<MainJsonBean> mainbean, int code, int biaozhi) {
        //这里做区分
        if (code == Configs.NewsStory && biaozhi == 9) {
            templist = mainbean;
            Message message = new Message();
            message.what = mainbean == null ? 2 : 1;
            handler.sendMessage(message);
        } else if (code == Configs.NewsStory && biaozhi == 10) {
            templist = mainbean;
            if (mainbean == null) {
                // The failed page is asked for again on the next load-more.
                currpage--;
            }
            Message message = new Message();
            message.what = mainbean == null ? 2 : 3;
            handler.sendMessage(message);
        }
        // The return value is always null.
        return null;
    }

    //下拉刷新和加载更多完成后调用此方法
    protected void onLoad() {
        // Both indicators are stopped together because this runs after either gesture; the
        // listener calls it right after starting a request, so the indicator stops before the
        // reply arrives.
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
    }

    @Override
    public MainJsonBean setBaseJsonBean(List<String> arraylist, int biaozhi) {
        return null;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 更新界面
            switch (msg.what) {
                case 1:
                    //有网
                    list = templist;// 如果有数据网络就获取最新
                    if (adpatered) // 已设置过adapter时只更新数据
                    {
                        // setList is needed because list now refers to the reply object, not the
                        // one the adapter was built with.
                        adapter.setList(list);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter = new ListAdpater(SubjectSubActivity.this, list);
                        listView.setAdapter(adapter);
                    }
                    listView.setSelection(0);// 调到第一行
                    break;

                case 2:
                    ShowToast.Showtoasts(SubjectSubActivity.this, "刷新失败");

                    break;
                case 3:
                    //有网  网络加载更多
                    //原先的个数
                    int preCount = list.size();
                    list.addAll(templist);
                    adapter.setList(list);
                    adapter.notifyDataSetChanged();
                    listView.setSelection(preCount);// 调到刚加载完的位置
                    break;
                case 4:
                    ShowToast.Showtoasts(SubjectSubActivity.this, "没有更多了");
                    break;

            }
            super.handleMessage(msg);
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Positions 0 and 1 are header rows rather than items, so taps on them do nothing;
            // data starts at position 2, which maps to list.get(0).
            if (position == 1 || position == 0) {
                //头和广告页
            } else {
                MainJsonBean mainJsonBean = list.get(position - 2);
                String attr = mainJsonBean.getNewsAttr();
                Intent intent = new Intent();
                // The news attribute string is parsed as a number to choose the detail screen.
                switch (Integer.valueOf(attr)) {
                    // Case 0 has no break, so it falls through and both 0 and 1 open the video
                    // detail screen with "专题列表" as its back label.
                    case 0:
                        //正文
                    case 1:
                        //列表
                        intent.setClass(SubjectSubActivity.this, ShowDtailOfNewsVideoActiviy.class);
                        intent.putExtra("newsbean", mainJsonBean);
                        intent.putExtra("name", "专题列表");
                        startActivity(intent);
                        break;
                    case 2:
                        //图片列表
                        if (mainJsonBean != null) {
                            intent.setClass(SubjectSubActivity.this, ShowDtailOfNewsTujiActivity.class);
                            intent.putExtra("newsbean", mainJsonBean);
                            startActivity(intent);
                        }
                        break;
                    default:
                        //默认都是进入详情页VideoActiviy
                        intent.setClass(SubjectSubActivity.this, ShowDtailOfNewsVideoActiviy.class);
                        intent.putExtra("newsbean", mainJsonBean);
                        startActivity(intent);
                        break;
                }
            }
        }

    };

    /**
     * 下拉刷新
     */
    private XListView.IXListViewListener listViewListener = new XListView.IXListViewListener() {


        @Override
        public void onRefresh() {
            //清空数据源 并重新调取初始数据
            list.clear();
            // Resetting to 1 makes the next load more ask for page 2 again.
            currpage = 1;
            initData();
            onLoad();
        }

        //加载更多
        @Override
        public void onLoadMore() {
            // The page is raised before the request so the reply is page currpage; if the reply is
            // null, setMainJsonBean lowers it again so the next load more asks for the same page.
            currpage++;
            // Flag 10 routes the reply to message 3, which appends to the list; this request uses
            // InteractHttpUntils while first-page requests use InteractHttpUntils_3.
            new InteractHttpUntils(SubjectSubActivity.this, Integer.valueOf(newid).intValue(), currpage, pageSize, Configs.NewsStory, 10).execute("");
            onLoad();
        }
    };


}
