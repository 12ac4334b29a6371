package modelSession;

import beansModel.GericoModel;

import java.math.BigDecimal;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import libreria.gerico.GericoConstants;

/**
 * Le istanze del quadro che si ripete (le unita' locali): una tabella codice -> bean per istanza,
 * e quella mostrata, i cui bean stanno sotto il codice semplice in Posizione.getCampi().
 */
public class GestioneQuadroMultiplo {

	private final Posizione.Quadro quadro;
	private final Hashtable campi;
	private final Vector<Hashtable<String, GericoModel>> istanze = new Vector<Hashtable<String, GericoModel>>();
	/** L'istanza mostrata, da 1 */
	private int indice = 0;

	/**
	 * Le istanze CODICE#n dei valori della posizione (almeno una, vuota se non ce ne sono);
	 * mostra la prima. Senza quadro (studio che non ne ha) nessuna istanza.
	 */
	GestioneQuadroMultiplo(Posizione.Quadro quadro, Hashtable campi, Map<String, String> valori) {
		this.quadro = quadro;
		this.campi = campi;
		if (quadro == null) {
			return;
		}
		int numero = 1;
		for (String chiave : valori.keySet()) {
			int i = chiave.indexOf('#');
			if (i > 0 && quadro.getCampi().contains(chiave.substring(0, i))) {
				numero = Math.max(numero, Integer.parseInt(chiave.substring(i + 1)));
			}
		}
		for (int n = 1; n <= numero; n++) {
			Hashtable<String, GericoModel> istanza = new Hashtable<String, GericoModel>();
			for (String codice : quadro.getCampi()) {
				GericoModel bean = quadro.creaBean(codice, codice);
				String v = valori.get(codice + "#" + n);
				bean.setValue(v == null ? "" : v);
				istanza.put(codice, bean);
			}
			istanze.addElement(istanza);
		}
		vai(1);
	}

	public int getNumeroIstanze() {
		return istanze.size();
	}

	/** L'istanza mostrata, da 1 (0 se non ce ne sono) */
	public int getIndice() {
		return indice;
	}

	/** I bean dell'istanza n (da 1) */
	public Hashtable<String, GericoModel> getIstanza(int n) {
		return istanze.elementAt(n - 1);
	}

	/**
	 * Mostra l'istanza n (da 1): i suoi bean vanno sotto i codici semplici di getCampi(); chi ha
	 * legato le viste ai bean deve rilegarle.
	 * @return false se n e' fuori dalle istanze
	 */
	public boolean vai(int n) {
		if (n < 1 || n > istanze.size()) {
			return false;
		}
		indice = n;
		campi.putAll(getIstanza(n));
		return true;
	}

	public boolean successivo() {
		return vai(indice + 1);
	}

	public boolean precedente() {
		return vai(indice - 1);
	}

	/**
	 * I valori per il calcolo: ogni istanza come CODICE#n, sotto il codice semplice la somma delle
	 * istanze per i campi V/N ed il valore della prima per gli altri, il numero di istanze in
	 * "QuadriMultipli". Solo i valori non vuoti.
	 */
	void aggiungiValori(Hashtable<String, String> tabella) {
		if (istanze.isEmpty()) {
			return;
		}
		for (String codice : quadro.getCampi()) {
			BigDecimal somma = null;
			for (int n = 1; n <= istanze.size(); n++) {
				String v = getIstanza(n).get(codice).getValue();
				if (v.length() > 0) {
					tabella.put(codice + "#" + n, v);
					if (quadro.isNumerico(codice)) {
						somma = (somma == null ? BigDecimal.ZERO : somma).add(new BigDecimal(v));
					} else if (n == 1) {
						tabella.put(codice, v);
					}
				}
			}
			if (somma != null) {
				tabella.put(codice, somma.stripTrailingZeros().toPlainString());
			}
		}
		tabella.put(GericoConstants.CODE_NUMERO_QUADRI_MULTIPLI, String.valueOf(istanze.size()));
	}
}
