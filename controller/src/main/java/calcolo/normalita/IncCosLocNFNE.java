package calcolo.normalita;

import java.util.Map;

/** Incidenza dei canoni di locazione non finanziaria di beni mobili: F = E - D tra i ricavi teorici sul valore e sui canoni. */
public class IncCosLocNFNE extends IndiceNE {

	public IncCosLocNFNE(String codice, String descrizione, Map<String, String> par) {
		super(codice, descrizione, par);
	}

	public double getRicavoTeoricoCanoni() { return ricavoTeoricoCanoni; }

	public double getRicavoTeoricoVal() { return ricavoTeoricoVal; }
}
