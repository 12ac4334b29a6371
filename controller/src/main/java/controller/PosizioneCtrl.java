/*
 * Builds a tabbed form from a Posizione's quadri, binds each text field to the model with the same
 * code, and dispatches menu, navigator and esito commands. estraiDati must run first, because it
 * sets posizione and frmPosizione, which every other method reads. calcola stores the Calcolo and
 * creates the EsitoCtrl. The NonApplico, NonAdeguamento, Ricalcola and RipristinaDatiDichiarati
 * commands then read calcolo or esitoCtrl, so they need a calculation to have been activated.
 * Recalculation writes an applicability flag into a model field named after the indicator, then
 * ricalcolaEsito recomputes and pushes the new values into the esito panel.
 */
package controller;

import beansModel.ControlloFormaleException;
import beansModel.GericoModel;

import beansView.GericoTextField;
import beansView.GericoView;

import calcolo.Calcolo;
import calcolo.Normalita;
import calcolo.normalita.IndiceNE;

import common.MetodiUtili;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.util.Enumeration;
import java.util.Map;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import libreria.gerico.UtilityGerico;
import libreria.xml.io.normalita.ricalcolo.InformazioneCampiRicalcolo;
import libreria.xml.io.normalita.ricalcolo.RicalcoloXmlSet;

import modelSession.GestioneQuadroMultiplo;
import modelSession.Posizione;
import modelSession.Riduzioni;

import view.GericoLayout;
import view.GericoScrollPane;
import view.IConstGraphics;
import view.PannelloBase;
import view.PannelloMultiplo;
import view.PannelloNavigatore;
import view.PannelloPerTabbed;

import viewReport.RptLibro;

import viewWin.FrmEsito;
import viewWin.FrmPosizione;

/** Controller della posizione: mostra i quadri dello studio, ne gestisce la compilazione
 *  e lancia calcolo, riduzioni, stampe e i comandi dell'esito sulla normalita'. */
public class PosizioneCtrl extends Controller {

	boolean menuVuoto = false; //true se la posizione non ha voci di menu' proprie
	private Posizione posizione = null;
	private FrmPosizione frmPosizione = null;
	/**
	 * Stays null until calcola runs. It is replaced on every calcola, and the esito commands call
	 * it directly.
	 */
	private EsitoCtrl esitoCtrl = null; //esito dell'ultimo calcolo
	/**
	 * Reassigned by both calcola and ricalcolaEsito, so it always reflects the flags as last
	 * written.
	 */
	private Calcolo calcolo = null;

	public PosizioneCtrl(MainCtrl mc){
		super(mc);
	}

	/** @param filtro : [0] nome, [1] la Posizione */
	public boolean estraiDati(Vector filtro){
		// Index 0 holds the filter name and is not read here.
		posizione = (Posizione)filtro.elementAt(1);
		frmPosizione = new FrmPosizione();
		for (Posizione.Quadro quadro : posizione.getQuadri()){
			PannelloBase pannello = new PannelloBase();
			// Rows go into the base panel itself for a plain quadro, or into the PannelloMultiplo
			// when the quadro is repeatable.
			PannelloPerTabbed righe = pannello;
			if (quadro.isMultiplo()){
				// il quadro ripetibile mostra un'istanza alla volta sotto il suo navigatore
				righe = new PannelloMultiplo();
				pannello.setLayout(new BorderLayout());
				pannello.setPannelloNavigatore(new PannelloNavigatore((PannelloMultiplo)righe, this));
				pannello.add(pannello.getPannelloNavigatore(), BorderLayout.NORTH);
			}
			righe.setLayout(new GericoLayout(new Dimension(600, 400)));
			for (String codice : quadro.getCampi()){
				JLabel etichetta = new JLabel(codice + " - " + quadro.getEtichetta(codice));
				GericoTextField campo = new GericoTextField();
				// The field name is the field code: consentiCambioQuadro finds the model through
				// view.getName(), so it must match a key of posizione.getCampi().
				campo.setName(codice);
				campo.setColumns(12);
				righe.add(etichetta);
				righe.add(campo);
			}
			GericoScrollPane scrollPane = new GericoScrollPane();
			// The scroll pane wraps the base panel, so a repeatable quadro's navigator and its
			// rows scroll together.
			scrollPane.getViewport().add(pannello);
			frmPosizione.addTab(quadro.getTitolo(), scrollPane);
		}
		// Called only after every tab has been added; associaModelView and creaLabelsDecimale
		// below read the views through getGericoViews.
		frmPosizione.inizializzaHtView();
		associaModelView();
		creaLabelsDecimale(null, posizione.getCampi(), frmPosizione.getGericoViews(), null, posizione.getChiave().getEuro());
		aggiornaNavigatore();
		// Tab 0 starts in the selected colour; consentiCambioQuadro moves the colour on each
		// accepted tab change.
		frmPosizione.setBackgroundAt(0, IConstGraphics.TABBED_SELECTED_COLOR);
		frmPosizione.addAscoltatore(this);
		// MainCtrl.mostra places this panel in the main window.
		pannelloAttivo = frmPosizione;
		MainCtrl.getFinestra().settaTitolo(MainCtrl.getFinestra().TITOLO_FINESTRA + " - " +
				posizione.getChiave().getCodiceStudio() + " - " + posizione.getChiave().getCodiceFiscale());
		// Always true, so attivaController pushes this controller whenever no exception escapes.
		return true;
	}

