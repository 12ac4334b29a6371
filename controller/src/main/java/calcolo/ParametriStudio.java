package calcolo;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import libreria.gerico.GericoConstants;

/**
 * Lettore dei parametri di calcolo di uno studio: dati/&lt;CODICESTUDIO&gt;_parametri.txt.
 * Ogni riga non vuota e non di commento ('#') e' un record di campi separati da '*'; il primo
 * campo ne dice il tipo (CLUSTER, PUNTEGGIO, STIMA, VAR, SOGLIA, COERENZA, NE, CORRETTIVO, ...).
 */
public final class ParametriStudio {

	private ParametriStudio() {
	}

	/** I record del file; RuntimeException se il file non si legge. */
	public static List<String[]> leggi(String codiceStudio) {
		String nome = GericoConstants.PATH_INIZIALE + GericoConstants.GERICO_DATI + codiceStudio + "_parametri.txt";
		List<String[]> righe = new ArrayList<String[]>();
		try (BufferedReader in = new BufferedReader(new FileReader(nome))) {
			String riga;
			while ((riga = in.readLine()) != null) {
				riga = riga.trim();
				if (riga.length() > 0 && !riga.startsWith("#")) {
					String[] campi = riga.split(Pattern.quote(GericoConstants.TOKEN_FIELD_SEPARATOR), -1);
					for (int i = 0; i < campi.length; i++) {
						campi[i] = campi[i].trim();
					}
					righe.add(campi);
				}
			}
		} catch (IOException e) {
			throw new RuntimeException("Parametri dello studio " + codiceStudio + " non leggibili (" + nome + "): " + e.getMessage(), e);
		}
		return righe;
	}

	/** Primo record del tipo dato, o null. */
	public static String[] primo(List<String[]> righe, String tipo) {
		for (String[] r : righe) {
			if (r[0].equals(tipo)) {
				return r;
			}
		}
		return null;
	}
}
