package viewWin;

import beansView.GericoTextField;

import java.awt.Dimension;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JTextField;

import modelSession.Riduzioni;

import view.GericoLayout;
import view.PannelloPerTabbed;

/**
 * Pannello "Applica riduzioni Apprendisti": un'etichetta e un GericoTextField, chiamato con il
 * codice del campo, per ogni campo che il file delle riduzioni definisce, a coppie per riga come
 * le dispone GericoLayout. I campi calcolati (X01, X02) sono in sola lettura.
 */
public class FrmScontiApprendisti extends PannelloPerTabbed {

	/** Campi del pannello: codice -> GericoTextField. */
	private Hashtable campi = new Hashtable();

	public FrmScontiApprendisti() {
		super();
		setName("FrmScontiApprendisti");
		setLayout(new GericoLayout(new Dimension(0, 0)));
	}

	/**
	 * Crea una riga (etichetta "CODICE - descrizione" e campo) per ogni campo delle riduzioni,
	 * nell'ordine del file; il pannello prende la dimensione che le contiene.
	 */
	public void creaCampi(Riduzioni riduzioni) {
		String[] codici = riduzioni.getCodiciCampi();
		for (int i = 0; i < codici.length; i++) {
			GericoTextField campo = new GericoTextField();
			campo.setName(codici[i]);
			campo.setColumns(12);
			campo.setHorizontalAlignment(JTextField.RIGHT);
			if (riduzioni.isCampoCalcolato(codici[i])) {
				campo.setEditable(false);
				campo.setFocusable(false);
			}
			campi.put(codici[i], campo);
			add(new JLabel(codici[i] + " - " + riduzioni.getEtichetta(codici[i])));
			add(campo);
		}
		setSize(getPreferredSize());
	}

	/** @return il campo con il codice indicato, null se il pannello non lo ha */
	public GericoTextField getCampo(String codice) {
		return (GericoTextField) campi.get(codice);
	}
}
