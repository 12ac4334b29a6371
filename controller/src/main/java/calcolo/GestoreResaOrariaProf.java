package calcolo;

import calcolo.normalita.IndiceNE;

/** Resa oraria del professionista: D = (B - A) x ore annue lavorate dal professionista. */
public class GestoreResaOrariaProf extends Normalita {

	public GestoreResaOrariaProf(IndiceNE indice) {
		super(indice);
	}

	/** Totale ore annue lavorate dal professionista (C). */
	public long getNumeroOreLavorateDalProf() { return Math.round(indice.getValoreDich()); }
}
