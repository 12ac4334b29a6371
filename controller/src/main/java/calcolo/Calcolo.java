package calcolo;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import calcolo.correttivi.CalcoloConRiduzione;
import calcolo.correttivi.CorrettivoCrisi5;
import calcolo.normalita.IndiceNE;
import common.CalcoliUtili;
import libreria.gerico.GericoConstants;
import libreria.gerico.UtilityGerico;
import libreria.xml.io.normalita.ricalcolo.InformazioneCampiRicalcolo;
import libreria.xml.io.normalita.ricalcolo.RicalcoloXmlSet;
import libreria.xml.io.territorialita.TerritorialitaXmlSet;

/**
 * Calcolo di congruita' e normalita' economica di una posizione, eseguito dal costruttore sui
 * valori dichiarati (tabella di String con il punto decimale) e sui parametri dello studio
 * (dati/&lt;CODICESTUDIO&gt;_parametri.txt, vedi ParametriStudio). I risultati si scrivono, come
 * String, nella stessa tabella con i codici K... di GericoConstants:
 * <ul>
 * <li>gruppi omogenei: punteggio lineare per gruppo (PUNTEGGIO), probabilita' normalizzate a 1;</li>
 * <li>KGRIST = somma delle stime lineari dei gruppi (STIMA) pesate con le probabilita', KGRIMI la
 * percentuale MINIMO al di sotto;</li>
 * <li>coerenza (COERENZA, KC...): rapporto tra variabili confrontato con minimo e massimo ponderati;</li>
 * <li>normalita' (NE, KN.../KR...): IndiceNE per gli studi di UtilityGerico.isStudio2008, Normalita
 * per gli altri. KNRIST/KNRIMI aggiungono i maggiori ricavi degli indicatori applicati (flag
 * &lt;KR&gt;M "0"); KRRIST/KRRIMI quelli dopo le scelte dell'utente ("1" non applicato, "2"
 * ricalcolato con i campi R..... di dati/ne_ricalcolo.xml);</li>
 * <li>correttivi crisi (CORRETTIVO, KACOR1..3, KARIST/KARIMI, KRRISA/KRRIMA), riduzioni (KSRIST/KSRIMI),
 * IVA (KIALME aliquota x 100, KIRIST), KFCONG "0" = congruo, KFCOCR "1" = congruo per i correttivi.</li>
 * </ul>
 * Importi arrotondati all'euro.
 */
public class Calcolo implements GericoConstants {

	private static final Pattern TERMINE = Pattern.compile("([+-]?)([^+-]+)");

	/** True per il lavoro autonomo (quadro G). */
	public boolean quadroG;
	/** Tipologia di reddito: 1 impresa, 2 lavoro autonomo. */
	public int tipoReddito;

	private final Hashtable posizione;
	private final String codiceStudio;
	private final List<String[]> parametri;
	private final Map<String, String> variabili = new HashMap<String, String>();
	private final List<String> cluster = new ArrayList<String>();
	private final List<String> descrizioniCluster = new ArrayList<String>();
	private double[] probabilita;
	private double congiunturale = 1;
	private int precisione = 100;
	private final List<Indice> indici = new ArrayList<Indice>();
	private final List<String> codiciCoerenza = new ArrayList<String>();
	private IndiceNE[] indiciNE = new IndiceNE[0];
	private Normalita[] indiciNormalita;
	private CalcoloConRiduzione calcoloConRiduzione;
	private boolean congruo;
	private double riferimento;

	/**
	 * Esegue il calcolo. La tabella contiene la chiave della posizione (CodiceStudio,
	 * ModelloDichiarazione, ...), i campi dichiarati con un valore, i campi R..... di ricalcolo, i
	 * flag &lt;KR&gt;M (assente = "0") e X00101/X00201; riceve i risultati.
	 */
	public Calcolo(Hashtable posizione) {
		this.posizione = posizione;
		codiceStudio = (String) posizione.get(CODE_STUDIO);
		tipoReddito = UtilityGerico.modelloDichiarazioneToTipologiaReddito(
				(int) Double.parseDouble(((String) posizione.get(CODE_MODELLO_DICHIARAZIONE)).trim()));
		quadroG = tipoReddito == 2;
		parametri = ParametriStudio.leggi(codiceStudio);
		calcola();
	}

