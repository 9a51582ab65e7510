/*
 * Holds the live entities and the cooling debris atoms, and update advances them one step. Each
 * entity lives, turns into debris when dead, explodes when its shields run out, moves with
 * wrap-around and is checked against the player for contact. Contact exchanges shields once per
 * touch and logs an incident on the tactical display. player and td must be set before update,
 * which reads both.
 */
package peli;

import java.util.ArrayList;
import java.util.Random;

import org.lwjgl.Sys;

//The game world: its entities, the debris they leave, the player and its tactical display
public class Model {
	ArrayList<GameEntity> gameEntities = new ArrayList<GameEntity>();
	ArrayList<Atom> residues = new ArrayList<Atom>();
	Player player;
	TacticalDisplay td;
	GameView view;
	int xsize, ysize;
	boolean pause = false;
	Random rand = new Random();

	Model(int xsize, int ysize, GameView view) {
		this.xsize = xsize;
		this.ysize = ysize;
		this.view = view;
	}

	public void add(GameEntity e, Atom[] rep, float x, float y) {
		// Copying leaves the shared loaded sprite untouched when this entity's atoms move or
		// recolour.
		e.rep = Entity.copyRep(rep);
		e.normalizeValues(2);
		float[] b = Entity.bounds(e.rep);
		// Example: a 9 by 9 sprite spanning 0..8 is centred on floor(4), so its atoms span -4..4
		// and 5 and 5 are passed.
		e.setCoordLimits((int) b[1] + 1, (int) b[3] + 1);
		e.world = this;
		e.xsize = e.xborder = xsize;
		e.ysize = e.yborder = ysize;
		e.xx = x;
		e.yy = y;
		gameEntities.add(e);
	}

	public void addEnemy(Atom[] rep) {
		GameEntity e = new GameEntity();
		e.type = "Enemy";
		// Shields fall in 300 to 1799; only 1000 and up make an enemy deadly to the player.
		e.shields = 300 + rand.nextInt(1500);
		e.deadlyToPlayer = e.shields >= 1000;
		// A random angle gives a unit direction, and speed lies between 0.2 and 0.7.
		double angle = rand.nextDouble() * 2 * Math.PI;
		e.xUnitVector = (float) Math.cos(angle);
		e.yUnitVector = (float) Math.sin(angle);
		e.speed = 0.2f + rand.nextFloat() / 2;
		e.setState("Fading in");
		e.lastTime = Sys.getTime();
		// Enemies spawn at a random column on the top row.
		add(e, rep, rand.nextInt(xsize), 0);
	}

	static boolean inPlay(GameEntity e) {
		return e.isAlive() && e.getState() != "Destroyed" && e.getState() != "Label";
	}

	public void togglePause() {
		pause = !pause;
		for (GameEntity e : gameEntities)
			e.togglePause();
	}

	public void update() {
		if (pause)
			return;
		boolean touched = false;
		// An index loop, because dead entities are removed mid-loop; j-- keeps the next entity
		// from being skipped.
		for (int j = 0; j < gameEntities.size(); j++) {
			GameEntity e = gameEntities.get(j);
			e.Live();
			if (e.isAlive() == false) {
				// A dead entity's atoms move to world coordinates before joining residues, so the
				// debris stays where it died.
				for (Atom a : e.getRep()) {
					a.x_coord += e.xx;
					a.y_coord += e.yy;
					residues.add(a);
				}
				gameEntities.remove(j--);
				continue;
			}
			// Switching to Label makes inPlay false, so an entity explodes only once.
			if (inPlay(e) && e.shields <= 0) {
				e.Explode();
				e.setState("Label");
			}
			e.moveIt();
			// Adding the size before the modulo wraps a position back into range: -3 becomes 197
			// when xsize is 200.
			e.xx = (e.xx + xsize) % xsize;
			e.yy = (e.yy + ysize) % ysize;
			if (e.getState() == "Destroyed") {
				for (Atom a : e.getRep())
					a.move();
				e.coolDown();
			}
			if (e != player && inPlay(e) && inPlay(player)) {
				boolean touch = false;
				// Enemy atoms are tested in world coordinates; once touch is true, the || skips
				// the remaining tests.
				for (Atom a : e.getRep())
					touch = touch || player.didItHit(a.x_coord + e.xx, a.y_coord + e.yy, e.hasEnteredPlayfield);
				// isHit holds last step's touch, so shields are exchanged only on the first step
				// of a contact, not on each step it lasts.
				if (touch && e.isHit == false) {
					// Read before the exchange, since youWereHit changes the shields.
					int damage = e.shields;
					player.youWereHit(e, true);
					e.youWereHit(player, false);
					Label l = new Label(2, 0, "hit: " + damage, "incident", 0);
					l.incident = true;
					l.timeToLive = 300;
					td.incidents.add(l);
					// The 33 added to x moves the number past the left pane.
					view.addLabel("" + damage, e.xx + 33, e.yy);
				}
				e.isHit = touch;
				touched = touched || touch;
			}
		}
		// The player counts as hit if any enemy touched it this step.
		player.isHit = touched;
		// Backwards, so removals do not shift atoms still to be visited. At 5 per step, an atom at
		// 3000 is removed after 599 steps.
		for (int j = residues.size() - 1; j >= 0; j--) {
			Atom a = residues.get(j);
			a.temperature -= 5;
			a.setColorToTheTemperature();
			if (a.temperature <= 6)
				residues.remove(j);
		}
		td.update();
	}
}
