package viewReport;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

/**
 * Pagina logica di una stampa: un'intestazione facoltativa e i testi alle loro coordinate.
 * Quando il componente stampato e' piu' largo della pagina, la stampa lo riduce in scala.
 */
public class RptPagina {
	private final Dimension dimPagina;
	private final Dimension dimComponente;
	private final List<RptTesto> testi = new ArrayList<RptTesto>();
	private RptTesto[] intestazione;

	/**
	 * @param dimPagina l'area stampabile (RptLibro.getDimensioniPagina())
	 * @param componente la dimensione del componente stampato (0 x 0 se la pagina non ne ha uno)
	 */
	public RptPagina(Dimension dimPagina, Dimension componente) {
		this.dimPagina = dimPagina;
		this.dimComponente = componente;
	}

	public void aggiungiTesto(RptTesto testo) {
		testi.add(testo);
	}

	public List<RptTesto> getTesti() {
		return testi;
	}

	/** @param intestazione i testi scritti in una riga in cima a ogni foglio della pagina (null: nessuna) */
	public void setIntestazione(RptTesto[] intestazione) {
		this.intestazione = intestazione;
	}

	public RptTesto[] getIntestazione() {
		return intestazione;
	}

	/** @return il fattore di scala (al piu' 1) che fa stare il componente nella larghezza della pagina */
	double getScala() {
		if (dimComponente == null || dimComponente.width <= dimPagina.width) return 1;
		return (double) dimPagina.width / dimComponente.width;
	}
}
