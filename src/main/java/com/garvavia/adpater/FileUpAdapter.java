/*
 * Shows upload tasks, each row with a title, a progress bar and a status text chosen from the
 * task's status code. Rows are recycled through a ViewHolder kept in the view tag. setList only
 * swaps the reference, so the caller must call notifyDataSetChanged for the list to redraw.
 */
package com.garvavia.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garvavia.cn.main.R;
import com.garvavia.core.datedeal.bean.TaskInfo;

import java.util.List;

/**
 * 文件上传管理适配器
 */
public class FileUpAdapter extends BaseAdapter {
	private List<TaskInfo> list = null;
	private LayoutInflater inflater = null;
	
	public FileUpAdapter(Context context, List<TaskInfo> list) {
		this.list = list;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.fileup_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.titleTv);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressbar);
			holder.state = (TextView) convertView.findViewById(R.id.stateTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TaskInfo info = list.get(position);
		holder.title.setText(info.getTask_title());
		// The task length becomes the bar maximum only when it is non-empty. It is parsed with new
		// Integer, so non-numeric text throws NumberFormatException. For example, a length of
		// "2048" with an uploaded size of "512" shows the bar a quarter full.
		if(!"".equals(info.getTask_length())){
			//设置最大值
			holder.progressBar.setMax(new Integer(info.getTask_length()));
		}
		// The uploaded size is parsed every time, so an empty or non-numeric value throws
		// NumberFormatException.
		holder.progressBar.setProgress(new Integer(info.getTask_upsize()));
		//-1为正在创建，1为进行中，2为暂停，3为上传完成，4为上传失败
		if(info.getTask_statu()==-1){
			holder.state.setText("正在创建...");
		}
		if(info.getTask_statu()==1){
			holder.state.setText("正在上传...");
		}
		if(info.getTask_statu()==2){
			holder.state.setText("暂停");
		}
		if(info.getTask_statu()==3){
			holder.state.setText("上传完成");
		}
		if(info.getTask_statu()==4){
			holder.state.setText("上传失败，请重新上传");
		}

		return convertView;
	}
	public class ViewHolder{
		private TextView title;
		private ProgressBar progressBar;
		private TextView state;
	}

	public List<TaskInfo> getList() {
		return list;
	}
	/**
	 * Does not notify the adapter; callers refresh the view themselves.
	 */
	public void setList(List<TaskInfo> list) {
		this.list = list;
	}
}
