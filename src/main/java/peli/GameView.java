/*
 * Draws the game with OpenGL immediate mode: text labels, leftover explosion atoms, game entities,
 * tactical display overlays and GUI buttons. All are points scaled by zoomlevel. Text is built by
 * getStringInAtoms, which looks up a glyph of atoms in labelReps for each character and joins the
 * glyphs into one Label, spacing them by glyph width. drawMe runs each frame and draws, in order,
 * the labels, the residues, each entity, and then each tactical display. The entity, label and
 * residue lists come in through setters and are shared with the code that updates them. labelReps
 * and buttons are used without checks, so they must be assigned before text or buttons are drawn.
 * Most game drawing adds 33 to x.
 */
package peli;

import GUI.ClickableBox;
import GUI.ClickableRangeBoxes;
import GUI.DrawingTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import static org.lwjgl.opengl.GL11.*;
import static org.lwjgl.opengl.GL14.*;

public class GameView {
HashMap<String, Atom[][]> labelReps;
ArrayList<Label> labels;
ArrayList<GameEntity> gameEntities;
ArrayList<Atom> residues;
ArrayList<TacticalDisplay> tds;
ArrayList<ClickableBox> buttons;
ArrayList<ClickableRangeBoxes> rangeButtons;
byte alpha = -127;
byte[] col;
Random rand;
int xsize;
/**
 * Used both as the GL scale factor and as the point size, so one atom fills one zoomed pixel.
 */
int zoomlevel = 1;


	GameView(int xsize, int zoomlevel) {
		this.labels = new ArrayList<Label>();
		this.rand = new Random();
		this.col = new byte[0];
		this.xsize = xsize;
		this.zoomlevel = zoomlevel;
		this.tds = new ArrayList<TacticalDisplay>();
	}

	public void addToTDs(TacticalDisplay td) {
		this.tds.add(td);
	}
	
	public void setResidues(ArrayList<Atom> aa) {
		this.residues = aa;
	}
	
	public void setLabels(ArrayList<Label> ae) {
		this.labels = ae;
	}

	
 	public void setEntities(ArrayList<GameEntity> allEntities) {
		this.gameEntities = allEntities;
	}
 	
 	/**
 	 * Starts at index 1 because drawMe uses labels.get(0) as the enemy marker glyph. After a
 	 * removal j is decremented so the label shifted into slot j is not skipped.
 	 */
 	public void drawLabels() {
 		for(int j = 1; j < labels.size(); j++) {
 			Label l = labels.get(j);
 			if (l.removeMe == true) {
 				labels.remove(j);
 				j--;
 			}	
 			else {
 				l.Live();
	 			if (l.willBeDrawn == true)
					drawAtoms(l.getRep(), l.getAlpha(), (int) l.xx,(int) l.yy,true,false);
	 		}
 		}
 	}
 	
 	/**
 	 * When a label's text has changed, its atoms are rebuilt from the text and the flag is cleared
 	 * before drawing. plus shifts the label on x only.
 	 */
 	public void drawLabel(Label l,int plus, byte[] col) {
 		if (l.isTextHasChanged()) {
 			l.updateRep(getStringInAtoms(l.text, l.name, l.xx, l.yy,l.typeOfTextFlow).getRep());
 			l.setTextHasChanged(false, "DL");
 			l.willBeDrawn = true;
 		}
 		if (l.willBeDrawn == true) {
 			DrawingTools.drawAtoms(l.getRep(), l.getAlpha(), (int) (l.xx + plus), (int) l.yy,false,false,col);
 		}
 	}
 	
 	public void drawCampaign() {
 	}
 
	/**
	 * Creates a short-lived incident label, with timeToLive 100, and adds it to the labels
	 * drawLabels advances each frame.
	 */
	public void addLabel(String text,float x, float y) {
		Label l = getStringInAtoms(text,text,x,y,2);
		l.incident = true;
		l.timeToLive = 100;
		this.labels.add(l);
	}
 	
