package com.pelrezo.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.PerspectiveCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g3d.Environment;
import com.badlogic.gdx.graphics.g3d.ModelBatch;
import com.badlogic.gdx.graphics.g3d.ModelInstance;
import com.badlogic.gdx.graphics.g3d.attributes.ColorAttribute;
import com.badlogic.gdx.graphics.g3d.environment.DirectionalLight;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.pelrezo.game.BreakOutGame;
import com.pelrezo.input.InputHandler;
import com.pelrezo.objects.AssetLoader;
import com.pelrezo.objects.Mob;
import com.pelrezo.world.GameWorld;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws every screen of the game, switching on InputHandler.menuMode, and keeps the highscore and
 * name-entry state as statics so the input side can change it between frames.
 */
public class GameRenderer {
	
	// Attributes
    private final GameWorld gameWorld;
    /**
     * Length of the intro in seconds; the first splash image shows for the first third of it, and
     * the second image for the rest.
     */
    private int splashDuration;
    
    // Width & Height for Game
	public static float width = 800;
	/**
	 * The virtual screen size used by both cameras and the FitViewport. The ortho camera is
	 * centred on the origin, so 2D coordinates run from -400..400 by -240..240.
	 */
	public static float height = 480;
	
	// Camera & Viewport & Shape Renderer
	private OrthographicCamera camOrtho;
	private PerspectiveCamera cam;
	private Viewport viewport;
    private ShapeRenderer shapeRenderer;
    
    // Environments
    private Environment environment;
    private Environment environmentShip;
    
    // ModelBatch & SpriteBatch
    private ModelBatch batcher;
    private SpriteBatch spriteBatcher;
    
    // Bitmap Font for Text
    private BitmapFont bitmapFont;
    
    // Highscore Lists
    public static List<String> highscoreNames = new ArrayList<String>();
	/**
	 * Kept index-aligned with highscoreNames: slot i holds rank i+1, and after loadRanks both
	 * lists hold exactly five entries.
	 */
	public static List<Integer> highscoreTimes = new ArrayList<Integer>();
	/**
	 * When false, entering menuMode 5 reloads the lists from preferences. It is set to true right
	 * after a load.
	 */
	public static boolean highscoresLoaded = false;
	
	// name-chars
	private static int letter1 = 1, letter2 = 1, letter3 = 1;
	
	// new Rank for new Highscore
	public static int newRank;
	
	public static int letterToEdit = 1;
	/**
	 * The x position of the underline under the letter being edited. It starts 2 left of the first
	 * letter at x=20 and moves by the 30 px letter spacing, so it sits at 18, 48 or 78.
	 */
	public static int letterMarker = 18;
	/**
	 * Seconds played in the current game. It is shown as the timer, compared against the stored
	 * times and saved truncated to whole seconds.
	 */
	public static float runTime;
	
	// a bool that defines if we need to setup models
	private boolean mobsLoaded = false;
	// Variables for color-changes
	private float rCounter = 1;
	/**
	 * The three colour channels move at different speeds (0.3, 0.6 and 0.9 per second), so the
	 * mixed colour keeps drifting instead of pulsing in step.
	 */
	private float gCounter = 1;
	private float bCounter = 1;
	private float rAdd = 0.3f;
	private float gAdd = 0.6f;
	private float bAdd = 0.9f;
	// Variables for camera-movements
	private float camX = 0, camY = 5, camZ = 6;
	/**
	 * Per-frame steps, not scaled by delta, so drug-mode camera motion speed depends on the frame
	 * rate.
	 */
	private float camDirectionX = 0.07f, camDirectionY = 0.07f, camDirectionZ = 0.07f;
	// boolean if camera needs to be reset
	private boolean camDirty = false;
	
	// Counter for splashscreen
	private float splashCounter = 0;
    
