/*
 * Feeds failures straight into the app's response hooks instead of producing them over the
 * network. A body that is not JSON goes through processRespons, and a net error goes through each
 * helper's requestNetDataFail. The first test expects a dialog that finishes the screen; the
 * second expects both screens to stay open and keep working.
 */
package com.lanvevan.yjyh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.ImageView;

import com.lanvevan.android.net.ConnectNetHelper;
import com.lanvevan.android.net.ErrorInfo;
import com.lanvevan.yjyh.activity.AboutActivity;
import com.lanvevan.yjyh.activity.FeedBackActivity;
import com.lanvevan.yjyh.activity.MainActivity;
import com.lanvevan.yjyh.fragment.BorrowInFragment;
import com.lanvevan.yjyh.fragment.PersonalCenterFragment;
import com.lanvevan.yjyh.nethelper.DeleteBorrowRecordNetHelp;
import com.lanvevan.yjyh.nethelper.FeedbackNetHelper;
import com.lanvevan.yjyh.nethelper.GetUserInfoNetHelp;
import com.lanvevan.yjyh.nethelper.NetHeaderHelper;
import com.lanvevan.yjyh.nethelper.QRCodeNetHelp;
import com.lanvevan.yjyh.nethelper.ReturnBackNetHelp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Malformed and failed answers. */
public class FailureTest extends AppTest {

	@Test
	public void malformedAnswerIsReportedAsFailure() {
		FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		// An HTML error page cannot be parsed as JSON and must be reported as a network error.
		activity.processRespons(new FeedbackNetHelper(NetHeaderHelper.getInstance(), activity, "建议", ""),
				"<html>502 Bad Gateway</html>");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("网络异常，请稍候再试", shadowOf(dialog).getMessage());
		// Confirming the alert finishes the activity.
		click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void failedRequestsLeaveTheirScreensOpen() throws Exception {
		// Signed in, so MainActivity opens with a session.
		signIn("offline");
		ErrorInfo error = new ErrorInfo(ConnectNetHelper.ERROR_CODE_NET);
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		new QRCodeNetHelp(NetHeaderHelper.getInstance(), about).requestNetDataFail(error);
		assertFalse(about.isFinishing());
		// The failed QR helper does not stop the screen's own QR request, whose image still loads.
		waitFor(() -> ((ImageView) about.findViewById(R.id.appQRImg)).getDrawable() != null);

		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		BorrowInFragment list = (BorrowInFragment) main.getSupportFragmentManager().getFragments().get(0);
		new ReturnBackNetHelp(NetHeaderHelper.getInstance(), main, "1", list).requestNetDataFail(error);
		new DeleteBorrowRecordNetHelp(NetHeaderHelper.getInstance(), main, "1", list).requestNetDataFail(error);
		// Opening the personal tab creates fragment 1, the fragment the user-info helper reports
		// to.
		click(main.findViewById(R.id.personalLin));
		PersonalCenterFragment me = (PersonalCenterFragment) main.getSupportFragmentManager().getFragments().get(1);
		new GetUserInfoNetHelp(NetHeaderHelper.getInstance(), main, me).requestNetDataFail(error);
		// The failure must end the pull-to-refresh spinner.
		waitFor(() -> !me.mSwipeLayout.isRefreshing());
		assertFalse(main.isFinishing());
	}
}