	public void drawMe() {
 		this.drawLabels();
 		this.drawAtoms(this.residues);
 			// Each entity is wrapped at the screen edges just before it is drawn and restored just
 			// after. Destroyed and big entities are drawn as they are.
 			for(GameEntity e : gameEntities) {
 				if (e.willBeDrawn) {
		 			if (e.isAlive() && e.state != "Destroyed" && e.isBig == false)
		 				e.checkScreenOverflow(true);
		 			DrawingTools.drawAtoms(e.getRep(),e.getAlpha(),(int) e.xx + 33, (int) e.yy,false,e.isHit,col);
		 			if (e.isAlive() && e.state != "Destroyed" && e.isBig == false)
		 				e.checkScreenOverflow(false);
		 			// A lock-on marker appears when the homing counter reaches 100. The marker's
		 			// rectangle flickers because its flag is a random boolean each frame.
		 			if (e.targeted >= 100) {
		 				DrawingTools.drawHollowRectangle(e.xx - 5, e.yy - 5, e.xx + 5, e.yy + 5, rand.nextBoolean(),zoomlevel);
		 				drawText("LOCK",(int)(e.xx + e.xPlus + 15),(int)e.yy,new byte[]{127,127,127});
		 			}
 				}
	 		}
 			for(TacticalDisplay t : tds) {
 				//------------Texts on the left side of tactical display------------------------
 				for(Label l : t.leftPane)
 					this.drawLabel(l, 33,col);
 	 			for(Label l : t.onPlayer)
 					this.drawLabel(l, 33,col);
 	 			//-------------------------------------------------------------------------------
 	 			for(Label l : t.letters)
 					this.drawLabel(l, 33,col);
 	 			//-----------Incidents, individual hits recorded and reported on left side-------
 	 			for(Label l : t.incidents) {
 	 				this.drawLabel(l, 33,col);
 	 			}
 	 			this.drawLabel(t.radar, 33,col);
 	 			if (t.isThisOn()) {
		 			// Safe enemies use the marker's current frame. advanceFrame makes dangerous
		 			// enemies use the next frame, and retreatFrame then puts the marker back so
		 			// the next frame starts from the same place.
		 			for(float[] coords : t.safeEnemyCoords) {
		 				drawAtoms(this.labels.get(0).getRep(), t.owner.getTDAlpha(),(coords[0] + 33),coords[1],false,false);
		 			}
		 			this.labels.get(0).animations.get(0).advanceFrame();
		 			for(float[] coords : t.dangerousEnemyCoords) {
		 				drawAtoms(this.labels.get(0).getRep(), t.owner.getTDAlpha(),(coords[0] + 33),coords[1],false,false);
		 			}
		 			this.labels.get(0).animations.get(0).retreatFrame();
	 			}
	 			
	 			// Tracked coordinates hold a centre (j[0], j[1]) and half sizes (j[2], j[3]). The
	 			// targetting box spans the centre plus or minus those sizes, drawn 100 units right
	 			// and faded by the display's alpha.
	 			glPushMatrix();
	 			glTranslatef(100, 0, 0);
				glScalef(zoomlevel, zoomlevel, 0);
	 			glEnable(GL_BLEND);
	 			glBlendColor(0.0f,0.0f,0.0f,t.owner.getTDAlpha());
	 			glBlendFunc(GL_CONSTANT_ALPHA, GL_ONE_MINUS_CONSTANT_ALPHA );
	 			glColor3f(1,1,1);
	 			for(float[] j : t.trackedEnemyCoords) {
	 				if (t.targetting) {
	 					DrawingTools.drawTargetting(j[0] - j[2], j[1] - j[3], j[0] + j[2], j[1] + j[3], 100);
	 				}
	 			}
	 			glPopMatrix();
    			glDisable(GL_BLEND); 
 	 		}
 		DrawingTools.drawBorders();
 	}
 	
 	public void drawClickableBox(ClickableBox cb){
 		if (cb.willBeDrawn && cb.isDisabled == false) {
 			if (cb.isHighlighted)
 				drawAtoms(cb.getRep(),1,(int)cb.xx,(int)cb.yy,true,false);
 			else {
 				drawAtoms(cb.getRep(),1,(int)cb.xx,(int)cb.yy,false,false);
 			}
 		}
				
 	    // Resets the point size in case drawing the box changed it.
 	    glPointSize(zoomlevel);
 	}
 	
 	public void drawButtons() {
 		for(ClickableBox cb : buttons) {
 			this.drawClickableBox(cb);
 		}
 		glPointSize(zoomlevel);
 	}
	
