/*
 * Shows the phone's contacts in a list and returns the picked contact's name and first number to
 * the caller. process opens a loading dialog and, if the shared list Constant.contactBeans is null
 * or empty, reads the contacts provider on a new thread and then posts message 1000; otherwise it
 * posts 1000 at once. The handler closes the dialog and binds the shared list to the ListView. A
 * row tap reads that same shared list by position, so row order and list order must stay the same.
 */
package com.lanvevan.yjyh.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvevan.yjyh.R;
import com.lanvevan.yjyh.adapter.ContactsAdapter;
import com.lanvevan.yjyh.bean.ContactBean;
import com.lanvevan.yjyh.tools.Constant;

import java.util.ArrayList;

/*
 * 获取联系人列表
 */
public class SelectContactsActivity extends BorrowBaseActivity {
	ListView listview;
	
    /**
     * Created with the activity, so its callback runs on the main thread even when the loader
     * thread posts. The message code is not checked: any message closes the dialog and binds the
     * list. With an empty list the dialog still closes, but no adapter is set.
     */
    private Handler handler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			dismissLoadingDialog();
			if( Constant.contactBeans != null && Constant.contactBeans.size() > 0 ){
				listview.setAdapter(new ContactsAdapter( SelectContactsActivity.this, Constant.contactBeans));
			}
			return false;
		}
	});
	
	@Override
	protected void initPageView() {
		findViewById(R.id.leftRel).setVisibility( View.VISIBLE);
		findViewById(R.id.rightBtn).setVisibility( View.GONE);
		
		((TextView)findViewById(R.id.titleTv)).setText("选择联系人");
		
		listview = (ListView) findViewById( R.id.listview);
	}

	@Override
	protected void initPageViewListener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				// position indexes Constant.contactBeans directly, which works because the adapter
				// was built from that same list.
				intent.putExtra("name", Constant.contactBeans.get( position).name );
				// The loader never keeps a contact without numbers, but this check still guards
				// the call; if it fails, only "name" is returned and no "number" extra is set.
				if( Constant.contactBeans.get( position).phones.size() > 0 ){
					intent.putExtra("number", Constant.contactBeans.get( position).phones.get( 0 ));
				}
				// The result code is 1000, not RESULT_OK, so a caller must compare against 1000.
				setResult( 1000, intent);
				finish();
			}
		});
		findViewById(R.id.leftRel).setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_contacts;
	}

	@Override
	protected void process(Bundle savedInstanceState) {
		showLoadingDialog( "正在同步手机联系人...");
		// The provider is read only while the shared list is empty; later openings reuse the
		// stored list and skip every query.
		if( Constant.contactBeans == null || Constant.contactBeans.size() == 0 ){
			// 在子线程中读取手机联系人
			new Thread( new Runnable() {
				@Override
				public void run() {
					
					ContentResolver cr = getContentResolver();

					Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
						
					ArrayList<ContactBean> contactBeans = new ArrayList<ContactBean>();
					while (cursor.moveToNext()) {
						ContactBean bean = new ContactBean();
						
						int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
						bean.name = cursor.getString(nameFieldColumnIndex);
						
						String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
						// One phone query per contact, matched on the contact's _ID. A contact
						// with three numbers adds three entries to bean.phones, in the order the
						// cursor returns them.
						Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ("contact_id = " + contactId), null, null);
						while (phone.moveToNext()) {
							int numberFieldColumnIndex = phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
							String number = phone.getString(numberFieldColumnIndex);
							bean.phones.add(number);
						}
						// Contacts with no phone row are dropped, so list positions can differ
						// from positions in the contacts cursor.
						if( bean.phones != null && bean.phones.size() > 0 ){
							contactBeans.add(bean);
						}
						phone.close();
					}
					cursor.close();
					// The list is handed over whole, so a screen never shows one still being filled.
					Constant.contactBeans = contactBeans;
					handler.sendEmptyMessage(1000);
				}
			}).start();
		}else {
			handler.sendEmptyMessage(1000);
		}
	}
}