	/**
	 * Method to create all Objects needed for rendering
	 * also sets some initial matrices and so on
	 * @param gameWorld
	 */
	public GameRenderer(GameWorld gameWorld) {
		// Save gameWorld
        this.gameWorld = gameWorld;
        // Correct Splash duration
        if(BreakOutGame.debug) {
        	// In debug the intro lasts one second. Because splashDuration / 3 is integer division
        	// (1/3 = 0), the first splash only shows while the counter is still 0.
        	splashDuration = 1;
        } else {
        	// 15 / 3 = 5, so the first splash shows for about 5 s and splash2 for about 10 s.
        	splashDuration = 15;
        }
        // setup ortho-camera for 2D drawing
        camOrtho = new OrthographicCamera(width, height);
    	// Projection for all 2D drawing; it is never moved, so the sprite and shape matrices set
    	// below stay valid.
    	camOrtho.update();
    	// setup perspective camera for 3D drawings
    	cam = new PerspectiveCamera(67, width, height);
        cam.position.set(camX, camY, camZ);
        cam.lookAt(0,0,0);
        cam.near = 1;
        cam.far = 300;
        cam.update();
        // Viewport & Shape Renderer & Gen Environments
        viewport = new FitViewport(width, height, cam);
        shapeRenderer = new ShapeRenderer();
        environment = new Environment();
        environmentShip = new Environment();
        // Create ModelBatch & SpriteBatch
        batcher = new ModelBatch();
        spriteBatcher = new SpriteBatch();
        // setup custom font
        bitmapFont = new BitmapFont();
        // This replaces the default font created just above, which is freed first; only this one
        // is used for drawing.
        bitmapFont.dispose();
        bitmapFont = new BitmapFont(Gdx.files.internal("cooperblack.fnt"),
        	Gdx.files.internal("cooperblack.png"), false);
        // set matrices for batchers
        spriteBatcher.setProjectionMatrix(camOrtho.combined);
        shapeRenderer.setProjectionMatrix(camOrtho.combined);
        // set fonts color
        bitmapFont.setColor(Color.GREEN);
        // setup environment
        environment.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.4f, 0.4f, 0.4f, 1f));
        // White light shining along -y and +z, shared by most models. The ship uses
        // environmentShip instead.
        environment.add(new DirectionalLight().set(1, 1, 1, 0, -1, 1));
        // setup initial positions, rotations etc
        AssetLoader.skydome.transform.setToScaling(20, 20, 20);
        // Rotations are applied before translations, so each translate runs in the rotated frame.
        // A 90 degree turn about y swaps the meaning of the x and z offsets.
        AssetLoader.level1.transform.rotate(0, 1, 0, 90);
        AssetLoader.level2.transform.rotate(0, 1, 0, 90);
        AssetLoader.level3.transform.rotate(0, 1, 0, 90);
        AssetLoader.level4.transform.rotate(0, 1, 0, 90);
        AssetLoader.level5.transform.rotate(0, 1, 0, 90);
        AssetLoader.level6.transform.rotate(0, 1, 0, 90);
        AssetLoader.level7.transform.rotate(0, 1, 0, 90);
        AssetLoader.level8.transform.rotate(0, 1, 0, 90);
        AssetLoader.level9.transform.rotate(0, 1, 0, 90);
        // Places the nine level models in a 3 by 3 grid: three rows by height, with z offsets of
        // -4, 0 and 4 for the columns.
        AssetLoader.level1.transform.translate(3, 2.5f, -4);
        AssetLoader.level2.transform.translate(3, 2.5f, 0);
        AssetLoader.level3.transform.translate(3, 2.5f, 4);
        AssetLoader.level4.transform.translate(1, -1, -4);
        AssetLoader.level5.transform.translate(1, -1, 0);
        AssetLoader.level6.transform.translate(1, -1, 4);
        AssetLoader.level7.transform.translate(-1, -6f, -4);
        AssetLoader.level8.transform.translate(-1, -6f, 0);
        AssetLoader.level9.transform.translate(-1, -6f, 4);
        AssetLoader.easy.transform.rotate(0, 1, 0, 90);
        AssetLoader.drug.transform.rotate(0, 1, 0, 90);
        AssetLoader.highScores.transform.rotate(0, 1, 0, 90);
        AssetLoader.playGame.transform.rotate(0, 1, 0, 90);
        AssetLoader.okButton.transform.rotate(0, 1, 0, 90);
        AssetLoader.easy.transform.translate(3, .5f, 0);
        AssetLoader.drug.transform.translate(1, -4.5f, 0);
        AssetLoader.playGame.transform.translate(3, .5f, 0);
        AssetLoader.highScores.transform.translate(1, -4.5f, 0);
        // okButton shares the level-grid frame, so this places it beside the middle row.
        AssetLoader.okButton.transform.translate(1, -1, 6);
        AssetLoader.left.transform.setTranslation(-5, 0, -1);
        AssetLoader.right.transform.setTranslation(5, 0, -1);
        AssetLoader.back.transform.setTranslation(0, 0, -5);
	}

	/**
	 * 
	 * @param time seconds to format
	 * @return String by Time format
	 */
	private String getTimeString(float time) {
		// Formats seconds as "mm:ss". For example, 125.7 gives "02:05". Minutes are not capped, so
		// 6000 s gives "100:00".
		String ret = "";
		int seconds = (int)(time % 60);
		int minutes = (int)(time / 60);
		while(seconds >= 60) {
			seconds /= 60;
			minutes++;
		}
		if(minutes < 10) {
			ret += "0" + Integer.toString(minutes);
		} else {
			ret += Integer.toString(minutes);
		}
		ret += ":";
		if(seconds < 10) {
			ret += "0" + Integer.toString(seconds);
		} else {
			ret += Integer.toString(seconds);
		}
		return ret;
	}
	
	/**
	 * 
	 * Will be called on resize
	 * @param width
	 * @param height
	 */
	public void resize(int width, int height) {
		// Only update Viewport
	    viewport.update(width, height);
	}
	
	// GET - METHODS
	/**
	 * 
	 * @return Viewport
	 */
	public Viewport getViewport() {
		// Exposed so the screen can pass size changes through resize. The viewport is bound to the
		// perspective camera, and resetCamera rebinds it to each new camera.
		return viewport;
	}
	
	/**
	 * Method to reset camera to default positions
	 */
	private void resetCamera() {
		// check if camera needs to be reset
		if(camDirty) {
			// reset mobs
			mobsLoaded = false;
			// Recreate camera
	    	cam = new PerspectiveCamera(67, width, height);
	    	// calculate and set new positon
	    	camX = 0;
	        // These match the constructor's defaults, so every menu sees the same starting view.
	        camY = 5;
	        camZ = 6;
            cam.position.set(camX, camY, camZ);
            cam.lookAt(0,0,0);
            cam.near = 1;
            cam.far = 300;
            cam.update();
            // attach new camera to viewport
            viewport.setCamera(cam);
            // Turns drug-mode camera effects off so the next game starts with the camera looking
            // at the origin.
            GameWorld.drugModeFlyFrontBack = false;
			GameWorld.drugModeFlyLeftRight = false;
			GameWorld.drugModeFlyUpDown = false;
			GameWorld.drugModeRotate = false;
            // set camDirty to false, so we dont need to reset
            camDirty = false;
		}
	}
	
	/**
	 * 
	 * @param delta
	 * Render method
	 */
	public void render(float delta) {
		// check if we are in intro - mode
		if(InputHandler.menuMode == 0) {
			// The intro is drawn only with the ortho sprite batch. The splash images fill the
			// whole 800x480 virtual screen.
			Gdx.gl.glClearColor(0f, 0f, 0f, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
			// start spritebatcher
			spriteBatcher.begin();
			// draw correct splashscreen
			if(splashCounter <= splashDuration / 3) {
				if(BreakOutGame.demo) {
					spriteBatcher.draw(AssetLoader.splashDemo, -width / 2, -height / 2, width, height);
				} else {
					spriteBatcher.draw(AssetLoader.splash, -width / 2, -height / 2, width, height);
				}
			} else {
				spriteBatcher.draw(AssetLoader.splash2, -width / 2, -height / 2, width, height);
			}
			// end spritebatcher
			spriteBatcher.end();
			// increase counter
			splashCounter += 1 * delta;
			// check for splashduration is over
			if(splashCounter >= splashDuration) {
				// Moves on to the Play/Highscores menu. menuMode 1 is checked below in the same
				// frame, so that menu draws right away.
				InputHandler.menuMode = 1;
				splashCounter = 0;
			}
		}
		// check if we are in play or highscoremode
		if(InputHandler.menuMode == 1) {
			// reset camera position
    		resetCamera();
			// render 3d-Logo for PLAY or HIGHSCORES
			renderPlayOrHighScore(delta);
		}
		// check if we are in easy / drug mode
		if(InputHandler.menuMode == 2) {
			// reset camera position
    		resetCamera();
			// render 3d-Logo for Easy / Drug Mode
			renderDifficultyMenu(delta);
		}
		// check if we are in level selection - mode
		if(InputHandler.menuMode == 3) {
			// reset camera position
    		resetCamera();
			// render 3d-logos for levels
			renderLevelsMenu(delta);
		}
		// check if we are in game - mode
		if(InputHandler.menuMode == 4) {
			// check if we need to initialize mobs etc
			if(!mobsLoaded) {
				// Runs once per game start. mobsLoaded is cleared only by resetCamera, so
				// returning to any menu re-arms this setup.
				AssetLoader.mobModels.clear();
				GameWorld.lifes = 3;
				GameWorld.power = 0;
				GameWorld.powerTimer = 0;
				GameWorld.allowPowerUp = true;
				GameWorld.power2Timer = 0;
				// Builds one model per mob in getMobs order. renderGame pairs models with mobs by
				// index, so each mob must add exactly one model here.
				for(Mob mob : gameWorld.getMobs()) {
					if(mob.getColor().equals(Color.YELLOW)) {
						AssetLoader.mobModels.add(new ModelInstance(AssetLoader.yellowMob));
					}
					if(mob.getColor().equals(Color.GREEN)) {
						AssetLoader.mobModels.add(new ModelInstance(AssetLoader.greenMob));
					}
					if(mob.getColor().equals(Color.RED)) {
						AssetLoader.mobModels.add(new ModelInstance(AssetLoader.redMob));
					}
					if(mob.getColor().equals(Color.BLUE)) {
						AssetLoader.mobModels.add(new ModelInstance(AssetLoader.blueMob));
					}
				}
				mobsLoaded = true;
				// The timer restarts only on game setup, not when a level is resumed within the
				// same game.
				runTime = 0;
			}
			// we only need to move camera-position in game-mode, so set dirty...
			camDirty = true;
			// ... and render game
			renderGame(delta);
		}
		// check if we are in HighScore-mode
		if(InputHandler.menuMode == 5) {
			// reset camera position
    		resetCamera();
			// check if we need to refresh candidates
			if(!highscoresLoaded) {
				// Loads ranks for the current level and difficulty only once per visit. Whatever
				// clears highscoresLoaded forces a reload for a new level or mode.
				loadRanks();
				highscoresLoaded = true;
			}
			// render scoreboard for level
			renderHighScores(delta);
		}
		// Name entry for a new record. It uses newRank, which checkIfNewRecord set.
		if(InputHandler.menuMode == 6) {
			// reset camera position
    		resetCamera();
			// render name input for new highscore
			renderEnterHighscore(delta);
		}
	}
	
	/**
	 * load all ranks for current level and difficulty
	 */
	public static void loadRanks() {
    	// open preferences
    	Preferences prefs = Gdx.app.getPreferences("BreakOutPreferences");
    	// difficulty
    	String diff = "Easy";
    	// Easy and drug mode keep separate tables, chosen by the key suffix "Easy" or "Drugs".
    	if(GameWorld.drugMode) diff="Drugs";
    	// clear lists
    	highscoreNames.clear();
    	highscoreTimes.clear();
    	// read all ranks from preferences into the lists
        for(int rank = 1; rank <= 5; rank++) {
			// Keys look like "level3rank2nameEasy". A missing key reads as an empty name or a time
			// of 0.
			highscoreNames.add(prefs.getString("level" + GameWorld.currentLevel +
					"rank" + rank + "name" + diff));
			highscoreTimes.add(prefs.getInteger("level" + GameWorld.currentLevel
					+ "rank" + rank + "time" + diff));
		}
        // dump entries
        prefs.flush();
    }
	
	/**
	 * 
	 * @return rank (1-5) of the new highscore, or 0 if none was reached
	 */
	public static int checkIfNewRecord() {
		// Finds the best rank whose stored time is larger than runTime. Scanning from 5 down to 1
		// leaves the smallest such rank. For example, with times 40,50,60,0,0 and runTime 55, the
		// result is 3. Stored 0s never count as larger.
		int rank = 0;
		loadRanks();
		for(int i = 4; i >= 0; i--) {
			if(highscoreTimes.get(i) > runTime) {
				rank = i+1;
			}
		}
		newRank = rank;
		return rank;
	}
	
	/**
	 * 
	 * @param i
	 * @return char for letter 1-26, or null otherwise
	 */
	private static String getCharForNumber(int i){
		// 1 maps to "A" and 26 to "Z" (ASCII 64 + i).
		return i > 0 && i < 27 ? String.valueOf((char)(i +64)) : null;
	}
	
	/**
	 * Save new ranks
	 */
	public static void saveRanks() {
		// load all current ranks
		loadRanks();
		// push new data into arrays
		highscoreNames.add(newRank-1, getCharForNumber(letter1) +
				getCharForNumber(letter2) + getCharForNumber(letter3));
		// Stored as whole seconds; the fractional part is dropped.
		highscoreTimes.add(newRank-1, (int)runTime);
		// open preferences
		Preferences prefs = Gdx.app.getPreferences("BreakOutPreferences");
		// difficulty
		String diff = "Easy";
		if(GameWorld.drugMode) diff="Drugs";
		// go through all arrayentries and save them back to preferences
		for(int i = 1; i <= 5; i++) {
			prefs.putString("level" + GameWorld.currentLevel + "rank" + i + "name" + diff,
					highscoreNames.get(i-1));
			prefs.putInteger("level" + GameWorld.currentLevel + "rank" + i + "time" + diff,
					highscoreTimes.get(i-1));
		}
	    prefs.flush();
	}
	
	// Methods for One-Letter-Machine
	/**
	 * Move cursor one letter right
	 */
	public static void letterRight() {
		// The cursor covers three letter slots, 1..3. Each move shifts the marker by the 30 px
		// letter spacing.
		if(letterToEdit < 3) {
			letterMarker += 30;
			letterToEdit++;
		}
	}
	
	/**
	 * Move cursor one letter left
	 */
	public static void letterLeft() {
		if(letterToEdit > 1) {
			letterMarker -= 30;
			letterToEdit--;
		}
	}
	
	/**
	 * Move one char up
	 */
	public static void letterUp() {
		switch(letterToEdit) {
		case 1:
			// Letters wrap from Z back to A so every value stays in 1..26 for getCharForNumber.
			letter1++;
			if(letter1 == 27) {
				letter1 = 1;
			}
			break;
		case 2:
			letter2++;
			if(letter2 == 27) {
				letter2 = 1;
			}
			break;
		case 3:
			letter3++;
			if(letter3 == 27) {
				letter3 = 1;
			}
			break;
		}
	}
	
	/**
	 * Move one char down
	 */
	public static void letterDown() {
		switch(letterToEdit) {
		case 1:
			// Wraps from A to Z, the reverse of letterUp.
			letter1--;
			if(letter1 == 0) {
				letter1 = 26;
			}
			break;
		case 2:
			letter2--;
			if(letter2 == 0) {
				letter2 = 26;
			}
			break;
		case 3:
			letter3--;
			if(letter3 == 0) {
				letter3 = 26;
			}
			break;
		}
	}
	
	/**
	 * 
	 * @param delta
	 * render highscore for new highscore with letter to input name
	 */
	private void renderEnterHighscore(float delta) {
		// set back color (-> black)
		Gdx.gl.glClearColor(0f, 0f, 0f, 1);
		// reset content
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		// rotate skydome & ok-button
		AssetLoader.skydome.transform.rotate(1, 1, 1, 5 * delta);
		// Rotation is scaled by delta, so spin speed is in degrees per second and does not depend
		// on frame rate.
		AssetLoader.okButton.transform.rotate(0, 0, 1, 230 * delta);
		// use Modelbatcher, render background and ok-button
		batcher.begin(cam);
		batcher.render(AssetLoader.skydome, environment);
		batcher.render(AssetLoader.okButton, environment);
		batcher.end();
		// update counters
		updateColorCounters(delta);
		// use Font-Batcher, render TEXT
		spriteBatcher.begin();
		// The 0.5 alpha makes the text semi-transparent in the current colour cycle.
		bitmapFont.setColor(rCounter,gCounter,bCounter, 0.5f);
		bitmapFont.draw(spriteBatcher, "Enter name: ", -150, 100);
		bitmapFont.draw(spriteBatcher, getCharForNumber(letter1), 20, 100);
		bitmapFont.draw(spriteBatcher, getCharForNumber(letter2), 50, 100);
		bitmapFont.draw(spriteBatcher, getCharForNumber(letter3), 80, 100);
		bitmapFont.draw(spriteBatcher, "__", letterMarker, 95);
		spriteBatcher.end();
		// use ShapeRenderer, render Arrows for interaction
		shapeRenderer.begin(ShapeType.Filled);
		// Up, down, left and right arrows for choosing letters. They are drawn with the ortho
		// projection set in the constructor.
		shapeRenderer.triangle(0, -30, 40, -70, -40, -70, new Color(rCounter,gCounter,bCounter, 1),
				new Color(rCounter,gCounter,bCounter, 1), new Color(rCounter,gCounter,bCounter, 1));
		shapeRenderer.triangle(0, -230, 40, -190, -40, -190,
				new Color(rCounter,gCounter,bCounter, 1), new Color(rCounter,gCounter,bCounter, 1),
				new Color(rCounter,gCounter,bCounter, 1));
		shapeRenderer.triangle(-100, -130, -60, -90, -60, -170,
				new Color(rCounter,gCounter,bCounter, 1), new Color(rCounter,gCounter,bCounter, 1),
				new Color(rCounter,gCounter,bCounter, 1));
		shapeRenderer.triangle(100, -130, 60, -90, 60, -170,
				new Color(rCounter,gCounter,bCounter, 1), new Color(rCounter,gCounter,bCounter, 1),
				new Color(rCounter,gCounter,bCounter, 1));
		shapeRenderer.end();
	}
	
	/**
	 * 
	 * @param delta
	 * render menu for Play or HighScores
	 */
	private void renderPlayOrHighScore(float delta) {
		// set back color (-> black)
		Gdx.gl.glClearColor(0f, 0f, 0f, 1);
		// reset content
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		// rotate skydome & play/highscores
		AssetLoader.skydome.transform.rotate(1, 1, 1, 5 * delta);
		AssetLoader.playGame.transform.rotate(0, 0, 1, 230 * delta);
		AssetLoader.highScores.transform.rotate(0, 0, 1, 230 * delta);
		// use ModelBatcher and render skydome & models
		batcher.begin(cam);
		// The skydome is drawn without an environment, so it gets no lighting.
		batcher.render(AssetLoader.skydome);
		batcher.render(AssetLoader.playGame, environment);
		// Highscores are hidden in demo builds.
		if(!BreakOutGame.demo)batcher.render(AssetLoader.highScores, environment);
		// end ModelBatcher
		batcher.end();
	}
	
	/**
	 * 
	 * @param delta
	 * render menu for HighScores
	 */
	private void renderHighScores(float delta) {
		// set back color (-> black)
		Gdx.gl.glClearColor(0f, 0f, 0f, 1);
		// reset content
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		// rotate skydome
		AssetLoader.skydome.transform.rotate(1, 1, 1, 5 * delta);
		// use ModelBatcher and render skydome
		batcher.begin(cam);
		batcher.render(AssetLoader.skydome);
		// end ModelBatcher und begin SpriteBatcher
		batcher.end();
		// update counters
		updateColorCounters(delta);
		// use font-batcher
		spriteBatcher.begin();
		// draw highscore names & times
		bitmapFont.setColor(rCounter,gCounter,bCounter, 0.5f);
		bitmapFont.draw(spriteBatcher, "Highscores Level " + GameWorld.currentLevel +
				" (" + (GameWorld.drugMode ? "Drug Mode" : "Easy Mode") + "):", -200, 150);
		// Five rows, 40 px apart, from y=80 down to y=-80.
		int y = 80;
		for(int i = 1; i <= 5; i++) {
			bitmapFont.draw(spriteBatcher, i  + ". " + highscoreNames.get(i-1) + ": " +
					getTimeString(highscoreTimes.get(i-1)), -100, y );
			y-=40;
		}
		// end SpriteBatcher
		spriteBatcher.end();
		// Start Shaperenderer and draw Leave arrow
		shapeRenderer.begin(ShapeType.Filled);
		// The back arrow in the top-left corner, drawn the same way on every menu.
		shapeRenderer.triangle(-400, 225, -370, 210, -370, 240, Color.RED, Color.GREEN, Color.BLUE);
		shapeRenderer.end();
	}
	
	/**
	 * 
	 * @param delta
	 * render menu for Easy / Drug Mode
	 */
	private void renderDifficultyMenu(float delta) {
		// set back color (-> black)
		Gdx.gl.glClearColor(0f, 0f, 0f, 1);
		// reset content
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		// rotate skydome & easy/drug
		AssetLoader.skydome.transform.rotate(1, 1, 1, 5 * delta);
		AssetLoader.easy.transform.rotate(0, 0, 1, 230 * delta);
		AssetLoader.drug.transform.rotate(0, 0, 1, 230 * delta);
		// use ModelBatcher and render skydome & models
		batcher.begin(cam);
		batcher.render(AssetLoader.skydome);
		batcher.render(AssetLoader.easy, environment);
		batcher.render(AssetLoader.drug, environment);
		// end ModelBatcher
		batcher.end();
		// Start Shaperenderer and draw Leave arrow
		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.triangle(-400, 225, -370, 210, -370, 240, Color.RED, Color.GREEN, Color.BLUE);
		shapeRenderer.end();
	}
	
	/**
	 * 
	 * @param delta
	 * render menu for level selection
	 */
	private void renderLevelsMenu(float delta) {
		// set back color (-> black)
		Gdx.gl.glClearColor(0f, 0f, 0f, 1);
		// reset content
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		// rotate skydome & levels
		AssetLoader.skydome.transform.rotate(1, 1, 1, 5 * delta);
		AssetLoader.level1.transform.rotate(0, 0, 1, 230 * delta);
		AssetLoader.level2.transform.rotate(0, 0, 1, 230 * delta);
		AssetLoader.level3.transform.rotate(0, 0, 1, 230 * delta);
		AssetLoader.level4.transform.rotate(0, 0, 1, 230 * delta);
		AssetLoader.level5.transform.rotate(0, 0, 1, 230 * delta);
		AssetLoader.level6.transform.rotate(0, 0, 1, 230 * delta);
		AssetLoader.level7.transform.rotate(0, 0, 1, 230 * delta);
		AssetLoader.level8.transform.rotate(0, 0, 1, 230 * delta);
		AssetLoader.level9.transform.rotate(0, 0, 1, 230 * delta);
		// use ModelBatcher and render skydome & models
		batcher.begin(cam);
		batcher.render(AssetLoader.skydome);
		batcher.render(AssetLoader.level1, environment);
		// Level n shows once it is unlocked, or always in highScoreMode. Demo builds show only
		// levels 1-3, and in drug mode only level 1.
		if(GameWorld.allowedLevel(2) || GameWorld.highScoreMode) {
			if(BreakOutGame.demo) {
				if(!GameWorld.drugMode)batcher.render(AssetLoader.level2, environment);
			} else {
				batcher.render(AssetLoader.level2, environment);
			}
		}
		if(GameWorld.allowedLevel(3) || GameWorld.highScoreMode) {
			if(BreakOutGame.demo) {
				if(!GameWorld.drugMode)batcher.render(AssetLoader.level3, environment);
			} else {
				batcher.render(AssetLoader.level3, environment);
			}
		}
		if((GameWorld.allowedLevel(4) || GameWorld.highScoreMode)  && !BreakOutGame.demo) {
			batcher.render(AssetLoader.level4, environment);
		}
		if((GameWorld.allowedLevel(5) || GameWorld.highScoreMode) && !BreakOutGame.demo) {
			batcher.render(AssetLoader.level5, environment);
		}
		if((GameWorld.allowedLevel(6) || GameWorld.highScoreMode) && !BreakOutGame.demo) {
			batcher.render(AssetLoader.level6, environment);
		}
		if((GameWorld.allowedLevel(7) || GameWorld.highScoreMode) && !BreakOutGame.demo) {
			batcher.render(AssetLoader.level7, environment);
		}
		if((GameWorld.allowedLevel(8) || GameWorld.highScoreMode) && !BreakOutGame.demo) {
			batcher.render(AssetLoader.level8, environment);
		}
		if((GameWorld.allowedLevel(9) || GameWorld.highScoreMode) && !BreakOutGame.demo) {
			batcher.render(AssetLoader.level9, environment);
		}
		// end ModelBatcher
		batcher.end();
		// Start Shaperenderer and draw Leave arrow
		shapeRenderer.begin(ShapeType.Filled);
		shapeRenderer.triangle(-400, 225, -370, 210, -370, 240, Color.RED, Color.GREEN, Color.BLUE);
		shapeRenderer.end();
	}
	
	/**
	 * 
	 * @param delta
	 * render game content
	 */
	private void renderGame(float delta) {
		// set back color (-> black)
		Gdx.gl.glClearColor(0f, 0f, 0f, 1);
		// reset content
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT | GL20.GL_DEPTH_BUFFER_BIT);
		// rotate skydome
		AssetLoader.skydome.transform.rotate(1, 1, 1, 5 * delta);
		// Position ship and balls
		AssetLoader.ship.transform.setTranslation(gameWorld.getShip());
		// ball and ballOrange follow the same ball, and power2Timer picks which one is drawn.
		AssetLoader.ball.transform.setTranslation(GameWorld.ball1.getPosition());
		AssetLoader.ballOrange.transform.setTranslation(GameWorld.ball1.getPosition());
		if(GameWorld.ball2.isActive()) AssetLoader.ballPurple1.transform.setTranslation(GameWorld.ball2.getPosition());
		if(GameWorld.ball3.isActive()) AssetLoader.ballPurple2.transform.setTranslation(GameWorld.ball3.getPosition());
		// rebuild ship environment with current colors
		environmentShip.clear();
		// Rebuilt every frame so the ship's light takes on the current cycling colour.
		environmentShip.set(new ColorAttribute(ColorAttribute.AmbientLight, 0.4f, 0.4f, 0.4f, 1f));
        environmentShip.add(new DirectionalLight().set(rCounter, gCounter, bCounter, 0, -1, 0));
        // update counters (rCounter, gCounter, bCounter...)
        updateColorCounters(delta);
		// view to the spot
		if(GameWorld.drugModeRotate || GameWorld.drugModeFlyUpDown ||
				GameWorld.drugModeFlyLeftRight || GameWorld.drugModeFlyFrontBack || GameWorld.debugMode) {
			// In any drug mode or debugMode the camera follows ball1; otherwise it stays aimed at
			// the origin.
			cam.lookAt(GameWorld.ball1.getPosition().x,
					GameWorld.ball1.getPosition().y, GameWorld.ball1.getPosition().z);
		} else {
			cam.lookAt(0,0, 0);
		}
		// move camera in drug modes
		if(GameWorld.drugModeFlyFrontBack) {
            // Moves the camera back and forth between z = -6 and 6 at a fixed 0.07 per frame.
            if(camZ <= -6) camDirectionZ = 0.07f;
            if(camZ >= 6) camDirectionZ = -0.07f;
    		camZ += camDirectionZ;
            cam.position.set(camX, camY, camZ);
		}
		if(GameWorld.drugModeRotate) {
            // Rolls the camera about the world z axis at 80 degrees per second.
            cam.rotate(80 * delta, 0, 0, 1);
		}
		if(GameWorld.drugModeFlyLeftRight) {
            // Flipping the sign at either limit makes camX bounce between about -5 and 5.
            if(camX <= -5) camDirectionX *= -1;
            if(camX >= 5) camDirectionX *= -1;
    		camX += camDirectionX;
            cam.position.set(camX, camY, camZ);
		}
		if(GameWorld.drugModeFlyUpDown) {
            if(camY <= -10) camDirectionY *= -1;
            if(camY >= 10) camDirectionY *= -1;
    		camY += camDirectionY;
            cam.position.set(camX, camY, camZ);
		}
		// move camera with the numpad keys, which only set these flags in debug mode
		if(InputHandler.moveCamBack) camZ += 0.07f;
		if(InputHandler.moveCamForward) camZ -= 0.07f;
		if(InputHandler.moveCamLeft) camX -= 0.07f;
		if(InputHandler.moveCamRight) camX += 0.07f;
		cam.position.set(camX, camY, camZ);
		// Update Camera for correct content
		cam.update();
		// begin ModelBatcher
		batcher.begin(cam);
		// Render ModelInstances
		batcher.render(AssetLoader.skydome);
		batcher.render(AssetLoader.ship, environmentShip);
		// Shows the orange ball while power2Timer is non-zero.
		if(GameWorld.power2Timer == 0) {
			batcher.render(AssetLoader.ball, environment);
		} else {
			batcher.render(AssetLoader.ballOrange, environment);
		}
        if(GameWorld.ball2.isActive()) batcher.render(AssetLoader.ballPurple1, environment);
        if(GameWorld.ball3.isActive()) batcher.render(AssetLoader.ballPurple2, environment);
		batcher.render(AssetLoader.left, environment);
		batcher.render(AssetLoader.right, environment);
		batcher.render(AssetLoader.back, environment);
		// mobModels[i] belongs to getMobs()[i] (see setup in render). Inactive mobs keep their
		// slot but are skipped.
		int counter = 0;
		for (final ModelInstance mob : AssetLoader.mobModels) {
	        if(gameWorld.getMobs().get(counter).isActive()) {
	        	mob.transform.setTranslation(gameWorld.getMobs().get(counter).getPosition());
	        	batcher.render(mob, environment);
	        }
	        counter++;
	    }
		if(GameWorld.power == 1)batcher.render(AssetLoader.power1, environmentShip);
		if(GameWorld.power == 2)batcher.render(AssetLoader.power2, environmentShip);
		if(GameWorld.power == 3)batcher.render(AssetLoader.power3, environmentShip);
		// End ModelBatcher, begin sprite Batcher
		batcher.end();
		// check for stop
		if(!GameWorld.stopped) {
			// The timer stops while the game is paused.
			runTime += delta;
		}
		// Start SpriteBatcher
		spriteBatcher.begin();
		// draw timer
		bitmapFont.setColor(rCounter,gCounter,bCounter, 0.5f);
		bitmapFont.draw(spriteBatcher, getTimeString(runTime), 320, 230);
		if(GameWorld.sound) {
			spriteBatcher.draw(AssetLoader.sound,230,200,50,30);
		} else {
			spriteBatcher.draw(AssetLoader.mute,230,200,50,30);
		}
		if(GameWorld.stopped) {
			spriteBatcher.draw(AssetLoader.play,130,200,30,30);
		} else {
			spriteBatcher.draw(AssetLoader.pause,130,200,30,30);
		}
		// end SpriteBatcher
		spriteBatcher.end();
		// Start Shaperenderer
		shapeRenderer.begin(ShapeType.Filled);
		// Render lives
		shapeRenderer.setColor(Color.YELLOW);
		// Shows up to three life markers; more than three lives still show three.
		if(GameWorld.lifes > 0) shapeRenderer.circle(-380, -230, 5);
		if(GameWorld.lifes > 1) shapeRenderer.circle(-360, -230, 5);
		if(GameWorld.lifes > 2) shapeRenderer.circle(-340, -230, 5);
		// draw leave arrow
		shapeRenderer.triangle(-400, 225, -370, 210, -370, 240, Color.RED, Color.GREEN, Color.BLUE);
		// end shaperenderer
		shapeRenderer.end();
	}
	
	/**
	 * Updates the r-g-b color counters, each bouncing
	 * between 0.2 and 1.
	 * 
	 * @param delta
	 */
	private void updateColorCounters(float delta) {
		// Update counters by their Add value
		rCounter += rAdd * delta; 
		gCounter += gAdd * delta;
		bCounter += bAdd * delta;
		// check if red >= 1
		if (rCounter >= 1) {
			rCounter = 1;
			rAdd *= -1;
		}
		// check if red <= 0.2f
		if (rCounter <= 0.2f) {
			rCounter = 0.2f;
			rAdd *= -1;
		}
		// check if green >= 1
		if (gCounter >= 1) {
			gCounter = 1;
			gAdd *= -1;
		}
		// check if green <= 0.2f
		if (gCounter <= 0.2f) {
			gCounter = 0.2f;
			gAdd *= -1;
		}
		// check if blue >= 1
		if (bCounter >= 1) {
			bCounter = 1;
			bAdd *= -1;
		}
		// check if blue <= 0.2f
		if (bCounter <= 0.2f) {
			bCounter = 0.2f;
			bAdd *= -1;
		}
	}
}
