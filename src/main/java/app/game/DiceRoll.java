/*
 * Holds one roll of up to four dice, where a zero die means used or absent. A roll comes from a
 * digit string or from two values, and doubles fill all four dice. consume clears dice as moves
 * use pips, restore returns to the snapshot kept in original, and toNotation and toString give
 * colon and four-digit forms.
 */
package app.game;

import app.util.StringUtil;

public class DiceRoll
{
	/**
	 * GameController.applyRoll sets this snapshot for restore; copy does not carry it, so copies
	 * start with it null.
	 */
	public DiceRoll original = null;
	public int die1 = 0;
	public int die2 = 0;
	public int die3 = 0;
	public int die4 = 0;
	public boolean doubles;

	/// <summary>
	/// Parses a string of two or four digits, one digit per die; "0" (all used) gives no dice.
	/// </summary>
	public static DiceRoll parse(String val) 
	{
		// Each character must be a digit or Integer.parseInt throws, and a three-character string
		// reads only its first two. Unlike the two-value constructor, "55" sets doubles but leaves
		// die3 and die4 at 0; "5555" fills all four.
		DiceRoll dice = new DiceRoll();

		if (StringUtil.isEmpty(val) || val.length() < 2) return dice;

		dice.die1 = Integer.parseInt(new StringBuilder("").append(val.charAt(0)).toString());
        dice.die2 = Integer.parseInt(new StringBuilder("").append(val.charAt(1)).toString());

		if (val.length() == 4) 
		{
            dice.die3 = Integer.parseInt(new StringBuilder("").append(val.charAt(2)).toString());
            dice.die4 = Integer.parseInt(new StringBuilder("").append(val.charAt(3)).toString());
        }

        dice.doubles = dice.die1 == dice.die2;

		return dice;
	}

	public DiceRoll() 
	{
    }

    /**
     * Equal values make doubles and copy into die3 and die4, e.g. (4, 4) gives 4:4:4:4.
     */
    public DiceRoll(int die1, int die2) 
	{
        this.die1 = die1; 
		this.die2 = die2;
        
        if (this.die1 == this.die2) 
		{
            this.die3 = this.die4 = this.die1;
            this.doubles = true;
        }
    }

	public DiceRoll copy() 
	{
        DiceRoll dice = new DiceRoll();
        
        dice.doubles = this.doubles;
        dice.die1 = this.die1;
        dice.die2 = this.die2;
        dice.die3 = this.die3;
        dice.die4 = this.die4;
        
        return dice;
    }
	
	/**
	 * Consumes the dice whose values add up to the given pips.
	 **/
	public void consume(int diceValue) 
	{
        // Single dice are tried before sums, and die2 before die1. So on 3:3:3:3 a value of 3
        // clears die2, the refill below moves die3 into it, and the roll becomes 3:3:0:3.
        if (diceValue == 0) return;
        if (this.die2 == diceValue) 
		{            
            this.die2 = 0;
        } 
        else if (this.die1 == diceValue)
		{
            this.die1 = 0;
        }
        else if (this.die1 + this.die2 == diceValue) 
		{
            this.die1 = 0;
            this.die2 = 0;
        } 
        else if (this.doubles && this.die1 + this.die2 + this.die4 == diceValue) 
		{
            this.die1 = 0;
            this.die2 = 0;
            this.die4 = 0;
        } 
        else if (this.doubles && this.die1 + this.die2 + this.die3 == diceValue) 
		{
            this.die1 = 0;
            this.die2 = 0;
            this.die3 = 0;
        } 
        else if (this.doubles && this.die1 + this.die2 + this.die3 + this.die4 == diceValue) 
		{
            this.die1 = 0;
            this.die2 = 0;
            this.die3 = 0;
            this.die4 = 0;

            // With all four dice used there is nothing left to refill.
            return;
        }

        // With doubles, refill the used first two dice from the remaining ones
        if (this.doubles && this.die1 == 0) 
		{
            if (this.die3 > 0) 
			{
                this.die1 = this.die3;
                this.die3 = 0;
            } 
            else if (this.die4 > 0) 
			{
                this.die1 = this.die4;
                this.die4 = 0;
            }
        }
        
        // Example: 4:4:4:4 consuming 8 clears die1 and die2, and the two refills move die3 and
        // die4 up, giving 4:4:0:0. Consuming 12 instead leaves 4:0:0:0.
        if (this.doubles && this.die2 == 0) 
		{
            if (this.die3 > 0) 
			{
                this.die2 = this.die3;
                this.die3 = 0;
            } 
            else if (this.die4 > 0) 
			{
                this.die2 = this.die4;
                this.die4 = 0;
            }
        }
	}

	public void restore() 
	{
        // No-op when original is null; otherwise the four dice and the doubles flag return to the
        // snapshot.
        if (this.original != null) 
		{
			doubles = original.doubles;
            die1 = original.die1;
			die2 = original.die2;
			die3 = original.die3;
			die4 = original.die4;
        }
    }

	public String toNotation() 
	{
		// Joins only nonzero dice with colons, so 0:5:0:5 gives "5:5" and a fully used roll gives
		// "".
		String notation = "";
        
        if (this.die1 > 0) 
		{
            if (StringUtil.isEmpty(notation) == false) notation = notation + ":";
            notation = new StringBuilder(notation).append(Integer.toString(this.die1)).toString();
        }
            
        if (this.die2 > 0) 
		{
            if (StringUtil.isEmpty(notation) == false) notation = notation + ":";
            notation = new StringBuilder(notation).append(Integer.toString(this.die2)).toString();
        }
        
        if (this.die3 > 0) 
		{
            if (StringUtil.isEmpty(notation) == false) notation = notation + ":";
            notation = new StringBuilder(notation).append(Integer.toString(this.die3)).toString();
        }
        
        if (this.die4 > 0) 
		{
            if (StringUtil.isEmpty(notation) == false) notation = notation + ":";
            notation = new StringBuilder(notation).append(Integer.toString(this.die4)).toString();
        }
        
        return notation;
    }

	public int total()
	{
		// Pips still unused; zero means every die is spent.
		return die1 + die2 + die3 + die4;
	}

	@Override
    public String toString() 
	{
        // Packs the dice as decimal digits, so 3,5,0,0 gives "3500". A used first die drops a
        // digit: 0,5,0,0 gives "500".
        int num = 0;
        num += this.die1 * 1000;
        num += this.die2 * 100;
        num += this.die3 * 10;
        num += this.die4;
        return Integer.toString(num);
    }
	
}
