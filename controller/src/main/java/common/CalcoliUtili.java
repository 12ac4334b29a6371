package common;

import java.util.Hashtable;

/**
 * Somme dei campi dichiarati usate dal calcolo e dall'esito. Ogni metodo riceve la posizione
 * (Calcolo.getPosizione(): valori String con il punto decimale) e restituisce euro.
 * Impresa: quadro F (elementi contabili); lavoro autonomo: quadro G. Un campo assente vale 0.
 */
public class CalcoliUtili {

	private CalcoliUtili() {
	}

	/** Valore grezzo di una chiave; eccezione se la chiave manca o non e' un numero. */
	public static double getDoubleValue(String key, Hashtable posizione) throws Exception {
		Object v = posizione.get(key);
		if (v == null) {
			throw new Exception("Valore assente: " + key);
		}
		return Double.parseDouble(v.toString().trim());
	}

	/** Somma algebrica dei campi: un codice preceduto da '-' si sottrae. */
	private static double somma(Hashtable posizione, String... codici) {
		double s = 0;
		for (String c : codici) {
			boolean meno = c.startsWith("-");
			Object v = posizione.get(meno ? c.substring(1) : c);
			double d = (v == null || v.toString().trim().length() == 0) ? 0 : Double.parseDouble(v.toString().trim());
			s += meno ? -d : d;
		}
		return s;
	}

	/** 1.0 se la casella di esenzione IVA (valore "1") e' barrata, 0 altrimenti. */
	private static double flag(Hashtable posizione, String codice) {
		return "1".equals(posizione.get(codice)) ? 1.0d : 0.0d;
	}

	// ---- impresa (quadro F) ----

	/** Ricavi ai fini della congruita': F01 + F02 - F02(art.85 f) + F07 - F07(art.93) - F06 + F06(art.93). */
	public static double getRicaviEdilizia(Hashtable p) { return somma(p, "F00101", "F00201", "-F00202", "F00701", "-F00702", "-F00601", "F00602"); }
	/** Ricavi (F01). */
	public static double getRicavi(Hashtable p) { return somma(p, "F00101"); }
	/** Adeguamento agli studi (F03) e altri componenti positivi (F04). */
	public static double getAdeguamento(Hashtable p) { return somma(p, "F00301", "F00401"); }
	public static double getRicaviAggi(Hashtable p) { return somma(p, "F02001"); }
	public static double getCvAggi(Hashtable p) { return somma(p, "F02002"); }
	/** Esistenze (F08) + acquisti (F10) - rimanenze (F09) + costi per la produzione di servizi (F11). */
	public static double getCvProdSenzaMagMag(Hashtable p) { return somma(p, "F00801", "F01001", "-F00901", "F01101"); }
	public static double getEsistenzeUltraArt93(Hashtable p) { return somma(p, "F00602"); }
	public static double getRimanenzeUltraArt93(Hashtable p) { return somma(p, "F00702"); }
	/** Costo del venduto e della produzione di servizi con le opere ultrannuali art.93 c.5. */
	public static double getCvProdDeltaArt93(Hashtable p) { return getCvProdSenzaMagMag(p) + getEsistenzeUltraArt93(p) - getRimanenzeUltraArt93(p); }
	public static double getCostoProduzioneServizi(Hashtable p) { return somma(p, "F01101"); }
	public static double getSpeseAcquistiServizi(Hashtable p) { return somma(p, "F01201"); }
	public static double getAltriCostiServizi(Hashtable p) { return somma(p, "F01301"); }
	public static double getCostoGodBeniTer(Hashtable p) { return somma(p, "F01401"); }
	/** Canoni di locazione finanziaria di beni mobili (di cui F14). */
	public static double getCostoGodBeniLocFin(Hashtable p) { return somma(p, "F01402"); }
	/** Canoni di locazione non finanziaria di beni mobili (di cui F14). */
	public static double getCostoGodBeniTerLocazione(Hashtable p) { return somma(p, "F01403"); }
	public static double getSpeseLavDip(Hashtable p) { return somma(p, "F01501"); }
	public static double getAmmortamenti(Hashtable p) { return somma(p, "F01601"); }
	public static double getAmmortamentiMobStrum(Hashtable p) { return somma(p, "F01602"); }
	/** Ammortamenti dei beni mobili strumentali + canoni di locazione finanziaria. */
	public static double getCostiDispBeniStrMob(Hashtable p) { return somma(p, "F01602", "F01402"); }
	public static double getAccantonamenti(Hashtable p) { return somma(p, "F01701"); }
	public static double getOneriDiversi(Hashtable p) { return somma(p, "F01801"); }
	/** Oneri per giornali e omaggi (di cui F18). */
	public static double getOneriGiornaliOmaggio(Hashtable p) { return somma(p, "F01802"); }
	/** Altre componenti negative (F19) al netto degli utili spettanti agli associati. */
	public static double getComponentiNegativeNettoUtili(Hashtable p) { return somma(p, "F01901", "-F01902"); }
	public static double getUtili(Hashtable p) { return somma(p, "F01902"); }
	/** Oneri diversi di gestione e altre componenti negative al netto degli utili. */
	public static double getCostiResiduali(Hashtable p) { return getOneriDiversi(p) + getComponentiNegativeNettoUtili(p); }
	/** Risultato della gestione finanziaria (F24, segno in F02402 "1" = negativo) + proventi - oneri straordinari. */
	public static double getRisultGestFinanzStraord(Hashtable p) {
		return ("1".equals(p.get("F02402")) ? -1 : 1) * somma(p, "F02401") + somma(p, "F02501", "-F02601");
	}
	public static double getEsistenzeIniziali(Hashtable p) { return somma(p, "F00801"); }
	public static double getRimanenzeFinali(Hashtable p) { return somma(p, "F00901"); }
	public static double getEsistenzeInizialiTotali(Hashtable p) { return somma(p, "F00801", "F00601"); }
	public static double getRimanenzeFinaliTotali(Hashtable p) { return somma(p, "F00901", "F00701"); }
	/** Valore dei beni strumentali mobili (F29). */
	public static double getBeniStrumentaliMobili(Hashtable p) { return somma(p, "F02901"); }
	public static double getBeniStrumentaliMobLocFin(Hashtable p) { return somma(p, "F02902"); }
	public static double getValBeniStrumMobLocazione(Hashtable p) { return somma(p, "F02903"); }
	/** Beni in proprieta': totale meno quelli in locazione finanziaria e non finanziaria. */
	public static double getBeniStrumentaliMobiliProp(Hashtable p) { return somma(p, "F02901", "-F02902", "-F02903"); }
	public static double getEsenzioneIva(Hashtable p) { return flag(p, "F03001"); }

