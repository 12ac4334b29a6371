package calcolo.normalita;

import java.util.Map;

/** Incidenza del costo del venduto e della produzione di servizi: non normale se non positiva; costo normale = ricavi x coeff %. */
public class IncCvProdNE extends IndiceNE {

	public IncCvProdNE(String codice, String descrizione, Map<String, String> par) {
		super(codice, descrizione, par);
	}

	public double getRicavoNormalizzato() { return ricavoNormalizzato; }
}
