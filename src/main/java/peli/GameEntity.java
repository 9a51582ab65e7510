/*
 * Keeps the state of one game object: shields, movement, a text state, timing, and how it was hit
 * and explodes. All of it works on the atom list inherited from Entity. Live measures delta from
 * Sys.getTime against lastTime. It turns a "Label" state into "Destroyed", restarts the clock, and
 * marks the entity dead once delta passes the explosion's timeToLive. getAlpha uses the same delta
 * for fading, and togglePause shifts lastTime so that delta picks up where it stopped.
 * checkScreenOverflow is called twice around each draw: first to wrap atoms past the screen edges,
 * then to bring their offsets back.
 */
package peli;

import java.util.Random;

import org.lwjgl.Sys;

public class GameEntity extends Entity {
	    protected String type;
	    protected float speed;
	    protected int shields;
	    protected boolean alive = true;
	    int targeted = 0; //Counting how long the enemy ship has been targeted with homing missile, 100 == locked on

		/**
		 * Live sets delta to the time since lastTime, in Sys.getTime ticks; getAlpha and the
		 * destruction deadline both read it.
		 */
		protected long delta = 0, lastTime;
	    protected boolean isBig = false; //Big entities are not wrapped around the screen edges here
	    protected float  xVector, yVector;
		protected String state;
		/**
		 * Length of a fade in or fade out, in the same ticks as delta; the constructor sets it to
		 * 5000.
		 */
		protected long timer;
		boolean indestructable = false; //Use only when you really don't want any possible risk of entity being destroyed (usually something to do with game mechanics)
		protected Explosion boom;
		public boolean hasEnteredPlayfield = true;
		protected float xUnitVector, yUnitVector, length;
		protected boolean hasFired;
		protected Model world;
		protected int xsize, ysize, zoomlevel;
		boolean deadlyToPlayer,deadlyToEnemies;
		
		public int getxPlus() {
			return xPlus;
		}


		public int getyPlus() {
			return yPlus;
		}


		boolean isPlayer = false, isBullet = false, pause,isHit;
		boolean middleShot = false;
		/**
		 * xborder and yborder are the distances atoms are shifted when they wrap. xPlus and yPlus
		 * are the entity's half extents, used to decide whether it reaches past an edge.
		 */
		protected int xborder, yborder, xPlus = 1, yPlus = 1;
		public int timeInPlay = 0, boomDelayFactor;
		private long thisTime;
		protected int randomSeed;
		protected float explosionRadius;
	    boolean increasesPowershots = false;
		
		int breakdown = 0;
		
		
		GameEntity() {
			setAlive(true);
			willBeDrawn = true;
			boom = new Explosion();
			timer = 5000;
	    }

	    

		public void setCoordLimits(int x, int y) {
			xPlus = x;
			yPlus = y;
		}
	 
	 
	    /**
	     * The point is first wrapped once into the screen; a negative y is wrapped only when
	     * inTheField is set. Each atom's absolute position (offset plus xx, yy) then counts as a
	     * hit when it is within 1 on both axes. Example: xx 10 and x_coord 2 give realX 12, so x
	     * 12.8 matches (difference -0.8) but x 13.5 does not.
	     */
	    public boolean didItHit(float x, float y,boolean inTheField) {
	    	if (x > xsize)
	    		x -= xsize;
	    	else if (x < 0)
	    		x += xsize;
	    	if (y > ysize)
	    		y -= ysize;
	    	else if (y < 0 && inTheField)
	    		y += ysize;
	    	for (Atom a : getRep()) {
	    		float realX = a.x_coord + xx, realY = a.y_coord + yy;
	    		if (realX - x <= 1 && realX - x >= -1) {
	    			if (realY - y <= 1 && realY - y >= -1) {
	    				return true;
	    			}
	    		}
	    		if (isBig == false) {
	    			//Check again with the atom's position wrapped around the screen edges
	    			float almostRealX = realX, almostRealY = realY;
	    			if (almostRealX >= xsize)
	    				almostRealX -= xsize;
	    			if (almostRealY >= ysize)
	    				almostRealY -= ysize;
	    			if (almostRealX < 0)
	    				almostRealX += xsize;
	    			if (almostRealY < 0 && hasEnteredPlayfield)
	    				almostRealY += ysize;
	    			if ((almostRealX - x <= 1 && almostRealX - x >= -1) && (almostRealY - y <= 1 && almostRealY - y >= -1))
	    				return true;
		    	}	
	    	}
	    	return false;
	    }
	    
	    /**
	     * On a first hit the two entities trade shields: e loses this entity's shields and, unless
	     * this one is indestructable, this one loses e's. Example: this has 30 and e has 50, so e
	     * drops to 20 and this to -20, then it is clamped to 0. Indestructable entities return
	     * before the clamp and damage logging. Enemies under 1000 shields are zeroed on any hit
	     * that gets that far.
	     */
	    public void youWereHit(GameEntity e,boolean firstHit) {
	    	isHit = true;
	    	// e's shields are saved before e is reduced, so this entity's loss and the player's
	    	// damage count use e's value from before the hit.
	    	int apu = e.shields;
	    	if (firstHit && shields > 0) {
	    		e.shields -= shields;
	    		if (indestructable == false)
	    			shields -= apu;
	    	}
	    	if (indestructable)
	    		return;
	    	if (shields < 0)
	    		shields = 0;
	    	if (isPlayer)
	    		((Player)this).addToDamageTaken(apu);
	    	if (type == "Enemy" && shields < 1000)
	    		shields = 0;
	    }
	    
