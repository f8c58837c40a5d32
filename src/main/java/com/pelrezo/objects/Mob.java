/*
 * Holds a mob's position, colour and alive flag; testing the ball position against it clears the
 * flag on a hit.
 */
package com.pelrezo.objects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector3;

public class Mob {
	private Vector3 position;
	private boolean active = true;
	private Color color;
	
	public Mob(float x, float y, float z, Color mobcolor) {
		position = new Vector3(x,y,z);
		color = mobcolor;
	}
	
	public Vector3 getPosition() {
		return position;
	}
	
	public boolean isActive() {
		return active;
	}
	
	public Color getColor() {
		return color;
	}
	
	/**
	 * Within 0.6 on x and from 0.3 below to 0.25 above on z is a hit: 2 inside the narrower
	 * -0.2..+0.15 z band, else 1; a z offset of 0.2 gives 1. Any hit deactivates the mob.
	 */
	public int isCollided(Vector3 ball) {
		int ret = 0;
			if (ball.z <= position.z + 0.25f&& (ball.z >= position.z - 0.3f) && (ball.x >= position.x - 0.6f) && ball.x <= position.x + 0.6f){	//check hit brick
				ret = 1;		//general hit
				if (ball.z <= position.z + 0.15f&& (ball.z >= position.z - 0.2f)){
					ret = 2;		//vertical hit
				}
				active = false;
			}
		return ret;
	}
}
