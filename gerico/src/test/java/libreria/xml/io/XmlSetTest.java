/*
 * Runs both XML readers on small classpath files and on the files named by GericoConstants. The
 * checks cover the case-insensitive study match, the exact tipoReddito match, file order, empty
 * results and read failure.
 */
package libreria.xml.io;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import libreria.gerico.GericoConstants;
import libreria.xml.io.normalita.ricalcolo.InformazioneCampiRicalcolo;
import libreria.xml.io.normalita.ricalcolo.RicalcoloXmlSet;
import libreria.xml.io.territorialita.TerritorialitaXmlSet;

class XmlSetTest {

	private static String risorsa(String nome) throws Exception {
		// The readers need a file path, so the resource URL becomes a filesystem path. This works
		// only while resources are plain files, not entries inside a jar.
		return Paths.get(XmlSetTest.class.getResource("/" + nome).toURI()).toString();
	}

	@Test
	void ricalcoloPerStudioETipoReddito() throws Exception {
		RicalcoloXmlSet set = new RicalcoloXmlSet(risorsa("ricalcolo_test.xml"));
		Map<String, Vector<InformazioneCampiRicalcolo>> ht = set.ottieniHtInformazioniCampiRicalcolo(
				new String[] {"IncCvProdNE", null, "AmmBeniNE"}, "ud01u", 1);
		// The null code is skipped, so only two keys are made.
		assertEquals(2, ht.size());
		Vector<InformazioneCampiRicalcolo> v = ht.get("IncCvProdNE");
		assertEquals(2, v.size());
		assertEquals("F00501", v.get(0).getCodiceDichiarato());
		assertEquals("R00501", v.get(0).getCodiceRicalcolo());
		assertEquals("F00601", v.get(1).getCodiceDichiarato());
		// A requested indicator that the file does not list keeps its empty vector.
		assertTrue(ht.get("AmmBeniNE").isEmpty());

		assertEquals("G00101", set.ottieniHtInformazioniCampiRicalcolo(new String[] {"IncCvProdNE"}, "UD01U", 2)
				.get("IncCvProdNE").get(0).getCodiceDichiarato());
		// A study missing from the file still gets a key for each requested code, with no fields.
		assertTrue(set.ottieniHtInformazioniCampiRicalcolo(new String[] {"IncCvProdNE"}, "TK24U", 1)
				.get("IncCvProdNE").isEmpty());
		// The file is parsed even with no codes, so a missing file throws.
		assertThrows(RuntimeException.class, () -> new RicalcoloXmlSet("dati/assente.xml")
				.ottieniHtInformazioniCampiRicalcolo(new String[0], "UD01U", 1));
	}

	@Test
	void territorialitaPerStudioETipoReddito() throws Exception {
		TerritorialitaXmlSet set = new TerritorialitaXmlSet(risorsa("territorialita_test.xml"));
		// ext is appended to each nome, and the order follows the file.
		assertEquals(List.of("terrgen.txt", "terrcomm.txt"), set.ottieniListaTerritorialita("UD01U", "1", ".txt"));
		assertEquals(List.of("terrprof.txt"), set.ottieniListaTerritorialita("UD01U", "2", ".txt"));
		assertTrue(set.ottieniListaTerritorialita("TK29U", "2", ".txt").isEmpty());
	}

	@Test
	void fileDistribuitiInDati() {
		TerritorialitaXmlSet terr = new TerritorialitaXmlSet(GericoConstants.FILE_TERRITORIALITA_XML);
		// The shipped file must list the same UD01U entries as the test resource.
		assertEquals(List.of("terrgen.txt", "terrcomm.txt"), terr.ottieniListaTerritorialita("UD01U", "1", ".txt"));
		assertTrue(terr.ottieniListaTerritorialita("TK29U", "2", ".txt").isEmpty());
		assertTrue(new RicalcoloXmlSet(GericoConstants.FILE_RICALCOLO_XML)
				.ottieniHtInformazioniCampiRicalcolo(new String[] {"IncCvProdNE"}, "UD01U", 1).containsKey("IncCvProdNE"));
	}
}
