/*
 * Tests the drug-mode extras: brick colours that switch on camera effects, power-ups that spawn
 * from a random roll, fall towards the paddle and act when caught, and the debug keys. Each test
 * drives the real game through the harness and pins the power-up roll by swapping the static
 * MathUtils.random. It then reads the static GameWorld flags. The random source is static and
 * shared, so restoreRandom puts the original back after every test.
 */
package com.pelrezo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.Random;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.pelrezo.objects.Mob;
import com.pelrezo.world.GameWorld;

public class DrugModeTest extends GameHarness {
	private final Random random = MathUtils.random;

	@After
	public void restoreRandom() {
		MathUtils.random = random;
	}

	/** Makes every power-up roll come out as the given value. */
	private void roll(final float value) {
		// Only nextFloat is overridden, so any other method of the replacement still draws real
		// random numbers.
		MathUtils.random = new Random() {
			@Override
			public float nextFloat() {
				return value;
			}
		};
	}

	private void catchPowerUp(int power) {
		GameWorld.power = power;
		// The power-up is put 0.1 beyond the paddle along z, so one short frame is enough for the
		// catch to take effect.
		GameWorld.powerUp.getPosition().set(world.getShip()).add(0, 0, 0.1f);
		frame(0.01f);
	}

	@Test
	public void drugModeBrickColoursTurnOnTheirCameraEffects() {
		// A roll of 0.3 spawns no power-up, as the end of the spawn test shows, so only the colour
		// effects change here.
		roll(0.3f);
		playLevel(true, 1);
		click(FIELD);
		// The first four bricks of level 1 are yellow, green, blue and red.
		hitBrick(world.getMobs().get(0));
		assertTrue(GameWorld.drugModeRotate);
		assertFalse(GameWorld.drugModeFlyUpDown || GameWorld.drugModeFlyLeftRight || GameWorld.drugModeFlyFrontBack);
		hitBrick(world.getMobs().get(1));
		assertTrue(GameWorld.drugModeFlyUpDown);
		assertFalse(GameWorld.drugModeFlyLeftRight || GameWorld.drugModeFlyFrontBack);
		hitBrick(world.getMobs().get(2));
		assertTrue(GameWorld.drugModeFlyLeftRight);
		assertFalse(GameWorld.drugModeFlyFrontBack);
		hitBrick(world.getMobs().get(3));
		assertTrue(GameWorld.drugModeFlyFrontBack);
		// By now the camera has left its resting point.
		assertNotEquals(vector(0, 5, 6), camera().position);
	}

	@Test
	public void easyModeBricksTurnOnNoEffectAndSpawnNoPowerUp() {
		roll(0.9f);
		playLevel(false, 1);
		click(FIELD);
		// Brick 2 is the blue one that turns on left-right flight in drug mode; in easy mode it
		// changes nothing, even with a roll of 0.9.
		hitBrick(world.getMobs().get(2));
		assertFalse(GameWorld.drugModeFlyLeftRight);
		assertEquals(0, GameWorld.power);
		assertEquals(vector(0, 5, 6), camera().position);
	}

	@Test
	public void powerUpsSpawnAtTheHitBrickByTheirRollThenWaitTwentySeconds() {
		// The harness starts at 3 lives, which counts as full.
		roll(0.05f);
		playLevel(true, 1);
		click(FIELD);
		Mob brick = world.getMobs().get(2);
		hitBrick(brick);
		// An extra life is no gift at full lives: a low roll gives two extra balls instead.
		assertEquals(3, GameWorld.power);
		// The power-up appears where the brick was hit, to within 0.03.
		assertEquals(0, brick.getPosition().dst(GameWorld.powerUp.getPosition()), 0.03f);
		assertFalse(GameWorld.allowPowerUp);
		GameWorld.power = 0;
		roll(0.9f);
		// While the lock is on, a further hit spawns nothing.
		hitBrick(world.getMobs().get(3));
		assertEquals(0, GameWorld.power);
		// The ball is parked with zero speed, so the frames below only advance the lock timer.
		place(GameWorld.ball1, 0, 0.5f, 1, 1, 0, 0);
		// 19.9 s keeps the lock; the next 0.1 s brings the total to 20 and lifts it.
		frame(19.9f);
		assertFalse(GameWorld.allowPowerUp);
		frame(0.1f);
		assertTrue(GameWorld.allowPowerUp);
		GameWorld.lifes = 2;
		// Below full lives, a low roll of 0.1 gives the extra life, power 1.
		roll(0.1f);
		hitBrick(world.getMobs().get(4));
		assertEquals(1, GameWorld.power);
		// The lock is lifted by hand between rolls instead of waiting 20 seconds.
		GameWorld.allowPowerUp = true;
		roll(0.5f);
		hitBrick(world.getMobs().get(5));
		assertEquals(3, GameWorld.power);
		GameWorld.allowPowerUp = true;
		roll(0.3f);
		hitBrick(world.getMobs().get(6));
		assertTrue(GameWorld.allowPowerUp);
	}

