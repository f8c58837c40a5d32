package com.pelrezo.game;

import com.badlogic.gdx.Game;
import com.pelrezo.screen.GameScreen;

/**
 * Game entry point that sets a single GameScreen at startup and never replaces it.
 */
public class BreakOutGame extends Game {

    // Debugging
    public static boolean debug = false;

    // Set this to true to disable Drug Mode [and High Score Levels]
    public static boolean demo = true;

    // Reset High Score
    public static boolean resetHighScore = false;

    @Override
    public void create() {
        setScreen(new GameScreen());
    }
}
