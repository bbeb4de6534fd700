/*
 * Lets the user pick portrait or landscape orientation, saving the choice through PreferredData
 * and returning it to the launching activity as the result, or close without choosing. A checkbox
 * records whether the picker should be shown again. Both listeners depend on preferredData, which
 * onCreate creates after wiring up the views.
 */
package com.brilavex.layerpainting;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.priledor.paintshop.util.PreferredData;
import com.priledor.paintshop.util.Util;

public class ScreenOrientationActivity extends BasicActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	public interface OnNewScreenSelection {

		/**
		 * 	new screen orientation selected
		 */
		void newScreenSelected(int screenOrientation);
	}

	private OnNewScreenSelection newScreenListener = null;
	private PreferredData preferredData = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.screen_orientation);

		// select portrait/landscape
		findViewById(R.id.portaitBtn).setOnClickListener(this);
		findViewById(R.id.landscapeBtn).setOnClickListener(this);
		findViewById(R.id.closeBtn).setOnClickListener(this);
		// don't show again
		CheckBox chkbox = (CheckBox) findViewById(R.id.dontShowChkBox);
		chkbox.setOnCheckedChangeListener(this);

		preferredData = new PreferredData(this);
	}

	@Override
	public void onClick(View btnView) {
		switch (btnView.getId()) {
		case R.id.portaitBtn:
			preferredData.saveScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			Intent data = new Intent();
			data.putExtra("selected", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			// Callers read result code Util.INTENT_NEW_SCREEN and the "selected" extra; the choice
			// is also saved first, so it persists either way.
			setResult(Util.INTENT_NEW_SCREEN, data);
			finish();
			break;
		// Same steps as the portrait case, with the landscape constant in both the saved
		// preference and the result extra.
		case R.id.landscapeBtn:
			preferredData.saveScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			Intent data1 = new Intent();
			data1.putExtra("selected", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			setResult(Util.INTENT_NEW_SCREEN, data1);
			finish();
			break;
		// Finishes without setResult, so the caller gets the default cancelled result with no
		// extra, and the saved orientation stays as it was.
		case R.id.closeBtn:
			finish();
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton btnView, boolean isChecked) {
		switch (btnView.getId()) {
		case R.id.dontShowChkBox:
			if (null != preferredData) {
				// The checkbox means "don't show", so the saved flag is inverted: checking it
				// stores false and unchecking it stores true.
				preferredData.saveShowScreenOrientation(!isChecked);
			}
			break;
		}
	}

}
