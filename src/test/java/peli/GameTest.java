/*
 * Tests game behaviour through a real Model and GameView that use the res sprites, with a player
 * and one enemy placed by the game helper. Several tests step world.update directly, and one opens
 * a window and reads pixels back to check drawing. Some rely on Thread.sleep, because fading and
 * explosions follow the clock.
 */
package peli;

import static org.junit.Assert.*;
import static org.lwjgl.opengl.GL11.*;

import java.nio.ByteBuffer;
import java.util.TreeSet;

import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

import GUI.ClickableRangeBoxes;
import GUI.DrawingTools;

public class GameTest {
	GameView view = new GameView(266, 3);
	Model world = new Model(200, 150, view);

	//A game as the start joins it: the player at (x, y) and an enemy at (ex, ey)
	GameEntity game(float x, float y, float ex, float ey) throws Exception {
		view.labelReps = Entity.loadReps("res");
		world.player = new Player();
		world.add(world.player, view.labelReps.get("player.png")[0], x, y);
		world.td = new TacticalDisplay(world.player);
		world.addEnemy(view.labelReps.get("enemy.png")[0]);
		// Index 1 is the enemy, since the player was added first; zero speed keeps it where it was
		// placed.
		GameEntity e = world.gameEntities.get(1);
		e.xx = ex;
		e.yy = ey;
		e.speed = 0;
		view.addToTDs(world.td);
		view.setEntities(world.gameEntities);
		view.setResidues(world.residues);
		view.labels.add(new Label(0, 0, "marker", "marker", 2));
		// Two empty frames give the marker no points to draw.
		view.labels.get(0).animations.add(new Animation(new Atom[][] {new Atom[0], new Atom[0]}));
		return e;
	}

	@Test
	public void textIsLaidOutLeftToRight() throws Exception {
		game(100, 100, 10, 10);
		TreeSet<Float> xs = new TreeSet<Float>();
		// The set sorts and removes duplicate x positions of the laid-out text.
		for (Atom a : view.getStringInAtoms("ai a", "nimi", 0, 0, 0).getRep())
			xs.add(a.x_coord);
		//a is 5 wide, i 1 wide in the middle of its cell and packed closer, the space widens
		assertEquals("[0.0, 1.0, 2.0, 3.0, 4.0, 6.0, 13.0, 14.0, 15.0, 16.0, 17.0]", xs.toString());
	}

	@Test
	public void drawMeLightsTheEntityAndTheText() throws Exception {
		// 798 by 450 is the 266 by 150 field at zoom 3.
		Display.setDisplayMode(new DisplayMode(798, 450));
		Display.create();
		glMatrixMode(GL_PROJECTION);
		glOrtho(0, 798, 450, 0, -1, 1);
		glMatrixMode(GL_MODELVIEW);
		glPointSize(3);
		DrawingTools.xsize = 200;
		DrawingTools.ysize = 150;
		// A null state takes the enemy out of Fading in before the single update.
		game(100, 100, 1, 30).setState(null);
		world.update();
		//Debris fades as it cools
		for (int t : new int[] {3000, 750}) {
			// t / 50 places the atoms at x 60 and 15 on row 120.
			Atom a = new Atom(t / 50, 120, new byte[] {127, 127, 127});
			a.temperature = t;
			world.residues.add(a);
		}
		view.drawMe();
		ByteBuffer b = BufferUtils.createByteBuffer(4);
		//The player, the first letter of the left pane, the enemy and its part wrapped to the right edge; then empty space above the player
		int[][] points = {{100 + 33, 100}, {2 + 33, 5}, {1 + 33, 30}, {198 + 33, 30}, {100 + 33, 80}};
		for (int[] p : points) {
			// Units become pixels: x times 3, and y flipped against the 450-pixel height, because
			// glReadPixels counts rows from the bottom.
			glReadPixels(p[0] * 3, 449 - p[1] * 3, 1, 1, GL_RGBA, GL_UNSIGNED_BYTE, b);
			// Every point must be lit except the one at y 80.
			assertEquals(p[1] != 80, b.get(0) != 0 || b.get(1) != 0 || b.get(2) != 0);
		}
		glReadPixels((60 + 33) * 3, 449 - 120 * 3, 1, 1, GL_RGBA, GL_UNSIGNED_BYTE, b);
		// The hotter atom reads full red, 255.
		assertEquals(255, b.get(0) & 255);
		glReadPixels((15 + 33) * 3, 449 - 120 * 3, 1, 1, GL_RGBA, GL_UNSIGNED_BYTE, b);
		// The cooler atom reads about half, 127 within 2.
		assertEquals(127, b.get(0) & 255, 2);
		Display.destroy();
	}

