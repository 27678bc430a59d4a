/*
 * Lists reminder notes fetched by PushbarNetHelp, which the host BaseActivity runs on first load
 * and on each pull-to-refresh. requessSuccess receives the PushbarBean, stops the spinner, and
 * swaps in a new PushbarAdapter or shows the empty text. Tapping a row copies that entry's title1,
 * title2, content and shareUrl into public static fields, then starts PushbarDetailsActivity. The
 * statics are shared state that any later tap overwrites.
 */
package com.lanvevan.yjyh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.tendcloud.tenddata.TCAgent;
import com.lanvevan.android.base.BaseActivity;
import com.lanvevan.android.base.BaseFragment;
import com.lanvevan.yjyh.R;
import com.lanvevan.yjyh.activity.PushbarDetailsActivity;
import com.lanvevan.yjyh.adapter.PushbarAdapter;
import com.lanvevan.yjyh.bean.PushbarBean;
import com.lanvevan.yjyh.nethelper.NetHeaderHelper;
import com.lanvevan.yjyh.nethelper.PushbarNetHelp;

public class PushbarFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener{
	
	ListView listview;
	
	PushbarBean bean;
	
	public SwipeRefreshLayout mSwipeLayout;
	
	/**
	 * Static and public. It keeps the last tapped entry's values until another row is tapped.
	 */
	public static String title1;
	
	public static String title2;
	
	public static String content;
	
	public static String shareUrl;

	@Override
	protected int initPageLayoutID() {
		TCAgent.onPageStart(getActivity(), "催条列表");
		return R.layout.fragment_pushbar;
	}

	@Override
	protected void initPageView() {
		view.findViewById(R.id.leftRel).setVisibility(View.GONE);
		((TextView)view.findViewById(R.id.titleTv)).setText("催条");
		
		listview = (ListView) view.findViewById(R.id.listview);
		
		mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.id_swipe_ly);
		mSwipeLayout.setOnRefreshListener(PushbarFragment.this);
		mSwipeLayout.setColorScheme(android.R.color.holo_orange_light, android.R.color.holo_red_light,
				android.R.color.holo_green_light, android.R.color.holo_orange_light);
	}

	@Override
	protected void initPageViewListener() {
		// Rows appear only after requessSuccess sets an adapter built from bean.pushbarBeans. So
		// bean is set and position indexes that same list.
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				
				Intent intent = new Intent();
				intent.setClass(getActivity(), PushbarDetailsActivity.class);
				
				// Reads the tapped row from the current bean. The statics are
				// filled before startActivity so the details page opens with this entry.
				content = bean.pushbarBeans.get(position).content;
				title1 = bean.pushbarBeans.get(position).title1;
				title2 = bean.pushbarBeans.get(position).title2;
				shareUrl = bean.pushbarBeans.get(position).shareUrl;
			
				startActivity(intent);
			}
		});
	}

	/**
	 * Needs mSwipeLayout from initPageView. The spinner stops in requessSuccess.
	 */
	@Override
	protected void process(Bundle savedInstanceState) {
		mSwipeLayout.setRefreshing(true);
		((BaseActivity)getActivity()).requestNetData(new PushbarNetHelp(NetHeaderHelper.getInstance(), getActivity(), this));
	}
	public void requessSuccess(PushbarBean bean){
		// 停止刷新状态
		mSwipeLayout.setRefreshing(false);
		
		// The old response's entries are cleared before bean is replaced.
		if(this.bean != null && this.bean.pushbarBeans != null && this.bean.pushbarBeans.size() > 0){
			this.bean.pushbarBeans.clear();
		}
		this.bean = bean;
		
		// A null bean, null list or zero entries hides the list and shows the empty text. For
		// example, a refresh returning 0 entries leaves only the empty text visible.
		if(bean != null && bean.pushbarBeans != null && bean.pushbarBeans.size() > 0){
			listview.setVisibility(View.VISIBLE);
			// A new adapter is created on each success rather than updating the old one.
			listview.setAdapter(new PushbarAdapter(getActivity(), bean.pushbarBeans));
			view.findViewById(R.id.emptyTv).setVisibility(View.GONE);
		}else{
			listview.setVisibility(View.GONE);
			view.findViewById(R.id.emptyTv).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Sends the same request as process.
	 */
	@Override
	public void onRefresh() {
		mSwipeLayout.setRefreshing(true);
		((BaseActivity)getActivity()).requestNetData(new PushbarNetHelp(NetHeaderHelper.getInstance(), getActivity(), this));
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes the page tracking begun in initPageLayoutID.
		TCAgent.onPageEnd(getActivity(), "催条列表");
	}

}
