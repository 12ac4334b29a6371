package calcolo.normalita;

import java.util.Map;

/** Resa dei consumi di energia elettrica: ricavi per kWh, consumi normalizzati se oltre la soglia massima. */
public class ResaConsumiNE extends IndiceNE {

	public ResaConsumiNE(String codice, String descrizione, Map<String, String> par) {
		super(codice, descrizione, par);
	}

}
