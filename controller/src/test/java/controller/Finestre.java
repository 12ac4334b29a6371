package controller;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Aiuti dei test: il programma gira sull'EDT come all'avvio, le sue finestre di messaggio
 *  ricevono la risposta da qui. */
class Finestre {

	/** Avvia il programma sulla posizione, come MainCtrl.main */
	static MainCtrl apri(String posizione) throws Exception {
		MainCtrl[] mc = new MainCtrl[1];
		SwingUtilities.invokeAndWait(() -> {
			mc[0] = new MainCtrl();
			mc[0].apriPosizione(posizione);
		});
		return mc[0];
	}

	static Controller attivo(MainCtrl mc) {
		return (Controller)mc.getVecController().elementAt(0);
	}

	/** Esegue sull'EDT e attende */
	static void esegui(Runnable azione) throws Exception {
		SwingUtilities.invokeAndWait(azione);
	}

	/** Manda un comando del menu al controller attivo e attende */
	static void comando(MainCtrl mc, String cmd) throws Exception {
		esegui(() -> attivo(mc).actionPerformed(new ActionEvent(MainCtrl.getFinestra(), 0, cmd)));
	}

	/** Avvia sull'EDT un'azione che apre una finestra di messaggio, senza attendere */
	static void avvia(Runnable azione) {
		SwingUtilities.invokeLater(azione);
	}

	/** Come comando, senza attendere: il comando apre una finestra di messaggio */
	static void avviaComando(MainCtrl mc, String cmd) {
		avvia(() -> attivo(mc).actionPerformed(new ActionEvent(MainCtrl.getFinestra(), 0, cmd)));
	}

	/** Attende la finestra di messaggio, ne restituisce il testo e risponde (JOptionPane.YES_OPTION, NO_OPTION) */
	static String rispondi(int risposta) throws Exception {
		for (int i = 0; i < 200; i++) {
			JOptionPane[] trovato = new JOptionPane[1];
			esegui(() -> {
				for (Window w : Window.getWindows())
					if (w instanceof JDialog && w.isShowing() && trovato[0] == null)
						trovato[0] = cerca(((JDialog)w).getContentPane());
			});
			if (trovato[0] != null) {
				String testo = String.valueOf(trovato[0].getMessage());
				esegui(() -> trovato[0].setValue(risposta));
				esegui(() -> {});
				return testo;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("nessuna finestra di messaggio");
	}

	private static JOptionPane cerca(Container c) {
		for (Component figlio : c.getComponents()) {
			if (figlio instanceof JOptionPane)
				return (JOptionPane)figlio;
			if (figlio instanceof Container && cerca((Container)figlio) != null)
				return cerca((Container)figlio);
		}
		return null;
	}
}