	/** Lega ogni view del modulo al model del campo con lo stesso codice */
	private void associaModelView(){
		// Binding goes by view code. It is called again after a navigator move, so the views pick
		// up whatever models the field map then returns.
		Enumeration en = frmPosizione.getGericoViews().keys();
		while (en.hasMoreElements()){
			String codice = (String)en.nextElement();
			frmPosizione.getComponenteView(codice).setGericoModel((GericoModel)posizione.getCampi().get(codice));
		}
	}

	private void aggiornaNavigatore(){
		GestioneQuadroMultiplo gqm = posizione.getGestioneQuadroMultiplo();
		// Every repeatable tab shows the same index and instance count, since they all read one
		// GestioneQuadroMultiplo.
		for (int i = 0; i < frmPosizione.getTabCount(); i++){
			PannelloBase pannello = (PannelloBase)frmPosizione.getPanelTab(i);
			if (pannello.getPannelloNavigatore() != null)
				pannello.getPannelloNavigatore().aggiorna(gqm.getIndice(), gqm.getNumeroIstanze());
		}
	}

	protected String[] menuItemsDaAttivare(){
		// A fixed list, independent of state, so the order in which MainCtrl calls this does not
		// change the result.
		return new String[] {"JMenuItemChiudi", "JMenuItemModalitaOperative", "JMenuItemCalcola",
				"JMenuItemRiduzioni", "JMenuItemStampa", "JMenuItemStampaCalcolo",
				"JMenuItemIstruzioni", "JMenuItemCluster", "JMenuItemTerritorialita", "JMenuItemIndici",
				"JMenuItemNormalitaImprese", "JMenuItemNormalitaAutonomo"};
	}

	/** Il cambio di quadro e' permesso solo se i campi del quadro lasciato superano
	 *  il controllo formale; i campi errati sono evidenziati. */
	public boolean consentiCambioQuadro(FrmPosizione frm){
		// The tab being left; only views inside it are checked.
		Component tab = frm.getComponentAt(frm.getIndexOldTab());
		Vector errori = new Vector();
		Enumeration en = frm.getGericoViews().elements();
		while (en.hasMoreElements()){
			Component view = (Component)en.nextElement();
			GericoModel gm = (GericoModel)posizione.getCampi().get(view.getName());
			// Views with no model in the field map are skipped.
			if (gm != null && SwingUtilities.isDescendingFrom(view, tab)){
				try{
					gm.controlla();
					((GericoView)view).hideErrors();
				}catch(ControlloFormaleException ex){
					((GericoView)view).showErrors();
					// Errors are collected rather than returned at the first one, so every bad
					// field of the tab is highlighted and listed in one message.
					errori.addElement(ex.getMessage());
				}
			}
		}
		if (!errori.isEmpty()){
			lanciaMessaggio("E", errori);
			return false;
		}
		frm.setBackgroundAt(frm.getIndexOldTab(), IConstGraphics.TABBED_DEFAULT_COLOR);
		frm.setBackgroundAt(frm.getIndexNewTab(), IConstGraphics.TABBED_SELECTED_COLOR);
		// On success the new tab becomes the old one, so the next change checks the tab now shown.
		frm.setIndexOldTab(frm.getIndexNewTab());
		return true;
	}