	/** Codici degli indicatori di normalita' dello studio, nell'ordine del calcolo. */
	public static String[] elencoIndiciNormalita(String codiceStudio) {
		List<String> codici = new ArrayList<String>();
		for (String[] r : ParametriStudio.leggi(codiceStudio)) {
			if (r[0].equals("NE")) {
				codici.add(r[1]);
			}
		}
		return codici.toArray(new String[0]);
	}

	private static String importo(double v) {
		return Long.toString(Math.round(v));
	}

	private List<String[]> record(String tipo) {
		List<String[]> l = new ArrayList<String[]>();
		for (String[] r : parametri) {
			if (r[0].equals(tipo)) {
				l.add(r);
			}
		}
		return l;
	}

	/** Valore di una variabile dello studio o di un'espressione (+/- di campi, @Somma di CalcoliUtili, numeri). */
	double valore(String espressione, Hashtable t) {
		if ("COST".equals(espressione)) {
			return 1;
		}
		String definizione = variabili.get(espressione);
		Matcher m = TERMINE.matcher((definizione != null ? definizione : espressione).replace(" ", ""));
		double s = 0;
		while (m.find()) {
			String termine = m.group(2);
			double v;
			if (termine.startsWith("@")) {
				try {
					v = (Double) CalcoliUtili.class.getMethod("get" + termine.substring(1), Hashtable.class).invoke(null, t);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException("Somma sconosciuta nei parametri di " + codiceStudio + ": " + termine, e);
				}
			} else if (variabili.containsKey(termine)) {
				v = valore(termine, t);
			} else if (termine.matches("[A-Z]\\d{5}")) {
				Object o = t.get(termine);
				v = (o == null || o.toString().trim().length() == 0) ? 0 : Double.parseDouble(o.toString().trim());
			} else {
				v = Double.parseDouble(termine);
			}
			s += "-".equals(m.group(1)) ? -v : v;
		}
		return s;
	}

	/** Ricavo stimato sui valori di t con la variabile aumentata di delta. */
	double stima(Hashtable t, String variabile, double delta) {
		double s = 0;
		for (String[] r : record("STIMA")) {
			double x = valore(r[2], t) + (r[2].equals(variabile) ? delta : 0);
			s += probabilita[cluster.indexOf(r[1])] * Double.parseDouble(r[3]) * x;
		}
		return s * congiunturale;
	}

	/** Parametro SOGLIA*chiave*gruppo*valore ponderato con le probabilita'; NaN se manca. */
	double ponderato(String chiave) {
		double s = 0;
		boolean trovato = false;
		for (String[] r : record("SOGLIA")) {
			if (r[1].equals(chiave)) {
				trovato = true;
				s += probabilita[cluster.indexOf(r[2])] * Double.parseDouble(r[3]);
			}
		}
		return trovato ? s : Double.NaN;
	}

	private IndiceNE.Contesto contesto(final Hashtable t) {
		return new IndiceNE.Contesto() {
			public double valore(String e) { return Calcolo.this.valore(e, t); }
			public double stima(String v, double d) { return Calcolo.this.stima(t, v, d); }
			public double ponderato(String k) { return Calcolo.this.ponderato(k); }
		};
	}

