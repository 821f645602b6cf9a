/*
 * Builds a WaitDialog styled with CDialog for an activity, and returns null if the constructor
 * throws.
 */
package lordelia.com.people.waitdialog;

import android.app.Activity;

import lordelia.com.people.R;

public class DialogHelper {

	
	/**
	 * 等待显示Dialog
	 */
	public static WaitDialog getWaitDialog(Activity context) {
		WaitDialog dialog = null;
		try {
			dialog = new WaitDialog(context,R.style.CDialog);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return dialog;
	}



}
