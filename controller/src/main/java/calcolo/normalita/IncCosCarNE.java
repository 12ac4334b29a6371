package calcolo.normalita;

import java.util.Map;

/** Incidenza del costo per carburanti sui ricavi al netto della subvezione: G = (D - E) x F con F percentuale normale. */
public class IncCosCarNE extends IndiceNE {

	public IncCosCarNE(String codice, String descrizione, Map<String, String> par) {
		super(codice, descrizione, par);
	}

	public double getCostoCarb() { return num; }

	public double getCostiSubvezione() { return extra; }

	public double getRicavoNormalizzato() { return ricavoNormalizzato; }

	/** Incidenza normale in percentuale (F). */
	@Override
	public double getValoreNormale() { return coerente ? valoreCalcolato : coeff; }
}
