package peli;

//One coloured point of a ship, a letter or debris
public class Atom {
	public float x_coord, y_coord, temperature;
	float xVector, yVector;
	byte[] color;

	public Atom(float x, float y, byte[] color) {
		x_coord = x;
		y_coord = y;
		this.color = color;
	}

	public byte[] getColor() {
		return color;
	}

	public void setXVector(float f) {
		xVector = f;
	}

	public void setYVector(float f) {
		yVector = f;
	}

	public void move() {
		x_coord += xVector;
		y_coord += yVector;
	}

	//White hot, then yellow, red and dark as it cools
	public void setColorToTheTemperature() {
		color = new byte[] {heat(0), heat(500), heat(1000)};
	}

	private byte heat(float from) {
		// Each channel ramps from 0 to 127 over 500 degrees from its start: at 750, red 127, green
		// 63, blue 0; from 1500 up all are 127.
		return (byte) Math.max(0, Math.min(127, (temperature - from) * 127 / 500));
	}
}
