package modelSession;

import beansModel.CodStudioModel;
import beansModel.ControlloFormaleException;
import beansModel.DefaultNumericModel;
import beansModel.GericoModel;
import beansModel.RangeNumericModel;
import beansModel.ToggleButtonModel;
import beansModel.ValutaNumericModel;

import calcolo.Calcolo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import libreria.gerico.GericoConstants;
import libreria.gerico.UtilityGerico;

/**
 * La posizione aperta: i valori del file di archivi/ (chiave e dati dichiarati) nei bean dei campi
 * dello studio, descritto dal file dati/&lt;CODICESTUDIO&gt;.txt (sezioni Q e M). I valori digitati
 * nel programma vivono nei bean, cosi' il calcolo successivo li vede.
 */
public class Posizione {

	/** Campi dell'unita' locale letti dalla territorialita' */
	static final String CAMPO_COMUNE = "B00101";
	static final String CAMPO_PROVINCIA = "B00102";

	/** Un quadro dello studio: una scheda del modulo */
	public static class Quadro {
		private final String codice;
		private final String titolo;
		private final boolean multiplo;
		private final Vector<String> campi = new Vector<String>();
		private final Hashtable<String, String> etichette = new Hashtable<String, String>();
		/** codice -> {tipo, min, max} */
		private final Hashtable<String, String[]> tipi = new Hashtable<String, String[]>();

		Quadro(String codice, String titolo, boolean multiplo) {
			this.codice = codice;
			this.titolo = titolo;
			this.multiplo = multiplo;
		}
		public String getCodice() { return codice; }
		public String getTitolo() { return titolo; }
		public boolean isMultiplo() { return multiplo; }
		/** I codici dei campi, nell'ordine del file dello studio */
		public Vector<String> getCampi() { return campi; }
		public String getEtichetta(String codiceCampo) { return etichette.get(codiceCampo); }

		/** Un bean nuovo, vuoto, del tipo del campo (V, N, R, F, T) */
		GericoModel creaBean(String codiceBean, String codiceCampo) {
			String[] t = tipi.get(codiceCampo);
			switch (t[0].charAt(0)) {
				case 'V': return new ValutaNumericModel(codiceBean);
				case 'N': return new DefaultNumericModel(codiceBean);
				case 'R': return new RangeNumericModel(codiceBean, Integer.parseInt(t[1]), Integer.parseInt(t[2]));
				case 'F': return new ToggleButtonModel(codiceBean);
				default: return new GericoModel(codiceBean);
			}
		}

		boolean isNumerico(String codiceCampo) {
			String t = tipi.get(codiceCampo)[0];
			return t.equals("V") || t.equals("N");
		}
	}

	private final Hashtable campi = new Hashtable();
	private final Vector<Quadro> quadri = new Vector<Quadro>();
	private final Chiave chiave = new Chiave(campi);
	private GestioneQuadroMultiplo gestioneQuadroMultiplo;
	/** codice dichiarato -> codice di ricalcolo */
	private final Map<String, String> campiRicalcolo = new LinkedHashMap<String, String>();
	/** I flag di applicazione (codice KR...M) degli indicatori di normalita' dello studio */
	private final List<String> flagNormalita = new ArrayList<String>();
	/** I codici della chiave ed altri valori del file che non sono campi dello studio */
	private final List<String> codiciChiave = new ArrayList<String>();
	/** I codici K... scritti dall'ultimo calcolo */
	private final List<String> codiciRisultato = new ArrayList<String>();
	private Vector<String> vecMsgErrori = new Vector<String>();

