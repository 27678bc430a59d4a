/*
 * Shows the "me" tab: four borrow totals, a push on/off row, and rows for feedback, rating,
 * version check and about. process starts the spinner and asks the host BaseActivity to run
 * GetUserInfoNetHelp with this fragment. It also sets the push icon from JPush's current state.
 * onRefresh repeats only the user-info request. The four total TextViews and mSwipeLayout are
 * public, and this class only looks them up and starts the spinner. The click rows are found
 * through the activity's view tree, so they must be attached when initPageViewListener runs.
 */
package com.lanvevan.yjyh.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.tendcloud.tenddata.TCAgent;
import com.lanvevan.android.base.BaseActivity;
import com.lanvevan.android.base.BaseFragment;
import com.lanvevan.yjyh.R;
import com.lanvevan.yjyh.activity.AboutActivity;
import com.lanvevan.yjyh.activity.FeedBackActivity;
import com.lanvevan.yjyh.nethelper.GetUserInfoNetHelp;
import com.lanvevan.yjyh.nethelper.NetHeaderHelper;
import com.lanvevan.yjyh.nethelper.UpdateNetHelper;

public class PersonalCenterFragment extends BaseFragment  implements SwipeRefreshLayout.OnRefreshListener{
	
	/**
	 * Public so that code holding this fragment, such as the user-info request it is passed to,
	 * can reach the total fields.
	 */
	public TextView borrowInMoneyTxt;
	
	public TextView borrowOutMoneyTxt;
	
	public TextView borrowInGoodsTxt;
	
	public TextView borrowOutGoodsTxt;
	
	public ImageView pushImg;
	
	public SwipeRefreshLayout mSwipeLayout;
	
	@Override
	protected int initPageLayoutID() {
		TCAgent.onPageStart(getActivity(), "个人中心");
		return R.layout.fragment_person;
	}

	@Override
	protected void initPageView() {
		view.findViewById(R.id.leftRel).setVisibility(View.GONE);
		((TextView)view.findViewById(R.id.titleTv)).setText("我");
		
		borrowInGoodsTxt = (TextView) view.findViewById(R.id.borrowInGoodsTxt);
		borrowOutGoodsTxt = (TextView) view.findViewById(R.id.borrowOutGoodsTxt);
		borrowInMoneyTxt = (TextView) view.findViewById(R.id.borrowInMoneyTxt);
		borrowOutMoneyTxt = (TextView) view.findViewById(R.id.borrowOutMoneyTxt);
		
		pushImg = (ImageView) view.findViewById(R.id.pushImg);
		
		mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.id_swipe_ly);
		mSwipeLayout.setOnRefreshListener(PersonalCenterFragment.this);
		mSwipeLayout.setColorScheme(android.R.color.holo_orange_light, android.R.color.holo_red_light,
				android.R.color.holo_green_light, android.R.color.holo_orange_light);
		
	}

	/**
	 * Each lookup uses getActivity().findViewById instead of this fragment's view. The rows must
	 * therefore already be in the activity's hierarchy.
	 */
	@Override
	protected void initPageViewListener() {
		getActivity().findViewById(R.id.reciverPushRel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Flips the push state. A running service is stopped and shows push_off. A stopped
				// one is resumed and shows push_on, so the icon matches the state just requested.
				if(!JPushInterface.isPushStopped(getActivity())){
					JPushInterface.stopPush(getActivity());
					pushImg.setBackgroundResource(R.drawable.push_off);
				}else{
					JPushInterface.resumePush(getActivity());
					pushImg.setBackgroundResource(R.drawable.push_on);
				}
			}
		});
	
		
		getActivity().findViewById(R.id.feedbackRel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				TCAgent.onEvent(getActivity(), "10008", "用户反馈_按钮点击");
				
				Intent intent = new Intent();
				intent.setClass(getActivity(), FeedBackActivity.class);
				startActivity(intent);
			}
		});
		
		getActivity().findViewById(R.id.scoreRel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TCAgent.onEvent(getActivity(), "10010", "给我们评分_按钮点击");
				
				// Builds a store link from this app's package name. startActivity throws
				// ActivityNotFoundException if no installed app handles market URIs.
				Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				// Opens the store page in its own task.
				goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(goToMarket);
			}
		});
		
		getActivity().findViewById(R.id.checkVersionRel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Shows the loading dialog first, then queues the update check through the host
				// activity.
				TCAgent.onEvent(getActivity(), "10011", "新版本检测_按钮点击");
				
				((BaseActivity)getActivity()).showLoadingDialog();
				((BaseActivity)getActivity()).requestNetData(new UpdateNetHelper(NetHeaderHelper.getInstance(), getActivity(), 1));
			}
		});
		
		getActivity().findViewById(R.id.aboutRel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TCAgent.onEvent(getActivity(), "10012", "关于_按钮点击数");
				Intent intent = new Intent();
				intent.setClass(getActivity(), AboutActivity.class);
				startActivity(intent);
			}
		});

				
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		// The spinner starts here. The push icon is read from JPush each time, so it reflects a
		// stop or resume made earlier.
		mSwipeLayout.setRefreshing(true);
		((BaseActivity)getActivity()).requestNetData(new GetUserInfoNetHelp(NetHeaderHelper.getInstance(), getActivity(), this));
		if(JPushInterface.isPushStopped(getActivity())){
			pushImg.setBackgroundResource(R.drawable.push_off);
		}else{
			pushImg.setBackgroundResource(R.drawable.push_on);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Paired with onPageStart in initPageLayoutID.
		TCAgent.onPageEnd(getActivity(), "个人中心");
	}

	/**
	 * Reloads only the user info. The push icon is not re-read here.
	 */
	@Override
	public void onRefresh() {
		mSwipeLayout.setRefreshing(true);
		((BaseActivity)getActivity()).requestNetData(new GetUserInfoNetHelp(NetHeaderHelper.getInstance(), getActivity(), this));
	}

}
