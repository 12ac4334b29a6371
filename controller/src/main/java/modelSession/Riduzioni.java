package modelSession;

import beansModel.DefaultNumericModel;
import beansModel.GericoModel;
import beansModel.RangeNumericModel;
import beansModel.ValutaNumericModel;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Modello delle riduzioni per apprendisti di una posizione: i campi del pannello e i parametri
 * letti dal file delle riduzioni (dati/appr.txt, il cui commento iniziale ne descrive il formato
 * e la regola), il calcolo di X01 (costi apprendisti) e X02 (riduzione) e la copia dei valori
 * nei campi X00101/X00201 della posizione.
 */
public class Riduzioni {

	/** Campi della regola di calcolo, definiti nel file delle riduzioni. */
	private static final String NUMERO_APPRENDISTI = "X0101";
	private static final String MESI_APPRENDISTATO = "X0102";
	private static final String COSTO_MENSILE = "X0103";
	private static final String COSTI_APPRENDISTI = "X01";
	private static final String RIDUZIONE = "X02";
	private static final String[] CAMPI_REGOLA = {NUMERO_APPRENDISTI, MESI_APPRENDISTATO,
		COSTO_MENSILE, COSTI_APPRENDISTI, RIDUZIONE};
	private static final String PERCENTUALE = "PercentualeRiduzione";
	private static final String MASSIMALE = "MassimaleAnnuoApprendista";

	private Posizione posizione;
	private String nomeFile;
	/** Campi del pannello: codice -> GericoModel. */
	private Hashtable campi = new Hashtable();
	/** Codici dei campi nell'ordine del file. */
	private Vector codiciCampi = new Vector();
	/** Codici dei campi da digitare. */
	private Vector codiciInput = new Vector();
	private Hashtable etichette = new Hashtable();
	private Hashtable valoriDefault = new Hashtable();
	private Hashtable parametri = new Hashtable();
	private Vector vecMsgErrori = new Vector();
	private Vector vecCampiErrati = new Vector();

	public Riduzioni(Posizione posizione) {
		this.posizione = posizione;
	}

	public String getCodiceStudio() {
		return posizione.getChiave().getCodiceStudio();
	}

	public Posizione getPosizione() {
		return posizione;
	}

	/**
	 * @return true se tutti i codici indicati sono campi dello studio della posizione
	 */
	public boolean presenzaCampi(String[] codici) {
		for (int i = 0; i < codici.length; i++) {
			if (!posizione.getCampi().containsKey(codici[i])) {
				return false;
			}
		}
		return true;
	}

	public void setNomeFile(String nomeFile) {
		this.nomeFile = nomeFile;
	}

	/**
	 * Legge il file delle riduzioni e crea un GericoModel per ogni campo del pannello, con il
	 * suo valore di default.
	 * @return false, con i messaggi in getVecMsgErrori(), se il file manca o e' errato; in tal
	 * caso il pannello resta senza campi
	 */
	public boolean creaModel() {
		campi.clear();
		codiciCampi.removeAllElements();
		codiciInput.removeAllElements();
		parametri.clear();
		vecMsgErrori.removeAllElements();
		try (BufferedReader br = new BufferedReader(new FileReader(nomeFile))) {
			String sezione = "";
			String riga;
			for (int n = 1; (riga = br.readLine()) != null; n++) {
				riga = riga.trim();
				if (riga.length() == 0 || riga.startsWith("#")) {
					continue;
				}
				if (riga.startsWith("[")) {
					sezione = riga;
				} else if (!(sezione.equals("[CAMPI]") && leggiCampo(riga)
						|| sezione.equals("[PARAMETRI]") && leggiParametro(riga))) {
					vecMsgErrori.addElement("Riga " + n + " del file " + nomeFile + " non valida: " + riga);
				}
			}
		} catch (IOException e) {
			vecMsgErrori.addElement("Impossibile leggere il file delle riduzioni " + nomeFile + ".");
		}
		for (int i = 0; i < CAMPI_REGOLA.length && vecMsgErrori.isEmpty(); i++) {
			if (!campi.containsKey(CAMPI_REGOLA[i])) {
				vecMsgErrori.addElement("Il file " + nomeFile + " non definisce il campo " + CAMPI_REGOLA[i] + ".");
			}
		}
		if (vecMsgErrori.isEmpty() && !(parametri.containsKey(PERCENTUALE) && parametri.containsKey(MASSIMALE))) {
			vecMsgErrori.addElement("Il file " + nomeFile + " non definisce i parametri " + PERCENTUALE + " e " + MASSIMALE + ".");
		}
		if (!vecMsgErrori.isEmpty()) {
			campi.clear();
			codiciCampi.removeAllElements();
			codiciInput.removeAllElements();
			return false;
		}
		return true;
	}