	private void calcola() {
		for (String[] r : parametri) {
			if (r[0].equals("VAR")) {
				variabili.put(r[1], r[2]);
			} else if (r[0].equals("PRECISIONE")) {
				precisione = Integer.parseInt(r[1]);
			} else if (r[0].equals("CONGIUNTURALE")) {
				congiunturale = Double.parseDouble(r[1]);
				posizione.put(CODE_CONGIUNTURALE, congiunturale != 1 ? FLAG_UNO : FLAG_ZERO);
			} else if (r[0].equals("PESOSSN")) {
				posizione.put(CODE_PESO_SSN, r[1]);
			}
		}
		calcolaGruppiOmogenei();
		String[] minimo = ParametriStudio.primo(parametri, "MINIMO");
		double fattoreMinimo = 1 - (minimo == null ? 0 : Double.parseDouble(minimo[1])) / 100;
		double kgrist = Math.round(stima(posizione, null, 0));
		posizione.put(CODE_RICAVO_STIMATO_CONG, importo(kgrist));
		posizione.put(CODE_RICAVO_MINIMO_CONG, importo(kgrist * fattoreMinimo));
		calcolaCoerenza();
		double[] maggiori = calcolaNormalita();
		double knrist = kgrist + maggiori[0];
		double krrist = kgrist + maggiori[1];
		double knrimi = Math.round(knrist * fattoreMinimo);
		double krrimi = Math.round(krrist * fattoreMinimo);
		posizione.put(CODE_RICAVO_STIMATO_NORMALITA, importo(knrist));
		posizione.put(CODE_RICAVO_MINIMO_NORMALITA, importo(knrimi));
		posizione.put(CODE_RICAVO_STIMATO_RICALC, importo(krrist));
		posizione.put(CODE_RICAVO_MINIMO_RICALC, importo(krrimi));
		// correttivi crisi: CORRETTIVO*livello*variabile*coefficiente
		double totale = 0;
		for (String[] r : record("CORRETTIVO")) {
			double c = Math.round(Math.max(0, Double.parseDouble(r[3]) * valore(r[2], posizione)));
			posizione.put(PREFISSO_AREA_CALCOLO + "ACOR" + r[1], importo(c));
			totale += c;
		}
		posizione.put(CODE_RICAVO_STIMATO_ANTICRISI, importo(Math.max(0, knrist - totale)));
		posizione.put(CODE_RICAVO_MINIMO_ANTICRISI, importo(Math.max(0, knrimi - totale)));
		double krrisa = Math.max(0, krrist - totale);
		double krrima = Math.max(0, krrimi - totale);
		posizione.put(CODE_RICAVO_STIMATO_ANTICRISI_RICALC, importo(krrisa));
		posizione.put(CODE_RICAVO_MINIMO_ANTICRISI_RICALC, importo(krrima));
		calcoloConRiduzione = new CalcoloConRiduzione(posizione);
		double riduzione = calcoloConRiduzione.isApplicabile() ? calcoloConRiduzione.getRiduzione() : 0;
		posizione.put(CODE_RICAVO_STIMATO_SIMULATO, importo(Math.max(0, knrist - riduzione)));
		posizione.put(CODE_RICAVO_MINIMO_SIMULATO, importo(Math.max(0, knrimi - riduzione)));
		// congruita': il dichiarato raggiunge la stima dopo normalita' e correttivi
		boolean nuovo = UtilityGerico.isStudio2008(codiceStudio);
		double dichiarato = Math.round(getRicavoDichiarato());
		riferimento = nuovo ? krrisa : Math.max(krrima, kgrist - totale);
		double riferimentoAnteCorrettivi = nuovo ? krrist : Math.max(krrimi, kgrist);
		congruo = dichiarato >= riferimento;
		posizione.put(CODE_NON_CONGRUITA, congruo ? FLAG_ZERO : FLAG_UNO);
		posizione.put(CODE_FLAG_CONGRUO_DOPO_CRISI, congruo && dichiarato < riferimentoAnteCorrettivi ? FLAG_UNO : FLAG_ZERO);
		// IVA: aliquota media x 100 dalla dichiarazione IVA, o ALIQUOTA dello studio
		double volume = valore(quadroG ? "G02101" : "F03101", posizione);
		String[] aliquotaStudio = ParametriStudio.primo(parametri, "ALIQUOTA");
		double aliquota = volume > 0 ? Math.round(valore(quadroG ? "G02201" : "F03201", posizione) / volume * 10000)
				: (aliquotaStudio == null ? 0 : Double.parseDouble(aliquotaStudio[1]));
		posizione.put(CODE_ALIQUOTA_MEDIA, importo(aliquota));
		// sul ricavo di riferimento al netto dei correttivi, come il maggior volume d'affari dell'esito
		double maggiorIva = Math.max(0, (nuovo ? knrist - totale : Math.max(knrimi - totale, kgrist - totale)) - dichiarato);
		posizione.put(CODE_IVA_DOVUTA_STIMATO, importo(maggiorIva * aliquota / 10000));
	}

	private void calcolaGruppiOmogenei() {
		for (String[] r : record("CLUSTER")) {
			cluster.add(r[1]);
			descrizioniCluster.add(r[2]);
		}
		int n = cluster.size();
		double[] punteggio = new double[n];
		for (String[] r : record("PUNTEGGIO")) {
			punteggio[cluster.indexOf(r[1])] += Double.parseDouble(r[3]) * valore(r[2], posizione);
		}
		double massimo = Double.NEGATIVE_INFINITY, somma = 0;
		for (double p : punteggio) {
			massimo = Math.max(massimo, p);
		}
		double[] e = new double[n];
		for (int k = 0; k < n; k++) {
			e[k] = Math.exp(punteggio[k] - massimo);
			somma += e[k];
		}
		// probabilita' a 5 decimali con somma esattamente 1 (lo scarto va al gruppo piu' probabile)
		long[] q = new long[n];
		long totale = 0;
		int primo = 0;
		for (int k = 0; k < n; k++) {
			q[k] = Math.round(e[k] / somma * 100000);
			totale += q[k];
			primo = e[k] > e[primo] ? k : primo;
		}
		q[primo] += 100000 - totale;
		probabilita = new double[n];
		for (int k = 0; k < n; k++) {
			probabilita[k] = q[k] / 100000d;
		}
	}

