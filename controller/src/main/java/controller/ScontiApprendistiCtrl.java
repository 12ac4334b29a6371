package controller;

import beansView.GericoTextField;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import modelSession.Riduzioni;

import viewWin.FrmScontiApprendisti;

/**
 * Controller del pannello delle riduzioni per apprendisti: a ogni modifica di un dato digitato
 * ricalcola X01 (costi apprendisti) e X02 (riduzione) con la regola del file delle riduzioni e
 * segnala, tramite il controller delle riduzioni, i dati mancanti o errati; quando si lascia un
 * campo con un valore errato il fuoco torna al primo campo errato.
 */
public class ScontiApprendistiCtrl implements PropertyChangeListener, FocusListener {

	/**
	 * Vero quando X01 e X02 sono stati calcolati dai dati digitati: alla chiusura il controller
	 * delle riduzioni propone di copiarli in X00101 e X00201 della posizione.
	 */
	public static boolean aggiornamentoAvvenutoAppr = false;

	private Riduzioni riduzioni;
	private RiduzioniCtrl riduzioniCtrl;

	/**
	 * Crea i campi del pannello e si registra sui modelli dei dati da digitare (ne ascolta i
	 * cambi di valore, non il collegamento alle view) e sulle loro view (perdita del fuoco).
	 */
	public ScontiApprendistiCtrl(Riduzioni riduzioni, FrmScontiApprendisti pannello, RiduzioniCtrl riduzioniCtrl) {
		this.riduzioni = riduzioni;
		this.riduzioniCtrl = riduzioniCtrl;
		pannello.creaCampi(riduzioni);
		String[] codici = riduzioni.getCodiciInput();
		for (int i = 0; i < codici.length; i++) {
			riduzioni.getCampo(codici[i]).addGericoModelListener(this);
			pannello.getCampo(codici[i]).addFocusListener(this);
		}
	}

	/**
	 * Ricalcola X01 e X02 e segnala i campi: tutti neri, rossi i dati mancanti o nulli
	 * (controlloEsistenza) e quelli errati (arrossaCampi).
	 * @return true se X01 e X02 sono stati calcolati
	 */
	private boolean aggiorna() {
		aggiornamentoAvvenutoAppr = riduzioni.calcolaSconti();
		riduzioniCtrl.annerisceCampi();
		String[] codici = riduzioni.getCodiciInput();
		for (int i = 0; i < codici.length; i++) {
			riduzioniCtrl.controlloEsistenza(codici[i]);
		}
		riduzioniCtrl.arrossaCampi();
		return aggiornamentoAvvenutoAppr;
	}

	/** Un dato digitato e' cambiato. */
	public void propertyChange(PropertyChangeEvent e) {
		aggiorna();
	}

	public void focusGained(FocusEvent e) {
	}

	/**
	 * Lasciando un campo con un valore errato (non un campo vuoto, che si puo' riempire dopo) il
	 * fuoco va al primo campo errato.
	 */
	public void focusLost(FocusEvent e) {
		if (e.isTemporary() || aggiorna()) {
			return;
		}
		GericoTextField campo = (GericoTextField) e.getComponent();
		if (campo.getText().trim().length() > 0 && riduzioni.getVecCampiErrati().contains(campo.getName())) {
			riduzioniCtrl.trasferisciFuocoCampoErrato(campo.getName());
		}
	}
}
