/*
 * Tests UtilityGerico against its own name tables and the study lists it reads from
 * GericoConstants. Indicator codes are a prefix plus the 3-digit position of the name. The maps
 * are rebuilt by each call. Study checks go through contiene, which ignores case.
 */
package libreria.gerico;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashSet;
import java.util.Map;

import org.junit.jupiter.api.Test;

class UtilityGericoTest {

	@Test
	void codiciIndicatori() {
		String kn = UtilityGerico.getCodiceIndicatoreNormalita("IncCvProdNE", false);
		assertTrue(kn.matches("KN\\d{3}"), kn);
		// Only the prefix depends on the recalculation flag, so both codes share the number:
		// IncCvProdNE is the 14th name, giving "014".
		assertEquals("KR" + kn.substring(2), UtilityGerico.getCodiceIndicatoreNormalita("IncCvProdNE", true));
		assertNotEquals(kn, UtilityGerico.getCodiceIndicatoreNormalita("GestMagNE", false));
		assertTrue(UtilityGerico.getCodiceIndicatoreCoerenza("ResaCapitale").matches("KC\\d{3}"));
		assertNull(UtilityGerico.getCodiceIndicatoreNormalita("Sconosciuto", true));
		// A normalita name is not a key of the coerenza map, so lookup yields null.
		assertNull(UtilityGerico.getCodiceIndicatoreCoerenza("IncCvProdNE"));
	}

	@Test
	void mappeConTuttiGliIndiciENumeriDistinti() {
		Map<String, String> norm = UtilityGerico.inizializzaMappaIndiciNormalita();
		String[] attesi = {"GestMagNE", "DuScorteNE", "ValAddNE", "ReddBenStruNE", "IncCosDispNE", "ResaOraProfNE",
				"ResaOraNE", "RappAmmBeniNE", "IncCosGestRicNE", "ResaConsumiNE", "AmmBeniNE", "IncCosLocFNE",
				"IncCosLocNFNE", "IncCvProdNE", "IncCosCarNE", "IncOnDivRicNE", "IncCnCompNE", "ConsumiGiorNE",
				"PercGiorNE", "RendOraNE", "RendGiorNE", "RendOraPrestNE", "Prest01NE", "Prest16NE", "PrestTotNE"};
		for (String a : attesi)
			assertTrue(norm.containsKey(a), a);
		// 22 base names, plus Prest01NE..Prest16NE, plus PrestTotNE: 22 + 16 + 1 = 39. A repeated
		// name would overwrite its key and drop the size.
		assertEquals(22 + 17, norm.size());
		// Each name gets its own position, so no two share a number.
		assertEquals(norm.size(), new HashSet<String>(norm.values()).size());
		assertTrue(norm.values().stream().allMatch(v -> v.matches("\\d{3}")));

		Map<String, String> coer = UtilityGerico.inizializzaMappaIndiciCoerenza();
		for (String a : new String[] {"RicaviPerAddetto", "ValAggPerAddetto", "RotazioneMagazzino", "ResaCapitale",
				"CompensiPerAddetto", "RedditoPerAddetto"})
			assertTrue(coer.containsKey(a), a);
		assertEquals(coer.size(), new HashSet<String>(coer.values()).size());
	}

	@Test
	void modelloDichiarazioneToTipologiaReddito() {
		// Models 1, 4 and 8 map to 2. Every other model falls to the default, 1.
		for (int m = 1; m <= 10; m++)
			assertEquals(m == 1 || m == 4 || m == 8 ? 2 : 1, UtilityGerico.modelloDichiarazioneToTipologiaReddito(m), "modello " + m);
	}

	@Test
	void elenchiStudiSenzaDistinguereMaiuscole() {
		assertTrue(UtilityGerico.isLavoroAutonomo("TK24U"));
		assertFalse(UtilityGerico.isLavoroAutonomo("UD01U"));
		assertTrue(UtilityGerico.hasDoppioQuadroContabile("TG73B"));
		assertTrue(UtilityGerico.hasDoppioQuadroContabile("tg73b"));
		assertTrue(UtilityGerico.isStudio2008("UD01U"));
		// A 2009 study also counts as 2008, through the OR in isStudio2008.
		assertTrue(UtilityGerico.isStudio2008("TK29U"));
		assertFalse(UtilityGerico.isStudio2008("TK24U"));
		assertTrue(UtilityGerico.isStudio2009("TK29U"));
		assertFalse(UtilityGerico.isStudio2009("UD01U"));
		assertTrue(UtilityGerico.isProfPrest("uk02u"));
		assertFalse(UtilityGerico.isProfPrest("TK24U"));
		assertTrue(UtilityGerico.isStudioConCorrettivoCarburante("UD01U"));
		assertFalse(UtilityGerico.isStudioConCorrettivoCarburante("TK24U"));
		// contiene returns false for null before scanning the list.
		assertFalse(UtilityGerico.isStudio2008(null));
	}
}
