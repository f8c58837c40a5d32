/*
 * Runs one game session through the libGDX screen lifecycle: show loads assets, builds the world,
 * a renderer bound to it and an input handler holding both, then seeds stored high scores. Frames
 * advance the world only in one menu mode but always draw it; pause stops play.
 */
package com.pelrezo.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.pelrezo.game.BreakOutGame;
import com.pelrezo.input.InputHandler;
import com.pelrezo.objects.AssetLoader;
import com.pelrezo.render.GameRenderer;
import com.pelrezo.world.GameWorld;

public class GameScreen implements Screen {

	private GameWorld gameWorld;
	private GameRenderer gameRenderer;

	@Override
	public void show() {
		AssetLoader.load();
		gameWorld = new GameWorld();
		gameRenderer = new GameRenderer(gameWorld);
		Gdx.input.setInputProcessor(new InputHandler(gameWorld, gameRenderer));
		initHighScoreBoard();
	}
	
	//initialize the score lists
	private void initHighScoreBoard() {
		
		Preferences prefs = Gdx.app.getPreferences("BreakOutPreferences");
				
		// Covers 9 levels by 5 ranks, each with Easy and Drugs name and time keys such as
		// level3rank2timeEasy.
		for (int level=1; level<=9; level++) {
			for (int rank=1; rank<=5; rank++) {
				// Blank names and zero times get XYZ and 1200; resetHighScore overwrites every
				// entry.
				if (BreakOutGame.resetHighScore || "".equals(prefs.getString("level"+level+"rank"+rank+"nameEasy"))) {
					prefs.putString("level"+level+"rank"+rank+"nameEasy", "XYZ");
				} 
				if (BreakOutGame.resetHighScore || prefs.getInteger("level"+level+"rank"+rank+"timeEasy")==0) {
					prefs.putInteger("level"+level+"rank"+rank+"timeEasy", 1200);
				}
				if (BreakOutGame.resetHighScore || "".equals(prefs.getString("level"+level+"rank"+rank+"nameDrugs"))) {
					prefs.putString("level"+level+"rank"+rank+"nameDrugs", "XYZ");
				} 
				if (BreakOutGame.resetHighScore || prefs.getInteger("level"+level+"rank"+rank+"timeDrugs")==0) {
					prefs.putInteger("level"+level+"rank"+rank+"timeDrugs", 1200);
				}
			}
		}
		
		// One flush persists all the puts above.
		prefs.flush();
	}

	@Override
	public void render(float delta) {
		// Outside menu mode 4 the frame is drawn without moving the world.
		if (InputHandler.menuMode==4) {
			gameWorld.update(delta);
		}
		gameRenderer.render(delta);
	}

	@Override
	public void resize(int width, int height) {
		gameRenderer.resize(width, height);
	}

	@Override
	public void pause() {
		// GameWorld.update moves nothing while stopped is true.
		GameWorld.stopped = true;
	}

	@Override
	public void resume() {

	}

	@Override
	public void hide() {

	}

	@Override
	public void dispose() {
		AssetLoader.dispose();
	}

}
