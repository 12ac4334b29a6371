package controller;

import beansModel.ValutaNumericModel;

import common.Messaggio;
import common.MetodiUtili;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTextField;

import libreria.gerico.GericoConstants;

/** Controller base: ogni modulo (posizione, esito, riduzioni) ne estende il comportamento.
 *  Riceve per primo tutti gli eventi del menu e della barra strumenti e gestisce i comandi
 *  comuni a tutti i moduli (guida operativa e note di normalita' economica). */
public abstract class Controller implements ActionListener, GericoConstants {

	protected MainCtrl owner = null; //controller principale dell'applicazione
	protected JComponent pannelloAttivo = null; //componente mostrato quando il controller e' attivo

	/** Costruttore a cui arriva il riferimento all'owner */
	public Controller(MainCtrl mc){
		owner = mc;
	}

	/** Estrae i dati necessari al modulo e ne costruisce il pannello
	 *  @param filtro : un vector con gli oggetti necessari
	 *  @return true se il modulo puo' essere attivato */
	public abstract boolean estraiDati(Vector filtro);

	/** Nomi delle voci di menu da abilitare quando il controller e' attivo */
	protected abstract String[] menuItemsDaAttivare();

	/** Comandi comuni: i comandi non elencati sono ignorati */
	public void actionPerformed(ActionEvent evt){
		String cmd = evt.getActionCommand();
		String documento = null;
		if (cmd.equals("ModalitaOperative"))
			documento = GERICO_GUIDA_GEN_GUIDAOPERATIVA;
		else if (cmd.equals("NormalitaImprese"))
			documento = GERICO_GUIDA_NORM_ECON_IMPRESE;
		else if (cmd.equals("NormalitaAutonomo"))
			documento = GERICO_GUIDA_NORM_ECON_AUTONOMO;
		if (documento != null){
			try{
				MetodiUtili.exec(PATH_INIZIALE + documento);
			}catch(IOException ex){
				lanciaMessaggio("I", "Componente non presente. Installare la guida operativa.");
			}
		}
	}

	/** Mostra un messaggio del tipo indicato (E, I, Q) sulla finestra principale
	 *  @return la scelta dell'utente */
	protected int lanciaMessaggio(String tipo, String messaggio){
		Vector v = new Vector();
		v.addElement(messaggio);
		return lanciaMessaggio(tipo, v);
	}

	/** Come sopra, un messaggio per riga; il vector dei messaggi non cambia */
	protected int lanciaMessaggio(String tipo, Vector messaggi){
		Vector v = new Vector(messaggi);
		v.insertElementAt(tipo, 0);
		return new Messaggio().lanciaMessaggio(MainCtrl.getFinestra(), v);
	}

	/** Allinea a destra i campi importo e, per le posizioni in euro, ne indica la valuta
	 *  @param campi : i model dei campi per codice
	 *  @param views : le view dei campi per codice
	 *  @param euro : true se gli importi sono espressi in euro */
	protected void creaLabelsDecimale(Object quadro, Hashtable campi, Hashtable views, Object pannello, boolean euro){
		Enumeration en = views.keys();
		while (en.hasMoreElements()){
			String codice = (String)en.nextElement();
			if (campi.get(codice) instanceof ValutaNumericModel && views.get(codice) instanceof JTextField){
				JTextField jtf = (JTextField)views.get(codice);
				jtf.setHorizontalAlignment(JTextField.RIGHT);
				jtf.setToolTipText(euro ? "Importo in euro" : "Importo");
			}
		}
	}
}
