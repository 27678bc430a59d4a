/*
 * Lists lent borrow records so one can be attached to a reminder. process requests the list
 * through BorrowListNetHelp, and requessSuccess keeps the result and fills the list. A tap writes
 * the chosen record into the static fields of PushbarDetailsActivity and finishes, so that
 * screen's onResume picks the values up.
 */
package com.lanvevan.yjyh.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvevan.yjyh.R;
import com.lanvevan.yjyh.adapter.BorrowListAdapter;
import com.lanvevan.yjyh.bean.BorrowListBean;
import com.lanvevan.yjyh.nethelper.BorrowListNetHelp;
import com.lanvevan.yjyh.nethelper.NetHeaderHelper;

/**
 * 选择借出记录
 * 
 */
public class SelectBorrowRecordListActivity extends BorrowBaseActivity {

	ListView listview;

	@Override
	protected void initPageView() {
		findViewById(R.id.leftRel).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.titleTv)).setText("选择借出记录");
		findViewById(R.id.rightBtn).setVisibility(View.GONE);
		listview=(ListView) findViewById(R.id.listview);
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftRel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listview.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// When flag is "1" the priceUnit string is put in front, so thingsName "500"
				// becomes priceUnit followed by "500"; other flags copy the name unchanged.
				PushbarDetailsActivity.fromUserName=bean.beans.get(position).fromUserName;
				if("1".equals(bean.beans.get(position).flag)){
					PushbarDetailsActivity.thingsName=getResources().getString(R.string.priceUnit)+bean.beans.get(position).thingsName;
				}else{
					PushbarDetailsActivity.thingsName=bean.beans.get(position).thingsName;
				}
				finish();
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_selectborrowrecord;
	}
	
	@Override
	protected void process(Bundle infoBundle) {
		requestNetData(new BorrowListNetHelp(NetHeaderHelper.getInstance(), this,"1"));
	}
	
	BorrowListBean bean;
	public void requessSuccess(BorrowListBean bean) {
		this.bean=bean;
		// The bean is stored even when it is null or empty, but the adapter is set only for a
		// non-empty list, so taps can reach only a loaded bean.
		if(bean!=null&&bean.beans!=null&&bean.beans.size()>0){
			listview.setAdapter(new BorrowListAdapter(this, 2, bean.beans,bean.currentTime, null));
		}
		
	}

}
