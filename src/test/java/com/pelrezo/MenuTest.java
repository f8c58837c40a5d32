/*
 * Tests the menus, whose state is the static InputHandler.menuMode: 0 is the splash, 1 the main
 * menu, 2 difficulty, 3 level choice, 4 playing and 5 the high-score table. Taps go through the
 * harness at fixed screen points. BreakOutGame.demo is switched off only inside try blocks, so
 * later tests see the demo again. The high-score board and the progress keys rbpEasy and rbpDrugs
 * are checked directly in preferences.
 */
package com.pelrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

import com.badlogic.gdx.graphics.Color;
import com.pelrezo.game.BreakOutGame;
import com.pelrezo.input.InputHandler;
import com.pelrezo.objects.Mob;
import com.pelrezo.render.GameRenderer;
import com.pelrezo.world.GameWorld;

public class MenuTest extends GameHarness {

	@Test
	public void startFillsTheHighScoreBoardThenTheSplashLeadsToTheMainMenu() {
		// Start seeds 9 levels x 5 ranks x 2 modes with the name XYZ and 1200 seconds.
		for (int level = 1; level <= 9; level++) {
			for (int rank = 1; rank <= 5; rank++) {
				for (String mode : new String[] {"Easy", "Drugs"}) {
					assertEquals("XYZ", prefs().getString("level" + level + "rank" + rank + "name" + mode));
					assertEquals(1200, prefs().getInteger("level" + level + "rank" + rank + "time" + mode));
				}
			}
		}
		// The splash lasts 15 s: after 14.9 s it is still shown, and 0.1 s more opens the main
		// menu.
		frame(14.9f);
		assertEquals(0, InputHandler.menuMode);
		frame(0.1f);
		assertEquals(1, InputHandler.menuMode);
	}

	@Test
	public void startKeepsScoresAlreadySaved() {
		prefs().putString("level3rank2nameDrugs", "ABC");
		prefs().putInteger("level3rank2timeDrugs", 75);
		prefs().flush();
		// A second create over saved preferences must leave existing entries alone rather than
		// write the defaults over them.
		new BreakOutGame().create();
		assertEquals("ABC", prefs().getString("level3rank2nameDrugs"));
		assertEquals(75, prefs().getInteger("level3rank2timeDrugs"));
	}

	@Test
	public void mainMenuPlayReadsProgressAndOpensTheDifficultyMenu() {
		// Only easy progress is saved; drug progress falls back to 1.
		prefs().putInteger("rbpEasy", 4);
		prefs().flush();
		GameWorld.highScoreMode = true;
		frame(15f);
		click(PLAY);
		assertEquals(2, InputHandler.menuMode);
		assertFalse(GameWorld.highScoreMode);
		assertEquals(4, (int) GameWorld.levelEasy);
		assertEquals(1, (int) GameWorld.levelDrug);
	}

	@Test
	public void highscoresButtonIsInertInTheDemoAndOpensHighScoreModeInTheFullVersion() {
		frame(15f);
		// In the demo the button does nothing and the main menu stays.
		click(HIGHSCORES);
		assertEquals(1, InputHandler.menuMode);
		BreakOutGame.demo = false;
		try {
			click(HIGHSCORES);
		} finally {
			BreakOutGame.demo = true;
		}
		assertEquals(2, InputHandler.menuMode);
		assertTrue(GameWorld.highScoreMode);
	}

	@Test
	public void difficultyMenuPicksTheModeAndTheBackArrowsReturn() {
		frame(15f);
		click(PLAY);
		click(DRUG);
		assertEquals(3, InputHandler.menuMode);
		assertTrue(GameWorld.drugMode);
		// Back from the level menu returns to difficulty, and back again from there returns to the
		// main menu.
		click(BACK);
		assertEquals(2, InputHandler.menuMode);
		click(EASY);
		assertEquals(3, InputHandler.menuMode);
		assertFalse(GameWorld.drugMode);
		click(BACK);
		click(BACK);
		assertEquals(1, InputHandler.menuMode);
	}

