/*
 * Turns either java.util.Random or an in-class MT19937 into dice for one colour and logs each die
 * drawn. The algorithm field may change between draws, as GameRules does.
 */
package app.game.base;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A die source for one colour. history keeps every recorded die (1 to 6) across resets, as
 * Dice.pickDie reads the recent ones; reset() only reseeds the generator.
 */
public class RandomSource
{
	public enum Algorithm { Standard, MersenneTwister }

	public Algorithm algorithm;
	public List<Integer> history = new ArrayList<Integer>();

	private Random standard = new Random();
	private final int[] mt = new int[624];
	private int index;

	public RandomSource(Algorithm algorithm)
	{
		this.algorithm = algorithm;
		reset();
	}

	public void reset()
	{
		// Mixes clock time with the history size placed in the high bits.
		long seed = System.nanoTime() ^ ((long) history.size() << 32);
		standard = new Random(seed);
		mt[0] = (int) seed;
		for (int i = 1; i < 624; i++) mt[i] = 1812433253 * (mt[i - 1] ^ (mt[i - 1] >>> 30)) + i;
		// Setting index to 624 forces a full regeneration before the first output.
		index = 624;
	}

	/** MT19937 output. */
	private int nextMersenne()
	{
		if (index >= 624)
		{
			for (int i = 0; i < 624; i++)
			{
				int y = (mt[i] & 0x80000000) | (mt[(i + 1) % 624] & 0x7fffffff);
				mt[i] = mt[(i + 397) % 624] ^ (y >>> 1) ^ ((y & 1) != 0 ? 0x9908b0df : 0);
			}
			index = 0;
		}
		int y = mt[index++];
		y ^= y >>> 11;
		y ^= (y << 7) & 0x9d2c5680;
		y ^= (y << 15) & 0xefc60000;
		return y ^ (y >>> 18);
	}

	/**
	 * A die 1 to 6, or the generator's whole 32-bit output when raw; peek leaves it out of history.
	 */
	public int next(boolean peek, boolean raw)
	{
		int bits = algorithm == Algorithm.MersenneTwister ? nextMersenne() : standard.nextInt();
		// Raw output is never added to history.
		if (raw) return bits;
		// Reads the 32 bits as unsigned, scales them by 6 and keeps the top bits to get 0..5, then
		// adds 1. For example, bits 0x80000000 give 3, so the die is 4.
		int die = (int) (((bits & 0xffffffffL) * 6) >>> 32) + 1;
		if (!peek) history.add(die);
		return die;
	}

	public int nextDie()
	{
		return next(false, false);
	}
}
