package calcolo.normalita;

import java.util.Map;

/** Consumo medio giornaliero di carburante: E = (B - A) x giorni lavorativi. */
public class ConsumiGiorNE extends IndiceNE {

	public ConsumiGiorNE(String codice, String descrizione, Map<String, String> par) {
		super(codice, descrizione, par);
	}

	public double getCostoCarb() { return num; }

	public double getNumeroTurni() { return den; }

	public double getRicavoNormalizzato() { return ricavoNormalizzato; }
}
