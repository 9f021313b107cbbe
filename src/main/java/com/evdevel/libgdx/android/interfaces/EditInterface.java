/*
 * Empty interface that adds nothing to KeyBoardInterface; GameActivity implements it.
 */
package com.evdevel.libgdx.android.interfaces;

import com.evdevel.gdx.gui.interfaces.KeyBoardInterface;

public interface EditInterface extends KeyBoardInterface {
}
