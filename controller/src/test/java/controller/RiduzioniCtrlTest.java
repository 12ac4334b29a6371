/*
 * Tests of the reductions controller. It opens over the position form when the study has
 * reductions, fills the computed fields X01 and X02, and after two confirmations on close copies
 * them into the position before a calculation shows them. Studies without the apprentice field get
 * a message instead.
 */
package controller;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.text.NumberFormat;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

import viewWin.FrmEsito;
import viewWin.FrmPosizione;

class RiduzioniCtrlTest {

	/**
	 * Reads from whichever FrmPosizione the active controller shows: the reductions panel, or the
	 * position form once it is closed.
	 */
	private static JTextField campo(MainCtrl mc, String codice) {
		return (JTextField)((FrmPosizione)Finestre.attivo(mc).pannelloAttivo).getComponenteView(codice);
	}

	@Test
	void leRiduzioniCalcolateVannoNellaPosizioneENelCalcolo() throws Exception {
		MainCtrl mc = Finestre.apri("archivi/UD01U_noncongruo.txt");
		Finestre.comando(mc, "Riduzioni");
		assertTrue(Finestre.attivo(mc) instanceof RiduzioniCtrl);
		assertEquals("Applica riduzioni Apprendisti", ((FrmPosizione)Finestre.attivo(mc).pannelloAttivo).getTitleAt(0));
		JTextField numero = campo(mc, "X0101"), costo = campo(mc, "X0103");
		Finestre.esegui(() -> numero.setText("2"));
		// With the count typed but no cost yet, the cost field is shown red.
		assertEquals(Color.red, costo.getForeground());
		Finestre.esegui(() -> costo.setText("1500"));
		// 36000 = 2 × 12 × 1500, consistent with twelve months when none is typed; X02 is the
		// 12000 cap, because half of X01 would be 18000.
		assertEquals("36000", campo(mc, "X01").getText());
		assertEquals("12000", campo(mc, "X02").getText());

		// Closing asks two questions in a row: whether to close, then whether to copy X01 and X02.
		// Each box is answered in turn, and the click is not waited for.
		Finestre.avvia(() -> MainCtrl.getFinestra().giveJToolBarButtonChiudi().doClick());
		assertTrue(Finestre.rispondi(JOptionPane.YES_OPTION).contains("chiudere"));
		assertTrue(Finestre.rispondi(JOptionPane.YES_OPTION).contains("X01 e X02"));
		assertTrue(Finestre.attivo(mc) instanceof PosizioneCtrl);
		assertEquals("36000", campo(mc, "X00101").getText());
		assertEquals("12000", campo(mc, "X00201").getText());

		Finestre.comando(mc, "Calcola");
		FrmEsito esito = (FrmEsito)Finestre.attivo(mc).pannelloAttivo;
		// The result gains a sixth tab for reductions at index 5, and its first reduction value is
		// the 12000 copied in.
		assertEquals("Riduzioni", esito.giveJTabbedPane().getTitleAt(5));
		assertTrue(esito.getJLabelRiduzioniTitle().getText().contains("(X01 - X02)"));
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);
		assertTrue(esito.getJLabelRiduzione1Val().getText().contains(nf.format(12000)));
	}

	@Test
	void unoStudioSenzaRiduzioniNonApreIlPannello() throws Exception {
		MainCtrl mc = Finestre.apri("archivi/TK24U.txt");
		Finestre.avviaComando(mc, "Riduzioni");
		// TK24U has no apprentice field, so only the message appears and the position controller
		// stays active.
		assertEquals("Riduzioni non applicabili.", Finestre.rispondi(JOptionPane.OK_OPTION));
		assertTrue(Finestre.attivo(mc) instanceof PosizioneCtrl);
	}
}
