package com.pelrezo.world;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.pelrezo.game.BreakOutGame;
import com.pelrezo.input.InputHandler;
import com.pelrezo.objects.AssetLoader;
import com.pelrezo.objects.Ball;
import com.pelrezo.objects.Mob;
import com.pelrezo.objects.PowerUp;
import com.pelrezo.render.GameRenderer;

public class GameWorld {

	public static boolean stopped = true;

	public static boolean sound = true;

	public static int lifes = 3;

	public static boolean highScoreMode = false;
	public static boolean drugMode = false;
	public static boolean drugModeRotate = false;
	public static boolean drugModeFlyFrontBack = false;
	public static boolean drugModeFlyLeftRight = false;
	public static boolean drugModeFlyUpDown = false;
	
	//level selection
	public static Integer levelDrug;
	public static Integer levelEasy;
	public static Integer currentLevel;
	public static Integer mobCount;

	public static Integer difficulty = 1;

	public static boolean debugMode = false;

	public static int power = 0;
	//false while waiting for the next power up to be allowed
	public static boolean allowPowerUp = true;
	public static float powerTimer = 0;
	//number of brick hits left where the ball passes through without bouncing
	public static int power2Timer = 0;
	
	private int collisionMode;

	private float rand;

	private final Vector3 ship;
	
	Array<Mob> mobs = new Array<Mob>();
		
	private boolean vec2Init = false;
	private boolean vec3Init = false;
	
	public static Ball ball1;
	public static Ball ball2;
	public static Ball ball3;
	
	public static PowerUp powerUp;

	//constructor
	public GameWorld () {
		powerTimer = 0;
		power2Timer = 0;
		ship = new Vector3(0, 0, 3);
		//three different balls
		ball1 = new Ball(0f,  0f, 2f, Color.YELLOW);
		ball2 = new Ball(0f,  0f, 2f, Color.PURPLE);
		ball3 = new Ball(0f,  0f, 2f, Color.PURPLE);
		powerUp = new PowerUp();
	}

	//set the ship back to the middle
	public void reset() {
		ship.x = 0;
		ship.y = 0;
		ship.z = 3;
		stopped = true;
		resetBall(ball1, 0);
		resetBall(ball2, 1);
		resetBall(ball3, 2);
		//ball2 and ball3 come to live only via power up with three balls
		ball2.setActive(false);
		ball3.setActive(false);
		vec2Init = false;
		vec3Init = false;
		power2Timer = 0;
		power = 0;
	}
	
	private void resetBall(Ball ball, int mode) {
		ball.getPosition().set(0f, 0f, 2f);
		if (mode==1) ball.setxDirection(-1);
		else ball.setxDirection(1);
		ball.setzDirection(1);
		if (mode==0) ball.setxSpeed(1.5f);
		else ball.setxSpeed(1f);
		// A difficulty other than 1 to 3 leaves the previous zSpeed unchanged.
		if (difficulty==1) ball.setzSpeed(-3f);
		if (difficulty==2) ball.setzSpeed(-4f);
		if (difficulty==3) ball.setzSpeed(-5f);
		ball.calculateSpeedVector();
	}
	
	/**
	 * Levels up to the highest unlocked level of the current mode are open; debug opens all.
	 */
	public static boolean allowedLevel (int level) {
		boolean ret = false;
		if (GameWorld.drugMode) {
			if (level<=levelDrug) ret = true;
		} else {
			if (level<=levelEasy) ret = true;
		}
		if (BreakOutGame.debug) ret = true;
		return ret;
	}
	
	public void setLevel (Integer level ) {

		// reset() runs first so balls, ship and power ups start fresh for every level.
		reset();
		currentLevel = level;
		
		//open the level file, e.g. 1.txt
		FileHandle file = Gdx.files.internal(level.toString()+".txt");
		// Each line must hold three integers and a colour name split by commas; an unknown colour
		// gives red, and fewer than four fields throws.
		String [] lines = file.readString().split("\n");
		mobs.clear();		
		mobCount=0;
		
		//each line contains one brick of the level
		for (int i=0; i<lines.length; i++) {
			// mobCount counts every line of the file, so a blank trailing line would add a brick
			// that can never be hit and the level would never finish.
			mobCount++;
			addMob(lines[i]);
		}
		InputHandler.initialTap = true;
	}

