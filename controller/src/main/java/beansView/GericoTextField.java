package beansView;

import beansModel.GericoModel;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Campo di testo legato al suo modello nei due sensi: ogni modifica del testo imposta il valore
 * del modello, ogni cambio del valore del modello riscrive il testo.
 */
public class GericoTextField extends JTextField implements GericoView {
	private GericoModel modello;
	/** Vero mentre il testo viene riscritto dal modello: le modifiche del documento non tornano al modello. */
	private boolean aggiornaDaModello;

	private final PropertyChangeListener ascoltatoreModello = new PropertyChangeListener() {
		public void propertyChange(PropertyChangeEvent e) {
			mostraValore();
		}
	};

	public GericoTextField() {
		super();
		getDocument().addDocumentListener(new DocumentListener() {
			public void insertUpdate(DocumentEvent e) {
				scriviModello();
			}
			public void removeUpdate(DocumentEvent e) {
				scriviModello();
			}
			public void changedUpdate(DocumentEvent e) {
			}
		});
	}

	public void setGericoModel(GericoModel nuovoModello) {
		if (modello != null) modello.removeGericoModelListener(ascoltatoreModello);
		modello = nuovoModello;
		if (modello != null) {
			modello.addGericoModelListener(ascoltatoreModello);
			mostraValore();
		}
	}

	private void mostraValore() {
		if (modello == null || modello.getValue().equals(getText())) return;
		aggiornaDaModello = true;
		try {
			setText(modello.getValue());
		} finally {
			aggiornaDaModello = false;
		}
	}

	private void scriviModello() {
		if (modello != null && !aggiornaDaModello) modello.setValue(getText());
	}

	public void showErrors() {
		setForeground(Color.red);
	}

	public void hideErrors() {
		setForeground(Color.black);
	}

	public void removeAllListeners() {
		setGericoModel(null);
		for (ActionListener l : getActionListeners()) removeActionListener(l);
		for (KeyListener l : getKeyListeners()) removeKeyListener(l);
	}
}
