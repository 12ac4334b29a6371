/*
 * Drives the outcome screen end to end: Finestre opens a position file, sends commands and exposes
 * the active controller. Each test compares FrmEsito tabs and labels with a Calcolo built directly
 * from the same file. Tests must open a file before calcola, which also asserts that an EsitoCtrl
 * is active. GUI actions go through Finestre.esegui, or through Finestre.avvia when a message
 * dialog follows; Finestre.rispondi answers that dialog, and its returned text is checked.
 */
package controller;

import static org.junit.jupiter.api.Assertions.*;

import beansView.GericoTextField;

import calcolo.Calcolo;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

import modelSession.Posizione;

import org.junit.jupiter.api.Test;

import viewWin.FrmEsito;

class EsitoCtrlTest {

	/**
	 * Sends Calcola and returns the active controller's panel cast to FrmEsito, failing first if
	 * the controller is not an EsitoCtrl.
	 */
	private static FrmEsito calcola(MainCtrl mc) throws Exception {
		Finestre.comando(mc, "Calcola");
		assertTrue(Finestre.attivo(mc) instanceof EsitoCtrl);
		return (FrmEsito)Finestre.attivo(mc).pannelloAttivo;
	}

	/**
	 * Collects tab titles in display order so whole tab lists can be compared.
	 */
	private static List<String> schede(FrmEsito frm) {
		JTabbedPane tp = frm.giveJTabbedPane();
		List<String> titoli = new ArrayList<String>();
		for (int i = 0; i < tp.getTabCount(); i++)
			titoli.add(tp.getTitleAt(i));
		return titoli;
	}

	/**
	 * Uses the default locale with at least two decimals, so the result can be searched for inside
	 * the label text.
	 */
	private static String euro(double importo) {
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		return nf.format(importo);
	}

	@Test
	void calcolaMostraLEsitoCalcolatoDallaPosizione() throws Exception {
		// Expected figures come from a Calcolo built straight from the file, independent of the
		// window.
		Calcolo calcolo = new Posizione("archivi/UD01U_noncongruo.txt").calcola();
		MainCtrl mc = Finestre.apri("archivi/UD01U_noncongruo.txt");
		FrmEsito frm = calcola(mc);
		// The non-congruous UD01U case shows all six tabs, including Normalita' economica and
		// Territorialita'.
		assertEquals(List.of("Analisi discriminante", "Coerenza", "Analisi normalita'", "Normalita' economica", "Risultati", "Territorialita'"), schede(frm));
		assertTrue(frm.getGruppiOmogeneiVect().elementAt(1).getText().contains(calcolo.getDescrizioniGruppiOmogenei()[1]));
		assertEquals("NON COERENTE", frm.getCoerenteVect().elementAt(2).getText().trim());
		assertEquals("NON CONGRUO", frm.getJLabelMessaggioCongruita().getText().trim());
		assertTrue(frm.getJLabelRicaviPuntualeValue().getText().contains(euro(calcolo.getDoubleValue("KGRIST"))));
		assertTrue(frm.getJLabelRicavoPuntualeReload().getText().contains(euro(calcolo.getDoubleValue("KNRIST"))));
		assertTrue(frm.getJLabelTitleTerrCom().getText().contains("Roma"));
		// la chiusura dell'esito torna alla posizione
		Finestre.comando(mc, "Chiudi");
		assertTrue(Finestre.attivo(mc) instanceof PosizioneCtrl);
	}

	@Test
	void leSchedeSeguonoEsitoEStudio() throws Exception {
		// The congruous case lacks Normalita' economica, UK02U also lacks Territorialita', and
		// TK29U shows only three tabs.
		assertFalse(schede(calcola(Finestre.apri("archivi/UD01U_congruo.txt"))).contains("Normalita' economica"));
		FrmEsito uk = calcola(Finestre.apri("archivi/UK02U.txt"));
		assertEquals(List.of("Analisi discriminante", "Coerenza", "Analisi normalita'", "Risultati"), schede(uk));
		assertEquals("Consulenze", uk.getPrestazioneVect().elementAt(1).getText().trim());
		assertEquals(List.of("Analisi discriminante", "Coerenza", "Risultati"), schede(calcola(Finestre.apri("archivi/TK29U.txt"))));
	}

