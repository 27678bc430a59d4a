package com.lanvevan.yjyh.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.lanvevan.android.tools.DialogUtils;
import com.lanvevan.yjyh.R;
import com.lanvevan.yjyh.bean.UpdateBean;

/**
 * 检查新版本的结果处理（个人中心）
 */
public class UpdateTools {

	/**
	 * 与WelcomeActivity.checkVersionSuccess的规则相同：强制更新只能立即更新，可选更新可暂不升级；没有更新时提示已是最新版本
	 */
	public static void checkVersionSuccess(final UpdateBean updateInfo, final Activity activity) {
		AlertDialog.Builder updateDialog = DialogUtils.getAlertDialog(activity);
		if ("1".equals(updateInfo.isNeedUpdate) && !"".equals(updateInfo.currentVersion)) {
			if ("1".equals(updateInfo.updateType) && !Tools.isSDCard()) {
				Toast.makeText(activity, "未安装SD卡", Toast.LENGTH_SHORT).show();
				return;
			}
			updateDialog.setMessage(updateInfo.updateMessage);
			updateDialog.setNegativeButton("立即更新", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// 运行更新Service
					Intent updateIntent = new Intent(activity, SoftwareService.class);
					updateIntent.putExtra("name", activity.getString(R.string.app_name));
					updateIntent.putExtra("imgurl", "");
					updateIntent.putExtra("url", updateInfo.updateURL);
					activity.startService(updateIntent);
				}
			});
			if (!"1".equals(updateInfo.updateType)) {
				updateDialog.setPositiveButton("暂不升级", null);
			}
		} else {
			updateDialog.setMessage("当前已是最新版本");
			updateDialog.setPositiveButton("确定", null);
		}
		updateDialog.show();
	}
}