	/**
	 * Carica la posizione dal file (righe CHIAVE=VALORE, '#' commento) e lo studio dal suo file di dati/.
	 * Un file illeggibile da' una UncheckedIOException.
	 */
	public Posizione(String percorsoFile) {
		Map<String, String> valori = new LinkedHashMap<String, String>();
		for (String riga : leggiRighe(percorsoFile)) {
			int i = riga.indexOf('=');
			if (i > 0) {
				valori.put(riga.substring(0, i).trim(), riga.substring(i + 1).trim());
			}
		}
		String codStudio = valori.get(GericoConstants.CODE_STUDIO);
		if (codStudio == null) {
			throw new IllegalArgumentException(percorsoFile + ": manca " + GericoConstants.CODE_STUDIO);
		}
		leggiStudio(GericoConstants.GERICO_DATI + codStudio + GericoConstants.FILE_EXT);

		//campi dichiarati
		for (Quadro q : quadri) {
			if (q.isMultiplo()) {
				gestioneQuadroMultiplo = new GestioneQuadroMultiplo(q, campi, valori);
				continue;
			}
			for (String codice : q.getCampi()) {
				GericoModel bean = q.creaBean(codice, codice);
				String v = valori.get(codice);
				// un importo non dichiarato vale zero: l'esito legge gli importi come numeri
				bean.setValue(v == null ? (bean instanceof ValutaNumericModel ? "0" : "") : v);
				campi.put(codice, bean);
			}
		}
		if (gestioneQuadroMultiplo == null) {
			gestioneQuadroMultiplo = new GestioneQuadroMultiplo(null, campi, valori);
		}

		//chiave (ed ogni altro valore che non e' un campo dello studio)
		for (Map.Entry<String, String> e : valori.entrySet()) {
			String codice = e.getKey();
			if (codice.indexOf('#') < 0 && campi.get(codice) == null) {
				GericoModel bean = codice.equals(GericoConstants.CODE_STUDIO) ? new CodStudioModel(codice)
					: codice.equals(GericoConstants.CODE_MODELLO_DICHIARAZIONE) ? new RangeNumericModel(codice, 1, 10)
					: new GericoModel(codice);
				bean.setValue(e.getValue());
				campi.put(codice, bean);
				codiciChiave.add(codice);
			}
		}

		//campi di ricalcolo: uno, vuoto, per ogni campo dichiarato numerico
		for (Quadro q : quadri) {
			for (String codice : q.getCampi()) {
				String ric = "R" + codice.substring(1);
				if (!q.isMultiplo() && q.isNumerico(codice) && campi.get(ric) == null) {
					GericoModel bean = q.creaBean(ric, codice);
					bean.setValue("");
					campi.put(ric, bean);
					campiRicalcolo.put(codice, ric);
				}
			}
		}

		//flag di applicazione degli indicatori di normalita'
		String[] indici = Calcolo.elencoIndiciNormalita(codStudio);
		for (int i = 0; indici != null && i < indici.length; i++) {
			String cod = UtilityGerico.getCodiceIndicatoreNormalita(indici[i], true);
			if (cod != null) {
				cod += GericoConstants.SUFFISSO_FLAG_APPLICAZIONE;
				RangeNumericModel flag = new RangeNumericModel(cod, 0, 2);
				flag.setValue(GericoConstants.FLAG_ZERO);
				campi.put(cod, flag);
				flagNormalita.add(cod);
			}
		}
	}

