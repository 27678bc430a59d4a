/*
 * Binds contacts to rows that show the name and the first phone number, reusing row views through
 * a holder kept in each view's tag.
 */
package com.lanvevan.yjyh.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanvevan.yjyh.R;
import com.lanvevan.yjyh.bean.ContactBean;

import java.util.ArrayList;

public class ContactsAdapter extends BaseAdapter {
	/**
	 * The caller's list is kept by reference, so it sets the row count and order.
	 */
	ArrayList<ContactBean> beans;
	Activity activity;
	
	public ContactsAdapter( Activity activity, ArrayList<ContactBean> beans ){
		this.beans = beans;
		this.activity = activity;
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
		ViewHolder holder = null;
        View convertView = view;
		if( convertView == null ){
            holder = new ViewHolder();
			convertView = activity.getLayoutInflater().inflate( R.layout.adapter_contact, parent, false);
            convertView.setTag(holder);
			holder.nameTv = (TextView) convertView.findViewById( R.id.nameTv);
			holder.phonesTv = (TextView) convertView.findViewById( R.id.phonesTv);
		}else {
			// A recycled row is blanked first, so a contact without numbers never shows the
			// previous row's number.
			holder= (ViewHolder) convertView.getTag();
			holder.nameTv.setText( "" );
			holder.phonesTv.setText( "" );
		}
		
		ContactBean bean = beans.get( position);
		if( bean != null ){
			holder.nameTv.setText( bean.name );
			// Only the first number is shown; any other numbers are left out of the row.
			if(bean.phones.size() > 0 ){
				holder.phonesTv.setText( bean.phones.get(0) );
			}
		}
		return convertView;
	}

	class ViewHolder{
		public TextView nameTv;
		public TextView phonesTv;
	}
}
