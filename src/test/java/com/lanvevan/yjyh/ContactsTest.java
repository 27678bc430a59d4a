/*
 * Registers a contacts provider under the contacts authority, opens the create screen and follows
 * its contact pick. The picker activity is built from the intent the create screen started for a
 * result. A row is clicked, and the picker's result intent is fed back to the create screen, which
 * must fill in the name.
 */
package com.lanvevan.yjyh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.EditText;
import android.widget.ListView;

import com.lanvevan.yjyh.activity.CreateBorrowActivity;
import com.lanvevan.yjyh.activity.SelectContactsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Picking the other person from the phone's contacts. */
public class ContactsTest extends AppTest {

	/** The phone's contacts: 张三 with two numbers, 李四 with none. */
	public static class Contacts extends DevicePart {
		/**
		 * The contacts path gets two contacts; any other path is treated as the phone query, which
		 * gets numbers only when the selection is exactly "contact_id = 1".
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			if (uri.getPath().equals("/contacts")) {
				MatrixCursor contacts = new MatrixCursor(new String[] { "_id", "display_name" });
				contacts.addRow(new Object[] { 1, "张三" });
				contacts.addRow(new Object[] { 2, "李四" });
				return contacts;
			}
			MatrixCursor phones = new MatrixCursor(new String[] { "data1" });
			if ("contact_id = 1".equals(selection)) {
				phones.addRow(new Object[] { "13800000000" });
				phones.addRow(new Object[] { "01012345678" });
			}
			return phones;
		}
	}

	@Test
	public void pickedContactFillsTheName() throws Exception {
		Robolectric.buildContentProvider(Contacts.class).create(ContactsContract.AUTHORITY);
		CreateBorrowActivity create = Robolectric.buildActivity(CreateBorrowActivity.class).setup().get();
		click(create.findViewById(R.id.selectContactsBtn));
		ShadowActivity.IntentForResult request = shadowOf(create).getNextStartedActivityForResult();
		// The same value, 1000, serves both as the request code here and as the result code the
		// picker sets below.
		assertEquals(1000, request.requestCode);

		SelectContactsActivity picker = Robolectric.buildActivity(SelectContactsActivity.class, request.intent)
				.setup().get();
		ListView list = picker.findViewById(R.id.listview);
		waitFor(() -> list.getAdapter() != null);
		// Only the contact with numbers is listed; the one without any is left out.
		assertEquals(1, list.getAdapter().getCount());
		shadowOf(list).performItemClick(0);
		assertEquals(1000, shadowOf(picker).getResultCode());
		// The result carries the first of the contact's two numbers.
		assertEquals("13800000000", shadowOf(picker).getResultIntent().getStringExtra("number"));

		shadowOf(create).receiveResult(request.intent, 1000, shadowOf(picker).getResultIntent());
		assertEquals("张三", ((EditText) create.findViewById(R.id.userNameEdt)).getText().toString());
	}
}
