package com.lanvevan.yjyh.tools;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.lanvevan.android.tools.DialogUtils;

import java.io.File;

/**
 * 拍照、从相册选图和裁剪。结果的请求码：1相册 2拍照（图片在Constant.TMP_OUTPUT_JPG） 3裁剪
 */
public class CameraUtils {

	/**
	 * 让用户选择拍照或从相册选择
	 */
	public static void getPic(final Activity activity) {
		DialogUtils.getAlertDialog(activity).setTitle("上传图片")
				.setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (which == 0) {
							File file = new File(Constant.TMP_OUTPUT_JPG);
							file.getParentFile().mkdirs();
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
							activity.startActivityForResult(intent, 2);
						} else {
							Intent intent = new Intent(Intent.ACTION_PICK);
							intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
							activity.startActivityForResult(intent, 1);
						}
					}
				}).show();
	}

	/**
	 * 裁剪图片为width*height，结果写入output
	 */
	public static void startPhotoZoom(Activity activity, Uri uri, int width, int height, Uri output) {
		new File(output.getPath()).getParentFile().mkdirs();
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", width);
		intent.putExtra("aspectY", height);
		intent.putExtra("outputX", width);
		intent.putExtra("outputY", height);
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		activity.startActivityForResult(intent, 3);
	}
}
