/*
 * A numeric setting built from a name label, a value label and four text buttons placed 18 and 32
 * units either side of the value. click applies the step of each button under the pointer, clamps
 * the result to min..max and flags the value label as changed.
 */
package GUI;

import peli.GameView;
import peli.Label;

//A numeric setting with boxes for +1, +10, -1 and -10
public class ClickableRangeBoxes {
	public Label labelName, labelValue;
	public ClickableBox bigger, evenBigger, smaller, evenSmaller;
	public boolean willBeDrawn = true;
	public int value, min, max;

	public ClickableRangeBoxes(GameView view, String name, float x, float y, int value, int min, int max) {
		labelName = new Label(x, y - 12, name, name, 2);
		labelValue = new Label(x, y, "" + value, name, 2);
		bigger = new ClickableBox(view.getStringInAtoms("+", "+", x + 18, y, 2));
		evenBigger = new ClickableBox(view.getStringInAtoms("++", "++", x + 32, y, 2));
		smaller = new ClickableBox(view.getStringInAtoms("-", "-", x - 18, y, 2));
		evenSmaller = new ClickableBox(view.getStringInAtoms("--", "--", x - 32, y, 2));
		this.value = value;
		this.min = min;
		this.max = max;
	}

	public ClickableBox[] getBoxes() {
		return new ClickableBox[] {bigger, evenBigger, smaller, evenSmaller};
	}

	public void click(float x, float y) {
		// steps matches getBoxes by index, so both must change together. Example: at value 5 with
		// min 1, a click on the -10 box gives max(1, min(99, -5)) = 1.
		int[] steps = {1, 10, -1, -10};
		ClickableBox[] boxes = getBoxes();
		for (int j = 0; j < steps.length; j++)
			if (boxes[j].isOn(x, y))
				value = Math.max(min, Math.min(max, value + steps[j]));
		labelValue.text = "" + value;
		labelValue.setTextHasChanged(true, "CRB");
	}
}
