/*
 * Tests of the position controller driven as the program is at startup. Each test opens a sample
 * archive with Finestre.apri on the event thread, then works on the active controller's panel.
 * Commands that finish without a dialog go through Finestre.comando and are waited for. Commands
 * that open a message box start with Finestre.avvia or avviaComando, which do not wait, and the
 * box is then answered with Finestre.rispondi. The active controller is always the first element
 * of MainCtrl's controller vector, so after Calcola the same accessor returns the result panel
 * instead of the form.
 */
package controller;

import static org.junit.jupiter.api.Assertions.*;

import beansView.GericoTextField;

import java.awt.Color;
import java.text.NumberFormat;

import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;

import view.PannelloNavigatore;

import viewWin.FrmEsito;
import viewWin.FrmPosizione;

class PosizioneCtrlTest {

	/**
	 * The cast holds only while the position controller shows its form, before any Calcola
	 * replaces it with an FrmEsito.
	 */
	private static FrmPosizione modulo(MainCtrl mc) {
		return (FrmPosizione)Finestre.attivo(mc).pannelloAttivo;
	}

	@Test
	void apreLaPosizioneConUnaSchedaPerQuadroEICampiLegati() throws Exception {
		MainCtrl mc = Finestre.apri("archivi/UD01U_noncongruo.txt");
		assertTrue(Finestre.attivo(mc) instanceof PosizioneCtrl);
		FrmPosizione frm = modulo(mc);
		// One tab per quadro of the UD01U archive; tab 1 is the local units quadro.
		assertEquals(5, frm.getTabCount());
		assertEquals("Unita' locali", frm.getTitleAt(1));
		// The form must be mounted as component 1 of the main frame's content pane, and the frame
		// title must carry the study code.
		assertSame(frm, MainCtrl.getFinestra().getJFrameContentPane().getComponent(1));
		assertTrue(MainCtrl.getFinestra().getTitle().contains("UD01U"));
		GericoTextField ricavi = (GericoTextField)frm.getComponenteView("F00101");
		assertEquals("250000", ricavi.getText());
		// il valore digitato va nella posizione: il calcolo lo legge
		Finestre.esegui(() -> ricavi.setText("260000"));
		// Calcola is waited for, so the result panel is already active when the next lines read
		// it.
		Finestre.comando(mc, "Calcola");
		// The label is formatted with the default locale and at least two decimals, so the
		// expected text is built the same way instead of being written out.
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		assertTrue(((FrmEsito)Finestre.attivo(mc).pannelloAttivo).getJLabelRicaviDichValue().getText().contains(nf.format(260000)));
	}

	@Test
	void unQuadroConUnCampoErratoNonSiLascia() throws Exception {
		MainCtrl mc = Finestre.apri("archivi/UD01U_noncongruo.txt");
		FrmPosizione frm = modulo(mc);
		GericoTextField giornate = (GericoTextField)frm.getComponenteView("A00201");
		Finestre.esegui(() -> giornate.setText("abc"));
		// The tab change pops a modal message while "abc" is in the field, so it must not be
		// waited for: invokeAndWait would block until the box is answered.
		Finestre.avvia(() -> frm.setSelectedIndex(1));
		assertTrue(Finestre.rispondi(JOptionPane.OK_OPTION).contains("A00201"));
		// The refused change leaves tab 0 selected and marks the field red.
		assertEquals(0, frm.getSelectedIndex());
		assertEquals(Color.red, giornate.getForeground());

		// With a valid value no message appears, so the change can be waited for, and the
		// remembered old tab follows the new index.
		Finestre.esegui(() -> {
			giornate.setText("300");
			frm.setSelectedIndex(1);
		});
		assertEquals(1, frm.getSelectedIndex());
		assertEquals(1, frm.getIndexOldTab());
	}

	@Test
	void ilNavigatoreMostraUnaUnitaLocaleAllaVolta() throws Exception {
		MainCtrl mc = Finestre.apri("archivi/UD01U_terrpond.txt");
		GericoTextField comune = (GericoTextField)modulo(mc).getComponenteView("B00101");
		assertEquals("L219", comune.getText());
		Finestre.comando(mc, PannelloNavigatore.COMANDO_SUCCESSIVO);
		assertEquals("H501", comune.getText());
		// Text typed into an instance must survive leaving it: going back and forward again shows
		// "F205", not the archive's "H501".
		Finestre.esegui(() -> comune.setText("F205"));
		Finestre.comando(mc, PannelloNavigatore.COMANDO_PRECEDENTE);
		assertEquals("L219", comune.getText());
		Finestre.comando(mc, PannelloNavigatore.COMANDO_SUCCESSIVO);
		assertEquals("F205", comune.getText());
	}

	@Test
	void unaPaginaDellaGuidaMancanteRispondeConIlMessaggio() throws Exception {
		MainCtrl mc = Finestre.apri("archivi/TK29U.txt");
		// For TK29U the help page behind Cluster is missing, so a message box answers instead.
		Finestre.avviaComando(mc, "Cluster");
		assertTrue(Finestre.rispondi(JOptionPane.OK_OPTION).startsWith("Componente non presente"));
	}

	@Test
	void chiudiTogliePosizioneETitolo() throws Exception {
		MainCtrl mc = Finestre.apri("archivi/TK24U.txt");
		// Chiudi empties the controller vector and puts back the frame's base title.
		Finestre.comando(mc, "Chiudi");
		assertTrue(mc.getVecController().isEmpty());
		assertEquals(MainCtrl.getFinestra().TITOLO_FINESTRA, MainCtrl.getFinestra().getTitle());
	}
}
