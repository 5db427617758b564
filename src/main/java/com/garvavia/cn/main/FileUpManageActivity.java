/*
 * Keeps a list of upload tasks that are saved in SharedPreferences, and hands the unfinished ones
 * to MainService. A registry file "JWZT_Tasks" holds a count "dataNum" and keys data1..dataN. Each
 * key names a per-task preferences file holding the task's name, archive path, length, uploaded
 * size and done flag. On start, an incoming draft is registered as a new task, then the whole list
 * is rebuilt from the registry. MainService reports back through refresh with the codes below,
 * which update the saved progress and the status each row shows. A tap pauses, resumes or opens a
 * task, and a long press deletes it and compacts the registry.
 */
package com.garvavia.cn.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.garvavia.adpater.FileUpAdapter;
import com.garvavia.contacts.AppContacts;
import com.garvavia.core.datedeal.bean.ListTitleBean;
import com.garvavia.core.datedeal.bean.RSSBean;
import com.garvavia.core.datedeal.bean.TaskInfo;
import com.garvavia.core.datedeal.inteface.IWeiboActivity;
import com.garvavia.service.FirstXmlParser;
import com.garvavia.untils.CommonUtil;
import com.garvavia.untils.FileUtil;
import com.garvavia.untils.MainService;
import com.garvavia.untils.SendRequestManager;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUpManageActivity extends Activity implements IWeiboActivity{

	/**
	 * Codes passed as the first argument to refresh, where each one selects a case; for most of
	 * them the second argument is the TaskInfo concerned.
	 */
	public static final int UI_REFRESH_STATUS = 1;   //新的状态
	public static final int CREATE_OVER =  0;    //完成Rar包的创建
	
	public static final int ERROR_CONNECTION = 2;   //网络异常错误
	public static final int NO_FILE = 3;  //本地上传的文件不存在
	public static final int FILE_UP_OVER = 4;  //单个文件上传完毕
	public static final int FILE_UP_SIZE = 5;  //记录单个文件已上传大小
	private ListView listView;// 存放任务list
	/**
	 * The same list instance is handed to FileUpAdapter, so it is edited in place and then
	 * notifyDataSetChanged is called.
	 */
	private List<TaskInfo> list = new ArrayList<TaskInfo>();
	public FileUpAdapter adapter;// 适配器
	private ImageButton back;
	private ImageButton editer;
	private ImageButton manager;
	private List<ListTitleBean> mtitleBeans;
	/**
	 * Collects the parsed column entries whose attr equals AppContacts.FIVEATTR; only its first
	 * entry is sent on when publishing.
	 */
	private List<ListTitleBean> mtitleBeans_4;
	SharedPreferences MyPreferences;
	private RSSBean xmlMsgBean;
	private String serverAddress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because window features cannot be requested once content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fileup);
		// The order matters: init creates the column lists, findView binds the adapter to the
		// still-empty list, and initData then fills that list.
		init();
		findView();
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
	
	private void init(){
		mtitleBeans = new ArrayList<ListTitleBean>();
		mtitleBeans_4 = new ArrayList<ListTitleBean>();
	}

	private void initData() {

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();// 接收传递过来的信息
		if (bundle != null) {
			
			xmlMsgBean = (RSSBean) bundle.get("bean");
			if (xmlMsgBean != null) {
				
				// The generated id becomes the task name, the registry value and the name of the
				// task's own preferences file.
				String FileID = CommonUtil.getUUID();  
				String dataXmlPath = xmlMsgBean.getDataXmlPath();
				System.out.println("=============== 开始 添加任务 =============== ");
				// The task is saved before the loop below reads the registry, so it comes back in
				// that loop like any stored task. Its task_length is "" and its task_upsize is
				// "0", so they differ and the task is started with status -1.
				addTasks(FileID ,null , dataXmlPath);
			} 
		}
		
		// 初始化一些参数
		serverAddress = "upload.example:8700";
		
		// Set before any task is started below, since the service reads the address from this
		// static field.
		MainService.serverAddress = serverAddress;
		
		// 初始化数据
		String PREFERENCES_NAME = "JWZT_Tasks";
		MyPreferences =  getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
		// The count is stored as a string, and an empty value means no task has ever been
		// registered.
		String data = MyPreferences.getString("dataNum", "");
		if (data!=null && !"".equals(data)) {
			// 整形的 地址数量
			int num = Integer.parseInt(data);
			// Registry keys are 1-based: with dataNum "3" this reads data1, data2 and data3.
			for (int i = 1; i < num+1; i++) {
				
				String uuidName = MyPreferences.getString("data"+i, "");  //一个任务 的uuid
				if (uuidName!=null && !"".equals(uuidName)) {
					
					// 循环读取已存在的任务
					SharedPreferences preferences = getSharedPreferences(uuidName, MODE_PRIVATE);
					String task_name = preferences.getString("task_name", "");
					String task_path = preferences.getString("task_path", "");
					String task_length = preferences.getString("task_length", "");
					String task_upsize = preferences.getString("task_upsize", "");
					boolean task_isok = preferences.getBoolean("task_isok", false);
					String dataXmlPath = preferences.getString("data_xml_path", "");
					
					// An entry is skipped if it has no name or draft path, or if the draft XML
					// cannot be parsed into a bean.
					if (!("".equals(task_name)) && !"".equals(dataXmlPath)) {
						
						RSSBean bean = CommonActivity.getCaoGaoMsg(new File(dataXmlPath));
						if (bean != null) {
							TaskInfo taskInfo = new TaskInfo();
							
							taskInfo.setTask_title(bean.getTitle() );                  //<data_title>
							taskInfo.setTask_name( task_name );                            //<data_name>
							taskInfo.setTask_path( task_path );                            //<data_path>
							taskInfo.setTask_length( task_length );                            //<data_length>
							taskInfo.setTask_upsize( task_upsize );                            //<task_upsize>
							taskInfo.setTask_isok( task_isok );                                         //上传是否成功 
							System.out.println("setTask_isok==="+task_isok);
							taskInfo.setDataXmlPath( dataXmlPath );                            //<data_xml_path>
							taskInfo.setDataNum( "data"+i );                                   //所在的位置
							
							// Completion is a plain string comparison. Length "1024" and upsize
							// "1024" gives status 3 (done), while "1024" and "512" gives -1 and
							// the task is queued again. If neither value was ever stored, both are
							// "" and the task counts as done.
							if (taskInfo.getTask_length().equals(taskInfo.getTask_upsize())) {
								
								taskInfo.setTask_statu(3);
								list.add( taskInfo);
							}
							else{
								taskInfo.setTask_statu(-1);
								list.add(taskInfo);
								
								// 执行任务
									MainService.allActivity.add(this);
									Intent it = new Intent(this, MainService.class);
									startService(it);
									init(taskInfo);
							}
						}
					}
				}
			}
		}
	}

	private void findView() {

		back = (ImageButton) findViewById(R.id.back);
		back.setOnClickListener(backListener);
		editer = (ImageButton) findViewById(R.id.editer);
		editer.setOnClickListener(editerListener);
		manager = (ImageButton) findViewById(R.id.manager);
		manager.setOnClickListener(newsbiderListener);
		listView = (ListView) findViewById(R.id.lv);
		adapter = new FileUpAdapter(this, list);
		listView.setAdapter(adapter);
		
		// 短按  暂停 or 开始 任务
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
				
				TaskInfo taskInfos = list.get(position);
				// 任务状态
				int Task_statu = taskInfos.getTask_statu();
				// Display statuses: -1 is waiting for its archive, 1 is uploading, 2 is paused, 3
				// is finished and 4 is failed. A tap on -1 does nothing.
				switch (Task_statu) {
					case 1:
						
							//  任务自动真正 停止 -- 2
							taskInfos.setTask_statu(2);		
							// Pausing sets display status 2 here, and sets the separate
							// service-side status to 1 on the queued task with the same name.
							list.set(position, taskInfos);
							adapter.setList(list);
							adapter.notifyDataSetChanged();
							
							for (int i = 0; i < MainService.allTask.size(); i++) {
							TaskInfo taskInList = MainService.allTask.get(i);
							if ( taskInList.getTask_name().equals(taskInfos.getTask_name()) ) {
							//  任务自动停止 -- 1
							taskInList.setTaskStatus(1);					
							}
							}
							
						break;
						
					case 2:
							//  判断 任务是否被停止
						
							if (taskInfos.getTaskstop()==0) {
								
								//  任务自动开始 -- 1
									taskInfos.setTask_statu(1);
									list.set(position, taskInfos);
									adapter.setList(list);
									adapter.notifyDataSetChanged();
									
									//  判断 taskInfos  是否在  MainService.allTask  中  
									int indexOf = MainService.allTask.indexOf(taskInfos);
									if (indexOf > -1) {
										
									}
									else{
										taskInfos.setTaskStatus(0);
										init(taskInfos);
									}
							}
						break;
						
					case 3:
							//  跳转至 -- 该 xml /msg  类型列表的 浏览界面  NewsBrowseActivity
							String Xmlpath = taskInfos.getDataXmlPath();
							File file = new File(Xmlpath);
							RSSBean bean = CommonActivity.getCaoGaoMsg(file );
							
							Bundle bundle = new Bundle();
							Intent intent = new Intent(getApplicationContext() , NewsBrowseActivity.class);
							bundle.putSerializable("bean", bean);
							intent.putExtras(bundle);
							startActivity(intent);
							break;
					
					// A failed task is resumed the same way as a paused one, but without checking
					// the stop flag.
					case 4:
														
								//  任务自动开始 -- 1
								taskInfos.setTask_statu(1);
								list.set(position, taskInfos);
								adapter.setList(list);
								adapter.notifyDataSetChanged();
								
								//  判断 taskInfos  是否在  MainService.allTask  中  
								int indexOf = MainService.allTask.indexOf(taskInfos);
								if (indexOf > -1) {
									
								}
								else{
									taskInfos.setTaskStatus(0);
									init(taskInfos);
								}
						break;
					default:
						break;
				}
			}
		});
		
		// 长按 删除项
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,final int position, long id) {
				
				new AlertDialog.Builder(FileUpManageActivity.this)
				.setTitle("操作选项")
				.setItems(new CharSequence[] { "删除", "取消" },
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,int which) {
						switch (which) {
							case 0:
								// 从 MainService.allTask   中删除 
								TaskInfo taskInfo = list.get(position);
								// The task is taken out of the service queue first, so the worker
								// no longer sees it once its files are gone.
								MainService.allTask.remove(taskInfo);
								String dataXmlPath = taskInfo.getDataXmlPath();
								File xmlFile = new File(dataXmlPath);
								// For a draft ".../uploading/a.xml", this also removes
								// ".../uploading/a-copy.xml" and ".../caogao/a.xml", but only when
								// the draft itself still exists.
								String copyFile = dataXmlPath.replace(".xml", "-copy.xml");
								if ( xmlFile.exists() ) {
								
									// 删除该 稿件
									FileUtil.delFile1(dataXmlPath);
									FileUtil.delFile1(copyFile);
									
									FileUtil.delFile1( dataXmlPath.replace("uploading", "caogao") );
								}
								else{
									System.out.println("%%%%%%%%%%%%  *任务对应的 稿件xml 不存在*  %%%%%%% %%%%%");
								}
								
								// 查询 SharedPreferences 常量
								SharedPreferences preferences = getSharedPreferences("JWZT_Tasks", MODE_PRIVATE);
								String uuidName = taskInfo.getTask_name();
								String data = preferences.getString("dataNum", "");
								
									// The registry is compacted so that keys data1..dataN stay
									// contiguous. With dataNum "3", deleting data1 copies data3's
									// id into data1, removes data3 and stores "2".
									int num = Integer.parseInt(data);
									SharedPreferences.Editor editor = preferences.edit();
									// 删除 datax：最后一个任务挪到空出的位置，dataNum 减一后仍读得到它
									editor.putString( taskInfo.getDataNum(), preferences.getString("data"+num, "") );
									editor.remove( "data"+num );

									// 删除 dataNum
									editor.remove("dataNum");
									// 重新  添加  dataNum
									editor.putString("dataNum", ""+(num-1) );
									editor.commit();
									// 挪过去的任务也记下它的新位置，再删它时才找得到
									for (TaskInfo moved : list) {
										if (("data"+num).equals(moved.getDataNum())) {
											moved.setDataNum(taskInfo.getDataNum());
										}
									}
									
									// Empties the deleted task's own preferences, so a later
									// registry scan finds no name there.
									SharedPreferences pferences = getSharedPreferences(uuidName, MODE_PRIVATE);
									SharedPreferences.Editor edit = pferences.edit();
									edit.clear();
									edit.commit();
									
									
								list.remove(position);
								adapter.notifyDataSetChanged();
								
								// Deletes the task's archive at its stored path.
								File file = new File( taskInfo.getTask_path() );
								file.delete();
								System.out.println( "删除 rar 包:" + file.exists() );
								Toast.makeText(getApplicationContext(), "已删除", Toast.LENGTH_SHORT).show();
								break;
						}
					}
				})
				.show();

				// Returning true consumes the long press, so the item-click handler does not also
				// fire.
				return true;
			}
		});
	}
	
	// 返回 按钮 监听
	private View.OnClickListener backListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			FileUpManageActivity.this.finish();
		}
	};
	
	private View.OnClickListener editerListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(FileUpManageActivity.this, EditActivity.class);
			startActivity(intent);
			FileUpManageActivity.this.finish();
		} 
	};


	private void addTasks(String uuid ,File zipfile ,String dataXmlPath) {
		
		// Adds the new id at key dataNum+1 and writes the task's defaults (upsize "0", not done,
		// and its draft path). For example, dataNum "2" becomes "3" and data3 is set to the id.
		String PREFERENCES_NAME = "JWZT_Tasks";
		
		SharedPreferences MyPreferences =  getSharedPreferences(PREFERENCES_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = MyPreferences.edit();
		String data = MyPreferences.getString("dataNum", "");
		if (data!=null && !"".equals(data)) {
			
			// 整形的 地址数量
			int num = Integer.parseInt(data);
			// 删除 dataNum
			editor.remove("dataNum");
			// 重新  添加  dataNum
			editor.putString("dataNum", ""+(num+1) );
			// 添加 任务 uuid
			editor.putString("data"+(num+1), uuid);
			// 提交所有更改
			editor.commit();
			
			// 再次记录任务详细信息
			SharedPreferences preferences = getSharedPreferences(uuid, MODE_PRIVATE);
			SharedPreferences.Editor ed = preferences.edit();
			ed.putString("task_name", uuid);
			ed.putString("task_upsize", "0");
			ed.putBoolean("task_isok", false);
			ed.putString("data_xml_path", dataXmlPath);
			ed.commit();
		}
		else{
			
			// 添加 dataNum
			editor.putString("dataNum", "1");
			// 添加 任务 uuid
			editor.putString("data1", uuid);
			// 提交所有更改
			editor.commit();
			
			SharedPreferences preferences = getSharedPreferences(uuid, MODE_PRIVATE);
			SharedPreferences.Editor ed = preferences.edit();
			ed.putString("task_name", uuid);
			ed.putString("task_upsize", "0");
			ed.putBoolean("task_isok", false);
			ed.putString("data_xml_path", dataXmlPath);
			ed.commit();
		}
	}
	
	/**
	 * 该  Activity  初始化  或者 新的 rar 初始化 方法
	 */
	@Override
	public void init(final TaskInfo taskInfo){
		
		// Starts the service's worker thread, then appends the task to MainService.allTask, the
		// shared queue that the other handlers search by task name.
		MainService.startThread();
		// 将其添加至  集合 中
		MainService.allTask.add(taskInfo);
	}
	
	@Override
	public void refresh(Object... param) {
		// param[0] is one of the code constants, and the matching case casts param[1] to TaskInfo
		// where it needs one.
		switch ((Integer) param[0]) {				
		
			case CREATE_OVER:
				TaskInfo tinfo = (TaskInfo)param[1];
				String uuid = tinfo.getTask_name();
				System.out.println("rar包文件创建完毕后返回的值：");
				System.out.println("UUID = " + uuid);
				System.out.println("rar-path = " + tinfo.getTask_path());
				System.out.println("rar-length = " + tinfo.getTask_length());
				
				// Saves the archive path and length so that a restart can compare the length
				// against the uploaded size, then marks the matching row 1, ready to upload.
				SharedPreferences preferences1 = getSharedPreferences(uuid, MODE_PRIVATE);
				SharedPreferences.Editor ed = preferences1.edit();
				
				ed.putString("task_path", tinfo.getTask_path());
				ed.putString("task_length", tinfo.getTask_length());
				// 提交所有更改
				ed.commit();
				
				for (int i = 0; i < list.size(); i++) {
					TaskInfo infos1 = list.get(i);
					if ( tinfo.getTask_name().equals(infos1.getTask_name()) ) {
						
						infos1.setTask_statu(1);//准备上传
						// 更新 list 
						list.set(i, infos1);
						adapter.setList(list);
						adapter.notifyDataSetChanged();
					}
				}
				break;
			
			case UI_REFRESH_STATUS:
				
				TaskInfo taskInfo = (TaskInfo)param[1];
				for (int i = 0; i < list.size(); i++) {
					TaskInfo infos2 = list.get(i);
					
					if (taskInfo.getTask_name().equals(infos2.getTask_name())) {
						
						// The row takes the total length and the uploaded byte count as strings,
						// and then the reported object replaces it in that slot.
						infos2.setTask_length(  taskInfo.getTask_length() ); 
						infos2.setTask_upsize(taskInfo.getLength()+"" ); 
						
						// 更新 list 
						list.set(i, taskInfo);
						adapter.setList(list);
						adapter.notifyDataSetChanged();
					}
				}
				break;
				
			case ERROR_CONNECTION:
				
				TaskInfo errorTask = (TaskInfo)param[1];
				// 记录已完成，但出现问题的 文件的上传长度
				if (errorTask!=null) {
					
					// Mode 0 is MODE_PRIVATE. The byte count reached before the failure is saved
					// so that the task is not treated as complete on the next start.
					SharedPreferences preferences = getSharedPreferences( errorTask.getTask_name()  , 0);
					SharedPreferences.Editor editor = preferences.edit();
					editor.remove("task_upsize");
					editor.putString("task_upsize", errorTask.getLength()+"");
					editor.commit();
				
				}
				Toast.makeText(getApplicationContext(), "网络连接异常，请稍后再试...", Toast.LENGTH_LONG).show();
				// A failure with no task only shows the toast.
				if (errorTask==null) {
					break;
				}
				// The task is dropped from the service queue, so a later tap re-queues it through
				// init.
				for (int i = 0; i < MainService.allTask.size(); i++) {
					TaskInfo taskInList = MainService.allTask.get(i);
					if ( taskInList.getTask_name().equals( errorTask.getTask_name() ) ) {
						
						MainService.allTask.remove(taskInList);
					}
				}
				for (int i = 0; i < list.size(); i++) {
					TaskInfo errorinfo = list.get(i);
					if ( errorinfo.getTask_name().equals( errorTask.getTask_name() ) ) {
						
						// Status 4 is the failed state, which the tap handler treats as resumable.
						errorTask.setTask_statu(4);//记录异常
						// 更新 list 
						list.set(i, errorinfo);
						adapter.setList(list);
						adapter.notifyDataSetChanged();
					}
				}
				break;
				
			case NO_FILE:
				
				Toast.makeText(getApplicationContext(), "所要上传的文件不存在（路径更改 或者 已经删除）...", Toast.LENGTH_LONG).show();
				break;
				
			case FILE_UP_OVER:
				
				TaskInfo overTask = (TaskInfo)param[1];
				// 任务完成  记录状态3
				String result = SendRequestManager.sendUpOverRequest(serverAddress, overTask.getTask_name()+".zip");
				if ("3".equals(result)) {
					
					SharedPreferences preferences = getSharedPreferences( overTask.getTask_name()  , 0);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putBoolean("task_isok", true);
					editor.remove("task_statu");
					editor.commit();
					overTask.setTask_isok(true);
					
					for (int i = 0; i < list.size(); i++) {
						TaskInfo info = list.get(i);
						if (overTask.getTask_name().equals(info.getTask_name()) ) {
							
							info.setTask_statu(3);//上传成功
							// 更新 list 
							list.set(i, info);
							adapter.setList(list);
							adapter.notifyDataSetChanged();
						}
					}
				}
				
				if ("0".equals(result)) {
					Toast.makeText(this, "上传失败，请重试.", Toast.LENGTH_SHORT).show();
					
					for (int i = 0; i < MainService.allTask.size(); i++) {
						TaskInfo taskInList = MainService.allTask.get(i);
						if ( taskInList.getTask_name().equals( overTask.getTask_name() ) ) {
							
							MainService.allTask.remove(taskInList);
						}
					}
					for (int i = 0; i < list.size(); i++) {
						TaskInfo info = list.get(i);
						if (info.getTask_name().equals(overTask.getTask_name())) {
							
							overTask.setTask_statu(4);   // 上传结果为异常
							
							// 更新 list 
							list.set(i, info);
							adapter.setList(list);
							adapter.notifyDataSetChanged();
						}
					}
				}
					
				break;
			
			case FILE_UP_SIZE:
				
				TaskInfo sizeTask = (TaskInfo)param[1];
				// Saves the latest uploaded byte count for the task, so progress survives a
				// restart.
				SharedPreferences reSizePre = getSharedPreferences( sizeTask.getTask_name()  , 0);
				SharedPreferences.Editor editor = reSizePre.edit();
				editor.remove("task_upsize");
				editor.putString("task_upsize", sizeTask.getLength()+"");
				editor.commit();
			break;
		}

	}
	
	private View.OnClickListener newsbiderListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			
			//判断是否要直接发布，还是设置发布栏目
			String path=AppContacts.PATHFORLOAD;
			//获取二级栏目数据，显示item
			String mulu1=Environment.getExternalStorageDirectory()+ "/AnQing/XML1/"+String.valueOf(path.hashCode())+".xml";
			File xmlFile=new File(mulu1);
			
			Log.i("desc", mulu1);
			Log.i("desc", mulu1);
			Log.i("desc", mulu1);
			
			
			if(xmlFile.exists()){
				FirstXmlParser mFirstXmlParser=new FirstXmlParser();
				try {
					// If parsing throws, mtitleBeans keeps its earlier value. That is the empty
					// list from init the first time, so the size check below still works.
					mtitleBeans=mFirstXmlParser.parserXml(mulu1);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if(mtitleBeans.size()!=0){
					for (ListTitleBean titleBean : mtitleBeans) {
							// attr is parsed as an integer, and only entries equal to
							// AppContacts.FIVEATTR are collected.
							if(AppContacts.FIVEATTR==Integer.parseInt(titleBean.getAttr())){
								System.out.println(titleBean.getName());
								System.out.println(titleBean.getAddress().get(0));
								
								mtitleBeans_4.add(titleBean);
								
							}
					}
				}
			}
			
			// With no matching column, ShowPutDitailActivity is opened with biaoshi "1". Otherwise
			// the first match is passed along with its name, "newspub" and biaoshi "0". In both
			// cases this activity then finishes.
			if(mtitleBeans_4.size()==0){
				Intent myintent=new Intent(FileUpManageActivity.this,ShowPutDitailActivity.class);
				myintent.putExtra("biaoshi", "1");
				startActivity(myintent);
			}else{
				Intent myintent=new Intent(FileUpManageActivity.this,ShowPutDitailActivity.class);
				myintent.putExtra("FIVEBEAN",mtitleBeans_4.get(0));
				myintent.putExtra("CLASS", mtitleBeans_4.get(0).getName() );
				myintent.putExtra("strState", "newspub");	
				myintent.putExtra("biaoshi", "0");
				startActivity(myintent);
			}
			FileUpManageActivity.this.finish();
		}
	};
}
