/*
 * Checks BorrowListAdapter on its own, with rows built from hand-made records instead of server
 * data. record varies only the state, phone and return time, and adapter passes 1000000000 as the
 * adapter's fourth argument, against which the expected day counts below are worked out. Rows are
 * read through getView, and the menu through the latest AlertDialog that showRadioDialog opens.
 */
package com.lanvevan.yjyh;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lanvevan.yjyh.activity.FeedBackActivity;
import com.lanvevan.yjyh.adapter.BorrowListAdapter;
import com.lanvevan.yjyh.bean.BorrowBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;

/** The rules of a list row: days left or overdue, its picture, and which menu a record gets. */
public class BorrowListAdapterTest extends AppTest {

	private static BorrowBean record(String state, String tel, String returnBackTime) {
		BorrowBean bean = new BorrowBean();
		bean.id = "1";
		bean.fromUserName = "张三";
		bean.fromUserTel = tel;
		bean.thingsName = "伞";
		bean.flag = "0";
		bean.state = state;
		bean.updateTime = "1700000000";
		bean.returnBackTime = returnBackTime;
		return bean;
	}

	private BorrowListAdapter adapter(BorrowBean... beans) {
		// Any built activity can serve as the adapter's context; here FeedBackActivity is used for
		// nothing else.
		FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		ArrayList<BorrowBean> list = new ArrayList<BorrowBean>();
		for (BorrowBean bean : beans) {
			list.add(bean);
		}
		return new BorrowListAdapter(activity, 0, list, "1000000000", null);
	}

	@Test
	public void daysLeftOrOverdueRoundDown() {
		BorrowListAdapter adapter = adapter(record("0", "", "1000090000"), record("0", "", "999996400"),
				record("0", "", "999910000"), record("0", "", "1000000000"));
		// Expected texts follow floor((returnBackTime - 1000000000) / 86400): +90000 s gives 1 day
		// left, -3600 s floors to -1 and so 1 day overdue, -90000 s floors to -2, and 0 s gives 0
		// days left.
		String[] expected = { "剩余 1 天", "拖欠 1 天", "拖欠 2 天", "剩余 0 天" };
		FrameLayout parent = new FrameLayout(app);
		for (int i = 0; i < expected.length; i++) {
			TextView days = adapter.getView(i, null, parent).findViewById(R.id.leaveTimeTv);
			assertEquals(expected[i], days.getText().toString());
		}
	}

	@Test
	public void reusedRowWithoutPhotoShowsNoPicture() throws Exception {
		BorrowBean photo = record("0", "", "");
		photo.imageUrl = server.wxUrl().replace("/sns/", "/yjyh/images/qr_app.png");
		BorrowListAdapter adapter = adapter(photo, record("0", "", ""));
		FrameLayout parent = new FrameLayout(app);
		View row = adapter.getView(0, null, parent);
		ImageView image = row.findViewById(R.id.imageViewImg);
		waitFor(() -> image.getDrawable() != null);
		// Row 0's view is recycled for a record with no image URL, so the picture loaded for row 0
		// must be cleared rather than left showing.
		adapter.getView(1, row, parent);
		assertNull(image.getDrawable());
	}

	private String[] menuFor(BorrowBean bean) {
		adapter(bean).showRadioDialog(bean);
		ListAdapter items = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
		String[] texts = new String[items.getCount()];
		for (int i = 0; i < texts.length; i++) {
			texts[i] = items.getItem(i).toString();
		}
		return texts;
	}

	@Test
	public void menuDependsOnStateAndPhone() {
		// State "0" puts mark-as-returned first; a non-empty phone adds the call and SMS items; an
		// empty or null phone drops both; delete is always last.
		assertArrayEquals(new String[] { "标记为已归还", "拨打：139", "发送短信：139", "删除记录" },
				menuFor(record("0", "139", "")));
		assertArrayEquals(new String[] { "标记为已归还", "删除记录" }, menuFor(record("0", "", "")));
		assertArrayEquals(new String[] { "标记为已归还", "删除记录" }, menuFor(record("0", null, "")));
		assertArrayEquals(new String[] { "拨打：139", "发送短信：139", "删除记录" }, menuFor(record("1", "139", "")));
		assertArrayEquals(new String[] { "删除记录" }, menuFor(record("1", "", "")));
	}
}
