/*
 * Base fragment that inflates its layout in onCreateView and then, on every onStart, runs the
 * view, listener and process hooks with the state saved from onCreateView.
 */
package com.lanvevan.android.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 基础Fragment类
 * 
 * 
 */
public abstract class BaseFragment extends Fragment {
	protected View view;
	Bundle bundle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		bundle = savedInstanceState;
		view = inflater.inflate(initPageLayoutID(), container, false);
		return view;
	}

	/**
	 * The hooks run on every start, not just once, so they must cope with running again when the
	 * fragment returns from the stopped state.
	 */
	@Override
	public void onStart() {
		initPageView();
		initPageViewListener();
		process(bundle);
		super.onStart();
	}
	
	
	// 获取fragment的布局文件
	protected abstract int initPageLayoutID();

	// 初始化所有控件
	protected abstract void initPageView();

	// 初始化所有控件的监听事件
	protected abstract void initPageViewListener();

	// 处理所有功能
	protected abstract void process(Bundle savedInstanceState);
}
