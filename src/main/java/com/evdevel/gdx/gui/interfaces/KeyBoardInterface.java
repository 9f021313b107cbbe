/*
 * Empty marker interface; EditInterface extends it and EditView stores an instance.
 */
package com.evdevel.gdx.gui.interfaces;

public interface KeyBoardInterface {
}