	public void actionPerformed(ActionEvent evt){
		super.actionPerformed(evt);
		String cmd = evt.getActionCommand();
		try{
			if (cmd.equals("Chiudi")){
				// The form is reset before this controller is popped from MainCtrl's stack, where
				// it must be at index 0.
				frmPosizione.reset();
				owner.rimuoviPannello();
			}else if (cmd.equals("Calcola")){
				calcola();
			}else if (cmd.equals("Riduzioni")){
				Vector filtro = new Vector();
				filtro.addElement("Riduzioni");
				filtro.addElement(posizione);
				// The RiduzioniCtrl receives the same Posizione object, so its changes act on this
				// position's fields.
				owner.attivaController(new RiduzioniCtrl(owner), filtro);
			}else if (cmd.equals("Stampa") || cmd.equals("StampaCalcolo")){
				stampa(cmd.equals("StampaCalcolo"));
			}else if (cmd.equals("Istruzioni") || cmd.equals("Cluster") || cmd.equals("Territorialita") || cmd.equals("Indici")){
				// le pagine della guida si aprono come nel controller delle riduzioni
				RiduzioniCtrl guida = new RiduzioniCtrl(owner);
				// This throwaway controller skips estraiDati and is never pushed; only riduzioni
				// is set before the event is forwarded to it.
				guida.riduzioni = new Riduzioni(posizione);
				guida.actionPerformed(evt);
			}else if (cmd.equals(PannelloNavigatore.COMANDO_SUCCESSIVO) || cmd.equals(PannelloNavigatore.COMANDO_PRECEDENTE)){
				GestioneQuadroMultiplo gqm = posizione.getGestioneQuadroMultiplo();
				if (cmd.equals(PannelloNavigatore.COMANDO_SUCCESSIVO))
					gqm.successivo();
				else
					gqm.precedente();
				// Rebind first, then refresh the counters, so views and navigator show the same
				// instance.
				associaModelView();
				aggiornaNavigatore();
			}else if (cmd.startsWith("NonApplico_")){
				// For example, "NonApplico_X" gives the indicator code "X".
				String indice = cmd.substring("NonApplico_".length());
				// A checked box marks the indicator as not applied; an unchecked box resets it to
				// not modified.
				impostaFlag(indice, esitoCtrl.isSelezionatoNonApplico(indice) ? FLAG_INDICATORE_NON_APPLICATO : FLAG_INDICATORE_NON_MODIFICATO);
				ricalcolaEsito();
			}else if (cmd.equals("NonAdeguamento")){
				// non adeguamento: nessun indicatore con maggior ricavo viene applicato
				String flag = ((JCheckBox)evt.getSource()).isSelected() ? FLAG_INDICATORE_NON_APPLICATO : FLAG_INDICATORE_NON_MODIFICATO;
				// Only indicators whose maggior ricavo in the last calculation is non-zero get the
				// flag.
				for (String indice : codiciIndicatoriAdeguabili())
					impostaFlag(indice, flag);
				ricalcolaEsito();
				// Runs after the recomputation, so the esito panel is updated from fresh values.
				esitoCtrl.impostaNonApplicoRicalcolo(isUK());
			}else if (cmd.startsWith("RicalcolaIndicatore_")){
				esitoCtrl.impostaPannelloRicalcolo(cmd.substring("RicalcolaIndicatore_".length()));
			}else if (cmd.startsWith("Ricalcola_")){
				String indice = cmd.substring("Ricalcola_".length());
				// Document checks run before any flag is written, so a failure leaves the flags
				// unchanged.
				if (!posizione.eseguiControlliDocumento()){
					lanciaMessaggio("E", posizione.getVecMsgErrori());
					return;
				}
				// The order matters: write the modified flag, clear its NonApplico box, recompute,
				// then show that indicator's results.
				impostaFlag(indice, FLAG_INDICATORE_MODIFICATO);
				esitoCtrl.deselezionaNonApplico(indice);
				ricalcolaEsito();
				esitoCtrl.impostaRisultatiRicalcolo(indice);
			}else if (cmd.startsWith("RipristinaDatiDichiarati_")){
				String indice = cmd.substring("RipristinaDatiDichiarati_".length());
				// The XML maps each declared field to its recalculation field for this indicator,
				// studio and income type.
				Map<String, Vector<InformazioneCampiRicalcolo>> info = new RicalcoloXmlSet(FILE_RICALCOLO_XML).
						ottieniHtInformazioniCampiRicalcolo(new String[] {indice}, calcolo.getCodiceStudio(), calcolo.tipoReddito);
				for (InformazioneCampiRicalcolo campo : info.get(indice)){
					GericoModel dichiarato = (GericoModel)posizione.getCampi().get(campo.getCodiceDichiarato());
					GericoModel ricalcolo = (GericoModel)posizione.getCampi().get(campo.getCodiceRicalcolo());
					// Copies the declared value back into the recalculation field; pairs missing
					// either model are skipped. No recomputation follows.
					if (dichiarato != null && ricalcolo != null)
						ricalcolo.setValue(dichiarato.getValue());
				}
			}else if (cmd.startsWith("ChiudiRicalcolo_")){
				esitoCtrl.rimuoviPannelloRicalcolo();
			}
		}catch(ControlloFormaleException ex){
			// Formal check failures from any branch end here as a single error message.
			lanciaMessaggio("E", ex.getMessage());
		}
	}

