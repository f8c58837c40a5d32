/*
 * Tests play inside a level: the first tap starting the ball, paddle steering, bounces off walls,
 * the paddle and bricks, losing balls and lives, and winning. Each test enters level 1 through the
 * harness, moves balls with place and advances time with frame. Directions are 1 or -1 and speeds
 * may be negative, so a ball moves by speed times direction. Winning saves progress and, outside
 * the demo, opens name entry or the high-score table.
 */
package com.pelrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Vector3;
import com.pelrezo.game.BreakOutGame;
import com.pelrezo.input.InputHandler;
import com.pelrezo.objects.Ball;
import com.pelrezo.objects.Mob;
import com.pelrezo.render.GameRenderer;
import com.pelrezo.world.GameWorld;

public class PlayTest extends GameHarness {

	@Test
	public void playingStartsOnTheFirstTapMovesThePaddleAndBreaksBricks() {
		playLevel(false, 1);
		// Before the first tap, frames leave the ball waiting at (0, 0, 2).
		frame(0.1f);
		assertEquals(vector(0, 0, 2), GameWorld.ball1.getPosition());
		click(FIELD);
		assertFalse(GameWorld.stopped);
		// The paddle moves 5 units a second: -0.5 after 0.1 s.
		input.keyDown(Keys.LEFT);
		frame(0.1f);
		input.keyUp(Keys.LEFT);
		assertEquals(-0.5f, world.getShip().x, 0.001f);
		// The ball starts at (1.5, -3) a second, so after 0.1 s it has gone from (0, 2) to (0.15,
		// 1.7).
		assertEquals(vector(0.15f, 0, 1.7f).dst(GameWorld.ball1.getPosition()), 0, 0.001f);
		assertEquals(0.1f, GameRenderer.runTime, 0.001f);
		Mob brick = world.getMobs().first();
		// A brick hit removes the brick, turns the ball back towards the paddle and lowers the
		// count from 9 to 8.
		hitBrick(brick);
		assertFalse(brick.isActive());
		assertEquals(-1, GameWorld.ball1.getzDirection());
		assertEquals(8, (int) GameWorld.mobCount);
		click(PAUSE);
		assertTrue(GameWorld.stopped);
		click(SOUND);
		assertFalse(GameWorld.sound);
		click(BACK);
		assertEquals(3, InputHandler.menuMode);
	}

	@Test
	public void touchesOnEitherHalfSteerThePaddleWhichStopsAtTheWalls() {
		playLevel(false, 1);
		click(FIELD);
		// A touch on the right half, at x 700 of 800, moves the paddle right at the same 5 units a
		// second; after release it stays put.
		input.touchDown(700, 300, 0, 0);
		frame(0.1f);
		assertEquals(0.5f, world.getShip().x, 0.001f);
		input.touchUp(700, 300, 0, 0);
		frame(0.1f);
		assertEquals(0.5f, world.getShip().x, 0.001f);
		// At x -4.6 the paddle is at the left wall, and a left touch leaves it there.
		world.getShip().x = -4.6f;
		input.touchDown(100, 300, 0, 0);
		frame(0.1f);
		assertEquals(-4.6f, world.getShip().x, 0.001f);
	}

	@Test
	public void wallsTurnTheBall() {
		playLevel(false, 1);
		click(FIELD);
		Ball ball = GameWorld.ball1;
		// Each case sends the ball into a wall near 4.8 and checks that the matching direction
		// flips.
		place(ball, -4.8f, 1.5f, -1, 1, 3, -3);
		frame(0.1f);
		assertEquals(1, ball.getxDirection());
		place(ball, 4.8f, 1.5f, 1, 1, 3, -3);
		frame(0.1f);
		assertEquals(-1, ball.getxDirection());
		place(ball, -1.5f, -4.8f, 1, 1, 0, -3);
		frame(0.1f);
		assertEquals(-1, ball.getzDirection());
	}

	@Test
	public void paddleSendsTheBallBackKeepingItsSpeedAndMissesBesideIt() {
		playLevel(false, 1);
		click(FIELD);
		Ball ball = GameWorld.ball1;
		// Off centre to the right: x speed grows, capped at 0.9 of the speed.
		place(ball, 0.3f, 2.92f, 1, -1, 1.5f, -3);
		float speed = ball.getSpeedVector();
		frame(1 / 60f);
		assertEquals(1, ball.getzDirection());
		assertEquals(speed * 0.9f, ball.getxSpeed(), 0.001f);
		assertEquals(speed, new Vector3(ball.getxSpeed(), 0, ball.getzSpeed()).len(), 0.001f);
		// Moving left onto the right half: x speed goes below zero and the ball turns right.
		place(ball, 0.3f, 2.92f, -1, -1, 1f, -3);
		frame(1 / 60f);
		assertEquals(1, ball.getzDirection());
		assertEquals(1, ball.getxDirection());
		assertEquals(0.99f, ball.getxSpeed(), 0.01f);
		// At x 2 the ball is beside the paddle at x 0 and keeps heading past it.
		place(ball, 2f, 2.92f, 1, -1, 1.5f, -3);
		frame(1 / 60f);
		assertEquals(-1, ball.getzDirection());
		// At 20 frames a second the ball moves from in front of the paddle to behind it.
		place(ball, 0, 2.86f, 1, -1, 0, -3);
		frame(0.05f);
		assertEquals(1, ball.getzDirection());
	}

