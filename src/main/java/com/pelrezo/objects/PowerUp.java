/*
 * Holds a power-up's position, which callers move through the returned vector, and tests whether
 * the ship lies within 0.8 on x and at most 0.4 below it on z.
 */
package com.pelrezo.objects;

import com.badlogic.gdx.math.Vector3;

public class PowerUp {
	private Vector3 position = new Vector3();
	
	public Vector3 getPosition() {
		return position;
	}
	
	public int isCollided(Vector3 ship) {
		int ret = 0;
			if (ship.z <= position.z && (ship.z >= position.z - 0.4f) && (ship.x >= position.x - 0.8f) && ship.x <= position.x + 0.8f){	//check hit power-up
				ret = 1;		//general hit
				if (ship.z <= position.z + 0.15f&& (ship.z >= position.z - 0.2f)){
					ret = 2;		//vertical hit
				}
			}
		return ret;
	}
}
