/*
 * Starts the game on the desktop as an LWJGL3 application running BreakOutGame.
 */
package com.pelrezo.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.pelrezo.game.BreakOutGame;

/**
 * Desktop start: an 800x480 window running the game.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		// The test harness clicks fixed screen points that assume this 800x480 size.
		config.setWindowedMode(800, 480);
		new Lwjgl3Application(new BreakOutGame(), config);
	}
}
