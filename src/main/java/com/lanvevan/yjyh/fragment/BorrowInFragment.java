/*
 * Shows the user's borrow-in records in a pull-to-refresh list. BaseFragment's hooks supply the
 * layout id, then the views, then the listeners. Both process and onRefresh ask the host
 * BaseActivity to run a BorrowListNetHelp with type "0" and pass this fragment along.
 * requessSuccess takes the loaded BorrowListBean, stops the spinner, and either binds a
 * BorrowListAdapter or shows the empty text. The add button sets Constant.createBorrowType to 0
 * before it opens CreateBorrowActivity.
 */
package com.lanvevan.yjyh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.lanvevan.android.base.BaseActivity;
import com.lanvevan.android.base.BaseFragment;
import com.lanvevan.yjyh.R;
import com.lanvevan.yjyh.activity.CreateBorrowActivity;
import com.lanvevan.yjyh.adapter.BorrowListAdapter;
import com.lanvevan.yjyh.bean.BorrowListBean;
import com.lanvevan.yjyh.nethelper.BorrowListNetHelp;
import com.lanvevan.yjyh.nethelper.NetHeaderHelper;
import com.lanvevan.yjyh.tools.Constant;

public class BorrowInFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
	
	ListView listview;
	BorrowListBean bean;
	private SwipeRefreshLayout mSwipeLayout;

	/**
	 * Same request as process. The spinner started here is turned off in requessSuccess.
	 */
	@Override
	public void onRefresh() {
		mSwipeLayout.setRefreshing(true);
		((BaseActivity)getActivity()).requestNetData(new BorrowListNetHelp(NetHeaderHelper.getInstance(), getActivity(), BorrowInFragment.this,"0"));
	}

	@Override
	protected void initPageView() {
		mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.id_swipe_ly);
		mSwipeLayout.setOnRefreshListener(this);
		mSwipeLayout.setColorScheme(android.R.color.holo_orange_light, android.R.color.holo_red_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		
		view.findViewById(R.id.leftRel).setVisibility(View.GONE);
		((TextView)view.findViewById(R.id.titleTv)).setText("借入");
		
		view.findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
		listview = (ListView) view.findViewById(R.id.listview);
		((TextView)view.findViewById(R.id.emptyTv)).setText("暂无借入记录");
		
		view.findViewById(R.id.rightBtn).setBackgroundResource(R.drawable.btn_add);
	}

	@Override
	protected void initPageViewListener() {
		view.findViewById(R.id.rightRel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TCAgent.onEvent(getActivity(), "10000", "添加借入数据_按钮点击");
				
				Intent intent = new Intent();
				intent.setClass(getActivity(), CreateBorrowActivity.class);
				
				// Shared static, set to 0 by this page and to 1 by BorrowOutFragment. It is
				// assigned before startActivity, so it holds this page's value when the new
				// activity starts.
				Constant.createBorrowType = 0;
				getActivity().startActivity(intent);
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		// Page-start tracking runs when the layout id is requested. It is paired with onPageEnd in
		// onDestroy.
		TCAgent.onPageStart(getActivity(), "借入记录列表页");
		return R.layout.fragment_borrow;
	}

	/**
	 * Uses mSwipeLayout, so initPageView must already have run.
	 */
	@Override
	protected void process(Bundle savedInstanceState) {
		mSwipeLayout.setRefreshing(true);
		((BaseActivity)getActivity()).requestNetData(new BorrowListNetHelp(NetHeaderHelper.getInstance(), getActivity(), BorrowInFragment.this,"0"));
	}
	
	public void requessSuccess(BorrowListBean bean){
		mSwipeLayout.setRefreshing(false);
		
		// Clears the previous response's records before the field points at the new response.
		if(this.bean != null && this.bean.beans != null && this.bean.beans.size() > 0){
			this.bean.beans.clear();
		}
		this.bean = bean;
		
		// A null response, a null list or zero records all take the else branch. For example, a
		// response with 0 beans hides the list and shows "暂无借入记录".
		if(bean != null && bean.beans != null && bean.beans.size() > 0){
			// A new adapter is built on every success. It is given type 0, the response's
			// currentTime and this fragment.
			listview.setAdapter(new BorrowListAdapter((BaseActivity) getActivity(), 0, bean.beans,bean.currentTime,this));
			view.findViewById(R.id.emptyTv).setVisibility(View.GONE);
			listview.setVisibility(View.VISIBLE);
		}else{
			view.findViewById(R.id.emptyTv).setVisibility(View.VISIBLE);
			listview.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		TCAgent.onPageEnd(getActivity(), "借入记录列表页");
	}

}
