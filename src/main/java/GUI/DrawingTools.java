/*
 * Immediate-mode OpenGL helpers that draw atom sprites as points, plus outline rectangles and
 * corner brackets, in game units scaled by the static zoom. zoomlevel, xsize and ysize are shared
 * statics that the caller sets before drawing, and drawBorders outlines the xsize by ysize
 * playfield.
 */
package GUI;

import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.opengl.GL14.*;

import java.util.Random;

import peli.Atom;

//Drawing in points of the zoom's size, the playfield starting 33 points from the left
public class DrawingTools {
	public static int zoomlevel = 3, xsize, ysize;
	static Random rand = new Random();

	public static void drawPixel(int x, int y) {
		glVertex2f(x, y);
	}

	public static void drawAtoms(Atom[] rep, float alpha, int x, int y, boolean shimmer, boolean hit, byte[] col) {
		glPushMatrix();
		glScalef(zoomlevel, zoomlevel, 0);
		glTranslatef(x, y, 0);
		glEnable(GL_BLEND);
		// Constant-alpha blending fades the whole sprite by one alpha value instead of a per-point
		// alpha.
		glBlendColor(0.0f, 0.0f, 0.0f, alpha);
		glBlendFunc(GL_CONSTANT_ALPHA, GL_ONE_MINUS_CONSTANT_ALPHA);
		glBegin(GL_POINTS);
		for (Atom a : rep) {
			// A hit turns every point dark red; a 3-byte colour overrides the atoms' own colours,
			// and any other length keeps each atom's colour.
			byte[] c = hit ? new byte[] {63, 0, 0} : col.length == 3 ? col : a.getColor();
			// Shimmer darkens about half the points by a random 0 to 49 on each draw.
			int t = shimmer && rand.nextBoolean() ? -rand.nextInt(50) : 0;
			glColor3b((byte) (c[0] + t), (byte) (c[1] + t), (byte) (c[2] + t));
			drawPixel((int) a.x_coord, (int) a.y_coord);
		}
		glEnd();
		glDisable(GL_BLEND);
		glPopMatrix();
	}

	public static void drawHollowRectangle(float x1, float y1, float x2, float y2, boolean bright, int zoom) {
		glPushMatrix();
		glScalef(zoom, zoom, 0);
		// Shifts 33 units right past the left pane, so x1 and x2 are playfield coordinates.
		glTranslatef(33, 0, 0);
		float c = bright ? 1 : 0.5f;
		glColor3f(c, c, c);
		glBegin(GL_LINE_LOOP);
		glVertex2f(x1, y1);
		glVertex2f(x2, y1);
		glVertex2f(x2, y2);
		glVertex2f(x1, y2);
		glEnd();
		glPopMatrix();
	}

	//Brackets at the corners, each arm reaching a quarter of the side at 100
	public static void drawTargetting(float x1, float y1, float x2, float y2, int reach) {
		// Example: a 40-wide box at reach 100 gets 10-unit arms; at reach 200 the arms from both
		// corners meet mid-side.
		float w = (x2 - x1) * reach / 400, h = (y2 - y1) * reach / 400;
		// No push or scale here, so the brackets are drawn in whatever transform is current.
		glBegin(GL_LINES);
		drawCorner(x1, y1, w, h);
		drawCorner(x2, y1, -w, h);
		drawCorner(x1, y2, w, -h);
		drawCorner(x2, y2, -w, -h);
		glEnd();
	}

	/**
	 * Two segments per corner, one along x and one along y, pointing inward by the signs of w and
	 * h.
	 */
	static void drawCorner(float x, float y, float w, float h) {
		glVertex2f(x, y);
		glVertex2f(x + w, y);
		glVertex2f(x, y);
		glVertex2f(x, y + h);
	}

	public static void drawBorders() {
		drawHollowRectangle(0, 0, xsize, ysize, false, zoomlevel);
	}
}
