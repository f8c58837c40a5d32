/*
 * Tests name entry for a new record and where it lands in the level 1 easy board. saveTimes fills
 * ranks from 1 with names R1, R2 and so on and the given times, and name and time read a rank
 * back. Letters start at 1 and the marker at 18, as the harness sets them.
 */
package com.pelrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

import com.pelrezo.game.BreakOutGame;
import com.pelrezo.input.InputHandler;
import com.pelrezo.render.GameRenderer;
import com.pelrezo.world.GameWorld;

public class NameEntryTest extends GameHarness {

	private void saveTimes(int... times) {
		for (int rank = 1; rank <= times.length; rank++) {
			prefs().putString("level1rank" + rank + "nameEasy", "R" + rank);
			prefs().putInteger("level1rank" + rank + "timeEasy", times[rank - 1]);
		}
		prefs().flush();
	}

	private String name(int rank) {
		return prefs().getString("level1rank" + rank + "nameEasy");
	}

	private int time(int rank) {
		return prefs().getInteger("level1rank" + rank + "timeEasy");
	}

	@Test
	public void nameEntrySavesTheNameAndWholeSecondsAtTheNewRankPushingLowerRanksDown() {
		saveTimes(30, 40, 50, 60, 70);
		BreakOutGame.demo = false;
		try {
			playLevel(false, 1);
			click(FIELD);
			// 42.7 beats 50, the first slower time, so the record takes rank 3; only the whole 42
			// is saved and the old rank 5 of 70 drops out.
			GameRenderer.runTime = 42.7f;
			winLevel();
			assertEquals(6, InputHandler.menuMode);
			// The first letter goes up twice to C, the second once to B, and the third stays A.
			click(UP);
			click(UP);
			click(RIGHT);
			click(UP);
			click(OK);
		} finally {
			BreakOutGame.demo = true;
		}
		assertEquals(5, InputHandler.menuMode);
		assertEquals("R2", name(2));
		assertEquals("CBA", name(3));
		assertEquals(42, time(3));
		assertEquals("R3", name(4));
		assertEquals(50, time(4));
		assertEquals("R4", name(5));
		assertEquals(60, time(5));
		assertFalse(GameWorld.highScoreMode);
	}

	@Test
	public void lettersWrapAroundTheAlphabetAndTheMarkerStaysOnTheThreeLetters() throws Exception {
		InputHandler.menuMode = 6;
		GameWorld.currentLevel = 1;
		GameRenderer.newRank = 1;
		// Down from A wraps to Z; the marker moves 30 per letter, from 18 to 78, and stops at both
		// ends.
		click(DOWN);
		click(LEFT);
		assertEquals(18, GameRenderer.letterMarker);
		click(RIGHT);
		click(RIGHT);
		click(RIGHT);
		assertEquals(78, GameRenderer.letterMarker);
		assertEquals(3, GameRenderer.letterToEdit);
		click(DOWN);
		click(UP);
		click(UP);
		click(LEFT);
		click(UP);
		assertEquals(48, GameRenderer.letterMarker);
		click(OK);
		assertEquals("ZBB", name(1));
	}

	@Test
	public void aRecordTakesTheRankOfTheFirstSlowerTime() {
		saveTimes(40, 50, 60, 1200, 1200);
		GameWorld.currentLevel = 1;
		GameRenderer.runTime = 55;
		assertEquals(3, GameRenderer.checkIfNewRecord());
		GameRenderer.runTime = 60;
		// Equal times do not beat a saved one, so 60 ranks behind the saved 60.
		assertEquals(4, GameRenderer.checkIfNewRecord());
		GameRenderer.runTime = 1200;
		assertEquals(0, GameRenderer.checkIfNewRecord());
	}
}
