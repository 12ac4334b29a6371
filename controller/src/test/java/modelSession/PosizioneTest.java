/*
 * Tests Posizione on sample archives. It covers loading each field as a typed bean model in the
 * getCampi hashtable, the formal checks of the document, and the round trip of a calculation:
 * typed values go into Calcolo's table and results come back as models. It also covers the
 * multiple quadro, where GestioneQuadroMultiplo swaps the current instance's models into getCampi.
 */
package modelSession;

import static org.junit.jupiter.api.Assertions.*;

import beansModel.CodStudioModel;
import beansModel.DefaultNumericModel;
import beansModel.GericoModel;
import beansModel.RangeNumericModel;
import beansModel.ToggleButtonModel;
import beansModel.ValutaNumericModel;

import calcolo.Calcolo;

import java.util.Hashtable;

import libreria.gerico.UtilityGerico;

import org.junit.jupiter.api.Test;

class PosizioneTest {

	/**
	 * Casts the model for the code; a code missing from the table would fail here.
	 */
	private static String valore(Hashtable campi, String codice) {
		return ((GericoModel) campi.get(codice)).getValue();
	}

	@Test
	void caricaPosizioneConIBeanDelloStudio() {
		Posizione p = new Posizione("archivi/UD01U_noncongruo.txt");
		Hashtable campi = p.getCampi();
		assertTrue(campi.get("CodiceStudio") instanceof CodStudioModel);
		assertEquals("UD01U", p.getChiave().getCodiceStudio());
		assertTrue(campi.get("ModelloDichiarazione") instanceof RangeNumericModel);
		assertEquals("2", valore(campi, "ModelloDichiarazione"));
		assertTrue(p.getChiave().getEuro());
		assertTrue(campi.get("F00101") instanceof ValutaNumericModel);
		assertEquals("250000", valore(campi, "F00101"));
		assertEquals("0", valore(campi, "F00201"));
		assertTrue(campi.get("A00301") instanceof DefaultNumericModel);
		assertEquals("H501", valore(campi, "B00101"));
		assertTrue(campi.get("R00101") instanceof ValutaNumericModel);
		// A field defined by the study but absent from the archive still gets a model, holding an
		// empty string.
		assertEquals("", valore(campi, "R00101"));

		// Quadro index 1 is B, the multiple quadro, whose labels come from the study definition.
		assertEquals("B", p.getQuadri().elementAt(1).getCodice());
		assertTrue(p.getQuadri().elementAt(1).isMultiplo());
		assertEquals("Superficie dei locali in mq", p.getQuadri().elementAt(1).getEtichetta("B00103"));

		String[] indici = Calcolo.elencoIndiciNormalita("UD01U");
		assertTrue(indici.length > 0);
		// Every normality indicator of the study gets an M flag model starting at "0".
		for (String indice : indici) {
			Object flag = campi.get(UtilityGerico.getCodiceIndicatoreNormalita(indice, true) + "M");
			assertTrue(flag instanceof RangeNumericModel);
			assertEquals("0", ((GericoModel) flag).getValue());
		}
	}

	@Test
	void controlloFormaleFallisceSuValoreNonNumerico() {
		Posizione p = new Posizione("archivi/UD01U_noncongruo.txt");
		// The archive passes as loaded; one non-numeric value in B00103 of instance 1 then gives
		// exactly one message, which names the field.
		assertTrue(p.eseguiControlliDocumento());
		((GericoModel) p.getGestioneQuadroMultiplo().getIstanza(1).get("B00103")).setValue("12a");
		assertFalse(p.eseguiControlliDocumento());
		assertEquals(1, p.getVecMsgErrori().size());
		assertTrue(p.getVecMsgErrori().elementAt(0).contains("B00103"));
	}

	@Test
	void calcolaUsaIValoriDigitatiEScriveIRisultati() {
		Posizione p = new Posizione("archivi/UD01U_noncongruo.txt");
		Hashtable campi = p.getCampi();
		((GericoModel) campi.get("F00101")).setValue("260000.5");
		Calcolo c = p.calcola();
		Hashtable tabella = c.getPosizione();
		// The typed text reaches Calcolo unchanged, decimals included.
		assertEquals("260000.5", tabella.get("F00101"));
		assertEquals("0", tabella.get("F00201"));
		assertTrue(campi.get("KFCONG") instanceof ToggleButtonModel);
		assertTrue(campi.get("KIALME") instanceof DefaultNumericModel);
		assertTrue(campi.get("KGRIST") instanceof ValutaNumericModel);
		// Results are written back into the hashtable as models of fixed types, holding the same
		// strings as Calcolo's table.
		assertEquals(tabella.get("KGRIST"), valore(campi, "KGRIST"));
		String indice = c.creaElencoNomiIndiciNE()[0];
		String codice = UtilityGerico.getCodiceIndicatoreNormalita(indice, false);
		assertTrue(campi.get(codice + "L") instanceof ValutaNumericModel);
		assertEquals(tabella.get(codice + "L"), valore(campi, codice + "L"));

		// With no M flag set the check is false. Setting one to "1" carries into the next calcola,
		// keeps its model type and turns the check true.
		assertFalse(p.verificaNonApplicoOrRicalcoloNE(c.creaElencoNomiIndiciNE()));
		String flag = UtilityGerico.getCodiceIndicatoreNormalita(indice, true) + "M";
		((GericoModel) campi.get(flag)).setValue("1");
		assertEquals("1", p.calcola().getPosizione().get(flag));
		assertTrue(campi.get(flag) instanceof RangeNumericModel);
		assertTrue(p.verificaNonApplicoOrRicalcoloNE(c.creaElencoNomiIndiciNE()));
	}

	@Test
	void quadroMultiploIstanzeSommeESpostamenti() {
		Posizione p = new Posizione("archivi/UD01U_terrpond.txt");
		GestioneQuadroMultiplo g = p.getGestioneQuadroMultiplo();
		assertEquals(2, g.getNumeroIstanze());
		Hashtable tabella = p.calcola().getPosizione();
		// Instance values are summed for B00103: 150 + 90 = 240.
		assertEquals("240", tabella.get("B00103"));
		assertEquals("L219", tabella.get("B00101"));
		// The first instance keeps the plain code and the second gets the suffix "#2";
		// QuadriMultipli records the count.
		assertEquals("H501", tabella.get("B00101#2"));
		assertEquals("2", tabella.get("QuadriMultipli"));

		assertTrue(g.successivo());
		assertEquals(2, g.getIndice());
		// Moving to an instance puts that instance's own model objects into getCampi, so edits go
		// straight to the instance.
		assertSame(g.getIstanza(2).get("B00101"), p.getCampi().get("B00101"));
		assertEquals("H501", valore(p.getCampi(), "B00101"));
		// successivo returns false at the last instance, and precedente goes back to the first.
		assertFalse(g.successivo());
		assertTrue(g.precedente());
		assertEquals("L219", valore(p.getCampi(), "B00101"));
	}
}