	private static List<String> leggiRighe(String percorso) {
		List<String> righe = new ArrayList<String>();
		try (BufferedReader br = new BufferedReader(new FileReader(percorso))) {
			String riga;
			while ((riga = br.readLine()) != null) {
				riga = riga.trim();
				if (riga.length() > 0 && !riga.startsWith("#")) {
					righe.add(riga);
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException("Impossibile leggere " + percorso, e);
		}
		return righe;
	}

	/** Le sezioni [Q*quadro*titolo] e [M*quadro*titolo] del file dello studio; le altre si saltano */
	private void leggiStudio(String percorso) {
		Quadro q = null;
		for (String riga : leggiRighe(percorso)) {
			if (riga.startsWith("[")) {
				String[] s = riga.substring(1, riga.length() - 1).split("\\*", 3);
				q = null;
				if ((s[0].equals("Q") || s[0].equals("M")) && s.length == 3) {
					q = new Quadro(s[1], s[2], s[0].equals("M"));
					quadri.add(q);
				}
			} else if (q != null) {
				String[] s = riga.split("\\*");
				q.campi.add(s[0]);
				q.etichette.put(s[0], s[1]);
				q.tipi.put(s[0], s.length >= 5 ? new String[] {s[2], s[3], s[4]} : new String[] {s[2]});
			}
		}
	}

	/** I bean della posizione per codice; per il quadro multiplo quelli dell'istanza mostrata */
	public Hashtable getCampi() {
		return campi;
	}

	public Chiave getChiave() {
		return chiave;
	}

	/** I quadri dello studio, nell'ordine del suo file */
	public Vector<Quadro> getQuadri() {
		return quadri;
	}

	public GestioneQuadroMultiplo getGestioneQuadroMultiplo() {
		return gestioneQuadroMultiplo;
	}

	/** I messaggi dell'ultimo eseguiControlliDocumento */
	public Vector<String> getVecMsgErrori() {
		return vecMsgErrori;
	}

	/**
	 * I controlli formali: controlla() di ogni bean della chiave, dei campi dichiarati (tutte le
	 * istanze del quadro multiplo) e dei campi di ricalcolo.
	 * @return false, con i messaggi in getVecMsgErrori(), se uno non passa
	 */
	public boolean eseguiControlliDocumento() {
		vecMsgErrori = new Vector<String>();
		for (String codice : codiciChiave) {
			controlla((GericoModel) campi.get(codice), codice, "");
		}
		for (Quadro q : quadri) {
			for (String codice : q.getCampi()) {
				if (q.isMultiplo()) {
					for (int n = 1; n <= gestioneQuadroMultiplo.getNumeroIstanze(); n++) {
						controlla(gestioneQuadroMultiplo.getIstanza(n).get(codice), q.getEtichetta(codice), " (istanza " + n + ")");
					}
				} else {
					controlla((GericoModel) campi.get(codice), q.getEtichetta(codice), "");
				}
			}
		}
		for (Map.Entry<String, String> e : campiRicalcolo.entrySet()) {
			controlla((GericoModel) campi.get(e.getValue()), "ricalcolo di " + e.getKey(), "");
		}
		return vecMsgErrori.isEmpty();
	}

	private void controlla(GericoModel bean, String etichetta, String istanza) {
		if (bean == null) {
			return;
		}
		try {
			bean.controlla();
		} catch (ControlloFormaleException e) {
			vecMsgErrori.addElement(etichetta + istanza + ": " + e.getMessage());
		}
	}

	/**
	 * Il calcolo sui valori dei bean: costruisce la tabella (stringhe) per Calcolo e riporta ogni
	 * risultato K... in getCampi() con il tipo di bean che i lettori si aspettano.
	 */
	public Calcolo calcola() {
		Hashtable<String, String> tabella = new Hashtable<String, String>();
		for (String codice : codiciChiave) {
			metti(tabella, codice, (GericoModel) campi.get(codice));
		}
		for (Quadro q : quadri) {
			if (!q.isMultiplo()) {
				for (String codice : q.getCampi()) {
					metti(tabella, codice, (GericoModel) campi.get(codice));
				}
			}
		}
		gestioneQuadroMultiplo.aggiungiValori(tabella);
		for (String ric : campiRicalcolo.values()) {
			metti(tabella, ric, (GericoModel) campi.get(ric));
		}
		for (String flag : flagNormalita) {
			metti(tabella, flag, (GericoModel) campi.get(flag));
		}
		// per la territorialita': il comune e la provincia della prima unita' locale
		if (tabella.get(CAMPO_COMUNE) != null) {
			tabella.put(GericoConstants.CODE_COMUNE1, tabella.get(CAMPO_COMUNE));
		}
		if (tabella.get(CAMPO_PROVINCIA) != null) {
			tabella.put(GericoConstants.CODE_PROVINCIA1, tabella.get(CAMPO_PROVINCIA));
		}

		Calcolo calcolo = new Calcolo(tabella);

		// via i risultati del calcolo precedente (i flag M restano), poi i nuovi
		for (String codice : codiciRisultato) {
			if (!flagNormalita.contains(codice)) {
				campi.remove(codice);
			}
		}
		codiciRisultato.clear();
		Hashtable risultati = calcolo.getPosizione();
		for (Enumeration en = risultati.keys(); en.hasMoreElements();) {
			String codice = (String) en.nextElement();
			if (codice.startsWith(GericoConstants.PREFISSO_AREA_CALCOLO)) {
				GericoModel bean = (GericoModel) campi.get(codice);
				if (bean == null) {
					bean = creaBeanRisultato(codice);
					campi.put(codice, bean);
				}
				bean.setValue((String) risultati.get(codice));
				codiciRisultato.add(codice);
			}
		}
		return calcolo;
	}

	private static void metti(Hashtable<String, String> tabella, String codice, GericoModel bean) {
		if (bean != null && bean.getValue().length() > 0) {
			tabella.put(codice, bean.getValue());
		}
	}

	/** KF* flag, KIALME numero, flag M degli indicatori, ogni altro K... importo */
	static GericoModel creaBeanRisultato(String codice) {
		if (codice.startsWith("KF")) {
			return new ToggleButtonModel(codice);
		}
		if (codice.equals(GericoConstants.CODE_ALIQUOTA_MEDIA)) {
			return new DefaultNumericModel(codice);
		}
		if (codice.length() == GericoConstants.LUNGHEZZA_CODICE_CAMPO && codice.endsWith(GericoConstants.SUFFISSO_FLAG_APPLICAZIONE)
			&& (codice.startsWith(GericoConstants.PREFISSO_NORMALITA) || codice.startsWith(GericoConstants.PREFISSO_RICALCOLO))) {
			return new RangeNumericModel(codice, 0, 2);
		}
		return new ValutaNumericModel(codice);
	}

	/**
	 * @return true se almeno uno degli indicatori ha il flag di applicazione "1" (non applicato)
	 * o "2" (ricalcolato)
	 */
	public boolean verificaNonApplicoOrRicalcoloNE(String[] nomiIndiciNE) {
		for (int i = 0; nomiIndiciNE != null && i < nomiIndiciNE.length; i++) {
			String cod = nomiIndiciNE[i] == null ? null : UtilityGerico.getCodiceIndicatoreNormalita(nomiIndiciNE[i], true);
			GericoModel flag = cod == null ? null : (GericoModel) campi.get(cod + GericoConstants.SUFFISSO_FLAG_APPLICAZIONE);
			if (flag != null && (flag.getValue().equals(GericoConstants.FLAG_INDICATORE_NON_APPLICATO) || flag.getValue().equals(GericoConstants.FLAG_INDICATORE_MODIFICATO))) {
				return true;
			}
		}
		return false;
	}
}
