/*
 * Holds the drawable resource ids of one board theme as public fields. White and black checkers
 * have parallel sets of fields.
 */
package app.engine.skin;

/**
 * The drawables of one board theme. A field left 0 is not drawn; boardImage, when set, is drawn
 * over the whole board in place of the two side backgrounds.
 */
public class BoardSkin {
	/**
	 * An int field starts at 0 in Java, so a new BoardSkin draws nothing until its fields are
	 * assigned.
	 */
	public int leftBackground, rightBackground, separator, leftOverlay, rightOverlay, boardImage;
	// Bear-off trays of the bottom (first) and top (second) player, and their highlighted forms.
	public int firstBox, secondBox, firstBoxActive, secondBoxActive;
	// Points: plain and light ones alternate; active marks a move target.
	public int topCell, topCellLight, topCellActive, bottomCell, bottomCellLight, bottomCellActive;
	// Checkers: active marks a movable one, lighted one in flight, flat one borne off; the gadget
	// is drawn over every checker on the board.
	public int whiteChecker, whiteCheckerActive, whiteCheckerLighted, whiteCheckerFlat, whiteCheckerGadget;
	public int blackChecker, blackCheckerActive, blackCheckerLighted, blackCheckerFlat, blackCheckerGadget;
	public boolean fullBoard;
}
