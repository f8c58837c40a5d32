/*
 * Turns keyboard and touch events into static flags and menu-mode changes that the game world and
 * renderer read on their own schedule. touchDown is the centre: it first handles the top-left back
 * button and the pause and sound buttons for the current menuMode. It then unprojects the touch
 * into world coordinates in vec3 and passes it to the hit tests for the current screen. Last, it
 * sets the left or right paddle flag from the half of the screen that was touched. Unlocked-level
 * progress for the standard and drug modes is kept in a preferences store, written by
 * writeProgress and re-read by checkProgress when a difficulty or menu button is chosen.
 */
package com.pelrezo.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector3;
import com.pelrezo.game.BreakOutGame;
import com.pelrezo.objects.AssetLoader;
import com.pelrezo.render.GameRenderer;
import com.pelrezo.world.GameWorld;

public class InputHandler implements InputProcessor {

    private final GameWorld gameWorld;
    private final GameRenderer gameRenderer;
    /**
     * Side in pixels of the square back button in the top-left corner, one twentieth of the screen
     * width, e.g. 40 px on an 800-wide screen.
     */
    private int backButtonWidth;

    // Set to true when a level is entered; the first tap in game mode then starts play.
    public static boolean initialTap;

    // User Input flags
    public static boolean left = false;
    public static boolean right = false;
    public static boolean moveCamBack = false;
    public static boolean moveCamForward = false;
    public static boolean moveCamLeft = false;
    public static boolean moveCamRight = false;

    // Menumode - 1 is on Main Gameplay menu. 2 Difficulty selection screen. 3 Is Levels selection screen. 4 Game Running mode. 5 Display High Score Screen. 6 Enter High Score Screen
    public static int menuMode = 0;

    /**
     * Reused for every touch so no vector is allocated per event; after unproject it holds world
     * coordinates, which the check*Click methods read.
     */
    private Vector3 vec3 = new Vector3();

    public InputHandler(GameWorld gameWorld, GameRenderer gameRenderer) {
        initialTap = true;
        this.gameWorld = gameWorld;
        this.gameRenderer = gameRenderer;
        backButtonWidth = Gdx.graphics.getWidth() / 20;
    }

    /**
     * LEFT and RIGHT each clear the other flag so only one direction is active; every key returns
     * true, so all key presses are treated as consumed.
     */
    @Override
    public boolean keyDown(int keycode) {

        if (Keys.LEFT == keycode) {
            left = true;
            right = false;
        }

        if (Keys.RIGHT == keycode) {
            right = true;
            left = false;
        }

        if (Keys.D == keycode) {
            GameWorld.debugMode = !GameWorld.debugMode;
        }

        // Camera Movement and fly mode keys
        if (GameWorld.debugMode) {
            if (Keys.NUMPAD_2 == keycode) {
                moveCamBack = true;
            }

            if (Keys.NUMPAD_8 == keycode) {
                moveCamForward = true;
            }

            if (Keys.NUMPAD_4 == keycode) {
                moveCamLeft = true;
            }

            if (Keys.NUMPAD_6 == keycode) {
                moveCamRight = true;
            }

            if (Keys.U == keycode) {
                GameWorld.drugModeFlyLeftRight = !GameWorld.drugModeFlyLeftRight;
            }

            if (Keys.I == keycode) {
                GameWorld.drugModeFlyFrontBack = !GameWorld.drugModeFlyFrontBack;
            }

            if (Keys.O == keycode) {
                GameWorld.drugModeRotate = !GameWorld.drugModeRotate;
            }

            if (Keys.P == keycode) {
                GameWorld.drugModeFlyUpDown = !GameWorld.drugModeFlyUpDown;
            }

        }

        return true;
    }

    /**
     * Refreshes the unlocked levels for both modes from preferences; a key never saved yields 1,
     * so a fresh install has only the first level of each mode open.
     */
    private static void checkProgress() {

        // **************Check Prefs file for progress **********************
        Preferences prefs = Gdx.app.getPreferences("BreakOutPreferences");
        // Make sure file is written and up to date.
        prefs.flush();

        // Get values from Prefs
        // Paramaters are Name of value then the default value it's set to
        // if it's not been previously saved on the device.
        GameWorld.levelEasy = prefs.getInteger("rbpEasy",1);
        GameWorld.levelDrug = prefs.getInteger("rbpDrugs",1);
    }


    /**
     * Must use the same preference name and keys as checkProgress, or saved progress would not be
     * read back.
     */
    public static void writeProgress(){

        Preferences prefs = Gdx.app.getPreferences("BreakOutPreferences");

        // Put the values into prefs but don't write them out yet.
        prefs.putInteger("rbpEasy", GameWorld.levelEasy);
        prefs.putInteger("rbpDrugs", GameWorld.levelDrug);
        // Actually write the preferences to their file here.
        prefs.flush();
    }


