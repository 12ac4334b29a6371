package calcolo;

import calcolo.normalita.IndiceNE;

/** Valore aggiunto per addetto (migliaia di euro): D = (B - A) x numero addetti x 1000. */
public class GestoreValoreAggiuntoPerAddetto extends Normalita {

	public GestoreValoreAggiuntoPerAddetto(IndiceNE indice) {
		super(indice);
	}

	/** Numero addetti dichiarato (C). */
	public double getNumeroAddetti() { return indice.getValoreDich(); }
}
