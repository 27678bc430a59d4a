/*
 * Builds one borrow record: who it is with, an item or a money amount, a return date and an
 * optional photo, then sends it with AddBorrowRecordNetHelper. Constant.createBorrowType sets the
 * title and hints and is sent as the record type. flag chooses item or amount. The date listener
 * converts returnbackTime into epoch seconds. A contacts pick fills telphone. The photo goes
 * through pick or camera, then crop, then a background upload, and its URL ends up in
 * uploadImageUrl. The listeners use the views found in initPageView and the dialog built in
 * process.
 */
package com.lanvevan.yjyh.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;
import com.lanvevan.android.tools.DialogUtils;
import com.lanvevan.android.tools.UpLoadFileUtils;
import com.lanvevan.yjyh.R;
import com.lanvevan.yjyh.bean.UploadImageBean;
import com.lanvevan.yjyh.nethelper.AddBorrowRecordNetHelper;
import com.lanvevan.yjyh.nethelper.NetHeaderHelper;
import com.lanvevan.yjyh.nethelper.UploadImageNetHelp;
import com.lanvevan.yjyh.tools.CameraUtils;
import com.lanvevan.yjyh.tools.Constant;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat") 
public class CreateBorrowActivity extends BorrowBaseActivity {
	TextView returnbackTimeTv,selectTypeTxt;
	LinearLayout returnbackTimeLin,selectTypeLin;
	ImageView imageViewImg,selectContactsBtn;
	EditText userNameEdt,thingsNameEdt;
	/**
	 * Changed only by showRadioDialog, which also switches the hint and input type of
	 * thingsNameEdt to match.
	 */
	int flag=0;//0代表东西 1代表钱
	String returnbackTime;
	String uploadImageUrl="";
	private int mYear;
	private int mMonth;
	private int mDay;
	private int mCurrentYear;
	private int mCurrentMonth;
	private int mCurrentDay;
	String telphone="",fileName;
	UploadImageBean bean;
	DatePickerDialog datePickerDialog;
	private Bitmap photo = null;
	/**
     * 监听器
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener =
			new DatePickerDialog.OnDateSetListener() {
    	
				// Stores the pick 1-based in mYear/mMonth/mDay and accepts it only if it is today
				// or later. mCurrentMonth is still 0-based, hence the +1 in the comparisons. For
				// example, if the current month index is 4 and the picked month index is 4, mMonth
				// is 5 and equals mCurrentMonth+1, so the day decides. An earlier date leaves
				// returnbackTime as it was.
				public void onDateSet(DatePicker view, int year, int monthOfYear,
						int dayOfMonth) {
					mYear = year;
					mMonth = monthOfYear+1;
					mDay = dayOfMonth;
					if(mYear<mCurrentYear){
						
					}
					else{
						
						if(mYear==mCurrentYear){
							if(mCurrentMonth+1==mMonth){
								if(mCurrentDay<=mDay){
									returnbackTimeTv.setText("归还日期："+mYear+"-"+mMonth+"-"+mDay);
									returnbackTime=mYear+"-"+mMonth+"-"+mDay;
								}
								else{
									
								}
							}
							else if(mCurrentMonth+1>mMonth){
								
							}
							else{
								
								returnbackTimeTv.setText("归还日期："+mYear+"-"+mMonth+"-"+mDay);
								returnbackTime=mYear+"-"+mMonth+"-"+mDay;
							}
						}
						else{
							returnbackTimeTv.setText("归还日期："+mYear+"-"+mMonth+"-"+mDay);
							returnbackTime=mYear+"-"+mMonth+"-"+mDay;
						}
						
					}
					// 尚未选出有效日期，或这次选的日期无效（仍是上次转换好的秒数）时不做转换
					if(returnbackTime==null||!returnbackTime.contains("-")){
						return;
					}
					// The text is built without zero padding, such as a month of 5 rather than 05.
					// Parsing with this pattern still reads one-digit fields.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
					Date date = new Date();	
					try {
						// If parsing fails, date keeps the current time, so the record would get
						// "now" as its return time.
						date = sdf.parse(returnbackTime);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					
					// The submit check only tests that this is non-empty; the request sends these
					// seconds, such as the local midnight of the chosen day divided by 1000.
					returnbackTime = (date.getTime()/1000)+"";
				}
	};
	
	@Override
	protected void initPageView() {
		findViewById(R.id.leftRel).setVisibility(View.VISIBLE);
		findViewById(R.id.rightBtn).setVisibility(View.VISIBLE);
		((TextView)findViewById(R.id.rightBtn)).setText("完成");
		imageViewImg=(ImageView)findViewById(R.id.imageViewImg);
		selectTypeLin=(LinearLayout)findViewById(R.id.selectTypeLin);
		selectTypeTxt=(TextView)findViewById(R.id.selectTypeTxt);
		selectContactsBtn=(ImageView)findViewById(R.id.selectContactsBtn);
		userNameEdt=(EditText)findViewById(R.id.userNameEdt);
		thingsNameEdt=(EditText)findViewById(R.id.thingsNameEdt);
		returnbackTimeTv=(TextView)findViewById(R.id.returnbackTimeTv);
		returnbackTimeLin=(LinearLayout)findViewById(R.id.returnbackTimeLin);
		// 0 shows the borrow-in title and hint; any other value shows the lend-out ones. The same
		// value goes into the request on submit.
		if(Constant.createBorrowType==0){
			((TextView)findViewById(R.id.titleTv)).setText("借入");
			userNameEdt.setHint("向谁借");
		}
		else{
			((TextView)findViewById(R.id.titleTv)).setText("借出");
			userNameEdt.setHint("借给借");
		}
		Constant.ISWXLOGIN=false;
		
	}

	@Override
	protected void initPageViewListener() {
		findViewById(R.id.leftRel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				CreateBorrowActivity.this.finish();
			}
		});
		selectContactsBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				TCAgent.onEvent(CreateBorrowActivity.this,"10005","选择联系人_按钮点击");
				Intent intent=new Intent();
				intent.setClass(CreateBorrowActivity.this, SelectContactsActivity.class);
				// onActivityResult reads the reply only when both the request code and the result
				// code are 1000.
				startActivityForResult(intent, 1000);
			}
			
		});
		
		selectTypeLin.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				showRadioDialog();
			}
			
		});
		returnbackTimeLin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				datePickerDialog.show();
			}
		});
		findViewById(R.id.photoLayoutLin).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TCAgent.onEvent(CreateBorrowActivity.this,"10004","上传图片_按钮点击");
				CameraUtils.getPic(CreateBorrowActivity.this);
			}
		});
		findViewById(R.id.rightRel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order (name, then item or amount, then date) and stop at the first
				// empty field.
				if(userNameEdt.getText().toString().length()==0){
					if(Constant.createBorrowType==0){
						showSimpleAlertDialog("请输入向谁借名字");
					}
					else{
						showSimpleAlertDialog("请输入借给谁名字");
					}
				}
				else if(thingsNameEdt.getText().toString().length()==0){
					if(flag==0){
						showSimpleAlertDialog("请输入输入名称");
					}
					else{
						showSimpleAlertDialog("请输入金额");
					}
				}
				else if(returnbackTime==null||returnbackTime.length()==0){
					showSimpleAlertDialog("请选择归还日期");
				}
				else{
					// An amount must parse as a double. For example, "12.5" passes and "abc" stops
					// with an alert. Item names are sent unchecked.
					if(flag==1){
						
						try{
							Double.parseDouble(thingsNameEdt.getText().toString());
						}
						catch(Exception e){
							showSimpleAlertDialog("输入格式不正确，只能输入金额");
							return ;
						}
					
						showLoadingDialog();
						// telphone is empty unless a contact was picked, and uploadImageUrl is
						// empty unless an upload has succeeded. The amount branch logs no
						// analytics event, unlike the item branch below.
						requestNetData(new AddBorrowRecordNetHelper(NetHeaderHelper.getInstance(),CreateBorrowActivity.this,Constant.createBorrowType+"",flag+"",userNameEdt.getText().toString(),telphone,thingsNameEdt.getText().toString(),returnbackTime,uploadImageUrl));
					}
					else{
						if(Constant.createBorrowType==0){
							TCAgent.onEvent(CreateBorrowActivity.this,"10002","添加借入数据_按钮点击");
						}
						else{
							TCAgent.onEvent(CreateBorrowActivity.this,"10003","添加借出数据_按钮点击");
						}
						showLoadingDialog();
						requestNetData(new AddBorrowRecordNetHelper(NetHeaderHelper.getInstance(),CreateBorrowActivity.this,Constant.createBorrowType+"",flag+"",userNameEdt.getText().toString(),telphone,thingsNameEdt.getText().toString(),returnbackTime,uploadImageUrl));
					}
				}
			}
		});
		
		
	}

	@Override
	protected int initPageLayoutID() {
	
		return R.layout.activity_borrowcreate;
	}

	@Override
	protected void process(Bundle bundle) {
		// The mCurrent* fields keep today's date, with a 0-based month, for the later comparisons.
		Calendar c = Calendar.getInstance();
		mYear = c.get(Calendar.YEAR);
		mMonth = c.get(Calendar.MONTH);
		mDay = c.get(Calendar.DAY_OF_MONTH);
		mCurrentYear=mYear;
		mCurrentMonth=mMonth;
		mCurrentDay=mDay;
		setDateTime();
		// The picker opens on today. It is given the 0-based month, as DatePickerDialog expects.
		datePickerDialog =DialogUtils.getDatePickerDialog(CreateBorrowActivity.this,
				mDateSetListener,
				mYear, mMonth,
				mDay);
		// onDateSet and the check below take the month 1-based.
		mMonth=mMonth+1;
		// Runs on every dismiss, including cancel, and judges the last picked date still held in
		// mYear/mMonth/mDay. If nothing was picked, they hold today with a 1-based month. That
		// makes the month equal mCurrentMonth+1 and the day equal mCurrentDay, so no alert is
		// shown.
		datePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() 
		{
			@Override
			public void onDismiss(DialogInterface dialog) 
			{
				if(mYear<mCurrentYear){
					showSimpleAlertDialog("归还日期必须大于等于今天");
				}
				else{
					
					if(mYear==mCurrentYear){
						if(mCurrentMonth+1==mMonth){
							if(mCurrentDay<=mDay){
								
							}
							else{
								showSimpleAlertDialog("归还日期必须大于等于今天");
							}
						}
						else if(mCurrentMonth+1>mMonth){
							
							showSimpleAlertDialog("归还日期必须大于等于今天");
						}
						else{
							
						}
					}
				}
			}
		});
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// The contacts screen returns the name and number as extras. The number is kept only for
		// the request.
		if(resultCode==1000 &&requestCode==1000){
			String name=data.getStringExtra("name");
			telphone=data.getStringExtra("number");
			userNameEdt.setText(name);
		}
		// 1 returns a picked image URI, 2 follows a camera shot saved at Constant.TMP_OUTPUT_JPG,
		// and 3 is the crop result. Codes 1 and 2 both start a crop into a new timestamp-named png
		// under /yjyh/image/.
		if (resultCode == RESULT_OK) {
			Uri uri = null;
			switch (requestCode) {
				case 1:
					if (data != null) {
						// 得到图片的全路径
						fileName = String.valueOf(System.currentTimeMillis());
						Constant.TMP_OUTPUT_CORP_JPG = Environment.getExternalStorageDirectory() + "/yjyh/image/" + fileName + ".png";
						
						uri = data.getData();
						 //得到截取后图片的全路径
						CameraUtils.startPhotoZoom(this, uri,(int)(110*this.getResources().getDisplayMetrics().scaledDensity), (int)(85*this.getResources().getDisplayMetrics().scaledDensity), Uri.fromFile(new File(Constant.TMP_OUTPUT_CORP_JPG)));
					}
					break;
				case 2:
					fileName = String.valueOf(System.currentTimeMillis());
					Constant.TMP_OUTPUT_CORP_JPG = Environment.getExternalStorageDirectory() + "/yjyh/image/" + fileName + ".png";
					
					File temp = new File(Constant.TMP_OUTPUT_JPG);
					uri = Uri.fromFile(temp);
					//裁剪拍完得裁剪完的图片的路径
					CameraUtils.startPhotoZoom(this, uri,(int)(110*this.getResources().getDisplayMetrics().scaledDensity), (int)(85*this.getResources().getDisplayMetrics().scaledDensity), Uri.fromFile(new File(Constant.TMP_OUTPUT_CORP_JPG)));
					break;
				case 3:
					
					setPicToImageView(data);
					break;
				default:
					break;
			}
			
		}
		
	}
	private void setPicToImageView(Intent picdata) {
		
		// Reads the file that the crop was told to write. If decoding returns null, nothing is
		// shown and nothing is uploaded.
		photo = BitmapFactory.decodeFile(Constant.TMP_OUTPUT_CORP_JPG);
		if (photo != null) {

			imageViewImg.setImageBitmap(photo);
			showLoadingDialog("图片上传中...");
			// fileName must still be the one set when the crop started, because uploadImage
			// rebuilds the same path from it.
			String temfileName = fileName+".png";
			uploadImage(temfileName);
			
		}
	}
	/**
	 * The upload runs off the main thread; an IOException closes the dialog and tells the user.
	 */
	public void uploadImage(final String fileName){
		new Thread(new Runnable(){
			public void run(){
		    try {
		    	// The loading dialog stays open here after a successful post; uploadImageSuccess
		    	// is what closes it.
		    	UpLoadFileUtils.post(new UploadImageNetHelp(NetHeaderHelper.getInstance(),CreateBorrowActivity.this), new File(Environment.getExternalStorageDirectory()+"/yjyh/image/"+fileName));
		    	
		    } catch (IOException e) {
		    	e.printStackTrace();
		    	runOnUiThread(new Runnable(){
		    		public void run(){
		    			dismissLoadingDialog();
		    			Toast.makeText(CreateBorrowActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
		    		}
		    	});
		    }
			}
			}).start();
			
	}
	/**
	 * Re-reads today into mYear/mMonth/mDay with a 0-based month. process calls it before building
	 * the picker, then makes the month 1-based.
	 */
	private void setDateTime(){
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        
    }
	/**
	 * Keeps the returned URL for the submit request. It then posts message 1000 so the dialog and
	 * toast run on the handler's thread.
	 */
	public void uploadImageSuccess(UploadImageBean bean){
		this.bean=bean;
		uploadImageUrl=bean.imageUrl;
		
		handler.sendEmptyMessage(1000);
	}
	/**
	 * Built when the activity is constructed, so it uses that thread's looper. Every message is
	 * handled the same way, whatever its what value.
	 */
	Handler handler=new Handler(new Handler.Callback(){

		@Override
		public boolean handleMessage(Message msg) {
			dismissLoadingDialog();
			Toast.makeText(CreateBorrowActivity.this, bean.message, Toast.LENGTH_SHORT).show();
			return false;
		}
		
	});
	/**
	 * The dialog always marks the first entry as selected, whatever flag currently is. Choosing
	 * the other type clears the entered text and changes the hint and input type. Choosing the
	 * current type changes nothing. Any choice closes the dialog.
	 */
	public void showRadioDialog(){
    	AlertDialog.Builder builder = DialogUtils.getAlertDialog(CreateBorrowActivity.this);
    	builder.setTitle("选择借物/借钱");
 		
 		builder.setSingleChoiceItems(R.array.borrow_type,0, new DialogInterface.OnClickListener()
 		{
 			@Override
 			public void onClick(DialogInterface dialog, int which) 
 			{
 				if(which==0){
 					if(flag!=0){
 						thingsNameEdt.setText("");
 						selectTypeTxt.setText("借物");
 						thingsNameEdt.setHint("输入名称");
 						thingsNameEdt.setInputType(InputType.TYPE_CLASS_TEXT);
 						flag=0;
 					}
 				}
 				else{
 					if(flag!=1){
 						thingsNameEdt.setText("");
 						thingsNameEdt.setHint("输入金额");
 						selectTypeTxt.setText("借钱");
 						// Amount mode allows decimal digits only, which fits the
 						// Double.parseDouble check on submit.
 						thingsNameEdt.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
 						flag=1;
 					}
 				}
 				dialog.cancel();
 			}
 		});
 		
 		builder.create();
 		builder.show();
    }


}
