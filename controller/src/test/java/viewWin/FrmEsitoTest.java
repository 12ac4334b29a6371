/*
 * Tests two rules of FrmEsito. An error button opens a window with the detail stored under its own
 * key. Rebuilding the recalculation tab makes a new button and a new tab instead of piling onto
 * the old ones, and closing the tab restores the tab selected before.
 */
package viewWin;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import libreria.xml.io.normalita.ricalcolo.InformazioneCampiRicalcolo;

import org.junit.jupiter.api.Test;

/** Regole di FrmEsito: dettaglio degli avvisi e scheda di ricalcolo ricostruita. */
class FrmEsitoTest {

	private FrmEsito nuovo() {
		// Fixed arguments make every test start from the same panel; the tab count is read, not
		// assumed.
		return new FrmEsito(2, 1, 2, null, true, true, false, false, 0);
	}

	@Test
	void ilBottoneDiErroreApreIlDettaglioDellaSuaChiave() throws Exception {
		FrmEsito frm = nuovo();
		Hashtable<String, String> dettagli = new Hashtable<String, String>();
		dettagli.put("Mol", "<html><body>margine sotto la soglia di 1234</body></html>");
		dettagli.put("ValAgg", "<html><body>valore aggiunto</body></html>");
		frm.setDettaglioWarning(dettagli);
		JButton mol = frm.getErrorButtonHash().get("Mol");
		assertFalse(mol.isVisible());
		// invokeAndWait returns while the detail window is showing, so the window does not block
		// the event thread.
		SwingUtilities.invokeAndWait(mol::doClick);
		String testo = null;
		// The window is found among the showing dialogs, and its editor text is read before it is
		// disposed.
		for (Window w : Window.getWindows()) {
			if (w instanceof JDialog && w.isShowing()) {
				JScrollPane sp = (JScrollPane) ((JDialog) w).getContentPane().getComponent(0);
				testo = ((JEditorPane) sp.getViewport().getView()).getText();
				w.dispose();
			}
		}
		assertNotNull(testo);
		assertTrue(testo.contains("margine sotto la soglia di 1234"));
		// Only the text stored under the clicked button's key is shown.
		assertFalse(testo.contains("valore aggiunto"));
	}

	@Test
	void laSchedaDiRicalcoloSiRicostruisceSenzaAccumulareAscoltatori() {
		FrmEsito frm = nuovo();
		int schede = frm.giveJTabbedPane().getTabCount();
		// Tab 4 is selected first so that its return can be checked after closing.
		frm.giveJTabbedPane().setSelectedIndex(4);
		Vector<InformazioneCampiRicalcolo> info = new Vector<InformazioneCampiRicalcolo>();
		info.add(new InformazioneCampiRicalcolo("F00501", "R00501"));
		frm.setNumVariabiliRicalcolo(1);
		frm.setInfoCampiRicalcoloVect(info);
		frm.impostaJTabbedPaneRicalcoloNormalita();
		frm.giveJButtonRicalcola().addActionListener(e -> { });
		JButton primo = frm.giveJButtonRicalcola();
		// Rebuilding creates a new button, so a listener added to the old one is not carried over.
		frm.impostaJTabbedPaneRicalcoloNormalita();
		assertNotSame(primo, frm.giveJButtonRicalcola());
		assertEquals(0, frm.giveJButtonRicalcola().getActionListeners().length);
		// One value field per recalculation variable; the tab is added once and selected.
		assertEquals(1, frm.getGericoTextFieldValRicalcoloVect().size());
		assertEquals(schede + 1, frm.giveJTabbedPane().getTabCount());
		assertEquals("Ricalcolo", frm.giveJTabbedPane().getTitleAt(frm.giveJTabbedPane().getSelectedIndex()));
		// Closing removes the tab and selects tab 4 again.
		frm.chiudiJTabbedPaneRicalcoloNormalita();
		assertEquals(schede, frm.giveJTabbedPane().getTabCount());
		assertEquals(4, frm.giveJTabbedPane().getSelectedIndex());
	}
}