	private void calcolaCoerenza() {
		for (String[] r : record("COERENZA")) {
			double min = ponderato(r[1] + ".MIN"), max = ponderato(r[1] + ".MAX");
			Indice ind = new Indice(r[2], valore(r[3], posizione), valore(r[4], posizione), Double.parseDouble(r[5]), min, max, precisione);
			indici.add(ind);
			codiciCoerenza.add(r[1]);
			String c = UtilityGerico.getCodiceIndicatoreCoerenza(r[1]);
			if (c != null) {
				posizione.put(c + SUFFISSO_FLAG_CALCOLABILE, String.valueOf(ind.calcolabile()));
				posizione.put(c + SUFFISSO_FLAG_COERENTE, String.valueOf(ind.coerente()));
				posizione.put(c + SUFFISSO_FLAG_SEGNO, String.valueOf(ind.segno()));
				posizione.put(c + SUFFISSO_VALORE_CALCOLATO, ind.getValoreCalcolato());
				posizione.put(c + SUFFISSO_VALORE_MINIMO, ind.getValoreMinimo());
				posizione.put(c + SUFFISSO_VALORE_MASSIMO, ind.getValoreMassimo());
			}
		}
	}

	/** Tabella della posizione con i valori R..... al posto dei dichiarati dell'indicatore. */
	private Hashtable vistaRicalcolo(String codiceIndice) {
		Hashtable vista = new Hashtable(posizione);
		Vector<InformazioneCampiRicalcolo> campi = new RicalcoloXmlSet(FILE_RICALCOLO_XML)
				.ottieniHtInformazioniCampiRicalcolo(new String[] {codiceIndice}, codiceStudio, tipoReddito).get(codiceIndice);
		for (InformazioneCampiRicalcolo c : campi) {
			Object r = posizione.get(c.getCodiceRicalcolo());
			if (r != null && r.toString().trim().length() > 0) {
				vista.put(c.getCodiceDichiarato(), r);
			}
		}
		return vista;
	}