	@Test
	public void hitsWrapAndExchangeShields() throws Exception {
		GameEntity e = game(100, 100, 1, 50);
		// The enemy at x 1 reaches across the left edge to 199 but not to 190.
		assertTrue(e.didItHit(199, 50, true));
		assertFalse(e.didItHit(190, 50, true));
		e.shields = 800;
		// Each side loses the other's shields: 5000 - 800 leaves the player 4200, and the enemy's
		// 800 is used up.
		world.player.youWereHit(e, true);
		e.youWereHit(world.player, false);
		assertEquals(4200, world.player.shields);
		assertEquals(0, e.shields);
		assertEquals(800, world.player.damageTaken);
		e.shields = 5000;
		// Shields stop at 0 while damage taken adds the full 5000, giving 5800.
		world.player.youWereHit(e, true);
		e.youWereHit(world.player, false);
		assertEquals(0, world.player.shields);
		assertEquals(0, e.shields);
		assertEquals(5800, world.player.damageTaken);
	}

	@Test
	public void anExplosionFliesCoolsAndLeavesResidues() throws Exception {
		game(100, 100, 20, 20);
		GameEntity e = world.player;
		e.shields = 0;
		// Zero shields make the player explode on the first update; its explosion's timeToLive is
		// cut to 200.
		e.boom.timeToLive = 200;
		Atom corner = e.getRep()[0];
		float x = corner.x_coord;
		world.update();
		assertEquals("Label", e.getState());
		float hot = corner.temperature;
		world.update();
		// After the pause the state moves on to Destroyed, and the atom has moved and cooled.
		Thread.sleep(100);
		world.update();
		assertEquals("Destroyed", e.getState());
		assertTrue(corner.x_coord < x && corner.temperature < hot);
		assertTrue(e.getAlpha() < 1);
		Thread.sleep(150);
		// With 250 ms slept in all against a timeToLive of 200, the entity is removed and its
		// atoms remain as residues.
		world.update();
		assertFalse(world.gameEntities.contains(e));
		assertTrue(world.residues.contains(corner));
	}

	@Test
	public void theFadeStandsStillWhilePaused() throws Exception {
		GameEntity e = game(100, 100, 20, 20);
		world.update();
		world.togglePause();
		Thread.sleep(500);
		world.update();
		world.togglePause();
		world.update();
		// Alpha still under 0.05 shows that the 500 ms spent paused did not advance the fade-in.
		assertTrue(e.getAlpha() < 0.05f);
	}

	@Test
	public void theTacticalDisplayTracksAndLocks() throws Exception {
		GameEntity e = game(100, 100, 20, 20);
		e.deadlyToPlayer = true;
		world.td.targetting = true;
		// The lock count rises by one per update while this enemy stays nearest, ending at 100.
		for (int j = 0; j < 100; j++) {
			assertTrue(e.targeted < 100);
			world.update();
		}
		assertEquals(100, e.targeted);
		assertEquals(1, world.td.dangerousEnemyCoords.size());
		assertEquals(0, world.td.safeEnemyCoords.size());
		// The tracked entry starts with the enemy's x, 20.
		assertEquals(20, world.td.trackedEnemyCoords.get(0)[0], 0);
	}

	@Test
	public void aClickOnARangeBoxChangesTheValue() throws Exception {
		game(100, 100, 20, 20);
		ClickableRangeBoxes crb = new ClickableRangeBoxes(view, "enemies", 100, 50, 5, 1, 99);
		// 118 is the + box at 100 + 18, 132 is ++ and 68 is --: 5 goes to 6, then 16, back to 6,
		// and -4 is clamped to 1.
		crb.click(118, 50);
		assertEquals(6, crb.value);
		assertEquals("6", crb.labelValue.text);
		assertTrue(crb.labelValue.isTextHasChanged());
		crb.click(132, 50);
		crb.click(68, 50);
		assertEquals(6, crb.value);
		crb.click(68, 50);
		assertEquals(1, crb.value);
	}

	@Test
	public void anIncidentExpires() throws Exception {
		// The enemy at 104 overlaps the player at 100, so the first update logs a hit.
		GameEntity e = game(100, 100, 104, 100);
		// At 5000 the exchange empties the enemy's shields, so it explodes on the next step and
		// logs no second hit.
		e.shields = 5000;
		world.update();
		assertEquals(1, world.td.incidents.size());
		// The labels are the marker and the floating damage number.
		assertEquals(2, view.labels.size());
		// 300 more updates count the incident's timeToLive of 300 down to removal.
		for (int j = 0; j < 300; j++)
			world.update();
		assertEquals(0, world.td.incidents.size());
	}
}
