/*
 * Gives subclasses a way to run an Operation off the main thread behind a modal progress dialog,
 * plus simple alert dialogs and activity launching. runLongRunningOperation stores the message and
 * shows the progress dialog, which onCreateDialog builds. It then runs the operation on a new
 * thread. The result, or the exception it threw, is posted back to the main looper, where the
 * dialog is dismissed and updateResultsInUi(Object) hands the value to the subclass. The dialog
 * and its message are static, so every instance shares them.
 */
package com.brilavex.layerpainting;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import com.priledor.paintshop.util.Operation;

/**
 * This activity will hold basic methods like,
 * - Show Alert
 * - Show long running dialog
 * - Launch new activity
 */
public class BasicActivity extends Activity {

	private static final int PROGRESS_DIALOG		= 1;
	
	private volatile static ProgressDialog progressDialog = null;
	/**
	 * Read by onCreateDialog when the dialog is built, so it must be set before showDialog is
	 * called.
	 */
	private volatile static String progressMessage = null;
	
	public static String PROD_URL = "http://gallery.example";
	public static String TEST_URL = "http://test-gallery.example";
	public static String LOCAL_URL = "http://localhost:8888";
	
	public static String BASE_URL = BasicActivity.PROD_URL;
	
	/**
	 * Written by the worker thread and read on the main thread after the post; holds either the
	 * operation's return value or the Exception it threw.
	 */
	private Object operationResults = null;
	
	private void updateResultsInUi() {
		try { dismissProgressDialogIfRunning(); } catch(Exception ex) { ex.printStackTrace(); }
		updateResultsInUi(operationResults);
	}
	
	/**
	 * Hook for subclasses to receive the outcome; a failed operation arrives here as an Exception
	 * object, so overrides must check the type.
	 */
	protected void updateResultsInUi(Object results) {
		
	}
	
	/**
	 * Start the given activity, bringing an existing instance to the front.
	 * @param context
	 * @param classes
	 */
	protected void gotoActivity(Context context, Class classes){
		Intent intent = new Intent(context, classes);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
	}
	
	protected void runLongRunningOperation(final Operation operation, String message) {
		progressMessage = message;
		// Clears any dialog left from an earlier call; removeDialog inside it makes showDialog
		// build a fresh dialog carrying the new message.
		dismissProgressDialogIfRunning();
		
		showDialog(PROGRESS_DIALOG);
	
		Thread t = new Thread() {
			public void run() {
				try {
					operationResults = operation.perform(getApplicationContext());
				} catch(Exception ex) {
					ex.printStackTrace();
					operationResults = ex;
				}
				
				// Bound to the main looper so that dismissing the dialog and updating views run on
				// the UI thread.
				Handler mOperationHandler = new Handler(getApplicationContext().getMainLooper());			
				mOperationHandler.post(new Runnable() {		
					public void run() {					
						updateResultsInUi();
					}
				}) ;	
			}
		};		
		t.start();
	}
		
	protected void showTryLaterAlert(Context context){
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(getString(R.string.app_name));
		alertDialog.setMessage(getString(R.string.try_later));
		alertDialog.setButton(getString(R.string.close),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});		
		alertDialog.setIcon(R.drawable.ico_infobutton);
		alertDialog.show();
	}
	
	protected void showAlert(Context context, String msg){
		AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.setTitle(getString(R.string.app_name));
		alertDialog.setMessage(msg);
		alertDialog.setButton(getString(R.string.close),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});		
		alertDialog.setIcon(R.drawable.ico_infobutton);
		alertDialog.show();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		ProgressDialog returnDialog = null;
		switch(id) {
		case PROGRESS_DIALOG :
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(progressMessage);
			returnDialog = progressDialog;
			break;
		}
		return returnDialog;		
	}

    private void dismissProgressDialogIfRunning() {
        try {
            if(progressDialog != null)
            	progressDialog.dismiss();
            
            // dismissDialog throws if the dialog was never shown, and the empty catch absorbs
            // that, so this is callable with no dialog up; removeDialog drops the cached instance.
            dismissDialog(PROGRESS_DIALOG);
            removeDialog(PROGRESS_DIALOG);
        }catch (Exception ex) {
        }
    }
}
