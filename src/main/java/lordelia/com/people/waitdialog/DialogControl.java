/*
 * Contract for hosts that show a WaitDialog with default text, a string or a string resource, hide
 * it, and expose a Context.
 */
package lordelia.com.people.waitdialog;

import android.content.Context;

public interface DialogControl {
	
	WaitDialog showWaitDialog();
	
	WaitDialog showWaitDialog(String message);
	
	WaitDialog showWaitDialog(int resid);
	
	void hideWaitDialog();
	
	Context getCon();
}