	@Test
	public void brickEdgeHitsTurnTheBallBackAndFaceHitsTurnItSideways() {
		playLevel(false, 1);
		click(FIELD);
		Ball ball = GameWorld.ball1;
		hitBrick(world.getMobs().first());
		assertEquals(-1, ball.getzDirection());
		assertEquals(1, ball.getxDirection());
		// From (-2, -4), heading towards -z, the ball meets brick 1 on a face: z is kept, x flips
		// and the brick goes.
		place(ball, -2, -4f, 1, 1, 0, -3);
		frame(0.01f);
		assertEquals(1, ball.getzDirection());
		assertEquals(-1, ball.getxDirection());
		assertFalse(world.getMobs().get(1).isActive());
		// At (0, -3.6) nothing is hit: brick 2 stays, and the count is 7 after the two hits above.
		place(ball, 0, -3.6f, 1, 1, 0, -3);
		frame(0.01f);
		assertTrue(world.getMobs().get(2).isActive());
		assertEquals(7, (int) GameWorld.mobCount);
	}

	@Test
	public void losingTheYellowBallCostsALifeAndAfterTheLastOneTheMainMenuComes() {
		playLevel(false, 1);
		click(FIELD);
		// The paddle is moved away and the ball put past it at z 6.5, so the ball is lost at once.
		world.getShip().x = 2;
		place(GameWorld.ball1, 1, 6.5f, 1, -1, 1, -3);
		frame(0.01f);
		// A lost yellow ball costs one life, resets the ball to (0, 0, 2) and the paddle to (0, 0,
		// 3), and waits for a new first tap.
		assertEquals(2, GameWorld.lifes);
		assertEquals(vector(0, 0, 2), GameWorld.ball1.getPosition());
		assertEquals(vector(0, 0, 3), world.getShip());
		assertTrue(GameWorld.stopped);
		assertTrue(InputHandler.initialTap);
		// With no lives left, losing it again returns to the main menu, restores 3 lives and turns
		// the drug effects off.
		GameWorld.lifes = 0;
		GameWorld.drugModeRotate = true;
		click(FIELD);
		place(GameWorld.ball1, 1, 6.5f, 1, -1, 1, -3);
		frame(0.01f);
		assertEquals(1, InputHandler.menuMode);
		assertEquals(3, GameWorld.lifes);
		assertFalse(GameWorld.drugModeRotate);
	}

	@Test
	public void extraBallsPastThePaddleAreOnlyRemoved() {
		playLevel(false, 1);
		click(FIELD);
		GameWorld.ball2.setActive(true);
		place(GameWorld.ball2, 1, 6.5f, 1, -1, 1, -3);
		frame(0.01f);
		// A lost extra ball only goes inactive, costing no life and not stopping play.
		assertFalse(GameWorld.ball2.isActive());
		assertEquals(3, GameWorld.lifes);
		assertFalse(GameWorld.stopped);
	}

	@Test
	public void clearingTheLastBrickUnlocksAndSavesTheNextLevelAndTheDemoReturnsToTheMainMenu() {
		playLevel(false, 1);
		click(FIELD);
		winLevel();
		// Winning the highest unlocked level raises easy progress from 1 to 2 in memory and in
		// preferences; drug progress stays 1, and the demo returns to the main menu.
		assertEquals(2, (int) GameWorld.levelEasy);
		assertEquals(2, prefs().getInteger("rbpEasy"));
		assertEquals(1, prefs().getInteger("rbpDrugs"));
		assertEquals(1, InputHandler.menuMode);
	}

	@Test
	public void onlyTheHighestUnlockedLevelUnlocksTheNextOneUpToNine() {
		prefs().putInteger("rbpEasy", 3);
		prefs().flush();
		playLevel(false, 1);
		click(FIELD);
		winLevel();
		// At progress 3, winning level 1 leaves it at 3, while the drug win from progress 1 makes
		// 2.
		assertEquals(3, (int) GameWorld.levelEasy);
		// The demo win returned to the main menu, so play starts again from there.
		click(PLAY);
		click(DRUG);
		click(LEVEL[1]);
		click(FIELD);
		winLevel();
		assertEquals(2, prefs().getInteger("rbpDrugs"));
		assertEquals(3, prefs().getInteger("rbpEasy"));
		prefs().putInteger("rbpEasy", 9);
		prefs().flush();
		BreakOutGame.demo = false;
		try {
			click(PLAY);
			click(EASY);
			click(LEVEL[9]);
			click(FIELD);
			winLevel();
		} finally {
			BreakOutGame.demo = true;
		}
		// At 9, winning the last level leaves progress at 9.
		assertEquals(9, (int) GameWorld.levelEasy);
	}

	@Test
	public void fullVersionWinOpensNameEntryForARecordElseTheTable() {
		BreakOutGame.demo = false;
		try {
			playLevel(false, 1);
			click(FIELD);
			// 2000 s is slower than every default of 1200, so there is no record and the table
			// opens.
			GameRenderer.runTime = 2000;
			winLevel();
			assertEquals(5, InputHandler.menuMode);
			click(BACK);
			click(LEVEL[1]);
			// Rendering one frame starts the level, as playLevel does.
			frame(0f);
			click(FIELD);
			GameRenderer.letterMarker = 78;
			// 10 s beats the first default, so name entry opens at rank 1 with the marker reset
			// from 78 to 18.
			GameRenderer.runTime = 10;
			winLevel();
		} finally {
			BreakOutGame.demo = true;
		}
		assertEquals(6, InputHandler.menuMode);
		assertEquals(1, GameRenderer.newRank);
		assertEquals(18, GameRenderer.letterMarker);
	}

	@Test
	public void pausingTheAppStopsTheGame() {
		playLevel(false, 1);
		click(FIELD);
		// Pausing the app sets stopped, so later frames move neither the ball nor the run timer.
		game.pause();
		assertTrue(GameWorld.stopped);
		frame(0.1f);
		assertEquals(vector(0, 0, 2), GameWorld.ball1.getPosition());
		assertEquals(0, GameRenderer.runTime, 0);
	}
}
