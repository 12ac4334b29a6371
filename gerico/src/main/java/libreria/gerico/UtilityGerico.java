package libreria.gerico;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Regole sugli studi (elenchi di GericoConstants) e codici dei campi degli indicatori.
 * Le due mappe sono costruite mentre GericoConstants si inizializza: i loro inizializzatori non
 * leggono alcun campo di GericoConstants.
 */
public final class UtilityGerico {

	/**
	 * Studi con il correttivo per il costo del carburante (nessun elenco in GericoConstants).
	 */
	private static final String[] CODICI_STUDIO_CORRETTIVO_CARBURANTE = {"UD01U", "UG68U"};

	/**
	 * Nomi degli indici di coerenza, nell'ordine dei loro numeri (001, 002, ...). Un indice nuovo
	 * si aggiunge in coda.
	 */
	private static final String[] NOMI_INDICI_COERENZA = {"RicaviPerAddetto", "ValAggPerAddetto",
			"RotazioneMagazzino", "ResaCapitale", "CompensiPerAddetto", "RedditoPerAddetto"};

	/**
	 * Nomi degli indici di normalita' economica, nell'ordine dei loro numeri (001, 002, ...); in
	 * coda quelli per prestazione degli studi UK (Prest01NE..Prest16NE, PrestTotNE, aggiunti da
	 * inizializzaMappaIndiciNormalita). Un indice nuovo si aggiunge in coda.
	 */
	private static final String[] NOMI_INDICI_NORMALITA = {"GestMagNE", "DuScorteNE", "ValAddNE",
			"ReddBenStruNE", "IncCosDispNE", "ResaOraProfNE", "ResaOraNE", "RappAmmBeniNE",
			"IncCosGestRicNE", "ResaConsumiNE", "AmmBeniNE", "IncCosLocFNE", "IncCosLocNFNE",
			"IncCvProdNE", "IncCosCarNE", "IncOnDivRicNE", "IncCnCompNE", "ConsumiGiorNE",
			"PercGiorNE", "RendOraNE", "RendGiorNE", "RendOraPrestNE"};

	/** Numero delle prestazioni con un proprio indice (Prest01NE..). */
	private static final int NUM_PRESTAZIONI = 16;

	private UtilityGerico() {
	}

	/** Vero se il codice compare nell'elenco, senza distinguere maiuscole e minuscole. */
	private static boolean contiene(String[] elenco, String codice) {
		if (codice == null)
			return false;
		for (int i = 0; i < elenco.length; i++) {
			if (elenco[i].equalsIgnoreCase(codice))
				return true;
		}
		return false;
	}

	/** Studio professionale con analisi per prestazioni (CODICI_STUDIO_PROF_PREST). */
	public static boolean isProfPrest(String codiceStudio) {
		return contiene(GericoConstants.CODICI_STUDIO_PROF_PREST, codiceStudio);
	}

	/** Studio del motore nuovo: elenchi CODICI_STUDIO_2008 e CODICI_STUDIO_2009. */
	public static boolean isStudio2008(String codiceStudio) {
		return contiene(GericoConstants.CODICI_STUDIO_2008, codiceStudio) || isStudio2009(codiceStudio);
	}

	public static boolean isStudio2009(String codiceStudio) {
		return contiene(GericoConstants.CODICI_STUDIO_2009, codiceStudio);
	}

	public static boolean isLavoroAutonomo(String codiceStudio) {
		return contiene(GericoConstants.CODICI_STUDIO_LAVORO_AUTONOMO, codiceStudio);
	}

	public static boolean hasDoppioQuadroContabile(String codiceStudio) {
		return contiene(GericoConstants.CODICI_STUDIO_DOPPIO_CONTABILE, codiceStudio);
	}

	public static boolean isStudioConCorrettivoCarburante(String codiceStudio) {
		return contiene(CODICI_STUDIO_CORRETTIVO_CARBURANTE, codiceStudio);
	}

	/**
	 * Codice (5 caratteri) dei campi di un indice di normalita': "KR" + numero dell'indice per i
	 * valori ricalcolati, "KN" + numero altrimenti; con un suffisso di GericoConstants diventa il
	 * codice di un campo (es. "KN003M"). Null per un indice sconosciuto.
	 */
	public static String getCodiceIndicatoreNormalita(String codiceIndice, boolean ricalcolo) {
		String numero = (String) GericoConstants.s_mappaIndiciNormalita.get(codiceIndice);
		if (numero == null)
			return null;
		return (ricalcolo ? GericoConstants.PREFISSO_RICALCOLO : GericoConstants.PREFISSO_NORMALITA) + numero;
	}

	/** Codice (5 caratteri) dei campi di un indice di coerenza: "KC" + numero; null se sconosciuto. */
	public static String getCodiceIndicatoreCoerenza(String codiceIndice) {
		String numero = (String) GericoConstants.s_mappaIndiciCoerenza.get(codiceIndice);
		if (numero == null)
			return null;
		return GericoConstants.PREFISSO_COERENZA + numero;
	}

	/**
	 * ModelloDichiarazione (1..10, indice + 1 di MODELLI_DICHIARAZIONE) -> tipologia di reddito:
	 * 2 (lavoro autonomo) per i modelli "Quadro RE" (1, 4, 8), 1 (reddito d'impresa) per gli altri.
	 */
	public static int modelloDichiarazioneToTipologiaReddito(int modelloDichiarazione) {
		switch (modelloDichiarazione) {
		case 1:
		case 4:
		case 8:
			return 2;
		default:
			return 1;
		}
	}

	/** Mappa nome dell'indice di coerenza -> numero di 3 cifre. */
	public static Map<String, String> inizializzaMappaIndiciCoerenza() {
		return numera(NOMI_INDICI_COERENZA);
	}

	/** Mappa nome dell'indice di normalita' -> numero di 3 cifre. */
	public static Map<String, String> inizializzaMappaIndiciNormalita() {
		String[] nomi = new String[NOMI_INDICI_NORMALITA.length + NUM_PRESTAZIONI + 1];
		System.arraycopy(NOMI_INDICI_NORMALITA, 0, nomi, 0, NOMI_INDICI_NORMALITA.length);
		for (int i = 1; i <= NUM_PRESTAZIONI; i++) {
			nomi[NOMI_INDICI_NORMALITA.length + i - 1] = String.format(Locale.ROOT, "Prest%02dNE", i);
		}
		nomi[nomi.length - 1] = "PrestTotNE";
		return numera(nomi);
	}

	/** Assegna a ogni nome la sua posizione (da 1) scritta su 3 cifre. */
	private static Map<String, String> numera(String[] nomi) {
		Map<String, String> mappa = new HashMap<String, String>();
		for (int i = 0; i < nomi.length; i++) {
			mappa.put(nomi[i], String.format(Locale.ROOT, "%03d", i + 1));
		}
		return mappa;
	}
}