	@Test
	void nonApplicoToglieIlMaggiorRicavoDallaStimaRicalcolata() throws Exception {
		FrmEsito frm = calcola(Finestre.apri("archivi/UD01U_noncongruo.txt"));
		String prima = frm.getJLabelRicavoPuntualeReload().getText();
		// Non applico on the first indicator sets its recalculated value to zero euro and changes
		// the reloaded estimate; a second click restores the earlier text.
		Finestre.esegui(() -> frm.getRisCongrNormNonApplicoVet().elementAt(0).doClick());
		assertEquals("\u20ac " + euro(0), frm.getRisCongrNormRicalcoloValVet().elementAt(0).getText());
		assertNotEquals(prima, frm.getJLabelRicavoPuntualeReload().getText());
		Finestre.esegui(() -> frm.getRisCongrNormNonApplicoVet().elementAt(0).doClick());
		assertEquals(prima, frm.getJLabelRicavoPuntualeReload().getText());
	}

	@Test
	void ilRicalcoloConUnValoreDigitatoCambiaIlRisultato() throws Exception {
		MainCtrl mc = Finestre.apri("archivi/UD01U_noncongruo.txt");
		FrmEsito frm = calcola(mc);
		// Ricalcolo on the first indicator adds a Ricalcolo tab; after Ripristina, the second
		// input field shows 70000.
		Finestre.esegui(() -> frm.getRisCongrNormRicalcoloVet().elementAt(0).doClick());
		assertTrue(schede(frm).contains("Ricalcolo"));
		Finestre.esegui(() -> frm.giveJButtonRipristina().doClick());
		GericoTextField rimanenze = frm.getGericoTextFieldValRicalcoloVect().elementAt(1);
		assertEquals("70000", rimanenze.getText());
		Finestre.esegui(() -> {
			// Lowering this value to 30000 makes the indicator NORMALE with zero extra revenue.
			rimanenze.setText("30000");
			frm.giveJButtonRicalcola().doClick();
		});
		assertEquals("NORMALE", frm.getJLabelRisultatoRicalcolatoRN().getText());
		assertEquals("\u20ac " + euro(0), frm.getRisCongrNormRicalcoloValVet().elementAt(0).getText());
		// Chiudi chiude prima il ricalcolo, poi l'esito
		Finestre.esegui(() -> MainCtrl.getFinestra().giveJToolBarButtonChiudi().doClick());
		assertFalse(schede(frm).contains("Ricalcolo"));
		assertTrue(Finestre.attivo(mc) instanceof EsitoCtrl);
		Finestre.esegui(() -> MainCtrl.getFinestra().giveJToolBarButtonChiudi().doClick());
		assertTrue(Finestre.attivo(mc) instanceof PosizioneCtrl);
	}

	@Test
	void unImportoErratoNelRicalcoloDaUnMessaggioELasciaLEsito() throws Exception {
		FrmEsito frm = calcola(Finestre.apri("archivi/UD01U_noncongruo.txt"));
		String prima = frm.getJLabelRicavoPuntualeReload().getText();
		Finestre.esegui(() -> frm.getRisCongrNormNonApplicoVet().elementAt(0).doClick());
		String nonApplicato = frm.getJLabelRicavoPuntualeReload().getText();
		Finestre.esegui(() -> frm.getRisCongrNormRicalcoloVet().elementAt(0).doClick());
		GericoTextField rimanenze = frm.getGericoTextFieldValRicalcoloVect().elementAt(1);
		// The invalid amount "abc" brings up a message, which rispondi closes with OK; its text
		// must mention importo.
		Finestre.avvia(() -> {
			rimanenze.setText("abc");
			frm.giveJButtonRicalcola().doClick();
		});
		assertTrue(Finestre.rispondi(JOptionPane.OK_OPTION).contains("importo"));
		// The failed recalculation leaves the Non applico choice and the reloaded estimate
		// unchanged.
		assertTrue(frm.getRisCongrNormNonApplicoVet().elementAt(0).isSelected());
		assertEquals(nonApplicato, frm.getJLabelRicavoPuntualeReload().getText());
		Finestre.esegui(() -> {
			rimanenze.setText("30000");
			frm.giveJButtonRicalcola().doClick();
		});
		// A valid recalculation clears Non applico and gives an estimate different from the one
		// shown first.
		assertFalse(frm.getRisCongrNormNonApplicoVet().elementAt(0).isSelected());
		assertEquals("NORMALE", frm.getJLabelRisultatoRicalcolatoRN().getText());
		assertNotEquals(prima, frm.getJLabelRicavoPuntualeReload().getText());
	}
}