	//add one brick
	private void addMob(String fileValue) {
		String [] content = fileValue.split(",");
		
		Color color = Color.RED;
		
		String tmp = content[3].replace("\r", "").replace("\n", "");
		if (tmp.equals("YELLOW"))
		{
			color = Color.YELLOW;
		}
		if (tmp.equals("GREEN"))
		{
			color = Color.GREEN;
		}
		if (tmp.equals("BLUE"))
		{
			color = Color.BLUE;
		}
		if (tmp.equals("RED"))
		{
			color = Color.RED;
		}
		
		mobs.add(new Mob(Integer.parseInt(content[0]), Integer.parseInt(content[1]), Integer.parseInt(content[2]), color));
	}



	public Vector3 getShip() {
		return ship;
	}

	public Array<Mob> getMobs() {
		return mobs;
	}
	
	//updates of GameWorld, executed for each frame
	public void update(float delta) {

		if (!stopped) {

			//move the ship to the left
			if (InputHandler.left && ship.x>=-4.5) {
				if (difficulty==1) ship.x -= 5*delta;
				if (difficulty==2) ship.x -= 6*delta;
				if (difficulty==3) ship.x -= 7*delta;
			}

			//move the ship to the right
			if (InputHandler.right && ship.x<=4.4) {
				if (difficulty==1) ship.x += 5*delta;
				if (difficulty==2) ship.x += 6*delta;
				if (difficulty==3) ship.x += 7*delta;
			}
			
			ballMovement(ball1, delta, 1);
			if (ball2.isActive()) {
				ballMovement(ball2, delta, 2);
			}			
			if (ball3.isActive()) {				
				ballMovement(ball3, delta, 3);
			}			

			//wait 20 seconds for the next power up spawning
			if (!allowPowerUp) {
				powerTimer += 1*delta;
				if (powerTimer >= 20) {
					allowPowerUp = true;
					powerTimer = 0;
				} 
			} 

			handlePowerUps(delta);

		}

	}

