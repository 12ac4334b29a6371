package modelSession;

import calcolo.Calcolo;
import calcolo.Indice;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import libreria.gerico.GericoConstants;

/**
 * Il modello dell'esito di un calcolo: gruppi omogenei, indicatori e territorialita'.
 * <p>
 * File di territorialita' (dati/, nomi da TerritorialitaXmlSet), righe con campi separati da '*',
 * '#' commento:
 * <pre>
 * T*&lt;titolo (tipoTerr)&gt;*&lt;livelloTerr&gt;*&lt;numero cluster&gt;
 * D*&lt;numero cluster, da 1&gt;*&lt;descrizione&gt;
 * C*&lt;codice comune&gt;*&lt;comune&gt;*&lt;sigla provincia&gt;*&lt;provincia&gt;*&lt;regione&gt;*&lt;cluster del comune&gt;*&lt;cluster della provincia&gt;*&lt;cluster della regione&gt;
 * </pre>
 */
public class Esito {

	/** Campo del peso dell'unita' locale nella territorialita' ponderata (superficie) */
	static final String CAMPO_PESO = "B00103";

	public static class myCluster {
		public String DescrizioneCluster;
		/** probabilita' x 100000, in cifre */
		public String ValoreCluster;
	}

	/** Un cluster territoriale e la sua quota (da 0 a 1) nella territorialita' ponderata */
	public static class myDescrzioniValore {
		public String miaDescrizione;
		public double mioValore;
	}

	/** Il territorio (comune, provincia, regione) ed il suo cluster territoriale */
	public static class myDescrzioniDue {
		public String miaDescrizione;
		public String mioDescValore;
	}

	public static class myTerrPondParam {
		public String livelloTerr;
		public String numCluster;
		public String tipoTerr;
	}

	public myCluster[] myClusterS = new myCluster[0];
	public Indice[] myIndicatori = new Indice[0];
	public myTerrPondParam[] myTerrPondParamS = new myTerrPondParam[0];

	private final Calcolo calcolo;

	/** @param campi i bean della posizione (l'esito legge i valori dalla tabella del calcolo) */
	public Esito(Calcolo calcolo, Hashtable campi) {
		this.calcolo = calcolo;
	}

	public Calcolo getIstanzaCalcolo() {
		return calcolo;
	}

	public String getMessaggioRicavi() {
		return calcolo.getMessaggioRicavi();
	}

	public void setClusters() {
		String[] descrizioni = calcolo.getDescrizioniGruppiOmogenei();
		String[] valori = calcolo.getValoriProbabilitaCluster();
		myClusterS = new myCluster[descrizioni.length];
		for (int i = 0; i < descrizioni.length; i++) {
			myClusterS[i] = new myCluster();
			myClusterS[i].DescrizioneCluster = descrizioni[i];
			myClusterS[i].ValoreCluster = valori[i];
		}
	}

	public void caricaIndicatori() {
		Indice[] indici = calcolo.getIndici();
		myIndicatori = indici == null ? new Indice[0] : indici;
	}

	/** I parametri dei file 0..ultimoIndice della lista (il chiamante passa il numero meno uno) */
	public void caricaParametriTerrPond(int ultimoIndice, List<String> files) {
		myTerrPondParamS = new myTerrPondParam[ultimoIndice + 1];
		for (int i = 0; i <= ultimoIndice; i++) {
			String[] t = new FileTerritorialita(files.get(i)).testata;
			myTerrPondParamS[i] = new myTerrPondParam();
			myTerrPondParamS[i].tipoTerr = t[1];
			myTerrPondParamS[i].livelloTerr = t[2];
			myTerrPondParamS[i].numCluster = t[3];
		}
	}

