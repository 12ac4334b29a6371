package calcolo;

import calcolo.normalita.IndiceNE;

/** Resa oraria per addetto: D = (B - A) x ore annue lavorate dagli addetti. */
public class GestoreResaOrariaAddetto extends Normalita {

	public GestoreResaOrariaAddetto(IndiceNE indice) {
		super(indice);
	}

	/** Totale ore annue lavorate dagli addetti (C), nonostante il nome. */
	public double getNumeroAddetti() { return indice.getValoreDich(); }
}
