package modelSession;

import beansModel.GericoModel;

import java.util.Hashtable;

import libreria.gerico.GericoConstants;

/** La chiave della posizione, letta dai bean della posizione */
public class Chiave {

	private final Hashtable campi;

	Chiave(Hashtable campi) {
		this.campi = campi;
	}

	private String valore(String codice) {
		GericoModel bean = (GericoModel) campi.get(codice);
		return bean == null ? "" : bean.getValue();
	}

	public String getCodiceStudio() { return valore(GericoConstants.CODE_STUDIO); }
	public String getCodiceFiscale() { return valore(GericoConstants.CODE_FISCALE); }
	public String getCodiceAttivita() { return valore(GericoConstants.CODE_ATTIVITA); }
	public String getProgressivo() { return valore(GericoConstants.CODE_PROGRESSIVO); }
	public String getAnno() { return valore(GericoConstants.CODE_ANNO); }
	/** Il modello di dichiarazione, da 1 (MODELLI_DICHIARAZIONE[0]) */
	public String getModelloDichiarazione() { return valore(GericoConstants.CODE_MODELLO_DICHIARAZIONE); }

	/** true se gli importi sono in euro (Euro=1) */
	public boolean getEuro() {
		return valore(GericoConstants.CODE_EURO).equals(GericoConstants.FLAG_UNO);
	}

	/**
	 * Le sette righe della copertina di stampa (FrmPosizione.stampaCopertina): studio, codice
	 * fiscale, attivita', progressivo, anno, descrizione del modello, valuta.
	 */
	public String[] getIntestazioni() {
		String modello = getModelloDichiarazione();
		try {
			modello = GericoConstants.MODELLI_DICHIARAZIONE[Integer.parseInt(modello) - 1];
		} catch (RuntimeException e) {
			// modello fuori elenco: si stampa il numero
		}
		return new String[] {getCodiceStudio(), getCodiceFiscale(), getCodiceAttivita(), getProgressivo(),
			getAnno(), modello, getEuro() ? "Euro" : "Lire"};
	}
}
