package viewReport;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

/**
 * Riga di testo di una stampa: testo, carattere e posizione in punti; y e' il margine superiore
 * della riga (la linea di base e' piu' in basso dell'ascendente del carattere).
 */
public class RptTesto {
	/** Carattere usato quando non ne viene dato uno. */
	public static final Font FONT_DEFAULT = new Font("dialog", Font.PLAIN, 10);
	/** Grafica fuori schermo per le misure: funziona anche senza display. */
	private static final Graphics2D MISURA = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).createGraphics();

	private final String testo;
	private final Font font;
	private int x;
	private final int y;

	public RptTesto(String testo, Font font) {
		this(testo, font, 0, 0);
	}

	public RptTesto(String testo, Font font, int x, int y) {
		this.testo = (testo == null) ? "" : testo;
		this.font = (font == null) ? FONT_DEFAULT : font;
		this.x = x;
		this.y = y;
	}

	private static synchronized FontMetrics metriche(Font font) {
		return MISURA.getFontMetrics(font == null ? FONT_DEFAULT : font);
	}

	/** @return la larghezza in punti di s scritto con font (null: il carattere di default) */
	public static int getLunghezza(String s, Font font) {
		return metriche(font).stringWidth(s);
	}

	/** @return l'altezza di una riga scritta con font (null: il carattere di default) */
	public static int getAltezza(Font font) {
		return metriche(font).getHeight();
	}

	public int getLunghezza() {
		return getLunghezza(testo, font);
	}

	public int getAltezza() {
		return getAltezza(font);
	}

	/**
	 * Divide il testo in righe larghe al piu' maxLarghezza, spezzando agli spazi (una parola piu'
	 * larga resta intera sulla sua riga). Le righe hanno la x di questo testo e sono impilate dalla
	 * sua y, ognuna piu' in basso della precedente di un'altezza di riga piu' spazioRighe.
	 */
	public RptTesto[] dividi(int maxLarghezza, int spazioRighe) {
		List<RptTesto> righe = new ArrayList<RptTesto>();
		String riga = "";
		int yRiga = y;
		for (String parola : testo.split(" +")) {
			String prova = riga.length() == 0 ? parola : riga + " " + parola;
			if (riga.length() > 0 && getLunghezza(prova, font) > maxLarghezza) {
				righe.add(new RptTesto(riga, font, x, yRiga));
				yRiga += getAltezza() + spazioRighe;
				prova = parola;
			}
			riga = prova;
		}
		righe.add(new RptTesto(riga, font, x, yRiga));
		return righe.toArray(new RptTesto[righe.size()]);
	}

	/** Scrive il testo con la y spostata di dy (le righe di un foglio successivo hanno dy negativo). */
	void draw(Graphics2D g, int dy) {
		g.setFont(font);
		g.drawString(testo, x, y + dy + g.getFontMetrics().getAscent());
	}

	public String getTesto() {
		return testo;
	}

	public Font getFont() {
		return font;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}
}