	private void ballMovement(Ball ball, float delta, int ballNumber) {

		//move the ball
		ball.getPosition().x += ball.getxSpeed() * ball.getxDirection() * delta;
		ball.getPosition().z += ball.getzSpeed() * ball.getzDirection() * delta;

		//check if ball hit the ship
		//step through the way between previous and actual position in small increments
		if ((ballNumber==1 || (ballNumber==2 && vec2Init)  || (ballNumber==3 && vec3Init))
				&& ball.getPosition().z>2) {
			// Samples the path from the last frame's position in steps of a sixtieth of the
			// speed, shorter than the thin ship band between z 2.9 and 3 at every ball speed, so a
			// fast ball cannot jump over it in one frame.
			while (ball.getDeltaVector().z<=ball.getPosition().z) {
				if (!checkCollisionBallShip(ball.getDeltaVector(), ball)) {
					ball.getDeltaVector().x += ball.getxSpeed() * ball.getxDirection()/60;
					ball.getDeltaVector().z += ball.getzSpeed() * ball.getzDirection()/60;
				} else break;
			}
		}
		// The sample start must be updated every frame; without this the next frame would step
		// from a stale position.
		ball.getDeltaVector().set(ball.getPosition());
		if (ballNumber==2) vec2Init = true;
		if (ballNumber==3) vec3Init = true;

		//check if ball hit the front or side walls
		if (ball.getPosition().z<-4.85) {
			if (sound) AssetLoader.wallSound.play();
			ball.setzDirection(-1);
		}
		if (ball.getPosition().x < -4.85f) {
			if (sound) AssetLoader.wallSound.play();
			ball.setxDirection(1);
		}
		if (ball.getPosition().x > 4.85f) {
			if (sound) AssetLoader.wallSound.play();
			ball.setxDirection(-1);
		}

		//if ball reaches back wall, remove one life
		if (ball.getPosition().z > 6f) {
			// Only ball1 (yellow or orange) costs a life; a purple extra ball touching the back
			// wall is only made inactive.
			if (ball.getColor().equals(Color.YELLOW) || ball.getColor().equals(Color.ORANGE) ) {
				if (sound) AssetLoader.dieSound.play();
				reset();
				lifes--;
				InputHandler.initialTap = true;
				// Lifes going below zero means game over: back to menu mode 1, the drug effects
				// end and the lives are refilled to 3.
				if (lifes<0) {
					InputHandler.menuMode=1;
					GameWorld.drugModeFlyLeftRight = false;
					GameWorld.drugModeFlyUpDown = false;
					GameWorld.drugModeFlyFrontBack = false;
					GameWorld.drugModeRotate = false;
					lifes = 3;
				}
			} else {
				//extra balls touching the back wall only get removed
				ball.setActive(false);
			}
		}


		//only check brick collisions while the ball is in the brick area
		if (ball.getPosition().z < 1) {

			for (Mob mob: mobs) {
				collisionMode = 0;
				if (mob.isActive()) {
					collisionMode = mob.isCollided(ball.getPosition());
				}
				if (collisionMode > 0) {
					if (allowPowerUp && (drugMode || BreakOutGame.debug)) {
						// up to 0.15: extra life (power 1)
						// from 0.85: ball passes through bricks (power 2)
						// 0.4 ... 0.55: two extra balls (power 3)
						rand =  MathUtils.random(0f, 1f);
						// The ranges are checked one after another, so a later match overwrites
						// power, and the power up sits at the last brick that matched.
						if (rand <=0.15f) {
							power = 1;
							// At full lives the upper half of this range gives power 2, the lower
							// half power 3.
							if (lifes==3) {
								//no extra life possible at max lifes
								if (rand>=0.075f) power=2;
								else power=3;								
							}
							powerUp.getPosition().set(mob.getPosition());
							allowPowerUp = false;
							if (sound) AssetLoader.powerSpawnedSound.play();
						}

						if (rand >=0.85f) {
							power = 2;
							powerUp.getPosition().set(mob.getPosition());
							allowPowerUp = false;
							if (sound) AssetLoader.powerSpawnedSound.play();
						}
						if (rand >=0.4f && rand <=0.55f) {
							power = 3;
							powerUp.getPosition().set(mob.getPosition());
							allowPowerUp = false;
							if (sound) AssetLoader.powerSpawnedSound.play();
						}

					}

					if (sound) AssetLoader.brickSound.play();

					if (drugMode) {
						if (mob.getColor() == Color.BLUE) {
							drugModeFlyLeftRight = true;
						} if (mob.getColor() == Color.YELLOW) {
							drugModeRotate = true;
						} if (mob.getColor() == Color.RED) {
							drugModeFlyFrontBack = true;
						} if (mob.getColor() == Color.GREEN) {
							drugModeFlyUpDown = true;
						} 
					}

					// While power2Timer is above zero the ball keeps its direction, and each brick
					// hit uses up one charge.
					if (power2Timer>0) power2Timer--;
					else {
						if (collisionMode==1) {
							ball.setzDirection(ball.getzDirection() * -1);
						} else {
							ball.setxDirection(ball.getxDirection() * -1);
						}
					}
					mobCount--;
					// The level counts as won only in play mode 4, and the next level unlocks only
					// when the current one is the highest unlocked, up to 9.
					if (mobCount==0 && InputHandler.menuMode==4) {
						if (sound) AssetLoader.winSound.play();
						if (drugMode) {
							if (levelDrug<9 && currentLevel>=levelDrug) levelDrug++;
						} else {
							if (levelEasy<9 && currentLevel>=levelEasy) levelEasy++;
						}
						InputHandler.writeProgress();
						if (GameRenderer.checkIfNewRecord()>0) {
							GameRenderer.letterMarker=18;
							GameRenderer.letterToEdit=1;
							InputHandler.menuMode = 6;
						} else {
							InputHandler.menuMode = 5;
						}
						// Demo mode always returns to the main menu, overriding the record or
						// result screen set above.
						if (BreakOutGame.demo) InputHandler.menuMode = 1;
					}
				}
			}
		}

	}
	