	@Test
	public void caughtPowerUpsGiveALifeHitsThroughBricksAndTwoExtraBalls() {
		playLevel(true, 1);
		click(FIELD);
		GameWorld.lifes = 2;
		// From 2 lives, the extra life brings 3 and clears the power; a second one at 3 lives
		// leaves the count at 3.
		catchPowerUp(1);
		assertEquals(3, GameWorld.lifes);
		assertEquals(0, GameWorld.power);
		catchPowerUp(1);
		assertEquals(3, GameWorld.lifes);
		catchPowerUp(2);
		assertEquals(4, GameWorld.power2Timer);
		// Locked so this hit cannot spawn a new power-up and replace power 2.
		GameWorld.allowPowerUp = false;
		hitBrick(world.getMobs().get(0));
		// The ball keeps going instead of turning back, and the hit uses one of the four passes.
		assertEquals(1, GameWorld.ball1.getzDirection());
		assertEquals(3, GameWorld.power2Timer);
		catchPowerUp(3);
		assertTrue(GameWorld.ball2.isActive());
		assertTrue(GameWorld.ball3.isActive());
		// Both extra balls start where the yellow ball is, one heading each way along x.
		assertEquals(GameWorld.ball1.getPosition(), GameWorld.ball2.getPosition());
		assertEquals(-1, GameWorld.ball2.getxDirection());
		assertEquals(1, GameWorld.ball3.getxDirection());
	}

	@Test
	public void powerUpsFallTowardsThePaddleAndAreLostPastIt() {
		playLevel(true, 1);
		click(FIELD);
		GameWorld.power = 2;
		GameWorld.powerUp.getPosition().set(4, 0, 9.5f);
		frame(0.1f);
		// Falling along +z at 2 units a second: 9.5 becomes 9.7 after 0.1 s.
		assertEquals(9.7f, GameWorld.powerUp.getPosition().z, 0.001f);
		// After 0.2 s more, by z 10.1, it is gone and the pass-through timer is still 0.
		frame(0.2f);
		assertEquals(0, GameWorld.power);
		assertEquals(0, GameWorld.power2Timer);
	}

	@Test
	public void debugKeysToggleTheEffectsAndMoveTheCameraWithTheNumpad() {
		playLevel(false, 1);
		// Outside debug mode, U and numpad 4 do nothing: no effect and no camera move.
		input.keyDown(Keys.U);
		input.keyDown(Keys.NUMPAD_4);
		frame(0.01f);
		input.keyUp(Keys.NUMPAD_4);
		assertFalse(GameWorld.drugModeFlyLeftRight);
		assertEquals(vector(0, 5, 6), camera().position);
		input.keyDown(Keys.D);
		assertTrue(GameWorld.debugMode);
		// Each of U, I, O and P switches one effect on key down; the second loop presses without
		// releasing and turns all four off.
		for (int key : new int[] {Keys.U, Keys.I, Keys.O, Keys.P}) {
			input.keyDown(key);
			input.keyUp(key);
		}
		assertTrue(GameWorld.drugModeFlyLeftRight && GameWorld.drugModeFlyFrontBack && GameWorld.drugModeRotate && GameWorld.drugModeFlyUpDown);
		for (int key : new int[] {Keys.U, Keys.I, Keys.O, Keys.P}) {
			input.keyDown(key);
		}
		assertFalse(GameWorld.drugModeFlyLeftRight || GameWorld.drugModeFlyFrontBack || GameWorld.drugModeRotate || GameWorld.drugModeFlyUpDown);
		int[] keys = {Keys.NUMPAD_2, Keys.NUMPAD_8, Keys.NUMPAD_4, Keys.NUMPAD_6};
		Vector3[] moves = {vector(0, 0, 0.07f), vector(0, 0, -0.07f), vector(-0.07f, 0, 0), vector(0.07f, 0, 0)};
		// Holding a numpad key for one 0.01 s frame moves the camera 0.07, and the frame after
		// release adds nothing: 2 is +z, 8 is -z, 4 is -x, 6 is +x.
		for (int i = 0; i < keys.length; i++) {
			Vector3 start = camera().position.cpy();
			input.keyDown(keys[i]);
			frame(0.01f);
			input.keyUp(keys[i]);
			frame(0.01f);
			assertEquals(0, start.add(moves[i]).dst(camera().position), 0.0001f);
		}
		// The camera follows the ball in debug mode.
		Vector3 toBall = GameWorld.ball1.getPosition().cpy().sub(camera().position).nor();
		assertEquals(0, toBall.dst(camera().direction), 0.0001f);
		input.keyDown(Keys.D);
		assertFalse(GameWorld.debugMode);
	}
}
