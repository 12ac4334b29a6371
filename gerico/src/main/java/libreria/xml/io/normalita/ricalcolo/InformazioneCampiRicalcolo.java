package libreria.xml.io.normalita.ricalcolo;

/**
 * Coppia campo dichiarato / campo di ricalcolo di un indice di normalita' (es. F00501 / R00501).
 */
public class InformazioneCampiRicalcolo {

	private final String codiceDichiarato;
	private final String codiceRicalcolo;

	public InformazioneCampiRicalcolo(String codiceDichiarato, String codiceRicalcolo) {
		this.codiceDichiarato = codiceDichiarato;
		this.codiceRicalcolo = codiceRicalcolo;
	}

	public String getCodiceDichiarato() {
		return codiceDichiarato;
	}

	public String getCodiceRicalcolo() {
		return codiceRicalcolo;
	}
}
