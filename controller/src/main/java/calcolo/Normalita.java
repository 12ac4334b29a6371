package calcolo;

import calcolo.normalita.IndiceNE;

/**
 * Indicatore di normalita' economica degli studi non 2008: presenta i valori di un IndiceNE
 * (stesse formule, tipo DIFFERENZA, ECCEDENZA o MAGAZZINO) come testo in centesimi con segno.
 */
public class Normalita {

	protected final IndiceNE indice;

	public Normalita(IndiceNE indice) {
		this.indice = indice;
	}

	/** L'indicatore della classe che il codice richiede. */
	static Normalita crea(IndiceNE indice) {
		switch (indice.getCodiceIndice()) {
		case "ValAddNE": return new GestoreValoreAggiuntoPerAddetto(indice);
		case "ResaOraProfNE": return new GestoreResaOrariaProf(indice);
		case "ResaOraNE": return new GestoreResaOrariaAddetto(indice);
		default: return new Normalita(indice);
		}
	}

	IndiceNE getIndice() {
		return indice;
	}

	private static String centesimi(double v) {
		return Long.toString(Math.round(v * 100));
	}

	public String getNomeIndice() { return indice.getDescrizione(); }
	public String getCodiceIndice() { return indice.getCodiceIndice(); }
	public String getValoreIndiceConSegno() { return centesimi(indice.getValoreCalcolato()); }
	public String getValoreRiferimentoConSegno() { return centesimi(indice.getSogliaRiferimento()); }
	public double getMaggiorRicavo() { return indice.getMaggiorRicavo(); }
	public boolean getCalcolabilita() { return indice.isCalcolabile(); }
	public boolean getCoerenza() { return indice.isCoerente(); }
}
