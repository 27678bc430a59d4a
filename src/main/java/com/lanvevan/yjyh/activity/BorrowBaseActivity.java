/*
 * Base activity that adds JPush and TCAgent resume and pause tracking on top of BaseActivity's
 * lifecycle.
 */
package com.lanvevan.yjyh.activity;

import cn.jpush.android.api.JPushInterface;

import com.tendcloud.tenddata.TCAgent;
import com.lanvevan.android.base.BaseActivity;

public abstract class BorrowBaseActivity extends BaseActivity {

    @Override
    protected void onResume() {
        // super runs first, and each resume is paired with a pause call below so that every
        // tracked visit is closed.
        super.onResume();
        // 极光统计Activity打开时间
        JPushInterface.onResume(this);
        TCAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
        TCAgent.onPause(this);
    }

}
