/*
 * Routes clicks from the game screen's buttons to the matching handler on AppBGActivity, choosing
 * by the clicked view's id. Any id not listed falls through and does nothing.
 */
package app.zalnovio.ui;

import android.view.View;

import elmelio.zalnovio.AppBGActivity;
import elmelio.zalnovio.R;

public class ButtonClickListener implements View.OnClickListener {
	public final AppBGActivity activity;
	
	public ButtonClickListener(AppBGActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnDice:
			activity.btnDice_Click(v);
			break;
		case R.id.btnSettings:
			activity.btnSettings_Click(v);
			break;
		case R.id.btnUndo:
			activity.btnUndo_Click(v);
			break;
		case R.id.btnChat:
			activity.btnChat_Click(v);
			break;
		case R.id.btnRematch:
			activity.btnRematch_Click(v);
			break;
		// The new-game button is wired to btnPlay_Click rather than a handler named after the
		// button.
		case R.id.btnNewGame:
			activity.btnPlay_Click(v);
			break;
		case R.id.btnProposeDraw:
			activity.btnProposeDraw_Click(v);
			break;
		case R.id.btnSurrender:
			activity.btnSurrender_Click(v);
			break;
		case R.id.btnMenu:
			activity.btnMenu_Click(v);
			break;
		case R.id.btnDisconnect:
			activity.btnDisconnect_Click(v);
			break;
		case R.id.btnShowToolbar:
			activity.btnShowToolbar_Click(v);
			break;
		case R.id.btnReview:
			activity.btnReview_Click(v);
			break;
		default:
			break;
		}
	}
}