    /**
     * Any key release clears every movement flag, even while another direction or camera key is
     * still held.
     */
    @Override
    public boolean keyUp(int keycode) {
        left = false;
        right = false;
        moveCamBack = false;
        moveCamForward = false;
        moveCamLeft = false;
        moveCamRight = false;
        return true;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    /**
     * Inclusive rectangle test in raw screen pixels, shifted by the viewport's left and top
     * gutters so the rectangle stays fixed to the letterboxed game area rather than to the window
     * edge.
     */
    private boolean checkViewPortClick(int clickX, int clickY, int X1, int Y1, int X2, int Y2) {
        boolean ret = false;
        if (clickX <= gameRenderer.getViewport().getLeftGutterWidth() + X2 && clickX >= gameRenderer.getViewport().getLeftGutterWidth() + X1 && clickY <= gameRenderer.getViewport().getTopGutterHeight() + Y2 && clickY >= gameRenderer.getViewport().getTopGutterHeight() + Y1) {
            ret = true;
        }
        return ret;
    }

    /**
     * Rectangle given for an 800x480 layout; on 1280x720, for example, the x range 400..600
     * becomes 640..960 and y 0..100 becomes 0..150. Multiplying before dividing keeps integer
     * precision.
     */
    private boolean checkViewPortClickScaled(int clickX, int clickY, int X1o, int Y1o, int X2o, int Y2o) {
        boolean ret = false;
        // Coordinates are given for an 800x480 screen.
        // Scale them for use on any resolution platform.
        int X1 = Gdx.graphics.getWidth() * X1o / 800;
        int X2 = Gdx.graphics.getWidth() * X2o / 800;
        int Y1 = Gdx.graphics.getHeight() * Y1o / 480;
        int Y2 = Gdx.graphics.getHeight() * Y2o / 480;
        if (clickX <= gameRenderer.getViewport().getLeftGutterWidth() + X2 && clickX >= gameRenderer.getViewport().getLeftGutterWidth() + X1 && clickY <= gameRenderer.getViewport().getTopGutterHeight() + Y2 && clickY >= gameRenderer.getViewport().getTopGutterHeight() + Y1) {
            ret = true;
        }
        return ret;
    }

    /**
     * A back-button touch changes menuMode before the later hit tests run, so the same touch is
     * then tested against the new screen's buttons; leaving the level screen to the difficulty
     * screen, for instance, also runs checkDifficultyClick with this touch.
     */
    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if (menuMode == 2) {
            if (checkViewPortClick(screenX, screenY, 0, 0, backButtonWidth, backButtonWidth)) {
                menuMode = 1;
            }
        }

        if (menuMode == 3) {
            if (checkViewPortClick(screenX, screenY, 0, 0, backButtonWidth, backButtonWidth)) {
                menuMode = 2;
            }
        }

        if (menuMode == 5) {
            if (checkViewPortClick(screenX, screenY, 0, 0, backButtonWidth, backButtonWidth)) {
                // Make the high scores reload the next time they're shown.
                GameRenderer.highscoresLoaded = false;
                menuMode = 3;
            }
        }


        if (menuMode == 4) {
            // First tap after entering the level starts play
            if (initialTap) {
                initialTap = false;
                GameWorld.stopped = false;
            }

            // Leaving a level turns off every fly and rotate effect and re-arms initialTap, so the
            // next level waits for a tap before play starts.
            if (checkViewPortClick(screenX, screenY, 0, 0, backButtonWidth, backButtonWidth)) {
                initialTap = true;
                GameWorld.drugModeFlyLeftRight = false;
                GameWorld.drugModeFlyUpDown = false;
                GameWorld.drugModeFlyFrontBack = false;
                GameWorld.drugModeRotate = false;
                menuMode = 3;

            }

            // Game Running Level Screen Click handler for Buttons
            if (checkViewPortClickScaled(screenX, screenY, 400, 0, 600, 100)) {
                // Pause toggle covering the middle-right quarter of the top strip in the 800x480
                // layout.
                GameWorld.stopped = !GameWorld.stopped;
            }
            if (checkViewPortClickScaled(screenX, screenY, 600, 0, 800, 100)) {
                // Sound toggle in the top-right corner; the click handlers below check this flag
                // before each play call.
                GameWorld.sound = !GameWorld.sound;
            }


        }

        // For homebrew screen space to world scene space translation
        vec3.x = screenX;
        vec3.y = screenY;
        vec3.z = 0;
        // Viewport unproject maps the pixel position, with y counting down from the top, into the
        // camera's world space, where the menu hit boxes below are given.
        gameRenderer.getViewport().unproject(vec3);

        // Entering High Score Screen Clicks
        if (menuMode == 6) {
            checkEnterHighScoreClick();
        }

        // Levels Clicks
        if (menuMode == 3) {
            checkLevelClick();
        }

        // Difficulty Clicks
        if (menuMode == 2) {
            checkDifficultyClick();
        }

        // Main menu Clicks
        if (menuMode == 1) {
            checkMainMenuClick();
        }


        // Runs for every touch in any mode and uses the full window width, not the viewport; a
        // touch exactly at the midpoint counts as left.
        if (screenX <= Gdx.graphics.getWidth() / 2) {
            left = true;
            right = false;
        }

        if (screenX > Gdx.graphics.getWidth() / 2) {
            right = true;
            left = false;
        }

        return true;
    }