	/** Controlli formali, calcolo e attivazione dell'esito */
	private void calcola() throws ControlloFormaleException{
		// If the document checks fail, the errors are shown and no calculation or esito is
		// created.
		if (!posizione.eseguiControlliDocumento()){
			lanciaMessaggio("E", posizione.getVecMsgErrori());
			return;
		}
		calcolo = posizione.calcola();
		Vector filtro = new Vector();
		filtro.addElement("Esito");
		filtro.addElement(calcolo);
		filtro.addElement(posizione.getCampi());
		esitoCtrl = new EsitoCtrl(owner);
		// The tab listener is added only when activation succeeds. It captures a final local,
		// because the esitoCtrl field can later be replaced.
		if (owner.attivaController(esitoCtrl, filtro)){
			final EsitoCtrl esito = esitoCtrl;
			((FrmEsito)esito.pannelloAttivo).giveJTabbedPane().addChangeListener(e -> esito.stateChanged(e));
		}
	}

	/** Ricalcola la posizione con i flag e i valori correnti e aggiorna i valori ricalcolati dell'esito */
	private void ricalcolaEsito() throws ControlloFormaleException{
		// Recomputes the whole position with the current flags; the UK variant needs neither
		// income type nor studio code.
		calcolo = posizione.calcola();
		if (isUK())
			esitoCtrl.impostaValoriRicalcolatiRisultatiCongruitaNormalitaUK();
		else
			esitoCtrl.impostaValoriRicalcolatiRisultatiCongruitaNormalita(calcolo.tipoReddito, calcolo.getCodiceStudio());
	}

	/**
	 * The flag model's key is the indicator's normalita code followed by
	 * SUFFISSO_FLAG_APPLICAZIONE.
	 */
	private void impostaFlag(String codiceIndice, String flag){
		((GericoModel)posizione.getCampi().get(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndice, true) + SUFFISSO_FLAG_APPLICAZIONE)).setValue(flag);
	}

	private Vector<String> codiciIndicatoriAdeguabili(){
		Vector<String> codici = new Vector<String>();
		// The standard normalita indices are used when present; otherwise the NE indices are used.
		Normalita[] normalita = calcolo.getIndiciNormalita();
		if (normalita != null){
			for (Normalita n : normalita)
				if (n.getMaggiorRicavo() != 0.0)
					codici.addElement(n.getCodiceIndice());
		}else{
			for (IndiceNE ne : calcolo.getIndiciNormalitaNE())
				if (ne.getMaggiorRicavo() != 0.0)
					codici.addElement(ne.getCodiceIndice());
		}
		return codici;
	}

	private boolean isUK(){
		String codiceStudio = posizione.getChiave().getCodiceStudio();
		// True for professional studies, except TK29U.
		return UtilityGerico.isProfPrest(codiceStudio) && !codiceStudio.equals("TK29U");
	}

	/** Stampa del modello (copertina e quadri) o del risultato del calcolo */
	private void stampa(boolean risultato) throws ControlloFormaleException{
		if (!posizione.eseguiControlliDocumento()){
			lanciaMessaggio("E", posizione.getVecMsgErrori());
			return;
		}
		PrinterJob job = PrinterJob.getPrinterJob();
		// The pages are built before the dialog opens, so a failing formal check aborts before any
		// dialog appears.
		job.setPageable(creaLibro(risultato));
		try{
			// Printing happens only if the user confirms the dialog.
			if (job.printDialog())
				job.print();
		}catch(PrinterException ex){
			// A printer failure is logged and shown, not rethrown.
			MetodiUtili.logEccezioni(ex);
			lanciaMessaggio("E", "Stampa non riuscita: " + ex.getMessage());
		}
	}

	/** Le pagine da stampare: copertina e quadri, oppure il risultato del calcolo */
	RptLibro creaLibro(boolean risultato) throws ControlloFormaleException{
		RptLibro libro = new RptLibro();
		String[] intestazioni = posizione.getChiave().getIntestazioni();
		// The result print receives the Posizione; the quadri print receives its
		// GestioneQuadroMultiplo instead.
		if (risultato)
			frmPosizione.stampaCalcolo(new Object[] {libro, intestazioni, posizione});
		else
			frmPosizione.stampa(new Object[] {libro, intestazioni, posizione.getGestioneQuadroMultiplo()});
		return libro;
	}
}