	/** Calcola gli indicatori di normalita'; restituisce {maggiori ricavi applicati, dopo le scelte}. */
	private double[] calcolaNormalita() {
		boolean nuovo = UtilityGerico.isStudio2008(codiceStudio);
		boolean prestazioni = UtilityGerico.isProfPrest(codiceStudio);
		CorrettivoCrisi5 crisi5 = new CorrettivoCrisi5(posizione);
		List<String[]> ne = record("NE");
		int n = ne.size();
		IndiceNE[] dich = new IndiceNE[n], ric = new IndiceNE[n];
		String[] flag = new String[n];
		for (int i = 0; i < n; i++) {
			String[] r = ne.get(i);
			Map<String, String> par = new HashMap<String, String>();
			for (String kv : r[3].split(";")) {
				int u = kv.indexOf('=');
				par.put(kv.substring(0, u).trim(), kv.substring(u + 1).trim());
			}
			if ("1".equals(par.get("crisi5"))) {
				par.put("correzione", String.valueOf(crisi5.getCorrezioneSoglia()));
			}
			// negli studi per prestazioni tutte le righe seguono il flag dell'indicatore orario
			String titolare = prestazioni ? ne.get(0)[1] : r[1];
			Object f = posizione.get(UtilityGerico.getCodiceIndicatoreNormalita(titolare, true) + SUFFISSO_FLAG_APPLICAZIONE);
			flag[i] = f == null || f.toString().trim().length() == 0 ? FLAG_INDICATORE_NON_MODIFICATO : f.toString().trim();
			dich[i] = IndiceNE.crea(r[1], r[2], par);
			dich[i].calcola(contesto(posizione));
			ric[i] = dich[i];
			if (nuovo && FLAG_INDICATORE_MODIFICATO.equals(flag[i])) {
				ric[i] = IndiceNE.crea(r[1], r[2], par);
				ric[i].calcola(contesto(vistaRicalcolo(titolare)));
			}
		}
		for (int i = 0; i < n; i++) {
			if ("AGGREGATO".equals(dich[i].getTipo())) {
				dich[i].aggrega(dich);
				if (ric[i] != dich[i]) {
					ric[i].aggrega(ric);
				}
			}
		}
		Map<String, double[]> gruppi = new HashMap<String, double[]>();
		Map<String, double[]> incrementi = new HashMap<String, double[]>();
		if (!quadroG) {
			incrementi.put("NMACV", new double[2]);
		}
		double[] somme = new double[2];
		for (int i = 0; i < n; i++) {
			boolean nonApplicato = FLAG_INDICATORE_NON_APPLICATO.equals(flag[i]);
			double ln = Math.round(dich[i].getMaggiorRicavo());
			double lr = nonApplicato ? 0 : Math.round(ric[i].getMaggiorRicavo());
			scrivi(UtilityGerico.getCodiceIndicatoreNormalita(dich[i].getCodiceIndice(), false), dich[i], ln);
			String kr = UtilityGerico.getCodiceIndicatoreNormalita(dich[i].getCodiceIndice(), true);
			scrivi(kr, ric[i], lr);
			if (kr != null) {
				posizione.put(kr + SUFFISSO_FLAG_APPLICAZIONE, flag[i]);
			}
			String campo = dich[i].getCampoIncremento();
			if (campo != null) {
				double[] inc = incrementi.containsKey(campo) ? incrementi.get(campo) : new double[2];
				inc[0] += nonApplicato ? 0 : dich[i].getIncremento();
				inc[1] += nonApplicato ? 0 : ric[i].getIncremento();
				incrementi.put(campo, inc);
			}
			if (dich[i].isInAggregato()) {
				continue;
			}
			double[] valori = {FLAG_INDICATORE_NON_MODIFICATO.equals(flag[i]) ? ln : 0, lr};
			String alternativa = dich[i].getAlternativa();
			if (alternativa == null) {
				somme[0] += valori[0];
				somme[1] += valori[1];
			} else {
				double[] g = gruppi.containsKey(alternativa) ? gruppi.get(alternativa) : new double[2];
				gruppi.put(alternativa, new double[] {Math.max(g[0], valori[0]), Math.max(g[1], valori[1])});
			}
		}
		for (double[] g : gruppi.values()) {
			somme[0] += g[0];
			somme[1] += g[1];
		}
		for (Map.Entry<String, double[]> e : incrementi.entrySet()) {
			posizione.put(PREFISSO_AREA_CALCOLO + e.getKey(), importo(e.getValue()[0]));
			posizione.put(PREFISSO_RICALCOLO + e.getKey().substring(1), importo(e.getValue()[1]));
		}
		if (nuovo) {
			indiciNE = dich;
		} else {
			indiciNormalita = new Normalita[n];
			for (int i = 0; i < n; i++) {
				indiciNormalita[i] = Normalita.crea(dich[i]);
			}
		}
		return somme;
	}

	/** Valori di un indicatore sotto il codice di 5 caratteri (KN... o KR...); L = maggior ricavo intero. */
	private void scrivi(String codice, IndiceNE ind, double maggiorRicavo) {
		if (codice == null) {
			return;
		}
		posizione.put(codice + SUFFISSO_FLAG_CALCOLABILE, ind.isCalcolabile() ? FLAG_ZERO : FLAG_UNO);
		posizione.put(codice + SUFFISSO_FLAG_COERENTE, ind.isCoerente() ? FLAG_ZERO : FLAG_UNO);
		posizione.put(codice + SUFFISSO_FLAG_SEGNO, ind.getValoreCalcolato() < 0 ? FLAG_UNO : FLAG_ZERO);
		posizione.put(codice + SUFFISSO_VALORE_CALCOLATO, importo(Math.abs(ind.getValoreCalcolato()) * 100));
		if (ind.hasSoglia()) {
			posizione.put(codice + SUFFISSO_VALORE_RIFERIMENTO, importo(ind.getSogliaRiferimento() * 100));
		}
		posizione.put(codice + SUFFISSO_VALORE_NORMALE, importo(ind.getValoreNormale() * 100));
		posizione.put(codice + SUFFISSO_COEFFICIENTE, importo(ind.getCoeff() * 10000));
		posizione.put(codice + SUFFISSO_MAGGIOR_RICAVO, importo(maggiorRicavo));
	}