    /**
     * Both buttons re-read saved progress, so the levels screen shows the unlock state for the
     * chosen mode; the upper box selects standard play and the lower one drug mode.
     */
    private void checkDifficultyClick() {

        // ******************Difficulty Screen Input clicks ******************************
        // Standard and drug mode buttons
        if (vec3.y > 4.45 && vec3.y < 4.6f && vec3.x > -0.15f && vec3.x < 0.15f) {
            GameWorld.drugMode = false;
            checkProgress();
            menuMode = 3;
        }
        if (vec3.y > 4.05f && vec3.y < 4.23f && vec3.x > -0.15f && vec3.x < 0.15f) {
            GameWorld.drugMode = true;
            checkProgress();
            menuMode = 3;
        }

    }

    private void checkEnterHighScoreClick() {
        // ****************** Enter High Score Screen Clicks ************************
        // Button
        if (vec3.y > 4.24 && vec3.y < 4.45f && vec3.x > 0.5f && vec3.x < 0.82f) {
            if(GameWorld.sound) {
                AssetLoader.winSound.play();
            }
            GameWorld.highScoreMode = false;
            GameRenderer.saveRanks();
            menuMode = 5; // load high score screen
        }
        // Letter Up button
        if (vec3.y > 4.19 && vec3.y < 4.37f && vec3.x > -0.157f && vec3.x < 0.237f) {
            if(GameWorld.sound) {
                AssetLoader.wallSound.play();
            }
            GameRenderer.letterUp();
        }
        // Letter Down button
        if (vec3.y > 3.86 && vec3.y < 3.967f && vec3.x > -0.17f && vec3.x < 0.151f) {
            if(GameWorld.sound) {
                AssetLoader.wallSound.play();
            }
            GameRenderer.letterDown();
        }
        // Letter Left button
        if (vec3.y > 3.96 && vec3.y < 4.188f && vec3.x > -0.33f && vec3.x < -0.14f) {
            if(GameWorld.sound) {
                AssetLoader.wallSound.play();
            }
            GameRenderer.letterLeft();
        }
        // Letter Right button
        if (vec3.y > 3.98 && vec3.y < 4.186f && vec3.x > 0.137f && vec3.x < 0.355) {
            if(GameWorld.sound) {
                AssetLoader.wallSound.play();
            }
            GameRenderer.letterRight();
        }



    }

    /**
     * The upper button leads to normal play; the lower high-score button responds only when demo
     * is false, so in demo highScoreMode stays as it was.
     */
    private void checkMainMenuClick() {
        // Standard play and high score mode buttons
        if (vec3.y > 4.45 && vec3.y < 4.6f && vec3.x > -0.15f && vec3.x < 0.15f) {
            GameWorld.highScoreMode = false;
            checkProgress();
            menuMode = 2;
        }
        if (!BreakOutGame.demo) {
            if (vec3.y > 4.05f && vec3.y < 4.23f && vec3.x > -0.15f && vec3.x < 0.15f) {
                GameWorld.highScoreMode = true;
                checkProgress();
                menuMode = 2;
            }
        }
    }

