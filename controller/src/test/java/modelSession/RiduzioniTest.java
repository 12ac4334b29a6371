/*
 * Tests Riduzioni over a sample Posizione. creaModel loads the reduction fields from the
 * apprentice file, and calcolaSconti derives X01 and X02 from the three typed values or flags the
 * bad ones. setDoubleValueStudio writes results into the position's own study fields.
 * presenzaCampi tells whether a study has the fields that reductions need.
 */
package modelSession;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import beansModel.GericoModel;

import java.util.Arrays;

import libreria.gerico.GericoConstants;

import org.junit.jupiter.api.Test;

/** Riduzioni per apprendisti sulla posizione d'impresa di esempio (UD01U, campo A00301). */
class RiduzioniTest {

	/**
	 * creaModel must succeed before any field is read; on failure the assertion shows the
	 * collected messages.
	 */
	private Riduzioni apri(String posizione) {
		Riduzioni r = new Riduzioni(new Posizione(posizione));
		r.setNomeFile(GericoConstants.FILE_SCONTI_APPRENDISTI);
		assertTrue(r.creaModel(), () -> r.getVecMsgErrori().toString());
		return r;
	}

	private void digita(Riduzioni r, String apprendisti, String mesi, String costoMensile) {
		r.getCampo("X0101").setValue(apprendisti);
		r.getCampo("X0102").setValue(mesi);
		r.getCampo("X0103").setValue(costoMensile);
	}

	/** X01 = apprendisti * mesi * costo; X02 = min(50% di X01, 6000 annui per apprendista). */
	@Test
	void calcolaCostiERiduzioneConPercentualeOMassimale() {
		Riduzioni r = apri("archivi/UD01U_noncongruo.txt");
		// 2 × 6 × 500 = 6000, and half of it, 3000, is under the cap for two apprentices over six
		// months (6000 × 2 × 6/12 = 6000).
		digita(r, "2", "6", "500");
		assertTrue(r.calcolaSconti());
		assertEquals(6000.0, r.getDoubleValueSconti("X01"));
		assertEquals(3000.0, r.getDoubleValueSconti("X02"));
		// 2 × 6 × 1500.25 = 18003; half would be 9001.5, so the 6000 cap applies.
		digita(r, "2", "6", "1500.25");
		assertTrue(r.calcolaSconti());
		assertEquals(18003.0, r.getDoubleValueSconti("X01"));
		assertEquals(6000.0, r.getDoubleValueSconti("X02"));
	}

	@Test
	void datoErratoEMancanteSonoSegnalatiESvuotanoIRisultati() {
		Riduzioni r = apri("archivi/UD01U_noncongruo.txt");
		digita(r, "2", "6", "500");
		assertTrue(r.calcolaSconti());
		// A missing count and 13 months both fail, and the results computed before are emptied
		// instead of kept.
		digita(r, "", "13", "500");
		assertFalse(r.calcolaSconti());
		// Errors are listed with the months field first, then the count.
		assertEquals(Arrays.asList("X0102", "X0101"), r.getVecCampiErrati());
		assertEquals("", r.getCampo("X01").getValue());
		assertEquals("", r.getCampo("X02").getValue());
	}

	@Test
	void copiaNeiCampiDelloStudioDellaPosizione() throws Exception {
		Riduzioni r = apri("archivi/UD01U_noncongruo.txt");
		// The value is written without decimals, so 18003.004 becomes "18003"; a code the position
		// lacks throws.
		r.setDoubleValueStudio("X00101", 18003.004);
		r.setDoubleValueStudio("X00201", 6000);
		assertEquals("18003", ((GericoModel) r.getPosizione().getCampi().get("X00101")).getValue());
		assertEquals("6000", ((GericoModel) r.getPosizione().getCampi().get("X00201")).getValue());
		assertThrows(Exception.class, () -> r.setDoubleValueStudio("X09901", 1));
	}

	@Test
	void presenzaCampoApprendistiDipendeDalloStudio() {
		// UD01U has A00301 and TK24U does not, so only the first can take reductions.
		assertTrue(new Riduzioni(new Posizione("archivi/UD01U_noncongruo.txt")).presenzaCampi(new String[] {"A00301"}));
		assertFalse(new Riduzioni(new Posizione("archivi/TK24U.txt")).presenzaCampi(new String[] {"A00301"}));
	}

	@Test
	void fileDelleRiduzioniMancante() {
		Riduzioni r = new Riduzioni(new Posizione("archivi/UD01U_noncongruo.txt"));
		// A missing file makes creaModel fail with a single message and no fields.
		r.setNomeFile("dati/assente.txt");
		assertFalse(r.creaModel());
		assertEquals(1, r.getVecMsgErrori().size());
		assertTrue(r.getCampi().isEmpty());
	}
}
