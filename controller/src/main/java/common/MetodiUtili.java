package common;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Metodi di utilita' comuni.
 */
public class MetodiUtili {

	/**
	 * Apre il documento con il visualizzatore del desktop (xdg-open).
	 * @throws FileNotFoundException se il file non esiste
	 * @throws IOException se il comando non puo' partire
	 */
	public static void exec(String path) throws IOException {
		File file = new File(path);
		if (!file.exists()) throw new FileNotFoundException(path);
		new ProcessBuilder("xdg-open", file.getAbsolutePath())
			.redirectOutput(ProcessBuilder.Redirect.DISCARD)
			.redirectError(ProcessBuilder.Redirect.DISCARD)
			.start();
	}

	/** Scrive l'eccezione e la sua traccia sullo standard error. */
	public static void logEccezioni(Exception e) {
		e.printStackTrace(System.err);
	}

	/**
	 * Spezza s in righe di al piu' n caratteri, agli spazi; una parola piu' lunga di n resta
	 * intera sulla sua riga.
	 * @return le righe (String)
	 */
	public static List spezzaStringa(String s, int n) {
		List<String> righe = new ArrayList<String>();
		String resto = s;
		while (resto.length() > n) {
			int taglio = resto.lastIndexOf(' ', n);
			if (taglio <= 0) taglio = resto.indexOf(' ', n);
			if (taglio <= 0) break;
			righe.add(resto.substring(0, taglio));
			resto = resto.substring(taglio + 1);
		}
		righe.add(resto);
		return righe;
	}

	/**
	 * Come {@link #spezzaStringa(String, int)}, ma restituisce il testo HTML di una JLabel con le
	 * righe separate da &lt;BR&gt;; i &lt;BR&gt; gia' presenti in s sono a capo obbligati.
	 */
	public static String spezzaStringaPerJLabel(String s, int n) {
		StringBuilder html = new StringBuilder("<html>");
		String[] paragrafi = s.split("(?i)<br\\s*/?>", -1);
		for (int i = 0; i < paragrafi.length; i++) {
			if (i > 0) html.append("<BR>");
			List righe = spezzaStringa(paragrafi[i], n);
			for (int j = 0; j < righe.size(); j++) {
				if (j > 0) html.append("<BR>");
				html.append(righe.get(j));
			}
		}
		return html.append("</html>").toString();
	}
}