	/** CODICE*Etichetta*Tipo*Ruolo*Default[*min*max] */
	private boolean leggiCampo(String riga) {
		String[] t = riga.split("\\*", -1);
		if (t.length < 5 || t[0].length() == 0 || !(t[3].equals("I") || t[3].equals("C"))) {
			return false;
		}
		GericoModel campo;
		try {
			if (t[2].equals("V") && t.length == 5) {
				campo = new ValutaNumericModel(t[0]);
			} else if (t[2].equals("N") && t.length == 5) {
				campo = new DefaultNumericModel(t[0]);
			} else if (t[2].equals("R") && t.length == 7) {
				campo = new RangeNumericModel(t[0], Integer.parseInt(t[5]), Integer.parseInt(t[6]));
			} else {
				return false;
			}
		} catch (NumberFormatException e) {
			return false;
		}
		campo.setValue(t[4]);
		campi.put(t[0], campo);
		codiciCampi.addElement(t[0]);
		if (t[3].equals("I")) {
			codiciInput.addElement(t[0]);
		}
		etichette.put(t[0], t[1]);
		valoriDefault.put(t[0], t[4]);
		return true;
	}

	/** NOME=valore */
	private boolean leggiParametro(String riga) {
		int i = riga.indexOf('=');
		try {
			parametri.put(riga.substring(0, i).trim(), Double.valueOf(riga.substring(i + 1).trim()));
			return true;
		} catch (RuntimeException e) {
			return false;
		}
	}

	public Vector getVecMsgErrori() {
		return vecMsgErrori;
	}

	public Hashtable getCampi() {
		return campi;
	}

	public GericoModel getCampo(String codice) {
		return (GericoModel) campi.get(codice);
	}

	/** Codici dei campi del pannello, nell'ordine del file. */
	public String[] getCodiciCampi() {
		return (String[]) codiciCampi.toArray(new String[0]);
	}

	/** Codici dei campi che l'utente digita. */
	public String[] getCodiciInput() {
		return (String[]) codiciInput.toArray(new String[0]);
	}

	public String getEtichetta(String codice) {
		return (String) etichette.get(codice);
	}

	public boolean isCampoCalcolato(String codice) {
		return campi.containsKey(codice) && !codiciInput.contains(codice);
	}

	/** Codici dei dati mancanti o errati trovati dall'ultimo calcolaSconti(). */
	public Vector getVecCampiErrati() {
		return vecCampiErrati;
	}

	/**
	 * @return il valore del campo del pannello, 0.0 se vuoto o assente
	 * @throws NumberFormatException se il valore non e' un numero
	 */
	public double getDoubleValueSconti(String codice) {
		GericoModel campo = getCampo(codice);
		if (campo == null || campo.getValue().trim().length() == 0) {
			return 0.0;
		}
		return Double.parseDouble(campo.getValue().trim());
	}

	/**
	 * Scrive il valore (importo al centesimo) nel campo dello studio della posizione, ad esempio
	 * X00101 o X00201, che il calcolo successivo usa.
	 */
	public void setDoubleValueStudio(String codice, double valore) throws Exception {
		GericoModel campo = (GericoModel) posizione.getCampi().get(codice);
		if (campo == null) {
			throw new Exception("Il campo " + codice + " non e' presente nello studio " + getCodiceStudio() + ".");
		}
		campo.setValue(formatta(valore));
	}

	/** Riporta il campo del pannello al valore di default del file delle riduzioni. */
	public void setDefaultValueSconti(String codice) {
		getCampo(codice).setValue((String) valoriDefault.get(codice));
	}

	/**
	 * Calcola X01 e X02 con la regola e i parametri del file delle riduzioni. I dati da digitare
	 * nulli o errati (controllo formale del campo), poi quelli mancanti, finiscono in
	 * getVecCampiErrati(); in tal caso X01 e X02 vengono svuotati.
	 * @return true se X01 e X02 sono stati calcolati
	 */
	public boolean calcolaSconti() {
		vecCampiErrati.removeAllElements();
		Vector mancanti = new Vector();
		for (int i = 0; i < codiciInput.size(); i++) {
			String codice = (String) codiciInput.elementAt(i);
			double valore;
			try {
				getCampo(codice).controlla();
				valore = getDoubleValueSconti(codice);
			} catch (Exception e) {
				valore = 0.0;
			}
			if (getCampo(codice).getValue().trim().length() == 0) {
				mancanti.addElement(codice);
			} else if (!(valore > 0.0)) {
				vecCampiErrati.addElement(codice);
			}
		}
		vecCampiErrati.addAll(mancanti);
		if (!vecCampiErrati.isEmpty()) {
			getCampo(COSTI_APPRENDISTI).setValue("");
			getCampo(RIDUZIONE).setValue("");
			return false;
		}
		double apprendisti = getDoubleValueSconti(NUMERO_APPRENDISTI);
		double mesi = getDoubleValueSconti(MESI_APPRENDISTATO);
		double costi = arrotonda(apprendisti * mesi * getDoubleValueSconti(COSTO_MENSILE));
		double massimale = apprendisti * mesi / 12 * ((Double) parametri.get(MASSIMALE)).doubleValue();
		double riduzione = Math.min(costi * ((Double) parametri.get(PERCENTUALE)).doubleValue() / 100, massimale);
		getCampo(COSTI_APPRENDISTI).setValue(formatta(costi));
		getCampo(RIDUZIONE).setValue(formatta(arrotonda(riduzione)));
		return true;
	}

	private static double arrotonda(double d) {
		return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).doubleValue();
	}

	/** Importo come testo con il punto decimale e senza zeri finali, ad esempio "1234.5". */
	private static String formatta(double d) {
		return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}
}
