package peli;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.imageio.ImageIO;

public class Entity {
	public float xx, yy;
	public boolean willBeDrawn, checkCollisions;
	protected Atom[] rep = new Atom[0];

	public Atom[] getRep() {
		return rep;
	}

	public float getAlpha() {
		return 1.0f;
	}

	public void normalizeValues(int type) {
		normalize(rep, type);
	}

	//Places the atoms around (0, 0): type 2 centred, others from the left edge, both centred vertically
	public static void normalize(Atom[] atoms, int type) {
		float[] b = bounds(atoms);
		// Flooring keeps the shift whole, so atoms stay on integer points; x 3 to 8 at type 2
		// shifts by 5 to give -2 to 3.
		float x = (float) Math.floor(type == 2 ? (b[0] + b[1]) / 2 : b[0]);
		float y = (float) Math.floor((b[2] + b[3]) / 2);
		for (Atom a : atoms) {
			a.x_coord -= x;
			a.y_coord -= y;
		}
	}

	//Smallest and largest x, then smallest and largest y
	public static float[] bounds(Atom[] atoms) {
		// For an empty array the bounds stay at these extremes.
		float[] b = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
		for (Atom a : atoms) {
			b[0] = Math.min(b[0], a.x_coord);
			b[1] = Math.max(b[1], a.x_coord);
			b[2] = Math.min(b[2], a.y_coord);
			b[3] = Math.max(b[3], a.y_coord);
		}
		return b;
	}

	public static Atom[] copyRep(Atom[] atoms) {
		Atom[] copy = new Atom[atoms.length];
		for (int j = 0; j < atoms.length; j++)
			copy[j] = new Atom(atoms[j].x_coord, atoms[j].y_coord, atoms[j].getColor());
		return copy;
	}

	//Every PNG of the folder by its file name, a point for each opaque pixel in its colour
	public static HashMap<String, Atom[][]> loadReps(String folder) throws IOException {
		HashMap<String, Atom[][]> reps = new HashMap<String, Atom[][]>();
		for (File f : new File(folder).listFiles()) {
			BufferedImage img = ImageIO.read(f);
			ArrayList<Atom> atoms = new ArrayList<Atom>();
			for (int y = 0; y < img.getHeight(); y++)
				for (int x = 0; x < img.getWidth(); x++) {
					int c = img.getRGB(x, y);
					// Any pixel with a nonzero alpha byte becomes an atom.
					if (c >>> 24 != 0)
						atoms.add(new Atom(x, y, new byte[] {(byte) (c >> 17 & 127), (byte) (c >> 9 & 127), (byte) (c >> 1 & 127)}));
				}
			// The key keeps the extension, as in "player.png", and the value holds a single frame.
			reps.put(f.getName(), new Atom[][] {atoms.toArray(new Atom[0])});
		}
		return reps;
	}
}
