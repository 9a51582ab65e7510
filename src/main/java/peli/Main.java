/*
 * Opens the window and runs a loop capped at 60 frames per second that shows either the start menu
 * or a game. The menu reads the mouse to highlight and click its buttons; a click on start builds
 * a fresh Model through newGame with the chosen enemy count and switches to play. play reads keys
 * into the player's direction and toggles, advances the model one step and draws. reps, loaded
 * once from the res folder, supply sprites by file name.
 */
package peli;

import static org.lwjgl.opengl.GL11.*;

import java.util.ArrayList;
import java.util.HashMap;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;

import GUI.ClickableBox;
import GUI.ClickableRangeBoxes;
import GUI.DrawingTools;

public class Main {
	/**
	 * The playfield is 200 by 150 units; WIDTH adds 33 units on each side for the panes, and each
	 * unit is ZOOM pixels.
	 */
	static final int XSIZE = 200, YSIZE = 150, ZOOM = 3, WIDTH = XSIZE + 66;
	static HashMap<String, Atom[][]> reps;
	static GameView view = new GameView(WIDTH, ZOOM);
	static Model world;
	static Label marker = new Label(0, 0, "marker", "marker", 2);
	static ClickableBox start;
	static ClickableRangeBoxes enemies;
	static boolean playing = false;

	public static void main(String[] args) throws Exception {
		Display.setDisplayMode(new DisplayMode(WIDTH * ZOOM, YSIZE * ZOOM));
		Display.setTitle("Peli");
		Display.create();
		glMatrixMode(GL_PROJECTION);
		// Top-left origin with y growing downward at one unit per pixel; DrawingTools applies the
		// zoom itself.
		glOrtho(0, WIDTH * ZOOM, YSIZE * ZOOM, 0, -1, 1);
		glMatrixMode(GL_MODELVIEW);
		// Point size equals the zoom, so each atom fills one zoomed unit.
		glPointSize(ZOOM);
		DrawingTools.zoomlevel = ZOOM;
		DrawingTools.xsize = XSIZE;
		DrawingTools.ysize = YSIZE;
		reps = Entity.loadReps("res");
		view.labelReps = reps;
		Atom[][] frames = {reps.get("safe.png")[0], reps.get("dangerous.png")[0]};
		// Both frames are centred on (0, 0), so they line up when the marker switches frames.
		for (Atom[] frame : frames)
			Entity.normalize(frame, 2);
		marker.animations.add(new Animation(frames));
		start = new ClickableBox(view.getStringInAtoms("start", "start", WIDTH / 2, 125, 2));
		// The enemy count starts at 5 and stays within 1 to 99.
		enemies = new ClickableRangeBoxes(view, "enemies", WIDTH / 2, 100, 5, 1, 99);
		view.buttons = new ArrayList<ClickableBox>();
		view.buttons.add(start);
		view.rangeButtons = new ArrayList<ClickableRangeBoxes>();
		view.rangeButtons.add(enemies);
		while (Display.isCloseRequested() == false) {
			glClear(GL_COLOR_BUFFER_BIT);
			if (playing)
				play();
			else
				menu();
			Display.update();
			Display.sync(60);
		}
		Display.destroy();
	}

	static void newGame(int n) {
		// Each game gets a new Model, and the view is then handed the new model's lists.
		world = new Model(XSIZE, YSIZE, view);
		world.player = new Player();
		// The player is added first, so it sits at index 0 and the enemies follow.
		world.add(world.player, reps.get("player.png")[0], XSIZE / 2, YSIZE / 2);
		for (int j = 0; j < n; j++)
			world.addEnemy(reps.get("enemy.png")[0]);
		world.td = new TacticalDisplay(world.player);
		// Clearing first keeps only this game's tactical display.
		view.tds.clear();
		view.addToTDs(world.td);
		view.setEntities(world.gameEntities);
		view.setResidues(world.residues);
		view.setLabels(new ArrayList<Label>());
		view.labels.add(marker);
	}

	static void menu() {
		// Mouse y counts pixels from the bottom; dividing by ZOOM and subtracting from YSIZE gives
		// units from the top, as the projection uses.
		float x = Mouse.getX() / (float) ZOOM, y = YSIZE - Mouse.getY() / (float) ZOOM;
		start.isHighlighted = start.isOn(x, y);
		for (ClickableBox cb : enemies.getBoxes())
			cb.isHighlighted = cb.isOn(x, y);
		// Only left-button presses act, and every queued event uses the current pointer position,
		// not the event's.
		while (Mouse.next())
			if (Mouse.getEventButton() == 0 && Mouse.getEventButtonState()) {
				enemies.click(x, y);
				if (start.isOn(x, y)) {
					newGame(enemies.value);
					playing = true;
				}
			}
		while (Keyboard.next());
		view.drawCenteredText("peli", WIDTH / 2, 25, new byte[] {127, 127, 0});
		view.drawAtoms(reps.get("player.png")[0], WIDTH * ZOOM / 2 - 13, 150);
		view.drawButtons();
		view.drawClickableRangeButtons();
	}

	static void play() {
		// Opposite keys cancel, so each axis is -1, 0 or 1.
		world.player.xUnitVector = key(Keyboard.KEY_RIGHT) - key(Keyboard.KEY_LEFT);
		world.player.yUnitVector = key(Keyboard.KEY_DOWN) - key(Keyboard.KEY_UP);
		// Only key-down events toggle, so a held key flips a setting once.
		while (Keyboard.next())
			if (Keyboard.getEventKeyState())
				switch (Keyboard.getEventKey()) {
				case Keyboard.KEY_P:
					world.togglePause();
					break;
				case Keyboard.KEY_T:
					world.td.on = !world.td.on;
					break;
				case Keyboard.KEY_SPACE:
					world.td.targetting = !world.td.targetting;
					break;
				case Keyboard.KEY_ESCAPE:
					// Escape returns to the menu; the next start replaces the world through
					// newGame.
					playing = false;
				}
		// Input is read before the update so this step's movement uses it.
		world.update();
		view.drawMe();
	}

	static int key(int k) {
		return Keyboard.isKeyDown(k) ? 1 : 0;
	}
}
