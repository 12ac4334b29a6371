package calcolo.normalita;

import java.util.Map;

/** Percorrenza giornaliera: E = (B - A) x giorni lavorativi di maggior percorrenza annua. */
public class PercGiorNE extends IndiceNE {

	public PercGiorNE(String codice, String descrizione, Map<String, String> par) {
		super(codice, descrizione, par);
	}

	public double getPercAnnua() { return num; }

	public double getNumeroTurni() { return den; }

	public double getRicavoNormalizzato() { return ricavoNormalizzato; }
}
