/*
 * Turns a laid-out text entity into a button that shares its position and points; isOn reports a
 * hit when the given point lies within 2 units of any one point on both axes.
 */
package GUI;

import peli.Atom;
import peli.Entity;

//A button made of text atoms
public class ClickableBox extends Entity {
	public boolean isDisabled = false, isHighlighted = false;

	public ClickableBox(Entity text) {
		xx = text.xx;
		yy = text.yy;
		rep = text.getRep();
		willBeDrawn = true;
	}

	public boolean isOn(float x, float y) {
		for (Atom a : rep)
			if (Math.abs(xx + a.x_coord - x) <= 2 && Math.abs(yy + a.y_coord - y) <= 2)
				return true;
		return false;
	}
}
