/*
 * Text built from atoms, with a changed flag that callers raise after editing the text. getRep
 * shows the first animation's current frame instead of rep whenever there is an animation.
 * addLabels appends one label's atoms to another's, and Live counts incident labels down to
 * removal.
 */
package peli;

import java.util.ArrayList;
import java.util.Arrays;

//Text made of atoms
public class Label extends Entity {
	public String text, name;
	public int typeOfTextFlow, timeToLive;
	public boolean removeMe = false, incident = false;
	public ArrayList<Animation> animations = new ArrayList<Animation>();
	private boolean textHasChanged = true;
	private float lastLetterX = 0; //Where the last letter added begins

	public Label(float x, float y, String text, String name, int type) {
		xx = x;
		yy = y;
		this.text = text;
		this.name = name;
		typeOfTextFlow = type;
	}

	public Atom[] getRep() {
		if (animations.isEmpty())
			return rep;
		return animations.get(0).getFrame();
	}

	public int getWidth() {
		float[] b = bounds(getRep());
		// Both end points count, so points at x 0 and x 4 give a width of 5.
		return (int) (b[1] - b[0]) + 1;
	}

	/**
	 * b's atoms are shifted in place by a's lastLetterX, after it grows by space, and a is
	 * returned holding both sets.
	 */
	public static Label addLabels(Label a, Label b, float space, float y) {
		a.lastLetterX += space;
		Atom[] atoms = Arrays.copyOf(a.rep, a.rep.length + b.rep.length);
		for (int j = 0; j < b.rep.length; j++) {
			b.rep[j].x_coord += a.lastLetterX;
			b.rep[j].y_coord += y;
			atoms[a.rep.length + j] = b.rep[j];
		}
		a.rep = atoms;
		return a;
	}

	public boolean isTextHasChanged() {
		return textHasChanged;
	}

	public void setTextHasChanged(boolean b, String caller) {
		textHasChanged = b;
	}

	public void updateRep(Atom[] atoms) {
		rep = atoms;
	}

	public void Live() {
		// Only incident labels count down; one with timeToLive 300 is flagged on the 300th call.
		if (incident && --timeToLive <= 0)
			removeMe = true;
	}
}
