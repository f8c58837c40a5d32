package com.pelrezo.objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;

/**
 * A ball moving in the x-z plane; each step adds speed times direction, the directions being 1
 * or -1.
 */
public class Ball {
	private Vector3 position;
	// The position of the last frame, from which the paddle check steps towards the ball.
	private Vector3 deltaVector;
	private boolean active = true;
	private Color color;
	/**
	 * Directions are 1 or -1. The tests also set negative speeds, so movement is direction times
	 * speed. For example, direction 1 with zSpeed -3 moves towards smaller z.
	 */
	private int xDirection = 1;
	private int zDirection = 1;
	private float xSpeed;
	private float zSpeed;
	private float speedVector;
	
	public Ball(float x, float y, float z, Color ballcolor) {
		position = new Vector3(x,y,z);
		// A separate Vector3 from position, so moving the ball leaves it behind. Both start at the
		// spawn point.
		deltaVector = new Vector3(x,y,z);
		color = ballcolor;
	}
	
	public Vector3 getPosition() {
		return position;
	}
	
	public Vector3 getDeltaVector() {
		return deltaVector;
	}
	
	public Color getColor() {
		return color;
	}
	
	public boolean isActive() {
		return active;
	}
	
	public void setActive(boolean active) {
		this.active = active;
	}
	
	public int getxDirection() {
		return xDirection;
	}
	
	public void setxDirection(int xDirection) {
		this.xDirection = xDirection;
	}
	
	public int getzDirection() {
		return zDirection;
	}
	
	public void setzDirection(int zDirection) {
		this.zDirection = zDirection;
	}
	
	public float getxSpeed() {
		return xSpeed;
	}
	
	public void setxSpeed(float xSpeed) {
		this.xSpeed = xSpeed;
	}
	
	public float getzSpeed() {
		return zSpeed;
	}
	
	public void setzSpeed(float zSpeed) {
		this.zSpeed = zSpeed;
	}
	
	/**
	 * Stores the length of the (xSpeed, zSpeed) vector, which a bounce off the paddle keeps.
	 */
	public void calculateSpeedVector() {
		// The setters do not update this value, so call this again after changing either speed.
		// Example: speeds 1.5 and -3 give about 3.354, because the sign drops out.
		speedVector = (float)Math.sqrt(xSpeed*xSpeed + zSpeed*zSpeed);
	}
	
	public float getSpeedVector() {
		return speedVector;
	}
}