 	public void drawText(String text,int x, int y,byte[] c) {
 		if (text == null || text.length() <= 0)
 			return;
 		Label l = getStringInAtoms(text, "nimi", x, y, 2);
 		drawLabel(l,33, c);
 	}
 	
 	/**
 	 * The flag is cleared so drawLabel draws this rep as it is instead of rebuilding it from the
 	 * text. plus 0 leaves out the usual 33 offset.
 	 */
 	public void drawCenteredText(String text,float x, float y,byte[] c) {
 		if (text == null || text.length() <= 0)
 			return;
 		Label l = getStringInAtoms(text, "nimi", x, y, 2);
 		l.normalizeValues(2);
 		l.setTextHasChanged(false, "GW");
 		drawLabel(l,0, c);
 	}
 	
 	/**
 	 * ':', '*' and '?' map to named glyph keys. Any other character without a glyph falls back to
 	 * the "_.png" glyph.
 	 */
 	public Atom[] getLabelRep(char a) {
		if (a == ':') 
			return Entity.copyRep(labelReps.get("colon.png")[0]);
		if (a == '*') {
			return Entity.copyRep(labelReps.get("asterisk.png")[0]);
		}
		if (a == '?') {
			return Entity.copyRep(labelReps.get("questionmark.png")[0]);
		}
		if(labelReps.containsKey(a + ".png") == false ) 
			return Entity.copyRep(labelReps.get("_.png")[0]);
		else {
			return Entity.copyRep(labelReps.get(a + ".png")[0]);
		}
	}
 	
 	/**
 	 * Text must not be empty, since apu[0] is read; drawText and drawCenteredText check this
 	 * first. The text is lowercased to match the glyph keys. The gap before each glyph starts at 6
 	 * and shrinks for narrow pairs. Example: two width-3 glyphs give 6 - 2 = 4. A space adds 5
 	 * without resetting the gap, so words are set wider apart.
 	 */
 	public Label getStringInAtoms(String text,String name, float x,float y, int type) {   //Converts string into proper form to be drawn as atoms
		
		text = text.toLowerCase();
		char[] apu = text.toCharArray();
		ArrayList<Label> letters = new ArrayList<Label>();
		Label eka = null;
		for(char a : apu) {
			Label l = new Label(x, y, text,name, type);
			l.rep = getLabelRep(a);
			letters.add(l);
		}
		// Later glyphs are merged one by one onto this first one, built with type 2, moving right
		// by the running gap each time.
		eka = new Label(x, y, text, name, 2);
		eka.rep = getLabelRep(apu[0]);
		float space = 6;
		for(int j = 1; j < letters.size(); j++) {
			//Narrow letters are packed closer together
			if (letters.get(j - 1).getWidth() == 3 && letters.get(j).getWidth() == 5)
				space -= 1;
			if (letters.get(j - 1).getWidth() == 3 && letters.get(j).getWidth() == 3)
				space -= 2;
			if (letters.get(j - 1).getWidth() == 3 && letters.get(j).getWidth() == 4)
				space -= 1;
			if (letters.get(j - 1).getWidth() == 1 || letters.get(j).getWidth() == 1)
				space -= 2;
			if (letters.get(j - 1).getWidth() == 4 && letters.get(j).getWidth() == 3)
				space -= 2;	
			if (letters.get(j - 1).getWidth() == 4 && letters.get(j).getWidth() == 2)
				space -= 1;	
			if (letters.get(j - 1).getWidth() == 4 && letters.get(j).getWidth() == 5)
				space -= 1;	
			if (letters.get(j - 1).getWidth() == 4 && letters.get(j).getWidth() == 4)
				space -= 1;
			if (letters.get(j - 1).getWidth() == 2 || letters.get(j).getWidth() == 2)
				space -= 1;
			if (apu[j] != ' ') {
				eka = Label.addLabels(eka, letters.get(j), space, 0);
				space = 6;
			}
			else
				space += 5;
		}
		eka.normalizeValues(type);
		eka.willBeDrawn = true;
		eka.name = name;
		return eka;
	}

	/**
	 * Reads atoms[0] before the loop, so the array must not be empty.
	 */
	public float getLargestX(Atom[] atoms) {
		float suurin = atoms[0].x_coord;
		for(Atom a : atoms) 
			if (a.x_coord > suurin)
				suurin = a.x_coord;
		return suurin;

	}
 	
