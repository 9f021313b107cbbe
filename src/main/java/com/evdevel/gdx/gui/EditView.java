/*
 * A scene2d TextField that keeps a KeyBoardInterface passed at construction and shows a hint
 * through the field's message text. Its style class adds a background for the focused state.
 */
package com.evdevel.gdx.gui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.evdevel.gdx.gui.interfaces.KeyBoardInterface;

/**
 * 带提示文字的输入框
 */
public class EditView extends TextField {
	private KeyBoardInterface keyBoard;

	public EditView(String text, EditViewStyle style, KeyBoardInterface keyBoard) {
		super(text, style);
		this.keyBoard = keyBoard;
	}

	public void setHint(String hint) {
		setMessageText(hint);
	}

	public static class EditViewStyle extends TextFieldStyle {
		public EditViewStyle() {
		}

		public EditViewStyle(BitmapFont font, Color fontColor, Drawable cursor, Drawable selection,
				Drawable background, Drawable focusedBackground) {
			super(font, fontColor, cursor, selection, background);
			// TextFieldStyle's constructor takes no focused background, so it is assigned after
			// the super call.
			this.focusedBackground = focusedBackground;
		}
	}
}
