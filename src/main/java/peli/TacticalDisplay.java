/*
 * Keeps the player's tactical display in step with the world once per model update. It rewrites
 * status labels only when their text changes, ages and restacks the incident labels, sorts enemies
 * still in play into safe and dangerous position lists and, when targetting, tracks the nearest
 * one. The owner's world must be set, as update walks its entities.
 */
package peli;

import java.util.ArrayList;

//The player's tactical display
public class TacticalDisplay {
	Player owner;
	ArrayList<Label> leftPane = new ArrayList<Label>(), onPlayer = new ArrayList<Label>();
	ArrayList<Label> letters = new ArrayList<Label>(), incidents = new ArrayList<Label>();
	Label radar = new Label(2, 0, "radar", "radar", 0);
	ArrayList<float[]> safeEnemyCoords = new ArrayList<float[]>(), dangerousEnemyCoords = new ArrayList<float[]>();
	ArrayList<float[]> trackedEnemyCoords = new ArrayList<float[]>();
	boolean targetting = false, on = true;

	TacticalDisplay(Player owner) {
		this.owner = owner;
		leftPane.add(new Label(2, 5, "shields", "shields", 0));
		leftPane.add(new Label(2, 14, "damage", "damage", 0));
		onPlayer.add(new Label(0, 0, "shields", "onPlayer", 2));
	}

	public boolean isThisOn() {
		return on;
	}

	/**
	 * The changed flag is raised only when the text really differs.
	 */
	void show(Label l, String text) {
		if (text.equals(l.text) == false) {
			l.text = text;
			l.setTextHasChanged(true, "TD");
		}
	}

	public void update() {
		show(leftPane.get(0), "shields: " + owner.shields);
		show(leftPane.get(1), "damage: " + owner.damageTaken);
		Label l = onPlayer.get(0);
		l.xx = owner.xx;
		l.yy = owner.yy - owner.yPlus - 6;
		show(l, "" + owner.shields);
		// Removal runs backwards; survivors are then restacked 9 units apart from y 25, so the
		// newest sits lowest.
		for (int j = incidents.size() - 1; j >= 0; j--) {
			incidents.get(j).Live();
			if (incidents.get(j).removeMe)
				incidents.remove(j);
		}
		for (int j = 0; j < incidents.size(); j++)
			incidents.get(j).yy = 25 + 9 * j;
		safeEnemyCoords.clear();
		dangerousEnemyCoords.clear();
		trackedEnemyCoords.clear();
		GameEntity nearest = null;
		float distance = Float.MAX_VALUE;
		int targeted = 0;
		for (GameEntity e : owner.world.gameEntities) {
			// Each lock count is read and then zeroed, so only the nearest entity keeps one, and
			// it restarts when another becomes nearest or targetting is off.
			int t = e.targeted;
			e.targeted = 0;
			if (e == owner || Model.inPlay(e) == false)
				continue;
			(e.deadlyToPlayer ? dangerousEnemyCoords : safeEnemyCoords).add(new float[] {e.xx, e.yy});
			// Squared distance is enough to compare, so no square root is taken.
			float d = (e.xx - owner.xx) * (e.xx - owner.xx) + (e.yy - owner.yy) * (e.yy - owner.yy);
			if (d < distance) {
				distance = d;
				nearest = e;
				targeted = t;
			}
		}
		if (targetting && nearest != null) {
			// The count grows by one per update while the same entity stays nearest: 100 after 100
			// updates.
			nearest.targeted = targeted + 1;
			// The entry holds the target's position followed by its xPlus and yPlus.
			trackedEnemyCoords.add(new float[] {nearest.xx, nearest.yy, nearest.xPlus, nearest.yPlus});
		}
		// The radar line sits 7 units above the bottom of the world.
		radar.yy = owner.world.ysize - 7;
		show(radar, on ? "radar: " + (safeEnemyCoords.size() + dangerousEnemyCoords.size()) : "radar: off");
	}
}