	/**
	 * Scaling comes before translating, so x and y are in unzoomed units. Atoms whose x, after
	 * adding x, falls outside (0, xsize) are skipped. With shimmer on, about half the atoms are
	 * darkened by up to 49 each frame. When hit, every atom is drawn in one fixed red.
	 */
	void drawAtoms(Atom[] rep,float alpha,float x, float y,boolean shimmer, boolean hit) {
		glPushMatrix();
		glScalef(zoomlevel, zoomlevel, 0);
		glTranslatef(x, y, 0);
		glEnable(GL_BLEND);
		glBlendColor(0.0f,0.0f,0.0f,alpha);
		glBlendFunc(GL_CONSTANT_ALPHA, GL_ONE_MINUS_CONSTANT_ALPHA );
		glBegin(GL_POINTS);
		if (shimmer) { 		
			for(Atom a : rep) {
				if (a.x_coord + x < xsize && a.x_coord + x > 0) {
					float t = 0;
					if (rand.nextBoolean())
						t = -rand.nextInt(50);
					
					glColor3b((byte) (a.getColor()[0] + t), (byte) (a.getColor()[1] + t), (byte) (a.getColor()[2] + t));
					DrawingTools.drawPixel((int) a.x_coord, (int) a.y_coord);
				}
			}
		}
		else {
			for(Atom a : rep) {
				if (a.x_coord + x < xsize && a.x_coord + x > 0) {
					if (hit)
						glColor3b((byte) 63, (byte) 0, (byte) 0);
					else
						glColor3b(a.getColor()[0],  a.getColor()[1],  a.getColor()[2]);
					DrawingTools.drawPixel((int) a.x_coord, (int) a.y_coord);
				}
			}
		}
		glEnd();
		glDisable(GL_BLEND);
		glPopMatrix();
		
 	}
	
	/**
	 * Each residue atom gets a blend alpha from its own temperature. glBlendColor cannot be called
	 * between glBegin and glEnd, so every atom needs its own begin/end pair.
	 */
	public void drawAtoms(ArrayList<Atom> rep) {
		
		glPushMatrix();
		glScalef(zoomlevel, zoomlevel, 0);
		glBlendFunc(GL_CONSTANT_ALPHA, GL_ONE_MINUS_CONSTANT_ALPHA );	
		glEnable(GL_BLEND);
			for(Atom a : rep) {
				glBlendColor(0.0f,0.0f,0.0f,a.temperature / 1500);
				glBegin(GL_POINTS);
				glColor3b(a.getColor()[0], a.getColor()[1], a.getColor()[2]);
				DrawingTools.drawPixel((int) a.x_coord + 33, (int) a.y_coord);
				glEnd();
			}
		glDisable(GL_BLEND);
		glPopMatrix();
 	}
	
	/**
	 * Scaling comes first here too, so x and y are divided by zoomlevel to stay in screen pixels;
	 * the division is on ints, so remainders are dropped.
	 */
	public void drawAtoms(Atom[] atomlist,int x,int y) {
		
		glPushMatrix();		
		glPointSize(zoomlevel);
		glScalef(zoomlevel, zoomlevel, 0);
		glTranslatef(x/zoomlevel,y/zoomlevel, 0);
		glBegin(GL_POINTS);
		for(Atom a : atomlist) {
			glColor3b(a.getColor()[0], a.getColor()[1], a.getColor()[2]);
			DrawingTools.drawPixel((int) a.x_coord, (int) a.y_coord);
		}
		glEnd();
		glPopMatrix();
	}
	

	
	/**
	 * Each range control draws its four step buttons, then its value and name labels with no x
	 * offset.
	 */
	public void drawClickableRangeButtons() {
		for(ClickableRangeBoxes crb : rangeButtons) {
			if (crb.willBeDrawn) {
				this.drawClickableBox(crb.bigger);
				this.drawClickableBox(crb.evenBigger);
				this.drawClickableBox(crb.smaller);
				this.drawClickableBox(crb.evenSmaller);
				
				this.drawLabel(crb.labelValue, 0,col);
				this.drawLabel(crb.labelName, 0,col);
			}
		}
	}
}
