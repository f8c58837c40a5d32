package com.pelrezo;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.RETURNS_DEFAULTS;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.IntBuffer;

import org.junit.Before;
import org.junit.BeforeClass;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.math.Vector3;
import com.pelrezo.game.BreakOutGame;
import com.pelrezo.input.InputHandler;
import com.pelrezo.objects.Ball;
import com.pelrezo.objects.Mob;
import com.pelrezo.render.GameRenderer;
import com.pelrezo.screen.GameScreen;
import com.pelrezo.world.GameWorld;

/**
 * Starts the game the way the desktop window does, on libGDX's headless backend with an 800x480
 * screen, a GL that accepts every shader, and an input that keeps its processor. Every test gets
 * a fresh game, fresh statics and empty preferences.
 */
public abstract class GameHarness {
	// Screen points of an 800x480 window inside each menu's hit box.
	protected static final int[] BACK = {5, 5}, PLAY = {400, 162}, HIGHSCORES = {400, 344}, EASY = PLAY,
			DRUG = HIGHSCORES, OK = {639, 247}, UP = {414, 278}, DOWN = {396, 450}, LEFT = {315, 375},
			RIGHT = {489, 371}, FIELD = {200, 300}, PAUSE = {500, 50}, SOUND = {700, 50};
	/**
	 * Index 0 is null so that LEVEL[n] is level n. Clicking LEVEL[0] throws.
	 */
	protected static final int[][] LEVEL = {null, {233, 84}, {396, 89}, {579, 86}, {242, 237}, {400, 252},
			{565, 252}, {255, 417}, {405, 419}, {543, 417}};

	protected BreakOutGame game;
	protected GameScreen screen;
	protected InputHandler input;
	protected GameWorld world;
	protected GameRenderer renderer;

	@BeforeClass
	public static void startApplication() {
		// The Gdx statics live for the whole JVM. Only the first test class builds the
		// application, and later classes reuse it.
		if (Gdx.app != null) return;
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		// A negative rate keeps the headless loop from rendering, so only frame() advances the
		// game.
		config.updatesPerSecond = -1;
		// An empty listener. The game itself is built anew in startGame.
		new HeadlessApplication(new ApplicationAdapter() {}, config);
		// Every handle the GL hands out is 1, so shaders, programs and buffers count as created.
		GL20 gl = mock(GL20.class, call -> call.getMethod().getReturnType() == int.class ? 1 : RETURNS_DEFAULTS.answer(call));
		// Compile and link status 1 means success, so shader setup does not fail.
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
		// Reports 16 texture units to code that sizes itself by this limit.
		doAnswer(call -> ((IntBuffer) call.getArgument(1)).put(0, 16)).when(gl).glGetIntegerv(eq(GL20.GL_MAX_TEXTURE_IMAGE_UNITS), any());
		// Sets both, since code may reach the GL through either field.
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return 800;
			}

