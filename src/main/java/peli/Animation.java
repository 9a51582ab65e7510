/*
 * Steps an index through fixed atom frames, wrapping both ways; retreatFrame adds the length
 * first, so the index never goes negative.
 */
package peli;

public class Animation {
	Atom[][] frames;
	int frame = 0;

	public Animation(Atom[][] frames) {
		this.frames = frames;
	}

	public Atom[] getFrame() {
		return frames[frame];
	}

	public void advanceFrame() {
		frame = (frame + 1) % frames.length;
	}

	public void retreatFrame() {
		frame = (frame + frames.length - 1) % frames.length;
	}
}
