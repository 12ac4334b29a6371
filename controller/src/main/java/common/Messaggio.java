package common;

import java.awt.Component;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * Finestra di messaggio: errore, informazione o domanda si'/no.
 */
public class Messaggio {
	/** Lunghezza massima, in caratteri, di una riga del messaggio. */
	private static final int CARATTERI_RIGA = 100;

	public Messaggio() {
	}

	/**
	 * Mostra il messaggio descritto da v: v[0] e' il tipo ("E" errore, "I" informazione,
	 * "Q" domanda si'/no), gli altri elementi sono le righe del testo.
	 * @return per "Q" 0 se si risponde si', 1 se no (-1 se la finestra viene chiusa); 0 altrimenti
	 */
	public int lanciaMessaggio(Component parent, Vector v) {
		String tipo = String.valueOf(v.elementAt(0));
		StringBuilder testo = new StringBuilder();
		for (int i = 1; i < v.size(); i++) {
			List righe = MetodiUtili.spezzaStringa(String.valueOf(v.elementAt(i)), CARATTERI_RIGA);
			for (Object riga : righe) {
				if (testo.length() > 0) testo.append('\n');
				testo.append(riga);
			}
		}
		if (tipo.equals("Q")) {
			return JOptionPane.showConfirmDialog(parent, testo.toString(), "Domanda", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		}
		if (tipo.equals("E")) {
			JOptionPane.showMessageDialog(parent, testo.toString(), "Errore", JOptionPane.ERROR_MESSAGE);
		} else {
			JOptionPane.showMessageDialog(parent, testo.toString(), "Informazione", JOptionPane.INFORMATION_MESSAGE);
		}
		return 0;
	}
}