	    public void setFired() {
	    	hasFired = true;
	    }
	    
	    public void togglePause() {
	    	if (pause) {
	    		pause = false;
	    		// Setting lastTime to now minus the delta reached before pausing makes Live resume
	    		// from the same elapsed time, so fades and explosions don't jump ahead.
	    		lastTime = Sys.getTime() - delta;
	    	}
	    	else 
	    		pause = true;
	    }
	    
		/**
		 * Returns the fraction of the time that is left. Example: timeToLive 1000 and delta 250
		 * give 0.75. "Fading in" mirrors this, rising from 0 to 1 over timer.
		 */
		public float getAlpha() {
			if (state == "Destroyed")
				return ((float) boom.timeToLive - delta) / boom.timeToLive;
			else if (state == "Fading out")
				return ((float) timer - delta) / timer;
			else if (state == "Fading in")
				return 1.0f - ((float) timer - delta) / timer;
			else
				return 1.0f;
		}

		/**
		 * Without an explosion set, each atom gets a random radius in [-40, 40) and a velocity of
		 * (coord + 1) / radius. With one, heat falls off with the atom's distance from the
		 * entity's origin, and velocity is the offset times (staticFactor + random * randomFactor)
		 * / 100, so atoms farther out fly faster.
		 */
		public void Explode() {
			isHit = false;
			Random rand = new Random();
			if (boom == null) {
				System.out.println("Ou Nou!");
				for(Atom a : getRep()) {    //Default explosion
					explosionRadius = (rand.nextFloat() * 80) - 40;
					a.setXVector((a.x_coord + 1) / explosionRadius);
					a.setYVector((a.y_coord + 1) / explosionRadius);
				}
			}
			else
				for(Atom a : getRep()) {
					a.temperature = (int) (boom.temperature * (1 / Math.sqrt((a.x_coord * a.x_coord)+(a.y_coord * a.y_coord))));
					a.setColorToTheTemperature();
					explosionRadius = (boom.staticFactor + (rand.nextFloat() * boom.randomFactor)) / 100;
					a.setXVector(a.x_coord * explosionRadius);
					a.setYVector(a.y_coord * explosionRadius);
				}
		}



		/**
		 * Takes 5 off each atom's temperature per call while it is above 6. Example: 17 goes to
		 * 12, then 7, then 2, and stays at 2.
		 */
		public void coolDown() {
			for(Atom a : getRep()) {
				if (a.temperature > 6)
					a.temperature -= 5;
				a.setColorToTheTemperature();
			}
		}


		public String getState() {
			return state;
		}

		public void setState(String s) {
			state = s;
		}

		public double getSpeed() {
			return speed;
		}
	
		public boolean isAlive() {
			return alive;
		}
	
		public void moveIt() {
			xx += (xUnitVector * speed);
			yy += (yUnitVector * speed);
		}
	
		/**
		 * A "Label" state becomes "Destroyed" here, with the clock reset to zero, so the
		 * explosion's lifetime counts from this call.
		 */
		public void Live() {
			if (isAlive() == false)
				return;
			delta = Sys.getTime() - lastTime;
				
			if (state == "Label") {
				state = "Destroyed";
				lastTime = Sys.getTime();
				delta = 0;
			}
			if (delta > boom.timeToLive && state == "Destroyed")
				alive = false;
		}
	
		public int getShields() {
			return shields;
		}
	
		public String getType() {
			return type;
		}
		
		public long getTimer() {
			return timer;
		}

		public void setTimer(long l) {
			timer = l;
		}

	
		/**
		 * Collision checks follow the alive flag, so dead entities stop taking part in collisions.
		 */
		public void setAlive(boolean alive) {
			this.alive = alive;
			checkCollisions = alive;
		}
		
		public int getRandomSeed() {
			return randomSeed;
		}

		/**
		 * Returns early when the entity's whole box, padded by xPlus and yPlus, is inside the
		 * borders. With b set, atoms whose absolute position is off screen shift by one border;
		 * upward wrapping is skipped for entities deadly to the player. With b false, offsets
		 * beyond ±xPlus or ±yPlus shift back. Example: xborder 200, xx 195, xPlus 8 and x_coord 7
		 * give 202, so x_coord becomes -193, and the second call restores 7.
		 */
		public void checkScreenOverflow(boolean b) {
			if (isBullet || isBig)
				return;
			if (xx + xPlus < xborder && xx - xPlus > 0 && yy + yPlus < yborder && yy - yPlus > 0)
				return;
			for(Atom a : getRep()) {
				if (b) {
					if (a.x_coord + xx > xborder)
						a.x_coord -= xborder;
					if (a.x_coord + xx < 0)
						a.x_coord += xborder;
					if (a.y_coord + yy > yborder)
						a.y_coord -= yborder;
					if (a.y_coord + yy < 0 && deadlyToPlayer == false)
						a.y_coord += yborder;
				}
				
				else {
					if (a.x_coord < -xPlus)
						a.x_coord += xborder;
					if (a.x_coord > xPlus)
						a.x_coord -= xborder;
					if (a.y_coord < -yPlus)
						a.y_coord += yborder;
					if (a.y_coord > yPlus && deadlyToPlayer == false)
						a.y_coord -= yborder;
				}
			}
			
		}
}