			@Override
			public int getHeight() {
				return 480;
			}
		};
		// The stock MockInput drops the processor. This one keeps it, so startGame can fetch the
		// InputHandler.
		Gdx.input = new MockInput() {
			private InputProcessor processor;

			@Override
			public void setInputProcessor(InputProcessor processor) {
				this.processor = processor;
			}

			@Override
			public InputProcessor getInputProcessor() {
				return processor;
			}
		};
	}

	@Before
	public void startGame() throws Exception {
		// Flushed empty, so create() fills in default scores and progress starts unset.
		prefs().clear();
		prefs().flush();
		// These statics outlive a game instance. Each one the game reads is reset here, or an
		// earlier test's state leaks in.
		InputHandler.menuMode = 0;
		InputHandler.left = InputHandler.right = false;
		InputHandler.moveCamBack = InputHandler.moveCamForward = InputHandler.moveCamLeft = InputHandler.moveCamRight = false;
		GameWorld.stopped = true;
		GameWorld.sound = true;
		GameWorld.lifes = 3;
		GameWorld.highScoreMode = GameWorld.drugMode = GameWorld.debugMode = false;
		GameWorld.drugModeRotate = GameWorld.drugModeFlyFrontBack = GameWorld.drugModeFlyLeftRight = GameWorld.drugModeFlyUpDown = false;
		GameWorld.levelEasy = GameWorld.levelDrug = GameWorld.currentLevel = GameWorld.mobCount = null;
		GameWorld.difficulty = 1;
		GameWorld.power = GameWorld.power2Timer = 0;
		GameWorld.allowPowerUp = true;
		GameWorld.powerTimer = 0;
		GameRenderer.highscoresLoaded = false;
		GameRenderer.letterToEdit = 1;
		GameRenderer.letterMarker = 18;
		GameRenderer.runTime = 0;
		for (String letter : new String[] {"letter1", "letter2", "letter3"}) {
			// The letters are private statics, set through reflection. 1 is the first letter.
			field(GameRenderer.class, letter).set(null, 1);
		}
		game = new BreakOutGame();
		game.create();
		screen = (GameScreen) game.getScreen();
		input = (InputHandler) Gdx.input.getInputProcessor();
		// Private fields of the screen, read through reflection.
		world = (GameWorld) field(GameScreen.class, "gameWorld").get(screen);
		renderer = (GameRenderer) field(GameScreen.class, "gameRenderer").get(screen);
	}

	protected static Preferences prefs() {
		return Gdx.app.getPreferences("BreakOutPreferences");
	}

	protected static Field field(Class<?> type, String name) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/**
	 * Calls the first declared method with this name and one argument. Inherited methods and
	 * overloads are not told apart.
	 */
	protected Object call(Object target, String name, Object argument) throws Exception {
		for (Method method : target.getClass().getDeclaredMethods()) {
			if (method.getName().equals(name)) {
				method.setAccessible(true);
				return method.invoke(target, argument);
			}
		}
		throw new NoSuchMethodException(name);
	}

	protected void click(int[] point) {
		// Down and up with no frame between, like a tap.
		input.touchDown(point[0], point[1], 0, 0);
		input.touchUp(point[0], point[1], 0, 0);
	}

	protected void frame(float delta) {
		screen.render(delta);
	}

	protected Camera camera() {
		return renderer.getViewport().getCamera();
	}

	/** From the start through the splash and the menus into a level, the first tap not yet given. */
	protected void playLevel(boolean drug, int level) {
		// The splash ends at 15 s, so this frame lands in the main menu.
		frame(15f);
		click(PLAY);
		click(drug ? DRUG : EASY);
		click(LEVEL[level]);
		// A zero-length frame lets the level set up without moving anything.
		frame(0f);
	}

	/** Leaves one brick in the count and hits the first of the level. */
	protected void winLevel() {
		// With the count at 1, this single hit ends the level.
		GameWorld.mobCount = 1;
		hitBrick(world.getMobs().first());
	}

	/** Sends the yellow ball into a brick's edge, moving away from the paddle. */
	protected void hitBrick(Mob mob) {
		// Starts 0.2 in front of the brick. Direction 1 times speed -3 moves it towards the brick,
		// away from the paddle.
		place(GameWorld.ball1, mob.getPosition().x, mob.getPosition().z + 0.2f, 1, 1, 0, -3);
		frame(0.01f);
	}

	/** Puts a ball at a point with a direction and a speed, its last frame at the same point. */
	protected static void place(Ball ball, float x, float z, int xDirection, int zDirection, float xSpeed, float zSpeed) {
		ball.getPosition().set(x, 0, z);
		// Same point as the position, so the paddle check does not sweep from an old spot.
		ball.getDeltaVector().set(x, 0, z);
		ball.setxDirection(xDirection);
		ball.setzDirection(zDirection);
		ball.setxSpeed(xSpeed);
		ball.setzSpeed(zSpeed);
		ball.calculateSpeedVector();
	}

	protected static Vector3 vector(float x, float y, float z) {
		return new Vector3(x, y, z);
	}
}