	/**
	 * La territorialita' ponderata del file i: per ogni cluster la quota delle unita' locali i cui
	 * comuni vi appartengono (tra quelle i cui comuni sono nel file), pesate con la superficie
	 * (pesi uguali se nessuna ne ha).
	 */
	public myDescrzioniValore[] setTerrPond(int i, List<String> files) {
		FileTerritorialita f = new FileTerritorialita(files.get(i));
		Hashtable posizione = calcolo.getPosizione();
		int numUnita = Integer.parseInt((String) posizione.get(GericoConstants.CODE_NUMERO_QUADRI_MULTIPLI));
		int[] cluster = new int[numUnita + 1];
		double[] pesi = new double[numUnita + 1];
		double totale = 0;
		int trovate = 0;
		for (int n = 1; n <= numUnita; n++) {
			String[] comune = f.comune((String) posizione.get(Posizione.CAMPO_COMUNE + "#" + n));
			String peso = (String) posizione.get(CAMPO_PESO + "#" + n);
			if (comune != null) {
				cluster[n] = Integer.parseInt(comune[6]);
				pesi[n] = peso == null ? 0 : Double.parseDouble(peso);
				totale += pesi[n];
				trovate++;
			}
		}
		double[] quote = new double[f.descrizioni.length];
		for (int n = 1; n <= numUnita; n++) {
			if (cluster[n] > 0) {
				quote[cluster[n] - 1] += totale > 0 ? pesi[n] / totale : 1.0d / trovate;
			}
		}
		myDescrzioniValore[] risultato = new myDescrzioniValore[quote.length];
		for (int j = 0; j < quote.length; j++) {
			risultato[j] = new myDescrzioniValore();
			risultato[j].miaDescrizione = f.descrizioni[j];
			risultato[j].mioValore = quote[j];
		}
		return risultato;
	}

	/**
	 * La territorialita' semplificata del comune della (prima) unita' locale, dal primo file:
	 * [0] comune, [1] provincia, [2] regione; vuota se non ci sono file o il comune non vi e'.
	 */
	public myDescrzioniDue[] setTerrSempl(List<String> files) {
		if (files.isEmpty()) {
			return new myDescrzioniDue[0];
		}
		FileTerritorialita f = new FileTerritorialita(files.get(0));
		String[] c = f.comune((String) calcolo.getPosizione().get(GericoConstants.CODE_COMUNE1));
		if (c == null) {
			return new myDescrzioniDue[0];
		}
		String[] titoli = {"Comune di " + c[2] + " (" + c[3] + ")", "Provincia di " + c[4], "Regione " + c[5]};
		myDescrzioniDue[] risultato = new myDescrzioniDue[3];
		for (int j = 0; j < 3; j++) {
			risultato[j] = new myDescrzioniDue();
			risultato[j].miaDescrizione = titoli[j];
			risultato[j].mioDescValore = f.descrizioni[Integer.parseInt(c[6 + j]) - 1];
		}
		return risultato;
	}

	/** Un file di territorialita' letto: testata, descrizioni dei cluster, righe dei comuni */
	private static class FileTerritorialita {
		String[] testata;
		String[] descrizioni;
		final Hashtable<String, String[]> comuni = new Hashtable<String, String[]>();

		FileTerritorialita(String nome) {
			String percorso = GericoConstants.GERICO_DATI + nome;
			Vector<String> descr = new Vector<String>();
			try (BufferedReader br = new BufferedReader(new FileReader(percorso))) {
				String riga;
				while ((riga = br.readLine()) != null) {
					String[] s = riga.trim().split("\\*");
					if (s[0].equals("T")) {
						testata = s;
					} else if (s[0].equals("D")) {
						descr.setSize(Math.max(descr.size(), Integer.parseInt(s[1])));
						descr.set(Integer.parseInt(s[1]) - 1, s[2]);
					} else if (s[0].equals("C")) {
						comuni.put(s[1].toUpperCase(), s);
					}
				}
			} catch (IOException e) {
				throw new UncheckedIOException("Impossibile leggere " + percorso, e);
			}
			descrizioni = descr.toArray(new String[0]);
		}

		String[] comune(String codice) {
			return codice == null ? null : comuni.get(codice.trim().toUpperCase());
		}
	}
}
