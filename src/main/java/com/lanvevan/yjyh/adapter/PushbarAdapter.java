package com.lanvevan.yjyh.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevan.common.bitmap.YKuBitmapUtils;
import com.lanvevan.yjyh.R;
import com.lanvevan.yjyh.bean.Pushbar;

import java.util.ArrayList;

/**
 * 催条模板列表：图片、类型和内容
 */
public class PushbarAdapter extends BaseAdapter {
	ArrayList<Pushbar> beans;
	Activity activity;
	YKuBitmapUtils bitmapUtils;

	public PushbarAdapter( Activity activity, ArrayList<Pushbar> beans ){
		this.beans = beans;
		this.activity = activity;
		bitmapUtils = YKuBitmapUtils.create( activity);
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get( position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		View convertView = view;
		if( convertView == null ){
			holder = new ViewHolder();
			convertView = activity.getLayoutInflater().inflate( R.layout.adapter_pushbar, parent, false);
			convertView.setTag(holder);
			holder.imageView = (ImageView) convertView.findViewById( R.id.imageView);
			holder.textView1 = (TextView) convertView.findViewById( R.id.textView1);
			holder.textView2 = (TextView) convertView.findViewById( R.id.textView2);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}

		Pushbar bean = beans.get( position);
		if( bean.imageUrl != null && !"".equals( bean.imageUrl ) ){
			bitmapUtils.display( holder.imageView, bean.imageUrl );
		}else{
			holder.imageView.setImageDrawable( null );
		}
		holder.textView1.setText( bean.type );
		holder.textView2.setText( bean.content );
		return convertView;
	}

	class ViewHolder{
		ImageView imageView;
		TextView textView1;
		TextView textView2;
	}
}
