package calcolo.correttivi;

import java.util.Hashtable;

/**
 * Riduzione della stima per gli apprendisti: i campi X00101 (costi degli apprendisti) e X00201
 * (riduzione) della posizione, scritti dal pannello Riduzioni.
 */
public class CalcoloConRiduzione {

	private static final String[] CAMPI = {"X00101", "X00201"};

	private final Hashtable posizione;

	public CalcoloConRiduzione(Hashtable posizione) {
		this.posizione = posizione;
	}

	private double valore(String codice) {
		Object v = posizione.get(codice);
		return v == null || v.toString().trim().length() == 0 ? 0 : Double.parseDouble(v.toString().trim());
	}

	/** Vero se almeno un campo di riduzione contiene un importo. */
	public boolean isApplicabile() {
		return valore(CAMPI[0]) != 0 || valore(CAMPI[1]) != 0;
	}

	/** Importo della riduzione (X00201). */
	public double getRiduzione() {
		return valore(CAMPI[1]);
	}

	/** I campi che contengono importi, es. "(X01 - X02)" per X00101 e X00201. */
	public String getCodiciCampoRiduzioni() {
		StringBuilder s = new StringBuilder();
		for (String c : CAMPI) {
			if (valore(c) != 0) {
				s.append(s.length() == 0 ? "(" : " - ").append(c.charAt(0)).append(c, 2, 4);
			}
		}
		return s.length() == 0 ? "" : s.append(")").toString();
	}
}