	private void handlePowerUps(float delta) {
		//handle power ups if there are any power ups
		if (power==1) {

			if (!stopped) {
				powerUp.getPosition().z+=2*delta;
				// A power up that drifts past z 10 without being caught is dropped.
				if (powerUp.getPosition().z>=10) power=0;
			}

			AssetLoader.power1.transform.rotate(1, 1, 1, 150*delta);
			AssetLoader.power1.transform.setTranslation(powerUp.getPosition());


			if (powerUp.isCollided(ship) > 0) {
				if (sound) AssetLoader.powerTakenSound.play();
				power = 0;
				if (lifes<3) lifes++;
			}
		}
		
		if (power==2) {

			if (!stopped) {
				powerUp.getPosition().z+=2*delta;
				if (powerUp.getPosition().z>=10) power=0;
			}

			AssetLoader.power2.transform.rotate(1, 1, 1, 150*delta);
			AssetLoader.power2.transform.setTranslation(powerUp.getPosition());


			if (powerUp.isCollided(ship) > 0) {
				if (sound) AssetLoader.powerTakenSound.play();
				power = 0;
				power2Timer=4;
			}
		}
		
		if (power==3) {

			if (!stopped) {
				powerUp.getPosition().z+=2*delta;
				if (powerUp.getPosition().z>=10) power=0;
			}

			AssetLoader.power3.transform.rotate(1, 1, 1, 150*delta);
			AssetLoader.power3.transform.setTranslation(powerUp.getPosition());


			if (powerUp.isCollided(ship) > 0) {
				if (sound) AssetLoader.powerTakenSound.play();
				power = 0;
				ball2.getPosition().set(ball1.getPosition());
				ball2.setxDirection(-1);
				ball2.setxSpeed(1.5f);
				ball2.setzDirection(1);
				ball2.setzSpeed(-2f);	
				ball2.calculateSpeedVector();
				ball2.setActive(true);
				
				ball3.getPosition().set(ball1.getPosition());			
				ball3.setxDirection(1);
				ball3.setxSpeed(0.8f);
				ball3.setzDirection(1);
				ball3.setzSpeed(-2.3f);	
				ball3.calculateSpeedVector();
				ball3.setActive(true);
			}
		}
		

	}
	
	

	private boolean checkCollisionBallShip(Vector3 collisionVector, Ball ball) {
		boolean collided = false;
		//ball has to be within the depth and width of the ship
		if (collisionVector.z >= 2.9f && collisionVector.z < 3f && collisionVector.x >= ship.x-0.55f && collisionVector.x <= ship.x+0.55f) {
			if (sound) AssetLoader.wallSound.play();
			ballHitShip(ball);
			collided = true;
		}
		return collided;
	}

	private void ballHitShip(Ball ball) {

		if (ball.getzDirection() == -1) {
			//hitpoint in comparison to center of the ship
			float diff = ball.getPosition().x-ship.x;
			
			//change x speed 
			if (ball.getxDirection()==1) {
				ball.setxSpeed(ball.getxSpeed()+(diff*7f));
			} else {
				ball.setxSpeed(ball.getxSpeed()-(diff*7f));
			}
			
			//cap xSpeed so the ball direction does not get too horizontal
			if (ball.getxSpeed()>ball.getSpeedVector()*0.9f) ball.setxSpeed(ball.getSpeedVector()*0.9f);
			
			//negative speed not possible
			if (ball.getxSpeed()<0) {
				ball.setxSpeed(ball.getxSpeed()*-1);
				ball.setxDirection(ball.getxDirection()*-1);
			}

			double tmp = (ball.getSpeedVector()*ball.getSpeedVector()) - (ball.getxSpeed()*ball.getxSpeed());
			if (tmp<0) tmp = tmp*-1;
			double zSpeedDouble = Math.sqrt(tmp);
			zSpeedDouble = zSpeedDouble * -1;
			ball.setzSpeed((float) zSpeedDouble);		
			ball.setzDirection(1);

		}
	}


}
