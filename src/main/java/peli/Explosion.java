package peli;

public class Explosion {
	int timeToLive = 1500, staticFactorial = 2, randomFactorial = 4;
	float temperature = 5000;
}