	public Hashtable getPosizione() {
		return posizione;
	}

	/** Valore grezzo di una chiave della posizione; eccezione se manca. */
	public double getDoubleValue(String key) throws Exception {
		return CalcoliUtili.getDoubleValue(key, posizione);
	}

	public String getCodiceStudio() {
		return codiceStudio;
	}

	/** G01 per il quadro G; F01 + F02 - F02(art.85 f) + F07 - F07(art.93) - F06 + F06(art.93) (+ D38 TM81U, + D14 UG72B). */
	public double getRicavoDichiarato() {
		if (quadroG) {
			return CalcoliUtili.getCompensiDichiaratiG(posizione);
		}
		double r = CalcoliUtili.getRicaviEdilizia(posizione);
		if (codiceStudio.equalsIgnoreCase("TM81U")) {
			r += valore("D03801", posizione);
		}
		if (codiceStudio.equalsIgnoreCase("UG72B")) {
			r += valore("D01401", posizione);
		}
		return r;
	}

	/** Il dichiarato e il valore di riferimento della congruita'. */
	public String getMessaggioRicavi() {
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		String s = quadroG ? "compensi" : "ricavi";
		return " (" + s + " dichiarati \u20ac " + nf.format(getRicavoDichiarato()) + ", " + s + " di riferimento \u20ac "
				+ nf.format(riferimento) + ")";
	}

	/** Indicatori del motore 2008 (vuoto per gli altri studi). */
	public IndiceNE[] getIndiciNormalitaNE() {
		return indiciNE;
	}

	/** Indicatori degli studi non 2008; null per gli studi di isStudio2008. */
	public Normalita[] getIndiciNormalita() {
		return indiciNormalita;
	}

	public Indice[] getIndici() {
		return indici.toArray(new Indice[0]);
	}

	/** Codice dello studio -> codici degli indicatori di coerenza, nell'ordine di getIndici(). */
	public Hashtable getTabellaIndicatoriEconomici() {
		Hashtable t = new Hashtable();
		t.put(codiceStudio, codiciCoerenza.toArray(new String[0]));
		return t;
	}

	public CalcoloConRiduzione getCalcoloConRiduzione() {
		return calcoloConRiduzione;
	}

	/** True se congruo. */
	public boolean getFlagCongruita() {
		return congruo;
	}

	/** True se le unita' locali (B00101#n) stanno in piu' di un comune. */
	public boolean hasTerritorialitaPonderata() {
		Set<Object> comuni = new HashSet<Object>();
		for (Enumeration e = posizione.keys(); e.hasMoreElements();) {
			String k = e.nextElement().toString();
			if (k.startsWith("B00101#")) {
				comuni.add(posizione.get(k).toString().trim().toUpperCase());
			}
		}
		return comuni.size() > 1;
	}

	/** Numero dei file di territorialita' dello studio se ponderata, altrimenti 0. */
	public int getNumeroTerrPond() {
		if (!hasTerritorialitaPonderata()) {
			return 0;
		}
		return new TerritorialitaXmlSet(FILE_TERRITORIALITA_XML)
				.ottieniListaTerritorialita(codiceStudio, String.valueOf(tipoReddito), FILE_EXT).size();
	}

	public String[] getDescrizioniGruppiOmogenei() {
		return descrizioniCluster.toArray(new String[0]);
	}

	/** Probabilita' dei gruppi x 100000 su 6 cifre ("087500" = 0,87500). */
	public String[] getValoriProbabilitaCluster() {
		String[] v = new String[probabilita.length];
		for (int k = 0; k < v.length; k++) {
			v[k] = String.format("%06d", Math.round(probabilita[k] * 100000));
		}
		return v;
	}

	/** Divisore dei valori degli indici di coerenza. */
	public int getPrecisione() {
		return precisione;
	}

	/** Codici degli indicatori di normalita' calcolati. */
	public String[] creaElencoNomiIndiciNE() {
		String[] codici = new String[indiciNormalita != null ? indiciNormalita.length : indiciNE.length];
		for (int i = 0; i < codici.length; i++) {
			codici[i] = indiciNormalita != null ? indiciNormalita[i].getCodiceIndice() : indiciNE[i].getCodiceIndice();
		}
		return codici;
	}
}
