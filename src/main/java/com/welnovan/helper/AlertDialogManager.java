/*
 * Builds an AlertDialog from the given context and sets its title, message and an optional info or
 * alert icon. It adds an OK button that only dismisses the dialog, then shows it at once, so the
 * context must be able to host a dialog.
 */
package com.welnovan.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Shows a titled alert whose OK button closes it.
 */
public class AlertDialogManager {

	/**
	 * @param status true for a success icon, false for a failure icon, null for none
	 */
	public void showAlertDialog(Context context, String title, String message, Boolean status) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		// A null status leaves the dialog without an icon; the boxed value is only unboxed after
		// this check.
		if (status != null) {
			alertDialog.setIcon(status ? android.R.drawable.ic_dialog_info : android.R.drawable.ic_dialog_alert);
		}
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertDialog.show();
	}
}
