/*
 * The player entity, starting with 5000 shields and speed 1, with a running total of damage taken.
 */
package peli;

public class Player extends GameEntity {
	int damageTaken = 0;

	Player() {
		isPlayer = true;
		type = "Player";
		shields = 5000;
		speed = 1;
	}

	public void addToDamageTaken(int i) {
		damageTaken += i;
	}

	public float getTDAlpha() {
		return 0.7f;
	}
}
