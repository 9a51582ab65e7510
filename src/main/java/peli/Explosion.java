/*
 * Holds an explosion's settings: time to live, a static and a random factor, and starting
 * temperature.
 */
package peli;

public class Explosion {
	int timeToLive = 1500, staticFactor = 2, randomFactor = 4;
	float temperature = 5000;
}