    /**
     * Level boxes sit in a 3x3 grid in world space: levels 1–3 on the top row set difficulty 1,
     * 4–6 set 2 and 7–9 set 3. In high-score mode the allowedLevel lock is bypassed and the screen
     * goes to mode 5. Difficulty and level are set before the demo checks, so a blocked level
     * still changes them without leaving the screen.
     */
    private void checkLevelClick() {
        //***************** New Levels Screen ******************************
        //1
        if (vec3.x > -0.61f && vec3.x < -0.31f && vec3.y > 4.61f && vec3.y < 4.77f) {
            if (GameWorld.allowedLevel(1) || GameWorld.highScoreMode) {
                // Start the level, or show its high scores
                GameWorld.difficulty = 1;
                gameWorld.setLevel(1);
                if(GameWorld.highScoreMode) {
                    menuMode = 5;
                } else {
                    // Level 1 always starts when allowed, in demo and in drug mode alike.
                    menuMode = 4;
                }
            }
        }
        //2
        if (vec3.x > -0.13f && vec3.x < 0.11f && vec3.y > 4.6f && vec3.y < 4.76f) {
            if (GameWorld.allowedLevel(2) || GameWorld.highScoreMode) {
                // Start the level, or show its high scores
                GameWorld.difficulty = 1;
                gameWorld.setLevel(2);
                if(GameWorld.highScoreMode) {
                    menuMode = 5;
                } else if (BreakOutGame.demo) {
                    if (!GameWorld.drugMode) {
                        menuMode = 4;
                    }
                } else {
                    menuMode = 4;
                }
            }
        }
        //3
        if (vec3.x > 0.33f && vec3.x < 0.66f && vec3.y > 4.6f && vec3.y < 4.77f) {
            if (GameWorld.allowedLevel(3) || GameWorld.highScoreMode) {
                // Start the level, or show its high scores
                GameWorld.difficulty = 1;
                gameWorld.setLevel(3);
                if(GameWorld.highScoreMode) {
                    menuMode = 5;
                } else if (BreakOutGame.demo) {
                    if (!GameWorld.drugMode) {
                        menuMode = 4;
                    }
                } else {
                    menuMode = 4;
                }
            }
        }
        //4
        if (vec3.x > -0.57f && vec3.x < -0.3f && vec3.y > 4.28f && vec3.y < 4.45f) {
            if (GameWorld.allowedLevel(4) || GameWorld.highScoreMode) {
                // Start the level, or show its high scores
                GameWorld.difficulty = 2;
                gameWorld.setLevel(4);
                if(GameWorld.highScoreMode) {
                    menuMode = 5;
                } else if (!BreakOutGame.demo) {
                    menuMode = 4;
                }
            }
        }

        //5
        if (vec3.x > -0.12f && vec3.x < 0.12f && vec3.y > 4.26f && vec3.y < 4.41f) {
            if (GameWorld.allowedLevel(5) || GameWorld.highScoreMode) {
                // Start the level, or show its high scores
                GameWorld.difficulty = 2;
                gameWorld.setLevel(5);
                if(GameWorld.highScoreMode) {
                    menuMode = 5;
                } else if (!BreakOutGame.demo) {
                    menuMode = 4;
                }
            }
        }
        //6
        if (vec3.x > 0.3f && vec3.x < 0.61f && vec3.y > 4.26f && vec3.y < 4.41f) {
            if (GameWorld.allowedLevel(6) || GameWorld.highScoreMode) {
                // Start the level, or show its high scores
                GameWorld.difficulty = 2;
                gameWorld.setLevel(6);
                if(GameWorld.highScoreMode) {
                    menuMode = 5;
                } else if (!BreakOutGame.demo) {
                    menuMode = 4;
                }
            }
        }

        //7
        if (vec3.x > -0.54f && vec3.x < -0.26f && vec3.y > 3.9f && vec3.y < 4.07f) {
            if (GameWorld.allowedLevel(7) || GameWorld.highScoreMode) {
                // Start the level, or show its high scores
                GameWorld.difficulty = 3;
                gameWorld.setLevel(7);
                if(GameWorld.highScoreMode) {
                    menuMode = 5;
                } else if (!BreakOutGame.demo) {
                    menuMode = 4;
                }
            }
        }
        //8
        if (vec3.x > -0.09f && vec3.x < 0.12f && vec3.y > 3.91f && vec3.y < 4.05f) {
            if (GameWorld.allowedLevel(8) || GameWorld.highScoreMode) {
                // Start the level, or show its high scores
                GameWorld.difficulty = 3;
                gameWorld.setLevel(8);
                if(GameWorld.highScoreMode) {
                    menuMode = 5;
                } else if (!BreakOutGame.demo) {
                    menuMode = 4;
                }
            }
        }
        //9
        if (vec3.x > 0.27 && vec3.x < 0.52f && vec3.y > 3.91f && vec3.y < 4.06f) {
            if (GameWorld.allowedLevel(9) || GameWorld.highScoreMode) {
                // Start the level, or show its high scores
                GameWorld.difficulty = 3;
                gameWorld.setLevel(9);
                if(GameWorld.highScoreMode) {
                    menuMode = 5;
                } else if (!BreakOutGame.demo) {
                    menuMode = 4;
                }
            }
        }
    }


    /**
     * Lifting a finger clears both paddle flags, so the paddle moves only while a touch is held.
     */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        left = false;
        right = false;
        return true;
    }

    /**
     * Drag, mouse-move and scroll events return false and are not handled.
     */
    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }
}
