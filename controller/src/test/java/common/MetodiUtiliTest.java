/*
 * Tests splitting text at spaces, wrapping HTML labels, and exec's error for a missing file.
 */
package common;

import static org.junit.jupiter.api.Assertions.*;

import java.io.FileNotFoundException;
import java.util.List;

import org.junit.jupiter.api.Test;

class MetodiUtiliTest {

	@Test
	void spezzaAgliSpazi() {
		String s = "Si applica l'indicatore Resa Oraria per Addetto in quanto il maggior compenso risulta piu' elevato";
		List righe = MetodiUtili.spezzaStringa(s, 30);
		assertTrue(righe.size() > 1);
		for (Object r : righe) assertTrue(((String) r).length() <= 30);
		assertEquals(s, String.join(" ", righe));
		// A word longer than the width stays whole on its own line instead of being cut.
		assertEquals(List.of("parolalunghissima", "x"), MetodiUtili.spezzaStringa("parolalunghissima x", 5));
	}

	@Test
	void etichettaHtmlMantieneIBrPresenti() {
		// Existing BR tags are kept, a new one is inserted where the 12-character width is
		// exceeded, and the result is wrapped in html tags.
		assertEquals("<html>Resa oraria<BR><BR>*Si applica<BR>l'indicatore</html>",
				MetodiUtili.spezzaStringaPerJLabel("Resa oraria<BR><BR>*Si applica l'indicatore", 12));
	}

	@Test
	void execDiFileInesistente() {
		assertThrows(FileNotFoundException.class, () -> MetodiUtili.exec("guida/non_esiste.htm"));
	}
}