	// ---- lavoro autonomo (quadro G) ----

	public static double getCompensiDichiaratiG(Hashtable p) { return somma(p, "G00101"); }
	public static double getAdeguamentoStudiSettore(Hashtable p) { return somma(p, "G00201"); }
	public static double getAltriProventiLordi(Hashtable p) { return somma(p, "G00301"); }
	public static double getSpeseLavDipG(Hashtable p) { return somma(p, "G00501"); }
	public static double getSpeseCoCoCoG(Hashtable p) { return somma(p, "G00601"); }
	public static double getCompensiTerziG(Hashtable p) { return somma(p, "G00701"); }
	public static double getConsumiG(Hashtable p) { return somma(p, "G00801"); }
	public static double getAltreSpeseG(Hashtable p) { return somma(p, "G00901"); }
	public static double getAmmortamentiG(Hashtable p) { return somma(p, "G01001"); }
	public static double getAmmortamentiMobStrumG(Hashtable p) { return somma(p, "G01002"); }
	public static double getAltreComponentiNegativeG(Hashtable p) { return somma(p, "G01101"); }
	/** Plusvalenze (G04) meno minusvalenze (G12). */
	public static double getGestioneStraordinariaG(Hashtable p) { return somma(p, "G00401", "-G01201"); }
	public static double getValBeniStrumMobG(Hashtable p) { return somma(p, "G01401"); }
	public static double getValBeniStrumMobLocazioneG(Hashtable p) { return somma(p, "G01402"); }
	public static double getEsenzioneIvaG(Hashtable p) { return flag(p, "G02001"); }

	/** Totale dei correttivi anticrisi calcolati (KACOR1..3). */
	public static double getTotaleCorrettiviAnticrisi(Hashtable p) { return somma(p, "KACOR1", "KACOR2", "KACOR3"); }
}
