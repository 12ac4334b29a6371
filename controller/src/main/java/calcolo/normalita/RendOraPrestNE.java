package calcolo.normalita;

import java.util.Map;

/** Resa oraria del professionista negli studi per prestazioni: ore annue normali se oltre la soglia massima. */
public class RendOraPrestNE extends IndiceNE {

	public RendOraPrestNE(String codice, String descrizione, Map<String, String> par) {
		super(codice, descrizione, par);
	}

	public double getOreAnnueValoreNormale() { return valoreNormale; }
}
