package viewReport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.List;

/**
 * Documento da stampare (foglio A4 verticale con margini di mezzo pollice): una sequenza di
 * {@link RptPagina}. Una pagina i cui testi scendono oltre l'altezza stampabile continua su altri
 * fogli; ogni foglio riporta l'intestazione della sua pagina.
 */
public class RptLibro implements Pageable, Printable {
	private static final double A4_LARGHEZZA = 595.28;
	private static final double A4_ALTEZZA = 841.89;
	private static final double MARGINE = 36;
	/** Spazio tra l'intestazione e il contenuto. */
	private static final int SPAZIO_INTESTAZIONE = 10;

	private final PageFormat formato = new PageFormat();
	private final List<RptPagina> pagine = new ArrayList<RptPagina>();

	public RptLibro() {
		Paper foglio = new Paper();
		foglio.setSize(A4_LARGHEZZA, A4_ALTEZZA);
		foglio.setImageableArea(MARGINE, MARGINE, A4_LARGHEZZA - 2 * MARGINE, A4_ALTEZZA - 2 * MARGINE);
		formato.setPaper(foglio);
	}

	/** @return l'area stampabile del foglio in punti */
	public Dimension getDimensioniPagina() {
		return new Dimension((int) formato.getImageableWidth(), (int) formato.getImageableHeight());
	}

	public void aggiungiPagina(RptPagina pagina) {
		pagine.add(pagina);
	}

	public List<RptPagina> getPagine() {
		return pagine;
	}

	private static int altezzaIntestazione(RptPagina pagina) {
		RptTesto[] intestazione = pagina.getIntestazione();
		if (intestazione == null || intestazione.length == 0) return 0;
		int h = 0;
		for (RptTesto t : intestazione) h = Math.max(h, t.getAltezza());
		return h + SPAZIO_INTESTAZIONE;
	}

	/** @return l'altezza del contenuto di un foglio, nelle coordinate (non in scala) della pagina */
	private int altezzaContenuto(RptPagina pagina) {
		return (int) ((getDimensioniPagina().height - altezzaIntestazione(pagina)) / pagina.getScala());
	}

	/** @return il numero di fogli della pagina: un testo sta sul foglio in cui cade la sua y */
	int numeroFogli(RptPagina pagina) {
		int yMassima = 0;
		for (RptTesto t : pagina.getTesti()) yMassima = Math.max(yMassima, t.getY());
		return yMassima / altezzaContenuto(pagina) + 1;
	}

	public int getNumberOfPages() {
		int n = 0;
		for (RptPagina p : pagine) n += numeroFogli(p);
		return n;
	}

	public PageFormat getPageFormat(int indice) {
		return formato;
	}

	public Printable getPrintable(int indice) {
		return this;
	}

	public int print(Graphics g, PageFormat pf, int indice) {
		for (RptPagina pagina : pagine) {
			int fogli = numeroFogli(pagina);
			if (indice < fogli) {
				disegna((Graphics2D) g, pf, pagina, indice);
				return PAGE_EXISTS;
			}
			indice -= fogli;
		}
		return NO_SUCH_PAGE;
	}

	/** Disegna il foglio numero foglio (da 0) della pagina: l'intestazione, poi i testi che vi cadono. */
	private void disegna(Graphics2D g, PageFormat pf, RptPagina pagina, int foglio) {
		g = (Graphics2D) g.create();
		g.translate(pf.getImageableX(), pf.getImageableY());
		g.setColor(Color.black);
		RptTesto[] intestazione = pagina.getIntestazione();
		if (intestazione != null) {
			int x = 0;
			for (RptTesto t : intestazione) {
				new RptTesto(t.getTesto(), t.getFont(), x, 0).draw(g, 0);
				x += t.getLunghezza() + RptTesto.getLunghezza(" ", t.getFont());
			}
		}
		g.translate(0, altezzaIntestazione(pagina));
		g.scale(pagina.getScala(), pagina.getScala());
		int h = altezzaContenuto(pagina);
		int dall = foglio * h;
		for (RptTesto t : pagina.getTesti()) {
			if (t.getY() >= dall && t.getY() < dall + h) t.draw(g, -dall);
		}
		g.dispose();
	}
}
