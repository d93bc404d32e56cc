/*
 * A Serializable record of one stored game; GameNames.serialize turns it into Base64 text for
 * storage.
 */
package app.game2;

import java.io.Serializable;

import app.util.GameDateText;

/**
 * One stored game: the position, the dice and the moves that led there, who moves and who plays
 * which side.
 */
public class SavedGame implements Serializable {
	public String boardData;
	// the dice as DiceRoll.toString() packs them
	public String historyData;
	// the moves played, as MoveList.toString() writes them
	public String movesText;
	// white is to move
	public boolean beginWhite;
	// the user plays white
	public boolean myWhite;
	// against the computer
	public boolean singlePlayer;
	// title and category, see GameNames
	public String info;
	public String opponentName;
	/**
	 * Set from the shared clock when the object is constructed; Java deserialization keeps the
	 * stored value, since it skips this class's field initializers.
	 */
	public long savedAt = GameDateText.current().getTime();
}
