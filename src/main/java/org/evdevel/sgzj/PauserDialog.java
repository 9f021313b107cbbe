/*
 * A fullscreen dialog built from the pause_dialog layout that shows while the game is paused. show
 * and dismiss keep isShow in step with the dialog. Dismissing restores the music and effect levels
 * from Singleton's saved values and resets its pause flag to the game's own pause state. A click
 * on the next button closes it.
 */
package org.evdevel.sgzj;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evdevel.gdx.core.base.BaseGame;

import org.evdevel.lsxx.R;
import org.evdevel.sgzj.utils.Singleton;

public class PauserDialog extends Dialog implements android.view.View.OnClickListener{
	private Context context;
	public boolean isShow;
	public PauserDialog(Context context) {
		super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		this.context = context;
		LayoutInflater.from(context).inflate(R.layout.pause_dialog, null);
		this.setContentView(R.layout.pause_dialog);
		
		TextView btn_next = (TextView) findViewById(R.id.next_imgbtn);
		btn_next.setOnClickListener(this);
	}
	@Override
	public void show() {
		super.show();
		isShow = true;
	}
	@Override
	public void dismiss() {
		super.dismiss();
		isShow = false;
		// BaseGame may not exist yet. In that case the volumes are skipped, but the pause flag is
		// still restored.
		if(BaseGame.getIntance()!=null){
			BaseGame.getIntance().setVolume(Singleton.getIntance().getLastMusic());
			BaseGame.getIntance().setEffect(Singleton.getIntance().getLastSound());
		}
		Singleton.getIntance().setPause(Singleton.getIntance().getGamePause());
	}
	@Override
	public void onClick(View v) {
		dismiss();
		switch (v.getId()) {
		case R.id.next_imgbtn:
			dismiss();
			break;

		default:
			break;
		}
	}
}
