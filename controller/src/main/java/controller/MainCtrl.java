package controller;

import java.awt.event.ActionListener;
import java.io.UncheckedIOException;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import common.Messaggio;

import modelSession.Posizione;

import viewWin.FrmPrincipale;

/** Controller principale: crea la finestra, apre la posizione indicata e gestisce
 *  la pila dei controller attivi (il piu' recente in testa). */
public class MainCtrl {

	private static FrmPrincipale finestra = null;
	private Vector vecController = new Vector(); //controller attivi, il piu' recente all'indice 0

	public MainCtrl() {
		finestra = new FrmPrincipale();
	}

	/** Avvio: java controller.MainCtrl archivi/&lt;posizione&gt;.txt */
	public static void main(final String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				MainCtrl mc = new MainCtrl();
				finestra.setVisible(true);
				if (args.length > 0)
					mc.apriPosizione(args[0]);
			}
		});
	}

	/** Apre il file della posizione in un nuovo PosizioneCtrl */
	public boolean apriPosizione(String nomeFile) {
		Vector filtro = new Vector();
		filtro.addElement("Posizione");
		try {
			filtro.addElement(new Posizione(nomeFile));
		} catch (UncheckedIOException e) {
			Vector v = new Vector();
			v.addElement("E");
			v.addElement(e.getMessage());
			new Messaggio().lanciaMessaggio(finestra, v);
			return false;
		}
		return attivaController(new PosizioneCtrl(this), filtro);
	}

	/** Attiva un controller: se estraiDati riesce ne abilita i menu, lo pone in testa,
	 *  lo rende ascoltatore di menu e pulsanti e ne mostra il pannello */
	public boolean attivaController(Controller controller, Vector filtro) {
		if (!controller.estraiDati(filtro))
			return false;
		// i menu si calcolano mentre il controller sottostante e' ancora all'indice 0
		String[] menu = controller.menuItemsDaAttivare();
		vecController.insertElementAt(controller, 0);
		mostra(controller, menu);
		return true;
	}

	/** Rimuove il controller attivo e mostra di nuovo quello sottostante */
	public void rimuoviPannello() {
		vecController.removeElementAt(0);
		if (vecController.isEmpty()) {
			assegnaAscoltatore(null);
			finestra.abilitaComandi(new String[] {"JMenuItemModalitaOperative"});
			finestra.mostraPannello(null);
			finestra.settaTitolo(finestra.TITOLO_FINESTRA);
		} else {
			Controller controller = (Controller)vecController.elementAt(0);
			// i menu del sottostante si calcolano con il suo predecessore all'indice 0
			vecController.removeElementAt(0);
			String[] menu = controller.menuItemsDaAttivare();
			vecController.insertElementAt(controller, 0);
			mostra(controller, menu);
		}
	}

	private void mostra(Controller controller, String[] menu) {
		finestra.abilitaComandi(menu);
		assegnaAscoltatore(controller);
		finestra.mostraPannello(controller.pannelloAttivo);
	}

	private void assegnaAscoltatore(Controller controller) {
		for (AbstractButton comando : finestra.getComandi()) {
			for (ActionListener al : comando.getActionListeners())
				comando.removeActionListener(al);
			if (controller != null)
				comando.addActionListener(controller);
		}
		// il pulsante Chiudi torna al suo comando (il ricalcolo lo modifica temporaneamente)
		finestra.giveJToolBarButtonChiudi().setActionCommand("Chiudi");
	}

	public static FrmPrincipale getFinestra() {
		return finestra;
	}

	public Vector getVecController() {
		return vecController;
	}
}
