/*
 * Shows a spinning wait image as a modal and tracks whether it is up with a state flag (0 idle, 1
 * showing), guarded by one static lock shared by every instance. The three-argument show starts a
 * timeout that draw checks each frame, calling onTimerout and closing once it elapses. hide
 * reports onCancel only while still showing, and cancel closes silently.
 */
package org.evdevel.sgzj.dialogs;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.gdx.core.base.BaseDialog;
import com.evdevel.gdx.core.interfaces.TimerInterface;

import org.evdevel.sgzj.assets.Assets;

/**
 * 加载等待框
 * 
 * 
 */
public class LoadingDialog extends BaseDialog {

	private int state = 0;
	private long timerout = 0;
	private long starttime = 0;
	
	private static final Object LOCK = new Object();
	private TimerInterface timerInterface;
	

	@Override
	public void build() {
		Image jindu = new Image(Assets.wait);
		jindu.setOrigin(jindu.getWidth()/2, jindu.getHeight()/2);
		// With the origin at the centre, the endless rotation of 360 degrees per second spins the
		// image in place.
		jindu.addAction(Actions.forever(Actions.rotateBy(360, 1)));
        add(jindu);
	}

	@Override
	public void hide() {
		synchronized (LOCK) {
			super.hide();
			// Checking state first means onCancel fires at most once per showing, and not at all
			// after a timeout has already reset state to 0.
			if (state == 1) {
				this.state = 0;
				this.timerout = 0;
				this.starttime = 0;
				if(timerInterface != null){
					timerInterface.onCancel();
				}
			}
			this.timerInterface = null;
		}
	}
	
	public void cancel(){
		synchronized (LOCK) {
			super.hide();
			if (state == 1) {
				this.state = 0;
				this.timerout = 0;
				this.starttime = 0;
			}
			this.timerInterface = null;
		}
	}

	public void show(Stage ui, long timerout , TimerInterface timerinterface) {
		synchronized (LOCK) {
			// A call while already showing is ignored, along with its timeout and callback.
			if (this.state == 0) {
				this.state = 1;
				this.timerout = timerout;
				this.starttime = System.currentTimeMillis();
				this.timerInterface = timerinterface;
				super.show(ui);
			}
		}
	}
	@Override
	public final void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		synchronized (LOCK) {
			// The timeout is only checked when a frame is drawn, and a timerout of 0, as set by
			// show(Stage), disables it; example: 3000 started at 10000 fires on the first frame
			// after 13000.
			if(state == 1 && timerout > 0 && starttime > 0) {
				long now = System.currentTimeMillis();
				if(now - starttime > timerout) {
					if(timerInterface != null) {
						timerInterface.onTimerout();
					}
					this.timerInterface = null;
					this.state = 0;
					this.timerout = 0;
					this.starttime = 0;
					// Calls the parent hide directly, so the overridden hide does not also report
					// onCancel.
					super.hide();
				}
			}
		}
	}
	
	@Override
	public Dialog show(Stage ui) {
		synchronized (LOCK) {
			if (this.state == 0) {
				this.state = 1;
				this.timerout = 0;
				this.starttime = System.currentTimeMillis();
				this.timerInterface = null;
				return super.show(ui);
			}
		}
		// Returns null instead of the dialog when it is already showing.
		return null;
	}

	public void drawClose() {
		
	}

}
