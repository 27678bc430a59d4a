/*
 * Adapter for a list of borrow records. Each row shows the other party, the item or amount, the
 * days left or overdue, and a return time for records whose state is not "0". The flag passed in
 * picks the mode: 2 hides the action button and labels the party "借给", 0 labels it "来自", and any
 * other value labels it "借给" with the button shown. The button opens a single-choice dialog whose
 * items depend on the record's state and phone number. A choice can call, text, or send a return
 * or delete request through the activity's requestNetData, along with the fragment passed in.
 */
package com.lanvevan.yjyh.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvevan.android.base.BaseActivity;
import com.lanvevan.android.base.BaseFragment;
import com.lanvevan.android.tools.DialogUtils;
import com.lanvevan.common.bitmap.YKuBitmapUtils;
import com.lanvevan.yjyh.R;
import com.lanvevan.yjyh.bean.BorrowBean;
import com.lanvevan.yjyh.nethelper.DeleteBorrowRecordNetHelp;
import com.lanvevan.yjyh.nethelper.NetHeaderHelper;
import com.lanvevan.yjyh.nethelper.ReturnBackNetHelp;
import com.lanvevan.yjyh.view.RotateFrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BorrowListAdapter extends BaseAdapter {
    /**
     * Only passed on to the return and delete request helpers.
     */
    BaseFragment baseFragment;
	BaseActivity activity;
	ArrayList<BorrowBean> beans;
	YKuBitmapUtils bitmapUtils;
	/**
	 * Row mode chosen by the caller and read in getView: 0, 2 or any other value.
	 */
	int flag = 0;
	/**
	 * Current time as a string of seconds, compared with each record's returnBackTime. When it is
	 * null or empty, the day count is left blank.
	 */
	String currentTime;
	/**
	 * Formats updateTime, which is read as seconds and multiplied by 1000 to get milliseconds.
	 */
	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Menu layout code written by showRadioDialog and read in its click listener. One field serves
	 * every dialog, so it holds the layout of the most recently opened one.
	 */
	int type = 0;
	
	public BorrowListAdapter( BaseActivity activity, int flag,  ArrayList<BorrowBean> beans, String currentTime, BaseFragment baseFragment){
		this.baseFragment = baseFragment;
		this.flag = flag;
		this.activity = activity;
		this.beans = beans;
		bitmapUtils = YKuBitmapUtils.create( activity);
		this.currentTime = currentTime;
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
		ViewHolder holder;
        View convertView = view;
		if( convertView == null ){
			convertView = activity.getLayoutInflater().inflate( R.layout.adapter_borrowlist, parent, false);
			holder = new ViewHolder();
            // The holder is stored in the tag when the row is inflated, so recycled rows skip
            // every findViewById call.
            convertView.setTag(holder);
			holder.imageViewImg = (ImageView) convertView.findViewById( R.id.imageViewImg);
			holder.userNameTv = (TextView) convertView.findViewById( R.id.userNameTv);
			holder.thingsNameTv = (TextView) convertView.findViewById( R.id.thingsNameTv);
			holder.leaveTimeTv = (TextView) convertView.findViewById( R.id.leaveTimeTv);
			holder.moreOprateBtn = (Button) convertView.findViewById(R.id.moreOprateBtn);
            holder.returnbackTimeLayout = (RotateFrameLayout) convertView.findViewById(R.id.returnbackTimeLayout);
            holder.returnbackTimeTv = (TextView)convertView.findViewById(R.id.returnbackTimeTv);
		}else {
            holder= (ViewHolder) convertView.getTag();
		}
		
		final BorrowBean bean = beans.get( position);
		String priceUnit = "";
		// Money records (flag "1") get the price-unit string placed before thingsName.
		if( "1".equals( bean.flag )){
			priceUnit = activity.getResources().getString( R.string.priceUnit);
		}

        // State "0" hides the return-time badge; any other state shows updateTime, which must
        // parse as a long.
        if("0".equals(bean.state)){
            holder.returnbackTimeLayout.setVisibility(View.GONE);
        }else {
            holder.returnbackTimeLayout.setVisibility(View.VISIBLE);
            String times = df.format( new Date( Long.parseLong( bean.updateTime) * 1000));
            holder.returnbackTimeTv.setText(times);
        }

		// Mode 2 hides the button but leaves any listener from a recycled row in place. Other
		// modes set a fresh listener bound to this row's bean.
		if( flag == 2 ){
            holder.moreOprateBtn.setVisibility( View.GONE );
            holder.userNameTv.setText( "借给：" + bean.fromUserName );
        }else {
        	holder.moreOprateBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showRadioDialog( bean );
				}
			});
            holder.moreOprateBtn.setVisibility(View.VISIBLE);
            if( flag == 0 ){
                holder.userNameTv.setText("来自：" + bean.fromUserName );
            }else {
                holder.userNameTv.setText("借给：" + bean.fromUserName );
            }
        }

        // The default icon goes into the background. A record with an image URL has it shown
        // through bitmapUtils.display; otherwise the foreground drawable is cleared so a recycled
        // row shows no old picture.
        if( bean.flag.equals("1") ){
            holder.imageViewImg.setBackgroundResource(R.drawable.icon_borrow_money);
        }else {
            holder.imageViewImg.setBackgroundResource(R.drawable.icon_borrow_goods);
        }

        if (bean != null) {
			if( bean.imageUrl != null && !"".equals( bean.imageUrl ) ){
				// 加载图片
				bitmapUtils.display( holder.imageViewImg , bean.imageUrl );
			}else{
				holder.imageViewImg.setImageDrawable( null );
			}
			holder.thingsNameTv.setText( priceUnit + bean.thingsName );
			
			if( bean.returnBackTime != null && !bean.returnBackTime.equals("") && currentTime != null && !currentTime.equals("")){
				// Both values are seconds, and num is due time minus now. Example: due 1000000 and
				// now 827200 give num 172800, so 172800/86400 = 2.0, floor 2, and the row shows
				// "剩余 2 天". Overdue example: num -90000 gives -1.04, floor -2, abs 2, and the row
				// shows "拖欠 2 天". A partial overdue day therefore counts as a whole day, while a
				// partial remaining day is dropped; num 0 shows "剩余 0 天".
				int num  = Integer.parseInt( bean.returnBackTime ) - Integer.parseInt( currentTime );
				int num2  = Math.abs( (int)Math.floor( num / 60.0 / 60 / 24) );
				if( num >= 0 ){
					holder.leaveTimeTv.setText( Html.fromHtml( "剩余 <font color='#02BE71'  size='18px'>"+ num2 +"</font> 天" ) );
				}else {
					holder.leaveTimeTv.setText( Html.fromHtml( "拖欠 <font color='#EC0146' size='18px'>"+ num2 +"</font> 天" ) );
				}
			}else{
				holder.leaveTimeTv.setText( "" );
			}
		}
		return convertView;
	}
	
	class ViewHolder{
		ImageView imageViewImg;
		TextView userNameTv;
		TextView thingsNameTv;
		TextView leaveTimeTv;
        Button moreOprateBtn;
        RotateFrameLayout returnbackTimeLayout;
        TextView returnbackTimeTv;
	}
	
	public void showRadioDialog(final BorrowBean bean){
        String[] arrays;
        // There are four menus. Type 0 is state "0" with a phone: return, call, SMS, delete. Type
        // 1 is state "0" without a phone: return, delete. Type 2 is another state with a phone:
        // call, SMS, delete. Type 3 is another state without a phone: delete only. The click
        // handler maps which back through type, so item order here and the case numbers below must
        // change together.
        if( "0".equals(bean.state)){
            if( "".equals( bean.fromUserTel ) || bean.fromUserTel == null ){
                type = 1;
                arrays = new String[]{"标记为已归还","删除记录" };
            }else {
                type = 0;
                arrays = new String[]{"标记为已归还","拨打：" + bean.fromUserTel , "发送短信：" + bean.fromUserTel ,"删除记录" };
            }
        }else{
            if( "".equals( bean.fromUserTel ) || bean.fromUserTel == null ){
                type = 3;
                arrays = new String[]{"删除记录" };
            }else {
                type = 2;
                arrays = new String[]{"拨打：" + bean.fromUserTel , "发送短信：" + bean.fromUserTel ,"删除记录" };
            }
        }

		AlertDialog.Builder builder = DialogUtils.getAlertDialog(activity);
		// -1 starts with no item checked. A tap runs its action at once and then closes the
		// dialog, with no confirmation step.
		builder.setSingleChoiceItems( arrays , -1 , new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
                switch (type){
                    case 0:
                        switch (which) {
                            case 0://标记为已归还
                                ReturnbackRequest(bean.id);
                                break;
                            case 1://拨打电话：
                                // ACTION_CALL places the call directly and needs the CALL_PHONE
                                // permission. The smsto ACTION_VIEW intent below opens a messaging
                                // app with an empty body.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bean.fromUserTel));
                                activity.startActivity(intent);
                                break;
                            case 2://发送短信
                                Uri uri = Uri.parse("smsto:" + bean.fromUserTel);
                                Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
                                sendIntent.putExtra("sms_body", "");
                                activity.startActivity(sendIntent);
                                break;
                            case 3:
                                DeleteBorrowRecordRequest(bean.id);
                                break;
                        }
                        break;
                    case 1:
                        switch (which) {
                            case 0:
                                ReturnbackRequest(bean.id);
                                break;
                            case 1:
                                DeleteBorrowRecordRequest(bean.id);
                                break;
                        }
                        break;
                    case 2:
                        switch (which) {
                            case 0://拨打电话：
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + bean.fromUserTel));
                                activity.startActivity(intent);
                                break;
                            case 1://发送短信
                                Uri uri = Uri.parse("smsto:" + bean.fromUserTel);
                                Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
                                sendIntent.putExtra("sms_body", "");
                                activity.startActivity(sendIntent);
                                break;
                            case 2:
                                DeleteBorrowRecordRequest(bean.id);
                                break;
                        }
                        break;
                    case 3:
                        switch (which) {
                            case 0:
                                DeleteBorrowRecordRequest(bean.id);
                                break;
                        }
                        break;
                }
				dialogInterface.dismiss();
			}
		});

		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		} );
		builder.create();
		builder.show();
	}

	/*
     * 归还
	 */
	public void ReturnbackRequest(String id){
		// The loading dialog opens before the request is sent; nothing in this adapter closes it.
		activity.showLoadingDialog();
		activity.requestNetData( new ReturnBackNetHelp( NetHeaderHelper.getInstance(), activity, id, baseFragment));
	}
    public void DeleteBorrowRecordRequest(String id){
        activity.showLoadingDialog();
        // Same pattern as the return request: the loading dialog first, then a
        // DeleteBorrowRecordNetHelp carrying the record id and the fragment.
        activity.requestNetData( new DeleteBorrowRecordNetHelp( NetHeaderHelper.getInstance(), activity, id, baseFragment));
    }
}
