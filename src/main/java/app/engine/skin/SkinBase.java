/*
 * Keeps board display options as public flags, plus the list of skins a user can pick. The
 * instance built with an Activity becomes the static config, and getSkin maps the settings choice
 * to the BoardSkin of that entry.
 */
package app.engine.skin;

import android.app.Activity;

import app.common.CheckboxSink;
import app.game2.AppSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Board options and the list of selectable skins. The one built with an Activity is the app's
 * board configuration (config); each entry of its skins list is selected by drawableId, which
 * is also its preview image.
 */
public class SkinBase {
	public static SkinBase config;
	public static boolean showLabels;

	public int drawableId;
	public List<SkinBase> skins = new ArrayList<SkinBase>();
	public int layoutType, figureCount, figureSize, maxSkins;
	public boolean showHints, showCoords, showShadows, animateMoves, dicePresent, customSkins;
	public boolean showNotation, quickMoves, showMoveList, strongShadow, smoothBoard, lightMode, highlightMoves;

	public SkinBase() {
	}

	public SkinBase(Activity activity) {
		// Each construction with an Activity replaces config, so the last one built wins.
		config = this;
	}

	// The board skin of the entry chosen in settings (AppSettings.getSkin() counts from 1).
	public BoardSkin getSkin() {
		// A setting of 1 reads skins.get(0); a setting of 0, or one above the list size, throws
		// IndexOutOfBoundsException.
		return skins.get(((AppSettings) CheckboxSink.instance).getSkin() - 1).getSkin();
	}
}