	@Test
	public void levelMenuStartsLevelOneWithTheBricksOfItsFile() {
		playLevel(false, 1);
		assertEquals(4, InputHandler.menuMode);
		assertEquals(1, (int) GameWorld.currentLevel);
		assertEquals(1, (int) GameWorld.difficulty);
		// The brick count starts at the number of bricks loaded, nine for level 1.
		assertEquals(9, world.getMobs().size);
		assertEquals(9, (int) GameWorld.mobCount);
		Mob first = world.getMobs().first();
		assertEquals(vector(-4, 0, -4), first.getPosition());
		assertEquals(Color.YELLOW, first.getColor());
		assertEquals(Color.YELLOW, world.getMobs().get(8).getColor());
		assertEquals(vector(3, 0, -3), world.getMobs().get(8).getPosition());
	}

	@Test
	public void lockedLevelsDoNothingAndEachRowSetsItsDifficulty() {
		frame(15f);
		click(PLAY);
		click(EASY);
		// With the default progress of 1, level 2 is locked and the level menu stays.
		click(LEVEL[2]);
		assertEquals(3, InputHandler.menuMode);
		prefs().putInteger("rbpEasy", 9);
		prefs().flush();
		BreakOutGame.demo = false;
		try {
			click(BACK);
			click(EASY);
			// Each row of the level grid sets the difficulty: level 5 in the middle row gives 2,
			// and level 9 in the bottom row gives 3.
			click(LEVEL[5]);
			assertEquals(4, InputHandler.menuMode);
			assertEquals(2, (int) GameWorld.difficulty);
			click(BACK);
			click(LEVEL[9]);
			assertEquals(4, InputHandler.menuMode);
			assertEquals(3, (int) GameWorld.difficulty);
			assertEquals(9, (int) GameWorld.currentLevel);
		} finally {
			BreakOutGame.demo = true;
		}
	}

	@Test
	public void demoOpensLevelsOneToThreeInEasyAndLevelOneInDrugMode() {
		prefs().putInteger("rbpEasy", 9);
		prefs().putInteger("rbpDrugs", 9);
		prefs().flush();
		frame(15f);
		click(PLAY);
		click(EASY);
		// The demo caps easy at level 3 and drug mode at level 1, even when progress reads 9.
		click(LEVEL[4]);
		assertEquals(3, InputHandler.menuMode);
		click(LEVEL[3]);
		assertEquals(4, InputHandler.menuMode);
		click(BACK);
		click(BACK);
		click(DRUG);
		click(LEVEL[2]);
		assertEquals(3, InputHandler.menuMode);
		click(LEVEL[1]);
		assertEquals(4, InputHandler.menuMode);
	}

	@Test
	public void highScoreTableShowsTheNamesAndTimesOfTheLevelAndMode() throws Exception {
		prefs().putString("level2rank1nameDrugs", "ABC");
		prefs().putInteger("level2rank1timeDrugs", 75);
		prefs().flush();
		BreakOutGame.demo = false;
		try {
			frame(15f);
			click(HIGHSCORES);
			click(DRUG);
			click(LEVEL[2]);
		} finally {
			BreakOutGame.demo = true;
		}
		assertEquals(5, InputHandler.menuMode);
		// The table is loaded on the next rendered frame, rank 1 from preferences and the rest
		// from the defaults.
		frame(0.1f);
		assertEquals(Arrays.asList("ABC", "XYZ", "XYZ", "XYZ", "XYZ"), GameRenderer.highscoreNames);
		assertEquals(Arrays.asList(75, 1200, 1200, 1200, 1200), GameRenderer.highscoreTimes);
		// 75 s is 1 minute 15 seconds, each part padded to two digits.
		assertEquals("01:15", call(renderer, "getTimeString", 75f));
		click(BACK);
		assertEquals(3, InputHandler.menuMode);
		assertFalse(GameRenderer.highscoresLoaded);
	}

	@Test
	public void timesOfTenAndMoreMinutesOrSecondsAreNotPadded() throws Exception {
		// 659.9 s is 10 minutes 59.9 seconds; the fraction is dropped, giving 10:59.
		assertEquals("10:59", call(renderer, "getTimeString", 659.9f));
	}
}
