/*
 * Builds and drives the result screen for one sector-study computation. estraiDati receives a
 * Calcolo and a field table and derives flags: congruity, VAT exemption, IRAP visibility and
 * applicable reductions. It then creates a FrmEsito sized by the cluster, indicator and territory
 * counts and fills its tabs through a fixed chain of impostaX methods. Those methods share es,
 * myMP, hashCampi and one of two indicator arrays (indiciNormalita, or indiciNormalitaNE when
 * UtilityGerico.isStudio2008 holds), so estraiDati must run first and in its own order. Flags such
 * as mostraIRAP and isRiduzioni are read by later steps, and each tab removal shifts the indexes
 * that later removals use. Button and checkbox listeners are set to the PosizioneCtrl found in the
 * owner's controller list, and the public methods open or close the recalculation panel, refresh
 * recalculated totals and read or clear the non-application boxes.
 */
package controller;

import beansModel.CodStudioModel;
import beansModel.GericoModel;
import beansModel.ToggleButtonModel;
import beansModel.ValutaNumericModel;

import calcolo.Calcolo;
import calcolo.Normalita;
import calcolo.normalita.IndiceNE;

import common.CalcoliUtili;
import common.IConst;
import common.MetodiUtili;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;

import libreria.gerico.UtilityGerico;
import libreria.util.MyVector;
import libreria.xml.io.normalita.ricalcolo.InformazioneCampiRicalcolo;
import libreria.xml.io.territorialita.TerritorialitaXmlSet;

import modelSession.Esito;

import view.IConstGraphics;

import viewWin.FrmEsito;
import calcolo.GestoreResaOrariaAddetto;
import calcolo.GestoreResaOrariaProf;
import calcolo.GestoreValoreAggiuntoPerAddetto;
import calcolo.normalita.ConsumiGiorNE;
import calcolo.normalita.IncCosCarNE;
import calcolo.normalita.IncCosLocNFNE;
import calcolo.normalita.IncCvProdNE;
import calcolo.normalita.PercGiorNE;
import calcolo.normalita.ResaConsumiNE;
import javax.swing.JButton;
import beansModel.DefaultNumericModel;
import calcolo.correttivi.CorrettivoCrisi5;
import java.awt.Color;
import beansModel.RangeNumericModel;
import javax.swing.JCheckBox;
import libreria.xml.io.normalita.ricalcolo.RicalcoloXmlSet;
import beansView.GericoTextField;
import calcolo.correttivi.CalcoloConRiduzione;
import calcolo.normalita.RendOraPrestNE;

/** Controller del modulo "Esito": gestisce la visualizzazione dei gruppi omogenei,
 *  degli indicatori di Coerenza, di Normalita' e dei risultati di Congruita' */
public class EsitoCtrl extends Controller implements ActionListener {

	/**
	 * Set by estraiDati when the F or G VAT-exemption value equals 1.0. When true, the VAT rows
	 * are hidden and no average rate or VAT due is written, both in the base results and in the
	 * reload column.
	 */
	private boolean esenzioneIva = false;
	/**
	 * True when ModelloDichiarazione is 1, 4 or 8. It selects the professional wording (compensi,
	 * G01) over the business wording (ricavi, F01…), and it routes the hours warning to the
	 * NumeroOre row instead of the CostiCarb row.
	 */
	private boolean isQuadroG = false;
	/**
	 * True when KFCONG is 0. It removes the normality tab, hides the VAT block, leaves the crisis
	 * area hidden, and changes which index the later reductions and territory tab removals must
	 * use.
	 */
	private boolean isCongruo = false;
	/**
	 * Set only when the result is congruo and KFCOCR is present and equals 1; it replaces the
	 * verdict text with CONGRUO_EFFETTO_CRISI. estraiDati never resets it to false.
	 */
	private boolean isCongruoEffettoCrisi = false;
	/**
	 * True only when the result is not congruo and the Calcolo's CalcoloConRiduzione exists and
	 * reports itself applicable. It keeps the reductions tab, which moves the territory tab one
	 * index to the right.
	 */
	private boolean isRiduzioni = false;
	/**
	 * Decided by impostaIRAP before any result method runs. It controls whether the IRAP rows are
	 * shown next to the VAT increase.
	 */
	private boolean mostraIRAP = false;
	/**
	 * Sum of the extra-revenue fields gathered by impostaIRAP. The result methods subtract it from
	 * the VAT increase and floor the difference at zero to get the IRAP increase.
	 */
	private double abbattimentoIRAP = 0.0d;
	private FrmEsito myMP=null; //componente grafica del Modulo
	private modelSession.Esito es=null; //oggetto di supporto (modello dei dati)
	public int myFont=12; //dimensione del font usato nei messaggi
	public int myTitleFont=14; //dimensione del font usato nei titoli
	public String myTipoFont="dialog";//tipo del font usato nei messaggi
	/**
	 * Suffix that impostaAvvisoCorrettivo5Applicato appends to an indicator name when
	 * CorrettivoCrisi5 applies to it.
	 */
	private final String INDICATORE_CORRETTO_CRISI_2008 = " (indicatore corretto per effetto crisi 2008)";
	private final String CONGRUO_EFFETTO_CRISI = "CONGRUO PER EFFETTO DEI CORRETTIVI CRISI";
	/**
	 * The four verdict texts below are chosen from an indicator's calculability and coherence.
	 * Some studies turn a non-calculable, non-coherent indicator with zero extra revenue into the
	 * normal variant.
	 */
	private final String INE_NON_NORMALE_NON_CALCOLABILE = "NON NORMALE / NON CALCOLABILE";
	private final String INE_NORMALE_NON_CALCOLABILE = "NORMALE / NON CALCOLABILE";
	private final String INE_NORMALE = "NORMALE";
	private final String INE_NON_NORMALE = "NON NORMALE";
	/**
	 * Field table taken from filtro element 2 and keyed by field codes. Values are read as
	 * getValue() strings and parsed, so a missing key usually ends in a NullPointerException in
	 * the caller.
	 */
	private Hashtable hashCampi = null;
	/**
	 * Maps an indicator code to its recalculation field descriptions. It is loaded only for 2008,
	 * non-professional, non-congruo results, and impostaPannelloRicalcolo reads it.
	 */
	private Map<String, Vector<InformazioneCampiRicalcolo>> infoCampiRicalcoloHt = null;

	/**
	 * estraiDati fills one of these two arrays according to isStudio2008. Every loop over
	 * getNumIndNormalita tests indiciNormalita first and falls back to indiciNormalitaNE.
	 */
	private IndiceNE[] indiciNormalitaNE = null;
	private Normalita[] indiciNormalita = null;

	/** Costruttore a cui arriva il riferimento all'owner */
	public EsitoCtrl(MainCtrl mc){
		// Keeps the owner through Controller; no form or model exists until estraiDati runs.
		super(mc);
	}

	/** Metodo richiamato ogni qual volta avviene un evento
	 *  relativo ai componenti grafici del modulo */
	@Override
	public void actionPerformed(ActionEvent evt){
		// Dispatch is by action command. ModalitaOperative goes only to the base class, and info_
		// commands open a guide file. Every other command passes through the base class first and
		// is then either a close or is forwarded to PosizioneCtrl.
		String cmd = evt.getActionCommand();
		if (cmd.equals("ModalitaOperative")){
			super.actionPerformed(evt);
		}else
			if (cmd.startsWith("info_")){
				// The text after the five-character prefix info_ is the file name; info_guida.pdf
				// yields guida.pdf, which is appended to PATH_INIZIALE and GERICO_GUIDA_NORM_ECON
				// to form the path.
				String nomeFile = cmd.substring(5);
				try{
					// An IOException from launching the file is swallowed, so a missing guide
					// produces no message to the user.
					MetodiUtili.exec(new StringBuilder(String.valueOf(PATH_INIZIALE)).append(GERICO_GUIDA_NORM_ECON).append(nomeFile).toString());
				}catch(IOException ex){}
			}else{
				super.actionPerformed(evt);
				// Close is matched ignoring case. The title check below reads controller index 1
				// without a size test, so the owner's list is expected to hold at least two
				// controllers here.
				if (cmd.equalsIgnoreCase("Chiudi")){
					//aggiorna nome applicazione oppure lo lascia invariato
					if (!( (owner.getVecController()).elementAt(1) instanceof PosizioneCtrl)){
						// The window title is reset when controller 1 is not a PosizioneCtrl, or
						// when it is one whose menu is empty. In any other case the title set by
						// the position stays.
						MainCtrl.getFinestra().settaTitolo(MainCtrl.getFinestra().TITOLO_FINESTRA);
					}
					else if (((PosizioneCtrl)(owner.getVecController()).elementAt(1)).menuVuoto){
							MainCtrl.getFinestra().settaTitolo(MainCtrl.getFinestra().TITOLO_FINESTRA);
						}
					// The panel is removed only after the title decision, which still needs the
					// owner's controller list as it was.
					owner.rimuoviPannello();
				}
				else
					//non di pertinenza di EsitoCtrl: demandare a PosizioneCtrl
					if ( (owner.getVecController()).size() > 1 && ((owner.getVecController()).elementAt(1).getClass().getName().equals("controller.PosizioneCtrl")) ){
						((PosizioneCtrl)(owner.getVecController()).elementAt(1)).actionPerformed(evt);
					}
			}
	}//end actionPerformed

	/** Metodo richiamato dall'owner (tipicamente dal MainCtrl quando
	 *  i dati sono gia' pronti)
	 *  @param filtro : un vector con gli oggetti necessari */
	@Override
	public boolean estraiDati(Vector filtro){
		// Element 1 of filtro must be the Calcolo and element 2 the field Hashtable; element 0 is
		// not read here, and an optional element 3 is tested at the end.
		Calcolo calcolo = ((Calcolo)filtro.elementAt(1));
		hashCampi = (Hashtable)(filtro.elementAt(2));

		int numIndiciNorm = 0;
		int numTerr = 0;
		boolean isTerrPond = false;
		boolean isTerrSempl = false;
		boolean isStudio2008 = false;
		int numPrestazioni = 0;

		// Crisis correctives are shown unless a file named no_verificacrisi.txt exists; the
		// relative name resolves against the process working directory.
		boolean corrCrisi = !(new File("no_verificacrisi.txt")).exists();

		boolean adeguato = false;

		//recupero il codice dello studio
		String codStudio = ((CodStudioModel)hashCampi.get("CodiceStudio")).getValue();

		//Calcolo il flag relativo al fatto che mi trovo di fronte a UK
		boolean isUK = (UtilityGerico.isProfPrest(codStudio)) && !(codStudio.equals("TK29U"));

		List<String> listaFileTerr = null;
		//recupero lista\Array contenente il nome dei file con le info sulle territorialita'
		TerritorialitaXmlSet terrXmlSet = new TerritorialitaXmlSet(FILE_TERRITORIALITA_XML);
		// File names come from TerritorialitaXmlSet for this study and the Calcolo's tipoReddito,
		// with the .txt extension. The same list feeds the pondered parameters, the simplified
		// check and impostaTerritorialita.
		listaFileTerr = terrXmlSet.ottieniListaTerritorialita(codStudio, String.valueOf(calcolo.tipoReddito), ".txt");

		// The Esito model is built and its clusters and coherence indicators loaded before the
		// form, because FrmEsito is sized from es.myClusterS and es.myIndicatori lengths.
		es = new modelSession.Esito(calcolo,hashCampi); //creo il modello/oggetto di supporto
		es.setClusters();
		es.caricaIndicatori();

		// 2008 studies use IndiceNE objects and the others Normalita objects. numIndiciNorm takes
		// the array length and sizes the normality rows of every tab that lists indicators.
		if (UtilityGerico.isStudio2008(codStudio)){
			indiciNormalitaNE = es.getIstanzaCalcolo().getIndiciNormalitaNE();
			numIndiciNorm = indiciNormalitaNE.length;
			isStudio2008 = true;
		}
		else{
			indiciNormalita = es.getIstanzaCalcolo().getIndiciNormalita();
			numIndiciNorm = indiciNormalita.length;
			isStudio2008 = false; //ridondante ...
		}

		// For pondered territories the last level index numTerr - 1 is passed with the file list.
		// es.myTerrPondParamS, filled by that call, is handed to the form constructor.
		if (calcolo.hasTerritorialitaPonderata()){
			numTerr = calcolo.getNumeroTerrPond();
			isTerrPond = true;
			es.caricaParametriTerrPond(numTerr - 1, listaFileTerr);
		}//Se il comune non e' a sviluppo ponderato, devo controllare se il comune fa
		//parte di una terr. semplificata.
		else{
			//se listaFileTerr e' vuoto non serve procedere, il pannello resta inizializzato a false.
			numTerr = listaFileTerr.size();
			// listaFileTerr must be non-null here, since its size is taken; a non-empty list marks
			// a simplified territory.
			if (numTerr != 0){
				isTerrSempl = true;
			}
		}

		//studi UK con analisi delle prestazioni
		if (codStudio.equalsIgnoreCase("UK02U")){
			// Three UK studies analyse individual services. Each gets a fixed service-row count
			// and a single normality row, and isAdeguato is not called, so adeguato stays false
			// for them.
			numPrestazioni = 17;
			numIndiciNorm = 1;
		}
		else if (codStudio.equalsIgnoreCase("UK06U")){
				numPrestazioni = 30;
				numIndiciNorm = 1;
			}
			else if (codStudio.equalsIgnoreCase("UK17U")){
					numPrestazioni = 14;
					numIndiciNorm = 1;
				}
				else{
					// For every other study the form learns whether any indicator's application
					// flag (suffix M) differs from 0, which the form uses as its adjusted state.
					adeguato = isAdeguato(numIndiciNorm);
				}

		//modello quadro G
		isQuadroG = false;

		// ModelloDichiarazione values 1, 4 and 8 select the professional layout, and any other
		// value keeps the business layout. The check is repeated on every call, since isQuadroG is
		// reset just above.
		GericoModel modDich = (GericoModel)hashCampi.get("ModelloDichiarazione");
		if ( modDich.getValue().equals("1") || modDich.getValue().equals("4") ||
			modDich.getValue().equals("8") ){

			isQuadroG = true;
		}

		isCongruo = false;
		// A KFCONG value of 0 marks the result as congruo. Only then is KFCOCR, when present,
		// checked for the crisis-effect case.
		if (((ToggleButtonModel)hashCampi.get("KFCONG")).getValue().equalsIgnoreCase("0")){
			isCongruo = true;
			if (hashCampi.containsKey("KFCOCR")){
				if (((ToggleButtonModel)hashCampi.get("KFCOCR")).getValue().equalsIgnoreCase("1")){
					isCongruoEffettoCrisi = true;
				}
			}
		}

		// The exemption getter is chosen by the Calcolo's own quadroG flag, not by isQuadroG. Any
		// exception is printed and leaves esenzioneIva at its earlier value.
		try{ //controllo se e' presente una dichiarazione con esenzione IVA
			double esenzioneIvaF = 0.0d;
			double esenzioneIvaG = 0.0d;
			if (es.getIstanzaCalcolo().quadroG){
				esenzioneIvaG = CalcoliUtili.getEsenzioneIvaG(calcolo.getPosizione());
			}
			else{
				esenzioneIvaF = CalcoliUtili.getEsenzioneIva(calcolo.getPosizione());
			}

			if (esenzioneIvaG == 1.0d || esenzioneIvaF == 1.0d){
				esenzioneIva = true;
			}
		}catch(Exception e){e.printStackTrace();}

		// Reductions matter only for a non-congruo result with an applicable CalcoloConRiduzione.
		// A null CalcoloConRiduzione is tested first, so it is never called on.
		if (!isCongruo && calcolo.getCalcoloConRiduzione() != null && calcolo.getCalcoloConRiduzione().isApplicabile()){
			isRiduzioni = true;
		}

		//creo il Pannello/la Gui', passando il numero di gruppi omogenei e di indicatori
		myMP=new FrmEsito(es.myClusterS.length, es.myIndicatori.length, numIndiciNorm, es.myTerrPondParamS,
						isTerrSempl, isStudio2008, isQuadroG, adeguato, numPrestazioni);

		//popolo queste parti editabili del pannello
		impostaAnalisiDiscriminante();
		// Discriminant analysis and coherence are filled for every study. The later steps remove
		// tabs, and each removal shifts later tab indexes, so the order of calls below must be
		// kept.
		impostaCoerenza();

		// Impostazione del pannello Normalita
		impostaNormalita(codStudio);
		// TK29U loses tab 2 after impostaNormalita has had its chance to remove tab 3. It gets
		// neither the normality analysis nor the row listeners.
		if (codStudio.equalsIgnoreCase("TK29U")){
			myMP.giveJTabbedPane().removeTabAt(2);
		}
		else
			if (isUK){
				// Normality analysis layout: service rows for UK studies, the business income
				// statement when not quadro G, and the professional statement otherwise.
				impostaAnalisiNormalitaUK();
			}
			else
				if (!isQuadroG){
					// The 2008 flag decides whether rows tied to specific indicators are revealed
					// in the business statement.
					impostaAnalisiNormalitaImpr(calcolo.tipoReddito, isStudio2008);
				}
				else{
					// The 2008 flag decides whether hour and day rows are shown in the
					// professional statement.
					impostaAnalisiNormalitaProf(calcolo.tipoReddito, isStudio2008);
				}

		// calcolo e mostro se ci sono i dati per l'IRAP
		impostaIRAP(codStudio);

		if (codStudio.equalsIgnoreCase("TK29U")){
			// impostaIRAP has already set mostraIRAP and abbattimentoIRAP, which the result
			// methods read. TK29U uses the plain congruity results without normality rows.
			impostaRisultatiCongruita(codStudio, corrCrisi);
		}
		else{
			// The base normality results must come first. They write the row names, the action
			// commands and infoCampiRicalcoloHt that the recalculated values, the listeners and
			// the recalculation panel rely on.
			impostaRisultatiCongruitaNormalita(calcolo.tipoReddito, codStudio, corrCrisi);
			if (isUK){
				impostaValoriRicalcolatiRisultatiCongruitaNormalitaUK();
			}
			else{
				impostaValoriRicalcolatiRisultatiCongruitaNormalita(
										calcolo.tipoReddito, codStudio);
			}
			// Listeners are attached only after every row has its action command, so each event
			// carries the indicator code.
			impostaListener(isStudio2008);
		}

		if (isUK){
			// Professional services use their own warning builder with Prestazione keys instead of
			// row names.
			impostaWarningEDettagliUK();
		}
		else{
			impostaWarningEDettagli();
		}

		// Reductions run before territories, because the index of the territory tab depends on
		// whether the reductions tab was kept.
		impostaRiduzioni(codStudio, isUK, calcolo.getCalcoloConRiduzione());

		impostaTerritorialita(isTerrPond, isTerrSempl, numTerr,
								listaFileTerr, isCongruo, isUK, codStudio);

		// An optional fourth element equal to Chiusura puts the whole form in read-only mode
		// before it is validated.
		if (filtro.size() > 3){
			if (((String)filtro.elementAt(3)).equals("Chiusura")){
				myMP.disabilitaComponentiGrafici();
			}
		}


		myMP.validate();//aggiorno pannello

		// Registers the form as the controller's active panel; the method returns true whenever it
		// gets this far.
		pannelloAttivo = myMP;

		return true;
	} //end estraiDati


	/** Listener richiamato nel momento in cui viene premuto
	 *  (in modo diretto o indiretto) su una nuova Tab del pannello */
	public void stateChanged(ChangeEvent e){
		// Colours the selected tab with TABBED_SELECTED_COLOR and every other tab with
		// TABBED_DEFAULT_COLOR, so only one tab stands out after each change.
		JTabbedPane tabbed = (JTabbedPane) e.getSource();

	    for (int i = 0; i < tabbed.getTabCount(); i++){
	      if (i != tabbed.getSelectedIndex()) {
	    	  tabbed.setBackgroundAt(i, IConstGraphics.TABBED_DEFAULT_COLOR);
	      }else {
	    	  tabbed.setBackgroundAt(i, IConstGraphics.TABBED_SELECTED_COLOR);
	      }
	    }
	}//end stateChanged

	/** Metodo che ha il compito di abilitare o disabilitare le voci di menu'
	 *  accessibili in modalita' operativa
	 *  @return un array di Stringhe contenente i compenenti della barra dei menu' da "abilitare"
	 *  @see controller.Controller
	 */
	@Override
	protected String[] menuItemsDaAttivare(){

		MyVector temp = new MyVector();

		// Close and operating modes are offered in every case. The other items need controller 0
		// to be a PosizioneCtrl whose menu is not empty.
		temp.addElement("JMenuItemChiudi");
		temp.addElement("JMenuItemModalitaOperative");
		// le voci seguenti si abilitano solo se il primo controller e' una PosizioneCtrl con menu' non vuoto
		if ( (owner.getVecController()).elementAt(0) instanceof PosizioneCtrl && !((PosizioneCtrl)(owner.getVecController()).elementAt(0)).menuVuoto ){
			temp.addElement("JMenuItemIstruzioni");
			temp.addElement("JMenuItemCluster");
			temp.addElement("JMenuItemTerritorialita");
			temp.addElement("JMenuItemIndici");

			// hashCampi must already be set by estraiDati. 2008 studies get a single normality
			// item, and other studies get separate business and self-employment items.
			String codiceStudio = (((CodStudioModel)hashCampi.get("CodiceStudio")).getValue());
			if (UtilityGerico.isStudio2008(codiceStudio)){
				temp.addElement("JMenuItemNormalita");
			}
			else{
				temp.addElement("JMenuItemNormalitaImprese");
				temp.addElement("JMenuItemNormalitaAutonomo");
			}

		}
		// The collected names are returned as a String array for the base class to enable.
		return temp.toArray(String.class);
	}//end menuItemsDaAttivare

	private void impostaIRAP(String codStudio){
		// Sums KNMACV, KNNUCV and KNCARB into the amount that is later subtracted from the VAT
		// increase to obtain the IRAP increase; an absent field adds nothing.
		double abbattimentoMaggiorReddito = 0.0d;
		ValutaNumericModel beanMaggiorCV = (ValutaNumericModel)hashCampi.get("KNMACV");
		ValutaNumericModel beanNuovoCV = (ValutaNumericModel)hashCampi.get("KNNUCV");
		ValutaNumericModel beanMaggiorCarb = (ValutaNumericModel)hashCampi.get("KNCARB");
		if (beanMaggiorCV != null){
			abbattimentoMaggiorReddito += Double.parseDouble(beanMaggiorCV.getValue());
		}
		if (beanNuovoCV != null){
			abbattimentoMaggiorReddito += Double.parseDouble(beanNuovoCV.getValue());
		}
		if (beanMaggiorCarb != null){
			// For UG72A only the part of KNCARB above the cost of services counts, floored at
			// zero: 5000 against 3000 adds 2000, and 5000 against 6000 adds 0.
			if (codStudio.equalsIgnoreCase("UG72A")){
				abbattimentoMaggiorReddito += Math.max(0.0d, Double.parseDouble(beanMaggiorCarb.getValue()) - CalcoliUtili.getCostoProduzioneServizi(es.getIstanzaCalcolo().getPosizione()));
			}
			else{
				abbattimentoMaggiorReddito += Double.parseDouble(beanMaggiorCarb.getValue());
			}
		}

		GericoModel beanDuScorteAppl = null;
		GericoModel beanNuovoCVAppl = null;
		GericoModel beanMaggiorCarbAppl = null;

		//Recupero i codici degli indicatori
		if( UtilityGerico.isStudio2008(codStudio)){
			// The stock indicator's application flag is read under DuScorteNE for 2008 studies and
			// GestMagNE otherwise, using the long code form (true) plus the M suffix.
			beanDuScorteAppl = (GericoModel)hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita("DuScorteNE", true) + "M");
		}
		else{
			beanDuScorteAppl = (GericoModel)hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita("GestMagNE", true) + "M");
		}

		// indicatori cercati per tutti gli studi
		beanNuovoCVAppl = (GericoModel)hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita("IncCvProdNE", true) + "M");
		// IncCvProdNE and IncCosCarNE flags are looked up for every study; a study without one of
		// these fields simply gets null.
		beanMaggiorCarbAppl = (GericoModel)hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita("IncCosCarNE", true) + "M");

		if (beanMaggiorCarbAppl == null){
			// in assenza dell'indicatore IncCosCarNE si usa ConsumiGiorNE
			beanMaggiorCarbAppl = (GericoModel)hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita("ConsumiGiorNE", true) + "M");
		}
		// IRAP rows are shown when any amount was summed or any of the three application flags
		// equals 1. With all amounts zero but the IncCvProdNE flag set to 1, they show with a zero
		// deduction.
		if ((abbattimentoMaggiorReddito!=0) ||
			((beanDuScorteAppl != null) && beanDuScorteAppl.getValue().equals("1")) ||
			((beanNuovoCVAppl != null) && beanNuovoCVAppl.getValue().equals("1")) ||
			((beanMaggiorCarbAppl != null) && beanMaggiorCarbAppl.getValue().equals("1")))
			{
			mostraIRAP = true;
		}
		// Stored even when zero; the result methods subtract it and floor the IRAP increase at
		// zero.
		abbattimentoIRAP = abbattimentoMaggiorReddito;
	}//end impostaIRAP

	private void impostaAnalisiDiscriminante(){
		// One row per homogeneous group: its description, its membership probability, and a
		// two-part bar whose GridBag weights split the row width between value and background.
		for (int i=0; i<myMP.getNumGruppiOmogenei(); i++){
			//salvo sul cluster l'i-esimo elemento del vettore
			Esito.myCluster cluster = es.myClusterS[i];
			// ValoreCluster is divided by 100000, so 45678 becomes 0.45678; the value is then
			// rounded to five decimals before formatting.
			double probabilita = Double.valueOf( es.myClusterS[i].ValoreCluster )/100000;
			java.text.NumberFormat formatoProbabilita = java.text.NumberFormat.getInstance();
			// Raising the minimum to five digits also raises the formatter's maximum, so all five
			// decimals are printed.
			formatoProbabilita.setMinimumFractionDigits(5);
			String prob = formatoProbabilita.format(
							Math.round(probabilita * 100000)/(double)100000);

			// setto le descrizioni relative alla descrizione dei valori
			myMP.getGruppiOmogeneiVect().elementAt(i).setText(" "+cluster.DescrizioneCluster);
			// setto la probabilita' di appartenenza al gruppo
			myMP.getLabelProbVect().elementAt(i).setText(prob);

			// modifico le posizioni degli istogrammi di distribuzione dei valori
			GridBagConstraints constraintsLabelIstoValore = myMP.getConstraintsLabelIstoValoreVect().elementAt(i);
			// The formatted text is parsed back after a comma decimal separator is swapped for a
			// point. 0,45678 gives weightx 0.45678 for the value label and 0.54322 for the
			// background label, which always sum to one.
			constraintsLabelIstoValore.weightx = Double.parseDouble(prob.replace(",", "."));

			// dico a che misura deve essere il colore di sfondo dell label per l'istogramma
			GridBagConstraints constraintsLabelIstoSfondo = myMP.getConstraintsLabelIstoSfondoVect().elementAt(i);
			constraintsLabelIstoSfondo.weightx = 1.0d - Double.parseDouble(prob.replace(",", "."));

			// Both labels are added with their updated constraints, and the row panel is validated
			// so the new split is laid out at once.
			myMP.getPanelIstoVect().elementAt(i).add(((JLabel)myMP.getLabelIstoValoreVect().elementAt(i)), constraintsLabelIstoValore);
			myMP.getPanelIstoVect().elementAt(i).add(((JLabel)myMP.getLabelIstoSfondoVect().elementAt(i)), constraintsLabelIstoSfondo);

			myMP.getPanelIstoVect().elementAt(i).validate();
		}
	}//end impostaAnalisiDiscriminante

	/**
	 * Fills one coherence row per code in the study's entry of getTabellaIndicatoriEconomici. It
	 * reads each indicator's fields by suffix: D value, C sign, E minimum, F maximum, A
	 * calculability and B outcome.
	 */
	private void impostaCoerenza(){
		//setto le descrizioni relative alla descrizione dei valori per la Coerenza
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);

		String stringApp = "";
		GericoModel gm = null;
		String segno = "";

		String codiceStudio = es.getIstanzaCalcolo().getCodiceStudio();

		// The study's code array sets the row count. The i-th code, the i-th entry of getIndici
		// and the i-th form row are taken to describe the same indicator.
		String codiciCoerenza[] =
			(String[])es.getIstanzaCalcolo().getTabellaIndicatoriEconomici().get(codiceStudio);
		for (int i=0; i < codiciCoerenza.length; i++){
			// Any failure, such as a missing field or a failed parse, ends only this row, leaving
			// its labels partly filled, and the loop moves to the next code.
			try{
				myMP.getNomeIndicatoreCoVect().elementAt(i).setText(
									es.getIstanzaCalcolo().getIndici()[i].getDescrizione());

				// Stored values are in hundredths: D equal to 1234 shows 12,34 in a comma-decimal
				// locale, and C equal to 1 prefixes a minus sign, giving -12,34.
				gm = (GericoModel) hashCampi.get((UtilityGerico.getCodiceIndicatoreCoerenza(codiciCoerenza[i])) + "D");
				//tengo presente la formattazione!
				stringApp = nf.format(Double.parseDouble(gm.getValue()) / 100.0d);

				gm = (GericoModel) hashCampi.get((UtilityGerico.getCodiceIndicatoreCoerenza(codiciCoerenza[i])) + "C");
				segno = gm.getValue().equals("1") ? "-" : "";
				stringApp = segno + stringApp;
				myMP.getLabelValoreCalcolatoCoVect().elementAt(i).setText(stringApp);

				gm = (GericoModel) hashCampi.get((UtilityGerico.getCodiceIndicatoreCoerenza(codiciCoerenza[i])) + "E");
				stringApp = nf.format(Double.parseDouble(gm.getValue())/ 100.0d);
				myMP.getLabelValoreMinimoCoVect().elementAt(i).setText(stringApp);

				gm = (GericoModel) hashCampi.get((UtilityGerico.getCodiceIndicatoreCoerenza(codiciCoerenza[i])) + "F");
				stringApp = nf.format(Double.parseDouble(gm.getValue())/ 100.0d);
				myMP.getLabelValoreMassimoCoVect().elementAt(i).setText(stringApp);

				gm = (GericoModel) hashCampi.get((UtilityGerico.getCodiceIndicatoreCoerenza(codiciCoerenza[i])) + "A");
				// A equal to 0 means calculable, and then B equal to 0 means coherent. Any other A
				// marks the row not calculable and replaces the value with dashes.
				if (gm.getValue().equalsIgnoreCase("0")){
					gm = (GericoModel) hashCampi.get((UtilityGerico.getCodiceIndicatoreCoerenza(codiciCoerenza[i])) + "B");
					if (gm.getValue().equalsIgnoreCase("0")){
						myMP.getCoerenteVect().elementAt(i).setText("COERENTE");
					}
					else{
						myMP.getCoerenteVect().elementAt(i).setText("NON COERENTE");
						myMP.getCoerenteVect().elementAt(i).setIcon(new ImageIcon(IConst.ICONA_ATTENZ));
					}
				}
				else{
					myMP.getCoerenteVect().elementAt(i).setText("NON CALCOLABILE");
					myMP.getLabelValoreCalcolatoCoVect().elementAt(i).setText(" --- ");
				}
			}catch(Exception e){}
		} //fine ciclo for
	}//end impostaCoerenza







	private void impostaNormalita(String codStudio) {
		// TG40U and TG69U soften the verdict for non-calculable indicators. Coherent ones read
		// normal, and non-coherent ones with zero extra revenue also read normal, though the
		// warning icon is still set.
		boolean isTG40UorTG69U = codStudio
				.equalsIgnoreCase("TG40U")
				|| codStudio.equalsIgnoreCase("TG69U");
		// Associa gli indici al riquadro relativo
		// Crea il formato per la stampa
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits( 2 );
		String stringApp = "";
		boolean isUK = UtilityGerico.isProfPrest(codStudio);
		// The normality tab sits at index 3 at this point. Removing it for congruo or professional
		// studies shifts every later tab left, and the removal indexes in impostaRiduzioni and
		// impostaTerritorialita account for that.
		if (isCongruo || isUK) {
			// Con reddito congruo o per i professionisti la scheda degli
			// indici di normalita' viene rimossa
			myMP.giveJTabbedPane().removeTabAt( 3 );
		} else {
			for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
				// Older Normalita indicators keep reference and value as signed strings in
				// hundredths, divided by 100 for display. The extra revenue is already a plain
				// amount and is shown in the maximum column.
				if (indiciNormalita != null) {
					myMP.getNomeIndicatoreNormVect().elementAt(i)
							.setText(indiciNormalita[i].getNomeIndice());
					// Riquadro "Contabilmente", visualizzato per gli studi di
					// settore
					//
					// La visualizzazione "contabilmente del valore minimo" è
					// comune a tutti gli indici...
					stringApp =  numberFormat.format( Double.parseDouble( indiciNormalita[ i ].getValoreRiferimentoConSegno() ) / 100);
					myMP.getLabelValoreMinimoNormVect().elementAt(i).setText(stringApp);
					// La visualizzazione "contabilmente del valore calcolato" &
					// "N.B." sono comuni a tutti gli indici..
					stringApp =  numberFormat.format( Double.parseDouble( indiciNormalita[ i ].getValoreIndiceConSegno() ) / 100 );
					myMP.getLabelValoreCalcolatoNormVect().elementAt(i).setText(stringApp);
					stringApp =  numberFormat.format( indiciNormalita[ i ].getMaggiorRicavo() );
					myMP.getLabelValoreMassimoNormVect().elementAt(i).setText( stringApp );
					// Imposta le label in base alla calcolabilità e alla
					// coerenza dell'indice
					if (!indiciNormalita[i].getCalcolabilita()) {
						myMP.getLabelValoreCalcolatoNormVect()
								.elementAt(i).setText(" --- ");
						myMP.getNormaleVect().elementAt(i)
								.setText(INE_NON_NORMALE_NON_CALCOLABILE);
						if (isTG40UorTG69U) {
							if (indiciNormalita[i].getCoerenza()) {
								myMP.getNormaleVect().elementAt(i)
										.setText(INE_NORMALE_NON_CALCOLABILE);
							} else {
								myMP.getNormaleVect().elementAt(i)
										.setText(INE_NON_NORMALE_NON_CALCOLABILE);
								if (indiciNormalita[i].getMaggiorRicavo() == 0d) {
									// modifico solo la label del risultato
									// all'interno del pannello, se il valore
									// del max ricavo è a 0.
									myMP.getNormaleVect()
											.elementAt(i)
											.setText(INE_NORMALE_NON_CALCOLABILE);
								}
							}
						}
						myMP.getNormaleVect().elementAt(i)
								.setIcon(new ImageIcon(
										IConst.ICONA_ATTENZ));
					} else {
						// Calculable: a coherent indicator reads NORMALE, and a non-coherent one
						// reads NON NORMALE with the warning icon.
						if (indiciNormalita[i].getCoerenza()) {
							myMP.getNormaleVect().elementAt(i)
									.setText(INE_NORMALE);
						} else {
							myMP.getNormaleVect().elementAt(i)
									.setText(INE_NON_NORMALE);
							myMP.getNormaleVect().elementAt(i)
									.setIcon(new ImageIcon(
											IConst.ICONA_ATTENZ));
						}
					}
				} else {
					// 2008 indicators give doubles directly. The reference is shown only when the
					// position holds the indicator's G field, built with the short code form
					// (false); otherwise dashes.
					if (indiciNormalitaNE != null) {
						myMP.getNomeIndicatoreNormVect().elementAt(i)
								.setText(indiciNormalitaNE[i].getDescrizione());
						// La visualizzazione "contabilmente del valore
						// calcolato" &"N.B." comuni
						stringApp =  numberFormat.format( indiciNormalitaNE[ i ].getValoreCalcolato() );
						myMP.getLabelValoreCalcolatoNormVect().elementAt(i).setText(stringApp);
						if( es.getIstanzaCalcolo().getPosizione().containsKey(
								UtilityGerico.getCodiceIndicatoreNormalita(indiciNormalitaNE[i].getCodiceIndice(), false)
								+ "G") ) {
							stringApp =  numberFormat.format( indiciNormalitaNE[ i ].getSogliaRiferimento() );
						} else {
							stringApp = " --- ";
						}
						myMP.getLabelValoreMinimoNormVect().elementAt(i).setText(stringApp);
						stringApp =  numberFormat.format( indiciNormalitaNE[ i ].getMaggiorRicavo() );
						myMP.getLabelValoreMassimoNormVect().elementAt(i).setText(stringApp);
						// Imposta le label in base alla calcolabilità e alla
						// coerenza dell'indice
						String normaleCalcolabile = "";
						// The verdict is built first and set once at the end. UG44U, like TG40U
						// and TG69U above, turns a non-coherent, non-calculable indicator with
						// zero extra revenue into normal but keeps the warning icon.
						if (indiciNormalitaNE[i].isCalcolabile()) {
							if (indiciNormalitaNE[i].isCoerente()) {
								normaleCalcolabile = INE_NORMALE;
							} else {
								normaleCalcolabile = INE_NON_NORMALE;
								myMP.getNormaleVect().elementAt(i).setIcon(new ImageIcon(IConst.ICONA_ATTENZ));
							}
						} else {
							myMP.getLabelValoreCalcolatoNormVect()
									.elementAt(i).setText(" --- ");
							if (indiciNormalitaNE[i].isCoerente()) {
								normaleCalcolabile = INE_NORMALE_NON_CALCOLABILE;
							} else {
								normaleCalcolabile = INE_NON_NORMALE_NON_CALCOLABILE;
								if (codStudio
										.equalsIgnoreCase("UG44U")) {
									if (indiciNormalitaNE[i]
											.getMaggiorRicavo() == 0d) {
										normaleCalcolabile = INE_NORMALE_NON_CALCOLABILE;
									}
								}
								myMP.getNormaleVect().elementAt(i)
										.setIcon(new ImageIcon(IConst.ICONA_ATTENZ));
							}
						}
						myMP.getNormaleVect().elementAt(i).setText(normaleCalcolabile);
					}
				}
			}
		}
	}

	/**
	 * Writes the business income statement on the normality-analysis tab from the position table.
	 * Each line is formatted with at least two decimals and a euro sign, and the subtotals are
	 * computed here from the CalcoliUtili amounts.
	 */
	private void impostaAnalisiNormalitaImpr(int tipoReddito, boolean isStudio2008) {
		Hashtable posizione = es.getIstanzaCalcolo().getPosizione();
		String app = null;

		//Crea il formato per la stampa
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits( 2 );

		//Tab di analisi di normalita'
		
		//Ricavi dell'attivita' di edilizia
		double ricavi = CalcoliUtili.getRicaviEdilizia( posizione );
		app =  numberFormat.format( ricavi );
		myMP.getJLabelRicaviVal().setText("€ "+app);
		//Adeguamenti contabili e altre componenti positive
		double adeguamento = CalcoliUtili.getAdeguamento( posizione );
		app =  numberFormat.format( adeguamento );
		myMP.getJLabelAdeguamentoVal().setText("€ "+app);
		// Commission income counts net of its cost: aggi is the commission revenue minus the
		// commission cost of goods.
		double aggi = CalcoliUtili.getRicaviAggi( posizione ) - CalcoliUtili.getCvAggi( posizione );
		app =  numberFormat.format( aggi );
		myMP.getJLabelAggiVal().setText("€ "+app);
		//Totale componenti positive
		double totRicavi = ricavi + adeguamento + aggi;
		app =  numberFormat.format( totRicavi );
		myMP.getJLabelTotRicaviVal().setText("€ "+app);
		//COMPONENTI NEGATIVE
		//Costo del venduto
		double costoVenduto = CalcoliUtili.getCvProdDeltaArt93( posizione );
		// The position must hold KNMACV as a numeric string. Its amount is taken off the cost of
		// goods before display, so 50000 with KNMACV 3000 shows 47000.
		double mCV = (new Double( (String) posizione.get( "KNMACV" ))).doubleValue();
		costoVenduto -= mCV;
		app =  numberFormat.format( costoVenduto );
		myMP.getJLabelCostoDelVendutoVal().setText("€ "+app);
		//Spese per acquisti di servizi
		double spese = CalcoliUtili.getSpeseAcquistiServizi( posizione );
		app =  numberFormat.format( spese );
		myMP.getJLabelSpeseAcquisiVal().setText("€ "+app);
		//Altri costi per servizi
		double altriCosti = CalcoliUtili.getAltriCostiServizi( posizione );
		// Per gli studi 2009 gli oneri per omaggi vengono aggiunti
		// agli altri costi per servizi
		if( UtilityGerico.isStudio2009( es.getIstanzaCalcolo().getCodiceStudio() ) ) {
			// For 2009 studies gift costs move from oneri to altri costi. Adding here and
			// subtracting below leaves valore aggiunto unchanged: with gifts of 200, amounts of
			// 1000 and 500 become 1200 and 300.
			altriCosti += CalcoliUtili.getOneriGiornaliOmaggio( posizione );
		}
		app =  numberFormat.format( altriCosti );
		myMP.getJLabelAltriCostiVal().setText("€ "+app);
		//costo per godimento beni di terzi
		double costiTerzi = CalcoliUtili.getCostoGodBeniTer( posizione );
		app =  numberFormat.format( costiTerzi );
		myMP.getJLabelCostiTerziVal().setText("€ "+app);
		
		//Oneri diversi di gestione
		double oneri = CalcoliUtili.getOneriDiversi( posizione ) + CalcoliUtili.getComponentiNegativeNettoUtili( posizione );
		// Per gli studi 2009 gli stessi oneri per omaggi vengono
		// detratti dagli oneri diversi
		if( UtilityGerico.isStudio2009( es.getIstanzaCalcolo().getCodiceStudio() ) ) {
			oneri -= CalcoliUtili.getOneriGiornaliOmaggio( posizione );
		}
		app =  numberFormat.format( oneri );
		myMP.getJLabelOneriDiversiVal().setText("€ "+app);

		//Valore aggiunto
		double valAgg = totRicavi - (costoVenduto + spese + altriCosti + costiTerzi + oneri);
		// Valore aggiunto is the positive total minus the five cost groups. 100000 minus 60000
		// gives 40000, and staff costs of 15000 then leave a mol of 25000.
		app =  numberFormat.format( valAgg );
		myMP.getJLabelValAggVal().setText("€ "+app);

		//Spese per lavoro dipendente
		double speseLavDip = CalcoliUtili.getSpeseLavDip( posizione );
		app =  numberFormat.format( speseLavDip );
		myMP.getJLabelSpeseLavDipVal().setText("€ " + app);

		//Margine operativo lordo
		double mol = valAgg - speseLavDip;
		app =  numberFormat.format( mol );
		myMP.getJLabelMolVal().setText("€ "+app);

		//Ammortamenti ed accantonamenti
		double ammorEaccant = CalcoliUtili.getAmmortamenti( posizione ) + CalcoliUtili.getAccantonamenti( posizione );
		app =  numberFormat.format( ammorEaccant );
		myMP.getJLabelAmmorEAccanVal().setText("€ "+app);

		//Risultato gestione finanziaria, straordinaria, altre rettifiche
		double risGest = CalcoliUtili.getRisultGestFinanzStraord( posizione );
		app =  numberFormat.format( risGest );
		myMP.getJLabelRisGestVal().setText("€ "+app);

		//Utili o perdite della partecipazione di controllo
		double utili = CalcoliUtili.getUtili( posizione );
		app =  numberFormat.format( utili );
		myMP.getJLabelUtiliVal().setText("€ "+app);

		//Reddito d'impresa
		double redditoImpresa = mol - ammorEaccant + risGest - utili;
		// Reddito d'impresa = mol - depreciation and provisions + financial and extraordinary
		// result - controlling-interest profits. Continuing the example, 25000 - 5000 + 1000 - 0
		// gives 21000.
		app =  numberFormat.format( redditoImpresa );
		myMP.getJLabelRedditoImprVal().setText("€ "+app);

		//Valore dei beni strumentali mobili
		double valBenStrum = CalcoliUtili.getBeniStrumentaliMobili( posizione );
		app =  numberFormat.format( valBenStrum );
		myMP.getJLabelValBeniStrumVal1().setText("€ "+app);
		
		// For 2008 studies the indicators present decide which optional rows appear. The values of
		// the energy, fuel and distance rows are written later by impostaWarningEDettagli.
		if( isStudio2008 ){ // Solo per lo studio 2008
			// Per ogni indicatore NE applicato
			for(int k=0; k< indiciNormalitaNE.length; k++){
				// se trovo la resa dei consumi
				if (indiciNormalitaNE[k].getCodiceIndice().equalsIgnoreCase("ResaConsumiNE")) {
					myMP.getJLabelConsumiEnerg().setVisible(true);
					myMP.getJLabelConsumiEnergVal().setVisible(true);
				}

				
				// se trovo la resa oraria 
				if (indiciNormalitaNE[k].getCodiceIndice().equalsIgnoreCase("RendOraNE")){

					// The CostiCarb row is reused here for the hours of non-employee workers.
					// Hours are rounded first and printed without forced decimals, so 1523.6 shows
					// 1524.
					NumberFormat numberFormatZeroDigit = NumberFormat
					.getInstance();
					numberFormatZeroDigit.setMinimumFractionDigits(0);
					
					myMP.getJLabelCostiCarb().setText("NUMERO DELLE ORE LAVORATE DAGLI ADDETTI NON DIPENDENTI");
					myMP.getJLabelCostiCarb().setVisible(true);
					myMP.getJLabelCostiCarbVal().setVisible(true);
					
					double numero_ore_appo = indiciNormalitaNE[k].getNumOreNonAzzerate();
					double numero_ore = Math.round(numero_ore_appo);
					app = numberFormatZeroDigit.format(numero_ore);
					myMP.getJLabelCostiCarbVal().setText(app);
				}
				
				// IncCosCarNE and PercGiorNE share the CostiCarb row; its caption and value are
				// set in the warnings step.
				if (indiciNormalitaNE[k].getCodiceIndice().equalsIgnoreCase("IncCosCarNE")||indiciNormalitaNE[k].getCodiceIndice().equalsIgnoreCase("PercGiorNE")){
					myMP.getJLabelCostiCarb().setVisible(true);
					myMP.getJLabelCostiCarbVal().setVisible(true);					
				}

				if (indiciNormalitaNE[k].getCodiceIndice().equalsIgnoreCase("ConsumiGiorNE")){
					myMP.getJLabelConsumiEnerg().setVisible(true);
					myMP.getJLabelConsumiEnergVal().setVisible(true);					
				}	
			}
			
		}
		// 2009 studies split movable instrumental goods into owned and leased amounts and also
		// show the non-financial rental cost. The first value label is overwritten with the owned
		// amount.
		if( UtilityGerico.isStudio2009( es.getIstanzaCalcolo().getCodiceStudio() ) ){
			// Nel caso dei titolari di impresa, rinominiamo la label per lo 
			// studio 2009
			myMP.getJLabelValBeniStrum1().setText( "VALORE DEI BENI STRUMENTALI MOBILI IN PROPRIETA'" );
			//Visualizza i valori relativi ai beni di proprietà
			double valBenStrumProp = CalcoliUtili.getBeniStrumentaliMobiliProp( posizione );
			app =  numberFormat.format( valBenStrumProp );
			myMP.getJLabelValBeniStrumVal1().setText("€ "+app);
			//Visualizza i valori relativi ai beni in loc. finanz.
			double valBenStrumFin = CalcoliUtili.getBeniStrumentaliMobLocFin( posizione );
			app =  numberFormat.format( valBenStrumFin );
			myMP.getJLabelValBeniStrumVal2().setText("€ " + app);
			myMP.getJLabelValBeniStrumVal2().setVisible(true);
			// Rendo visibile anche il titolo
			myMP.getJLabelValBeniStrum3().setVisible(true);
			//Visualizza i valori relativi ai costi dei beni non in loc. finanz.
			double valCostiBenNFin = CalcoliUtili.getCostoGodBeniTerLocazione( posizione );
			app =  numberFormat.format( valCostiBenNFin );
			myMP.getJLabelValBeniStrum2().setVisible( true );
			myMP.getJLabelCostoBeniNFinVal().setVisible(true);
			myMP.getJLabelCostoBeniNFinVal().setText( "€ " + app );
			//Visualizza il valore D01401 per lo studio UG72B
			if( es.getIstanzaCalcolo().getCodiceStudio().equalsIgnoreCase( "UG72B" ) ) {
				// UG72B also shows field D01401; if the lookup throws, zero is shown instead.
				double contrOrd = 0;
				try{
					contrOrd = CalcoliUtili.getDoubleValue( "D01401", posizione );
				}catch (Exception e ) {
					//Il valore non c'è
				}
				app =  numberFormat.format( contrOrd );
				myMP.getJLabelContrOrd().setVisible( true );
				myMP.getJLabelContrOrdVal().setVisible( true );
				myMP.getJLabelContrOrdVal().setText( "€ " + app );
			}
		}
	}

	/**
	 * Writes the professional income statement. Reddito o perdita = total income - total costs +
	 * extraordinary items, so 80000 - 30000 + 500 gives 50500.
	 */
	private void impostaAnalisiNormalitaProf(int tipoReddito, boolean isStudio2008) {
		Hashtable posizione = es.getIstanzaCalcolo().getPosizione();

		String app = null;
		
		//Crea il formato per la stampa
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits( 2 );
		// A zero minimum of decimals combined with values rounded beforehand prints whole hours
		// and days.
		NumberFormat numberFormatZeroDigit = NumberFormat
		.getInstance();
numberFormatZeroDigit.setMinimumFractionDigits(0);
		//Tab di analisi di normalita'
		
		//Compensi dichiarati
		double compensi = CalcoliUtili.getCompensiDichiaratiG( posizione );
		app =  numberFormat.format( compensi );
		myMP.getJLabelCompensiVal().setText("€ "+app);
		//Compensi per adeguamento agli studi di settore
		double adeguamento = CalcoliUtili.getAdeguamentoStudiSettore( posizione );
		app =  numberFormat.format( adeguamento );
		myMP.getJLabelAdeguamentoVal().setText("€ "+app);
		//Altri proventi
		double altri_prov = CalcoliUtili.getAltriProventiLordi( posizione );
		app =  numberFormat.format( altri_prov );
		myMP.getJLabelAltriProventiVal().setText("€ "+app);
		//Totale componenti positive
		double compensi_tot = compensi + adeguamento + altri_prov;
		app =  numberFormat.format( compensi_tot );
		myMP.getJLabelTotCompensiVal().setText("€ "+app);
				
		//Spese per prestazioni di lavoro dipendente
		double spese_lav_dip = CalcoliUtili.getSpeseLavDipG( posizione );
		app =  numberFormat.format( spese_lav_dip );
		myMP.getJLabelSpesePrestVal().setText("€ "+app);
		//Compensi erogati a collaboratori
		double spese_lav_cococo = CalcoliUtili.getSpeseCoCoCoG( posizione );
		app =  numberFormat.format( spese_lav_cococo );
		myMP.getJLabelSpesePrestCoCoCoVal().setText("€ "+app);
		//Compensi erogati a terzi
		double spese_compensi_terzi = CalcoliUtili.getCompensiTerziG( posizione );
		app =  numberFormat.format( spese_compensi_terzi );
		myMP.getJLabelCompensiTerziVal().setText("€ "+app);
		//Consumi
		double consumi = CalcoliUtili.getConsumiG( posizione );
		app =  numberFormat.format( consumi );
		myMP.getJLabelConsumiVal().setText("€ "+app);
		//Altre spese
		double altre_spese = CalcoliUtili.getAltreSpeseG( posizione );
		app =  numberFormat.format( altre_spese );
		myMP.getJLabelAltreSpeseVal().setText("€ "+app);
		//Ammortamenti
		double ammortamenti = CalcoliUtili.getAmmortamentiG( posizione );
		app =  numberFormat.format( ammortamenti );
		myMP.getJLabelAmmortVal().setText("€ "+app);
		//Altre componenti negative
		double altre_comp_neg = CalcoliUtili.getAltreComponentiNegativeG( posizione );
		app =  numberFormat.format( altre_comp_neg );
		myMP.getJLabelAltreCompNegVal().setText("€ "+app);
		//Totale spese
		double costi_tot = spese_lav_dip + spese_lav_cococo + spese_compensi_terzi + consumi + altre_spese + ammortamenti + altre_comp_neg;
		app =  numberFormat.format( costi_tot );
		myMP.getJLabelCostiTotVal().setText("€ "+app);
		//Gestione straordinaria
		double gest_straord = CalcoliUtili.getGestioneStraordinariaG( posizione );
		app =  numberFormat.format( gest_straord );
		myMP.getJLabelGestStraordVal().setText("€ "+app);
		//REDDITO PERDITA
		double redd_perd = compensi_tot - costi_tot + gest_straord;
		app =  numberFormat.format( redd_perd );
		myMP.getJLabelReddPerdVal().setText("€ "+app);	
				
		//Ore e giorni lavorati vengono mostrati solamente per lo studio 2008
		if(	isStudio2008 ){
			
			//Valore dei beni strumentali mobili, al netto di quelli in locazione
			double val_ben_strum = CalcoliUtili.getValBeniStrumMobG( posizione ) - CalcoliUtili.getValBeniStrumMobLocazioneG( posizione );
			app =  numberFormat.format( val_ben_strum );
			myMP.getJLabelValBeniStrumVal1().setText("€ "+app);
			
			// Mostra ore e giorni lavorati per gli indici di rendimento presenti
			for (int i = 0; i < indiciNormalitaNE.length; i++) {
				if (indiciNormalitaNE[i].getCodiceIndice().equalsIgnoreCase("RendOraNE")) {
					myMP.getJLabelNumeroOre().setVisible(true);
					myMP.getJLabelNumeroOreVal().setVisible(true);
					// Uses the non-zeroed hour count, rounded to a whole number before printing.
					double numero_ore_appo = indiciNormalitaNE[i].getNumOreNonAzzerate();
					double numero_ore = Math.round(numero_ore_appo);
					app = numberFormatZeroDigit.format(numero_ore);
					myMP.getJLabelNumeroOreVal().setText(app);
				}
				if (indiciNormalitaNE[i].getCodiceIndice().equalsIgnoreCase("RendGiorNE")) {
					myMP.getJLabelNumeroGiorni().setVisible(true);
					myMP.getJLabelNumeroGiorniVal().setVisible(true);
					// Days come from getNumGiorni and are rounded the same way as hours.
					double numero_giorni_appo = indiciNormalitaNE[i].getNumGiorni();
					double numero_giorni = Math.round(numero_giorni_appo);
					app = numberFormatZeroDigit.format(numero_giorni);
					myMP.getJLabelNumeroGiorniVal().setText(app);
				}
			}
		} else {
			//Valore dei beni strumentali mobili, al netto di quelli in locazione
			double val_ben_strum = CalcoliUtili.getValBeniStrumMobG( posizione ) - CalcoliUtili.getValBeniStrumMobLocazioneG( posizione );
			app =  numberFormat.format( val_ben_strum );
			myMP.getJLabelValBeniStrumVal1().setText("€ "+app);
		}
	}









	/**
	 * Builds, for every non-normal economic indicator, the HTML detail text
	 * and shows the matching warning label and error button on the form.
	 */
	private void impostaWarningEDettagli() {
		// One try covers every indicator, so the first exception, such as a missing KGRIST or an
		// absent error button, stops the rest and is only printed.
		try {

			Hashtable posizione = es.getIstanzaCalcolo()
					.getPosizione();

			// Keys are row names shared with getErrorButtonHash, and each holds the HTML shown by
			// that row's detail button. A later indicator writing the same key replaces the
			// earlier text.
			Hashtable dettagli = new Hashtable<>();
			String dettaglio = "";

			String nomeIndicatore = "";
			String codiceIndicatore = "";

			// The two hourly-yield extra amounts are tracked so that only the larger drives the
			// Compensi row, whichever order the two indicators arrive in.
			double maggioriCompensiResaOraProf = 0, maggioriCompensiResaOraAddettoProf = 0;
			NumberFormat numberFormat = NumberFormat.getInstance();
			numberFormat.setMinimumFractionDigits(2);

			// KNMACV, the extra cost of goods, is read once and stays zero when absent; several
			// stock warnings quote it.
			double maggiorCV = 0;
			ValutaNumericModel beanMaggiorCV = (ValutaNumericModel) hashCampi
					.get("KNMACV");
			if (beanMaggiorCV != null) {
				maggiorCV = Double.parseDouble(beanMaggiorCV.getValue());
			}


			// Rows follow the form's normality count. indiciNormalita is used when set, otherwise
			// indiciNormalitaNE.
			for (int i = 0; i < myMP.getNumIndNormalita(); i++) {

				if (indiciNormalita != null) {
					nomeIndicatore = indiciNormalita[i].getNomeIndice();
					codiceIndicatore = indiciNormalita[i].getCodiceIndice();

					String soglia = "";

					// For older stock indicators the threshold caption reads maximum only when the
					// name is exactly Durata delle scorte, ignoring case, and minimum otherwise.
					if (codiceIndicatore.equalsIgnoreCase("DuScorteNE")
							|| codiceIndicatore.equalsIgnoreCase("GestMagNE")) {
						if (nomeIndicatore
								.equalsIgnoreCase("Durata delle scorte")) {
							soglia = " (valore massimo)";
						} else
							soglia = " (valore minimo)";

						// The stock warning appears when the indicator adds revenue or KNMACV is
						// positive. Values in hundredths are divided by 100, and row G is KGRIST
						// plus the extra revenue, so H equals that extra revenue.
						if (indiciNormalita[i].getMaggiorRicavo() > 0
								|| maggiorCV > 0) {
							dettaglio = "<html><body><p>È stata analizzata la gestione del magazzino ed è stato riscontrato che, pur in presenza di una significativa incoerenza dell’indicatore “"
									+ nomeIndicatore
									+ "”, <BR>"
									+ "nell’esercizio del periodo d'imposta in esame si è verificato un incremento, ritenuto anomalo, delle rimanenze finali."
									+ "</p>"
									+ "<table style=“width:700px;”>"
									+ "<tr><td>- " + nomeIndicatore
									+ " (valore calcolato)                       </td><td>(A)</td><td> "
									+ numberFormat
											.format(Double
													.parseDouble(indiciNormalita[i]
															.getValoreIndiceConSegno()) / 100)
									+ "</td></tr>"
									+ "<tr><td>- "
									+ nomeIndicatore
									+ soglia
									+ "                        \t\t   </td><td>(B)</td><td> "
									+ numberFormat
											.format(Double
													.parseDouble(indiciNormalita[i]
															.getValoreRiferimentoConSegno()) / 100)
									+ "</td></tr>"
									+ "<tr><td>- Esistenze iniziali (valore dichiarato)                      </td><td>(C)</td><td>€ "
									+ numberFormat
											.format(CalcoliUtili
													.getEsistenzeIniziali(posizione))
									+ "</td></tr>"
									+ "<tr><td>- Rimanenze finali (valore dichiarato)                        </td><td>(D)</td><td>€ "
									+ numberFormat
											.format(CalcoliUtili
													.getRimanenzeFinali(posizione))
									+ "</td></tr>"
									+ "<tr><td>- Maggior costo del venduto                                   </td><td>(E=D-C)</td><td>€ "
									+ numberFormat.format(maggiorCV)
									+ "</td></tr>"
									+ "<tr><td>- Ricavo Teorico con Costo del Venduto dichiarato\t\t\t   </td><td>(F)</td><td>€  "
									+ numberFormat.format(Double
											.parseDouble((String) posizione
													.get("KGRIST")))
									+ " </td></tr>"
									+ "<tr><td>- Ricavo Teorico con Costo del Venduto normalizzato\t\t   </td><td>(G)</td><td>€ "
									+ numberFormat
											.format(Double.parseDouble((String) posizione
													.get("KGRIST"))
													+ indiciNormalita[i]
															.getMaggiorRicavo())
									+ " </td></tr>"
									+ "<tr><td>- Maggiori Ricavi da Normalità Economica                      </td><td>(H)=(G-F) </td><td>€ "
									+ numberFormat
											.format(indiciNormalita[i]
													.getMaggiorRicavo())
									+ "</td></tr>"
									+ "</table>"
									+ "</body>"
									+ "</html>";

							// Fills the CostoDelVenduto slot, then makes its message label and
							// detail button visible; the message is split by
							// spezzaStringaPerJLabel with argument 50.
							dettagli.put("CostoDelVenduto", dettaglio);

							myMP.getJLabelCostoDelVendutoError().setVisible(true);
							String errTmp = MetodiUtili
									.spezzaStringaPerJLabel(
											"Il costo del venduto è al di sotto del valore di normalità per € "
													+ numberFormat.format(maggiorCV)
													+ ".", 50);
							myMP.getJLabelCostoDelVendutoError().setText(errTmp);

							myMP.getErrorButtonHash().get(
									"CostoDelVenduto").setVisible(true);

						}
					} else if (codiceIndicatore
							.equalsIgnoreCase("ValAddNE")) {
						// Only non-coherent, calculable indicators warn. Value and threshold are
						// divided by 100 and multiplied by 1000, so a stored 2550 shows 25.500,00
						// in a comma-decimal locale.
						if (!(indiciNormalita[i].getCoerenza())
								&& indiciNormalita[i].getCalcolabilita()) {
							// The worker count comes from casting the indicator to
							// GestoreValoreAggiuntoPerAddetto; an indicator of another class would
							// throw and end the loop.
							dettaglio = "<html><body><p>È stato calcolato l’indicatore “"
									+ nomeIndicatore
									+ "”, che si è rilevato essere inferiore ai "
									+ "valori normali riscontrabili per il settore di attività e per l'area <BR>territoriale di appartenenza.  "
									+ "</p>"
									+ "<table style=“width:700px;”>"
									+ "<tr><td>- Valore aggiunto per addetto (valore calcolato)                      \t</td><td>(A)</td><td> € "
									+ numberFormat
											.format(Double
													.parseDouble(indiciNormalita[i]
															.getValoreIndiceConSegno()) / 100
													* 1000) + "</td></tr>"
									+ "<tr><td>- Valore aggiunto per addetto (soglia minima)                        \t</td><td>(B)</td><td> € "
									+ numberFormat
											.format(Double
													.parseDouble(indiciNormalita[i]
															.getValoreRiferimentoConSegno()) / 100
													* 1000) + "</td></tr>"
									+ "<tr><td>- Numero addetti (valore dichiarato)                      \t\t\t\t</td><td>(C)</td><td>  "
									+ numberFormat
											.format(((GestoreValoreAggiuntoPerAddetto) indiciNormalita[i])
													.getNumeroAddetti())
									+ "</td></tr>"
									+ "<tr><td>- Maggiori ricavi da Normalità Economica                        \t\t</td><td>(D)=(B-A)*(C)</td><td>€ "
									+ numberFormat
											.format(indiciNormalita[i]
													.getMaggiorRicavo())
									+ "</td></tr>" + "</table>"
									+ "</body>" + "</html>";

							dettagli.put("ValAgg", dettaglio);

							myMP.getJLabelValAggError().setVisible(true);
							String errTmp = MetodiUtili
									.spezzaStringaPerJLabel(
											"Il valore aggiunto è al di sotto del valore di normalità per "
													+ "€ "
													+ numberFormat
															.format(indiciNormalita[i]
																	.getMaggiorRicavo())
													+ ".", 50);
							myMP.getJLabelValAggError().setText(errTmp);

							myMP.getErrorButtonHash().get("ValAgg")
									.setVisible(true);
						}
					} else if (codiceIndicatore
							.equalsIgnoreCase("ReddBenStruNE")) {

						// The instrumental-goods profitability warning is attached to the Mol row
						// and its button; values are in hundredths as above.
						if (!(indiciNormalita[i].getCoerenza())
								&& indiciNormalita[i].getCalcolabilita()) {

							dettaglio = "<html><body><p>È stato calcolato l’indicatore “"
									+ nomeIndicatore
									+ "”, che si è rilevato essere inferiore ai "
									+ "valori normali riscontrabili per il settore di attività e per l'area <BR>territoriale di appartenenza.  "
									+ "</p>"
									+ "<table style=“width:700px;”>"
									+ "<tr><td>- Redditività dei beni strumentali mobili (valore calcolato)                      \t</td><td>(A)</td><td> "
									+ numberFormat
											.format(Double
													.parseDouble(indiciNormalita[i]
															.getValoreIndiceConSegno()) / 100)
									+ "</td></tr>"
									+ "<tr><td>- Redditività dei beni strumentali mobili (soglia minima)                        \t</td><td>(B)</td><td> "
									+ numberFormat
											.format(Double
													.parseDouble(indiciNormalita[i]
															.getValoreRiferimentoConSegno()) / 100)
									+ "</td></tr>"
									+ "<tr><td>- Valore dei beni strumentali mobili (valore dichiarato)                      \t\t</td><td>(C)</td><td>€ "
									+ numberFormat
											.format(CalcoliUtili
													.getBeniStrumentaliMobili(posizione))
									+ "</td></tr>"
									+ "<tr><td>- Maggiori ricavi da Normalità Economica                        \t\t\t\t\t</td><td>(D)=(B-A)*(C)</td><td>€ "
									+ numberFormat
											.format(indiciNormalita[i]
													.getMaggiorRicavo())
									+ "</td></tr>" + "</table>"
									+ "</body>" + "</html>";

							dettagli.put("Mol", dettaglio);

							myMP.getJLabelMolError().setVisible(true);
							myMP.getJLabelMolError().setText(
									MetodiUtili
											.spezzaStringaPerJLabel(
													"Il margine operativo lordo è al di sopra del valore di normalità per €"
															+ " "
															+ numberFormat
																	.format(indiciNormalita[i]
																			.getMaggiorRicavo())
															+ ".", 50));

							myMP.getErrorButtonHash().get("Mol")
									.setVisible(true);

						}
					} else if (codiceIndicatore
							.equalsIgnoreCase("IncCosDispNE")) {
						if (!indiciNormalita[i].getCoerenza()
								&& indiciNormalita[i].getMaggiorRicavo() > 0) {

							dettaglio = "<html><body><p>È stato calcolato l’indicatore “"
									+ nomeIndicatore
									+ "”, che si è rilevato essere <BR>superiore ai valori normali riscontrabili "
									+ "per il settore di attività di appartenenza. La parte di detti costi (quote di ammortamento + canoni<BR> di locazione finanziaria"
									+ "di beni mobili stumentali) eccedente rispetto al valore considerato normale viene utilizzata ai fini della stima dei ricavi teorici di riferimento."
									+ "</p>"
									+ "<table style=“width:700px;”>"
									+ "<tr><td>- Incidenza dei costi di disponibilita' (valore calcolato)                      \t</td><td>(A)</td><td> "
									+ numberFormat
											.format(Double
													.parseDouble(indiciNormalita[i]
															.getValoreIndiceConSegno()) / 100)
									+ " %</td></tr>"
									+ "<tr><td>- Incidenza dei costi di disponibilita' (soglia massima)                        \t</td><td>(B)</td><td> "
									+ numberFormat
											.format(Double
													.parseDouble(indiciNormalita[i]
															.getValoreRiferimentoConSegno()) / 100)
									+ " %</td></tr>"
									+ "<tr><td>- Costi di disponibilita' (valore dichiarato)                      \t\t\t\t</td><td>(C)</td><td>€ "
									+ numberFormat
											.format(CalcoliUtili
													.getCostiDispBeniStrMob(posizione))
									+ "</td></tr>"
									+ "<tr><td>- Costi di disponibilita' (valore normale)                        \t\t\t\t\t</td><td>(D)</td><td>€ "
									+ numberFormat
											.format(Double
													.parseDouble((String) posizione.get(UtilityGerico
															.getCodiceIndicatoreNormalita(
																	indiciNormalita[i]
																			.getCodiceIndice(),
																	false)
															+ "H"))
													/ 100)
									+ "</td></tr>"
									+ "<tr><td>- Costi di disponibilita' (valore eccedente)                        \t\t\t\t</td><td>(E)=(C-D)</td><td>€ "
									+ numberFormat
											.format(CalcoliUtili
													.getCostiDispBeniStrMob(posizione)
													- Double.parseDouble((String) posizione
															.get(UtilityGerico
																	.getCodiceIndicatoreNormalita(
																			indiciNormalita[i]
																					.getCodiceIndice(),
																			false)
																	+ "H"))
													/ 100)
									+ "</td></tr>"
									+ "<tr><td>- Coefficiente di determinazione del Maggior Ricavo                        \t\t</td><td>(F)</td><td> "
									+ numberFormat
											.format(Double
													.parseDouble((String) posizione.get(UtilityGerico
															.getCodiceIndicatoreNormalita(
																	indiciNormalita[i]
																			.getCodiceIndice(),
																	false)
															+ "I"))
													/ 10000)
									+ "</td></tr>"
									+ "<tr><td>- Maggiori Ricavi da Normalità Economica                         \t\t\t\t\t</td><td>(G)=(E*F)</td><td>€ "
									+ numberFormat
											.format(indiciNormalita[i]
													.getMaggiorRicavo())
									+ "</td></tr>" + "</table>"
									+ "</body>" + "</html>";

							// Writes to the ValBeniStrum slot, which RappAmmBeniNE and the 2008
							// disposability and depreciation indicators also use; the last one
							// processed wins.
							dettagli.put("ValBeniStrum", dettaglio);

							myMP.getJLabelValBeniStrumError1().setVisible(true);
							myMP
									.getJLabelValBeniStrumError1()
									.setText(
											MetodiUtili
													.spezzaStringaPerJLabel(
															"Il valore dei beni strumentali non rispetta le condizioni di normalità per €"
																	+ " "
																	+ numberFormat
																			.format(indiciNormalita[i]
																					.getMaggiorRicavo())
																	+ ".", 50));
							myMP.getErrorButtonHash().get(
									"ValBeniStrum").setVisible(true);

						}
					} else if (codiceIndicatore
							.equalsIgnoreCase("ResaOraProfNE")) {
						if (!(indiciNormalita[i].getCoerenza())
								&& indiciNormalita[i].getCalcolabilita()) {

							maggioriCompensiResaOraProf = indiciNormalita[i]
									.getMaggiorRicavo();

							// Example: a professional amount of 500 arriving while the addetto
							// amount is still 0 is written. A later addetto amount of 300 keeps
							// it, 800 would replace it, and equal amounts keep the first.
							if (maggioriCompensiResaOraProf > maggioriCompensiResaOraAddettoProf) {
								dettaglio = "<html><body><p>È stato calcolato l’indicatore “"
										+ nomeIndicatore
										+ "”, che si è rilevato essere superiore ai valori normali riscontrabili "
										+ "con riferimento al settore professionale di appartenenza,<BR> all’età professionale e all’area territoriale in cui opera il professionista."
										+ "</p>"
										+ "<table style=“width:700px;”>"
										+ "<tr><td>- Resa oraria del professionista (valore calcolato)                      \t</td><td>(A)</td><td> "
										+ numberFormat
												.format(Double
														.parseDouble(indiciNormalita[i]
																.getValoreIndiceConSegno()) / 100)
										+ "</td></tr>"
										+ "<tr><td>- Resa oraria del professionista (soglia minima)                      \t\t</td><td>(B)</td><td> "
										+ numberFormat
												.format(Double
														.parseDouble(indiciNormalita[i]
																.getValoreRiferimentoConSegno()) / 100)
										+ "</td></tr>"
										+ "<tr><td>- Totale ore annue lavorate dal professionista            \t\t\t\t\t</td><td>(C)</td><td>  "
										+ ((GestoreResaOrariaProf)indiciNormalita[i]).getNumeroOreLavorateDalProf()
										+ "</td></tr>"
										+ "<tr><td>- Maggiori Ricavi da Normalità Economica                  \t\t\t\t\t</td><td>(D)=(B-A)*C</td><td>€ "
										+ numberFormat.format(indiciNormalita[i]
										                                      		.getMaggiorRicavo())
										                                      		+ "</td></tr>"
										                                      		+ "</table>"
										                                      		+ "</body>"
										                                      		+ "</html>";

								// Removing before putting leaves only this indicator's text under
								// Compensi.
								dettagli.remove("Compensi");

								dettagli.put("Compensi", dettaglio);

								myMP.getJLabelCompensiError().setVisible(true);
								myMP
										.getJLabelCompensiError()
										.setText(
												MetodiUtili
														.spezzaStringaPerJLabel(
																"Il valore dei compensi dichiarati non rispetta le condizioni di normalità per €"
																		+ " "
																		+ numberFormat
																				.format(indiciNormalita[i]
																						.getMaggiorRicavo())
																		+ ".", 50));
							}

							else {

								// The larger amount's detail is already in the map; dettaglio may
								// still hold another indicator's text.
								dettagli.putIfAbsent("Compensi", dettaglio);

							}

							// The Compensi button is shown in both outcomes, so a detail text is
							// available even when the other indicator's text was kept.
							myMP.getErrorButtonHash().get("Compensi")
									.setVisible(true);

						}
					} else if (codiceIndicatore
							.equalsIgnoreCase("ResaOraNE")) {

						if (!(indiciNormalita[i].getCoerenza())
								&& indiciNormalita[i].getCalcolabilita()) {

							maggioriCompensiResaOraAddettoProf = indiciNormalita[i]
									.getMaggiorRicavo();

							// Mirror of the professional case. The hours row comes from casting to
							// GestoreResaOrariaAddetto and calling getNumeroAddetti.
							if (maggioriCompensiResaOraAddettoProf > maggioriCompensiResaOraProf) {
								dettaglio = "<html><body><p>È stato calcolato l’indicatore “"
										+ nomeIndicatore
										+ "”, che si è rilevato essere inferiore ai valori normali riscontrabili "
										+ "per il settore di attività di appartenenza. <BR>La parte di detti costi (quote di ammortamento + canoni di locazione finanziaria"
										+ "di beni mobili stumentali) eccedente rispetto al valore considerato normale <BR>viene utilizzata ai fini della stima dei ricavi teorici di riferimento."
										+ "</p>"
										+ "<table style=“width:700px;”>"
										+ "<tr><td>- Resa oraria per addetto (valore calcolato)                      \t</td><td>(A)</td><td> "
										+ numberFormat
												.format(Double
														.parseDouble(indiciNormalita[i]
																.getValoreIndiceConSegno()) / 100)
										+ "</td></tr>"
										+ "<tr><td>- Resa oraria per addetto (soglia minima)                      \t\t</td><td>(B)</td><td> "
										+ numberFormat
												.format(Double
														.parseDouble(indiciNormalita[i]
																.getValoreRiferimentoConSegno()) / 100)
										+ "</td></tr>"
										+ "<tr><td>- Totale ore annue lavorate dagli addetti            \t\t\t\t\t\t</td><td>(C)</td><td>  "
										+ numberFormat
												.format(((GestoreResaOrariaAddetto)indiciNormalita[i])
														.getNumeroAddetti())
										+ "</td></tr>"
										+ "<tr><td>- Maggiori Ricavi da Normalità Economica                  \t\t\t\t\t</td><td>(D)=(B-A)*C</td><td>€ "
										+ numberFormat.format(indiciNormalita[i]
										                                      		.getMaggiorRicavo())
										                                      		+ "</td></tr>"
										                                      		+ "</table>"
										                                      		+ "</body>"
										                                      		+ "</html>";

								dettagli.remove("Compensi");
								dettagli.put("Compensi", dettaglio);

								myMP.getJLabelCompensiError().setVisible(true);
								myMP
										.getJLabelCompensiError()
										.setText(
												MetodiUtili
														.spezzaStringaPerJLabel(
																"Il valore dei compensi dichiarati non rispetta le condizioni di normalità per €"
																		+ " "
																		+ numberFormat
																				.format(indiciNormalita[i]
																						.getMaggiorRicavo())
																		+ ".", 50));
							}

							else {

								// The larger amount's detail is already in the map; dettaglio may
								// still hold another indicator's text.
								dettagli.putIfAbsent("Compensi", dettaglio);

							}

							myMP.getErrorButtonHash().get("Compensi")
									.setVisible(true);

						}
					} else if (codiceIndicatore
							.equalsIgnoreCase("RappAmmBeniNE")) {

						// The coefficient is shown with four decimals. Normal depreciation is the
						// H field over 100, the excess is declared depreciation minus it, and the
						// text goes into the ValBeniStrum slot.
						NumberFormat nf4 = NumberFormat.getInstance();
						nf4.setMinimumFractionDigits(4);

						if (!(indiciNormalita[i].getCoerenza())
								&& indiciNormalita[i].getCalcolabilita()) {

							dettaglio = "<html><body><p>È stato calcolato l’indicatore “"
									+ nomeIndicatore
									+ "”, che si è rilevato essere superiore <BR>ai valori normali riscontrabili "
									+ "per il settore di attività di appartenenza. La parte di detti costi (quote di ammortamento + canoni <BR>di locazione finanziaria"
									+ " di beni mobili stumentali) eccedente rispetto al valore considerato normale viene utilizzata ai fini della stima dei ricavi teorici di riferimento."
									+ "</p>"
									+ "<table style=“width:700px;”>"
									+ "<tr><td>- Ammortamenti sul valore storico dei beni strumentali mobili (valore calcolato)                      \t</td><td>(A)</td><td> "
									+ numberFormat.format(Double.parseDouble(indiciNormalita[i].getValoreIndiceConSegno()) / 100)
									+ " %</td></tr>"
									+ "<tr><td>- Ammortamenti sul valore storico dei beni strumentali mobili (soglia massima)                      \t\t</td><td>(B)</td><td> "
									+ numberFormat.format(Double.parseDouble(indiciNormalita[i].getValoreRiferimentoConSegno()) / 100)
									+ " %</td></tr>"
									+ "<tr><td>- Quote di ammortamento (valore dichiarato)\t\t\t\t\t\t\t\t</td><td>(C)</td><td>€ "
									+ numberFormat.format(CalcoliUtili
											.getAmmortamentiMobStrumG(posizione))
									+ "</td></tr>"
									+ "<tr><td>- Quote di ammortamento (valore normale)\t\t\t\t\t\t\t\t\t</td><td>(D)</td><td>€ "
									+ numberFormat	.format(((new Double((String) posizione
											.get(UtilityGerico
													.getCodiceIndicatoreNormalita(
															indiciNormalita[i]
																	.getCodiceIndice(),
															false)
													+ "H")).doubleValue()) / 100))
									+ "</td></tr>"
									+ "<tr><td>- Quote di ammortamento (valore eccedente)\t\t\t\t\t\t\t\t\t</td><td>(E)=(C-D)</td><td>€ "
									+ numberFormat	.format(CalcoliUtili
											.getAmmortamentiMobStrumG(posizione)
											- (((new Double((String) posizione
													.get(UtilityGerico
															.getCodiceIndicatoreNormalita(
																	indiciNormalita[i]
																			.getCodiceIndice(),
																	false)
															+ "H"))
													.doubleValue()) / 100)))
									+ "</td></tr>"
									+ "<tr><td>- Coefficiente di determinazione del Maggior Compenso)\t\t\t\t\t\t</td><td>(F)</td><td>  "
									+ nf4.format((new Double((String) posizione
											.get(UtilityGerico
													.getCodiceIndicatoreNormalita(
															indiciNormalita[i]
																	.getCodiceIndice(),
															false)
													+ "I")).doubleValue() / 10000))
									+ "</td></tr>"
									+ "<tr><td>- Maggiori Ricavi da Normalità Economica                  \t\t\t\t\t</td><td>(G)=(E*F)</td><td>€ "
									+ numberFormat	.format(indiciNormalita[i]
											.getMaggiorRicavo())
									+ "</td></tr>" + "</table>"
									+ "</body>" + "</html>";

							dettagli.put("ValBeniStrum", dettaglio);

							myMP.getJLabelValBeniStrumError1().setVisible(true);
							myMP
									.getJLabelValBeniStrumError1()
									.setText(
											MetodiUtili
													.spezzaStringaPerJLabel(
															"Il valore dei beni strumentali non rispetta le condizioni di normalità per €"
																	+ " "
																	+ numberFormat
																			.format(indiciNormalita[i]
																					.getMaggiorRicavo())
																	+ ".", 50));
							myMP.getErrorButtonHash().get(
									"ValBeniStrum").setVisible(true);

						}

					}

				}

				else if (indiciNormalitaNE != null) {
					// 2008 indicators supply doubles directly, so the texts below apply no
					// division by 100 to values and thresholds.
					nomeIndicatore = indiciNormalitaNE[i].getDescrizione();
					codiceIndicatore = indiciNormalitaNE[i].getCodiceIndice();
					if (codiceIndicatore.equalsIgnoreCase("DuScorteNE")) {

						// Like the older stock warning, but it uses total opening and closing
						// stock and adds the indicator's normal closing stock; H is KGRIST plus
						// the extra revenue.
						if (indiciNormalitaNE[i].getMaggiorRicavo() > 0
								|| maggiorCV > 0) {
							dettaglio = "<html><body><p>È stata analizzata la gestione del magazzino ed è stato riscontrato che, pur in presenza di una significativa incoerenza dell’indicatore “"
									+ nomeIndicatore
									+ "”, <BR>"
									+ "nell’esercizio del periodo d'imposta in esame si è verificato un incremento, ritenuto anomalo, delle rimanenze finali."
									+ "</p>"
									+ "<table style=“width:700px;”>"
									+ "<tr><td>- "
									+ nomeIndicatore
									+ " (valore calcolato)                       </td><td>(A)\t\t\t</td><td>  "
									+ numberFormat
											.format(indiciNormalitaNE[i]
													.getValoreCalcolato())
									+ "</td></tr>"
									+ "<tr><td>- "
									+ nomeIndicatore
									+ " (soglia massima)                 \t\t   </td><td>(B)\t\t\t</td><td>  "
									+ numberFormat
											.format(indiciNormalitaNE[i]
													.getSogliaRiferimento())
									+ "</td></tr>"
									+ "<tr><td>- Esistenze iniziali (valore dichiarato)                      </td><td>(C)\t\t\t</td><td>€ "
									+ numberFormat
											.format(CalcoliUtili
													.getEsistenzeInizialiTotali(posizione))
									+ "</td></tr>"
									+ "<tr><td>- Rimanenze finali (valore dichiarato)                        </td><td>(D)\t\t\t</td><td>€ "
									+ numberFormat
											.format(CalcoliUtili
													.getRimanenzeFinaliTotali(posizione))
									+ "</td></tr>"
									+ "<tr><td>- Rimanenze finali (valore normale)                           </td><td>(E)\t\t\t</td><td>€  "
									+ numberFormat
											.format(indiciNormalitaNE[i]
													.getValoreNormale())
									+ "</td></tr>"
									+ "<tr><td>- Maggior costo del venduto                                   </td><td>(F)\t\t\t</td><td>€ "
									+ numberFormat.format(maggiorCV)
									+ "</td></tr>"
									+ "<tr><td>- Ricavo Teorico calcolato senza il Maggior Costo del Venduto </td><td>(G)\t\t\t</td><td>€  "
									+ numberFormat.format(Double
											.parseDouble((String) posizione
													.get("KGRIST")))
									+ " </td></tr>"
									+ "<tr><td>- Ricavo Teorico calcolato con il Maggior Costo del Venduto   </td><td>(H)\t\t\t</td><td>€  "
									+ numberFormat.format(Double
											.parseDouble((String) posizione
													.get("KGRIST"))
											+ indiciNormalitaNE[i]
													.getMaggiorRicavo())
									+ " </td></tr>"
									+ "<tr><td>- Maggiori Ricavi da Normalità Economica                      </td><td>(I)=(H-G)\t</td><td>€ "
									+ numberFormat.format(indiciNormalitaNE[i]
											.getMaggiorRicavo())
									+ "</td></tr>" + "</body>"
									+ "</html>";

							dettagli.put("CostoDelVenduto", dettaglio);

							myMP.getJLabelCostoDelVendutoError().setVisible(true);
							String errTmp = MetodiUtili
									.spezzaStringaPerJLabel(
											"Il costo del venduto è al di sotto del valore di normalità per € "
													+ numberFormat.format(maggiorCV)
													+ ".", 50);
							myMP.getJLabelCostoDelVendutoError().setText(errTmp);
							myMP.getErrorButtonHash().get(
									"CostoDelVenduto").setVisible(true);

						}
					} else if (codiceIndicatore
							.equalsIgnoreCase("IncCosGestRicNE")) {
						NumberFormat nf4 = NumberFormat.getInstance();
						nf4.setMinimumFractionDigits(4);
						NumberFormat nf2 = NumberFormat.getInstance();
						nf2.setMinimumFractionDigits(2);

						// Residual costs are reduced by gift costs for 2009 studies before being
						// shown and before the excess C - D is computed.
						double costiResiduali = CalcoliUtili
								.getCostiResiduali(posizione);

						if (UtilityGerico.isStudio2009(es
								.getIstanzaCalcolo().getCodiceStudio())) {
							costiResiduali -= CalcoliUtili
									.getOneriGiornaliOmaggio(posizione);

						}

						double pesoSsn = -1;

						try{
							// KNPSSN is divided by 1000, so 850 becomes 0.85. Any exception from
							// the lookup is ignored and leaves the −1 marker.
							pesoSsn = CalcoliUtili
								.getDoubleValue("KNPSSN", posizione)/1000;
						}catch(Exception e){
						}

						if (!indiciNormalitaNE[i].isCoerente()) {
							dettaglio = "<html><body><p>È stato calcolato l’indicatore “"
									+ nomeIndicatore
									+ "”, che si è rilevato essere superiore ai valori normali riscontrabili per il modello organizzativo<br>"
									+ "(cluster) di appartenenza. La parte di detti costi (oneri diversi di gestione ed altre componenti negative) eccedente rispetto al valore considerato normale viene<br>"
									+ "utilizzata ai fini dei ricavi teorici di riferimento."
									+ "</p>"
									+ "<table style=“width:700px;”>"
									+ "<tr><td>- Incidenza dei costi residuali sui ricavi (valore calcolato)\t\t\t\t</td><td>(A)\t\t</td><td> "
									+ numberFormat	.format(indiciNormalitaNE[i].getValoreCalcolato())
									+ " %</td></tr>"
									+ "<tr><td>- Incidenza dei costi residuali sui ricavi (soglia massima)\t\t\t\t</td><td>(B)\t\t</td><td> "
									+ numberFormat
											.format(indiciNormalitaNE[i]
													.getSogliaRiferimento())
									+ " %</td></tr>"
									+ "<tr><td>- Costi residuali (valore dichiarato)\t\t\t\t\t\t\t\t\t\t</td><td>(C)\t\t</td><td>€ "
									+ numberFormat.format(costiResiduali)
									+ "</td></tr>"
									+ "<tr><td>- Costi residuali (valore normale)\t\t\t                    \t\t\t</td><td>(D)\t\t</td><td>€ "
									+ numberFormat.format(indiciNormalitaNE[i]
											.getValoreNormale())
									+ "</td></tr>"
									+ "<tr><td>- Costi residuali (valore eccedente)\t\t\t                \t\t\t</td><td>(E)=(C-D)\t</td><td>€ "
									+ numberFormat.format(costiResiduali
											- (indiciNormalitaNE[i]
													.getValoreNormale()))
									+ "</td></tr>"
									+ "<tr><td>- Coefficiente di determinazione del Maggior Ricavo            \t\t\t</td><td>(F)\t\t</td><td>  "
									+ nf4.format(indiciNormalitaNE[i].getCoeff())
									+ "</td></tr>";

							// The test compares pesoSsn with -0.001. Any other value appends the
							// PESO_SSN row and the formula (G)=(E*F*PESO_SSN), and only that exact
							// value gives the plain (G)=(E*F) ending.
							if (pesoSsn != new Double(-0.001)) {
									dettaglio+= "<tr><td>- Peso Servizio Sanitario Nazionale  \t\t\t\t\t\t\t\t\t\t</td><td>(PESO_SSN)\t\t\t</td><td>  "
										+ nf2.format(pesoSsn)
										+" %"
										+ "</td></tr>"
										+ "<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t</td><td>(G)=(E*F*PESO_SSN)\t</td><td>€ "
										+ numberFormat.format(indiciNormalitaNE[i]
												.getMaggiorRicavo())
										+ "</td></tr>"
										+ "</table>"
										+ "</body>" + "</html>";

							} else {
								dettaglio+= "<tr><td>- Maggiori Ricavi da Normalità Economica             \t\t\t\t\t\t</td><td>(G)=(E*F)\t</td><td>€ "
									+ numberFormat.format(indiciNormalitaNE[i]
											.getMaggiorRicavo())
									+ "</td></tr>" + "</table>"
									+ "</body>" + "</html>";
							}

							dettagli.put("OneriDiversi", dettaglio);

							// The short message quotes the excess C - D rather than the extra
							// revenue: 12000 declared and 9000 normal quote 3000.
							myMP.getJLabelOneriDiversiError().setVisible(true);
							String errTmp = MetodiUtili
									.spezzaStringaPerJLabel(
											"I costi diversi sono al di sopra del valore di normalità per € "
													+ numberFormat
															.format(costiResiduali
																	- (indiciNormalitaNE[i]
																			.getValoreNormale()))
													+ ".", 60);
							myMP.getJLabelOneriDiversiError().setText(errTmp);
							myMP.getErrorButtonHash().get(
									"OneriDiversi").setVisible(true);

						}
					}else if (codiceIndicatore
							.equalsIgnoreCase("IncCosDispNE")) {
						NumberFormat nf4 = NumberFormat.getInstance();
						nf4.setMinimumFractionDigits(4);
						// Same table as the older disposability warning, filled with doubles from
						// the indicator and normal cost from getValoreNormale; its short message
						// carries no amount.
						if (!indiciNormalitaNE[i].isCoerente()
								&& indiciNormalitaNE[i].getMaggiorRicavo() > 0) {

							dettaglio = "<html><body><p>È stato calcolato l’indicatore “"
									+ nomeIndicatore
									+ "”, che si è rilevato essere superiore<br> ai valori normali riscontrabili "
									+ "per il settore di attività di appartenenza. La parte di detti costi (quote di ammortamento + canoni di locazione finanziaria<br>"
									+ " di beni mobili stumentali) eccedente rispetto al valore considerato normale viene utilizzata ai fini della stima dei ricavi teorici di riferimento."
									+ "</p>"
									+ "<table style=“width:700px;”>"
									+ "<tr><td>- Incidenza dei costi di disponibilita' (valore calcolato)\t</td><td>(A)\t\t</td><td>  "
									+ numberFormat	.format(indiciNormalitaNE[i].getValoreCalcolato())
									+ " %</td></tr>"
									+ "<tr><td>- Incidenza dei costi di disponibilita' (soglia massima)   </td><td>(B)\t\t</td><td>  "
									+ numberFormat
											.format(indiciNormalitaNE[i].getSogliaRiferimento())
									+ " %</td></tr>"
									+ "<tr><td>- Costi di disponibilita' (valore dichiarato)              </td><td>(C)\t\t</td><td>€ "
									+ numberFormat.format(CalcoliUtili
											.getCostiDispBeniStrMob(posizione))
									+ "</td></tr>"
									+ "<tr><td>- Costi di disponibilita' (valore normale)                 </td><td>(D)\t\t</td><td>€ "
									+ numberFormat.format(indiciNormalitaNE[i]
											.getValoreNormale()) + "</td></tr>"
									+ "<tr><td>- Costi di disponibilita' (valore eccedente)               </td><td>(E)=(C-D)\t</td><td>€ "
									+ numberFormat.format(CalcoliUtili
											.getCostiDispBeniStrMob(posizione)
											- (indiciNormalitaNE[i]
													.getValoreNormale()))
									+ "</td></tr>"
									+ "<tr><td>- Coefficiente di determinazione del Maggior Ricavo        </td><td>(F)\t\t</td><td>  "
									+ nf4.format(indiciNormalitaNE[i].getCoeff())
									+ "</td></tr>"
									+ "<tr><td>- Maggiori Ricavi da Normalità Economica                   </td><td>(G)=(E*F)\t</td><td>€ "
									+ numberFormat
											.format(indiciNormalitaNE[i]
													.getMaggiorRicavo())
									+ "</td></tr>" + "</table>"
									+ "</body>" + "</html>";

							dettagli.put("ValBeniStrum", dettaglio);

							myMP.getJLabelValBeniStrumError1().setVisible(true);
							myMP
									.getJLabelValBeniStrumError1()
									.setText(
											MetodiUtili
													.spezzaStringaPerJLabel(
															"Il valore dei beni strumentali non rispetta le condizioni di normalità.",
															50));
							myMP.getErrorButtonHash().get(
									"ValBeniStrum").setVisible(true);
						}
					} else if (codiceIndicatore
							.equalsIgnoreCase("ResaConsumiNE")) {
						// Assumes an indicator with this code is a ResaConsumiNE object; a
						// different class would throw and end the loop.
						ResaConsumiNE resaConsumiNE = (ResaConsumiNE) indiciNormalitaNE[i];

						// The consumption label is filled whether or not the indicator is
						// coherent. The last three characters of the formatted value are cut, so
						// 12345 formatted as 12.345,00 shows 12.345 kwh.
						myMP.getJLabelConsumiEnergVal().setText(
								numberFormat
										.format(resaConsumiNE.getConsumi())
										.substring(
												0,
												numberFormat
														.format(
																resaConsumiNE
																		.getConsumi())
														.length() - 3)
										+ " kwh");
						if (!indiciNormalitaNE[i].isCoerente()) {
							// E = D - C gives the extra energy consumption, and G is KGRIST plus
							// the extra revenue, so H equals it.
							dettaglio = "<html><body><p>È stato calcolato l’indicatore “"
								+ nomeIndicatore
								+ "”, che si è rilevato essere superiore ai valori normali riscontrabili "
								+ "per il settore di attività di appartenenza.<BR> L'elevato livello di tale indicatore può essere attribuito al ridotto valore"
								+ "dichiarato dei consumi di energia elettrica.Il valore normalizzato di energia elettrica <BR>viene utilizzato ai fini della stima dei ricavi teorici di riferimento."
								+ "</p>"
								+ "<table style=“width:700px;”>"
								+ "<tr><td>- Resa dei consumi di energia elettrica (valore calcolato)                 </td><td>(A)\t\t</td><td>  "
								+ numberFormat
										.format(indiciNormalitaNE[i]
												.getValoreCalcolato())
								+ "</td></tr>"
								+ "<tr><td>- Resa dei consumi di energia elettrica (soglia massima)                   </td><td>(B)\t\t</td><td>  "
								+ numberFormat
										.format(indiciNormalitaNE[i]
												.getSogliaRiferimento())
								+ "</td></tr>"
								+ "<tr><td>- Consumi di energia elettrica (valore dichiarato)                      \t</td><td>(C)\t\t</td><td>  "
								+ numberFormat	.format(indiciNormalitaNE[i].getConsumi())
								+ " kwh"
								+ "</td></tr>"
								+ "<tr><td>- Consumi di energia elettrica (valore normale)                        \t</td><td>(D)\t\t</td><td>  "
								+ numberFormat
										.format(indiciNormalitaNE[i]
												.getValoreNormale())
								+ " kwh</td></tr>"
								+ "<tr><td>- Maggiori consumi di energia elettrica                         \t\t\t</td><td>(E)=(D-C)\t</td><td>  "
								+ numberFormat.format(indiciNormalitaNE[i]
										.getValoreNormale()
										- indiciNormalitaNE[i]
												.getConsumi()) + " kwh</td></tr>"
								+ "<tr><td>- Ricavo Teorico calcolato senza i maggiori consumi di energia elettrica\t</td><td>(F)\t\t</td><td>€ "
								+ numberFormat	.format(Double.parseDouble((String) posizione.get("KGRIST")))
								+ "</td></tr>"
								+ "<tr><td>- Ricavo Teorico calcolato con i maggiori consumi di energia elettrica\t\t</td><td>(G)\t\t</td><td>€ "
								+ numberFormat.format(Double.parseDouble((String) posizione.get("KGRIST"))
										+ indiciNormalitaNE[i]
												.getMaggiorRicavo())
								+ "</td></tr>"
								+ "<tr><td>- Maggiori Ricavi da Normalità Economica \t\t\t\t\t\t\t\t\t</td><td>(H)=(G-F)\t</td><td>€ "
								+ numberFormat.format(indiciNormalitaNE[i]
										.getMaggiorRicavo()) + "</td></tr>"
								+ "</table>" + "</body>"
								+ "</html>";
							dettagli.put("ConsumiEnerg", dettaglio);

							myMP.getJLabelConsumiEnergError().setVisible(true);
							myMP.getJLabelConsumiEnergError().setText(
									MetodiUtili.spezzaStringaPerJLabel(
											"I consumi di energia elettrica non rispettano le condizioni di normalità.",
											50));
							myMP.getErrorButtonHash().get(
									"ConsumiEnerg").setVisible(true);

						}
					}else if (codiceIndicatore
							.equalsIgnoreCase("AmmBeniNE")) {
						NumberFormat nf4 = NumberFormat.getInstance();
						nf4.setMinimumFractionDigits(4);
						NumberFormat nf2 = NumberFormat.getInstance();
						nf2.setMinimumFractionDigits(2);
						String codiceStudio = es.getIstanzaCalcolo().getCodiceStudio();
						int tipoReddito =  es.getIstanzaCalcolo().tipoReddito;
						// The result counts as a business unless the study is self-employment, or
						// a double-schedule study with tipoReddito 2. Businesses use
						// getAmmortamentiMobStrum and ricavi wording; the rest use
						// getAmmortamentiMobStrumG and compensi wording.
						boolean isImpresa = !UtilityGerico.isLavoroAutonomo(codiceStudio) && (!UtilityGerico.hasDoppioQuadroContabile(codiceStudio) || tipoReddito != 2);


						if (!indiciNormalitaNE[i].isCoerente() && indiciNormalitaNE[i].getMaggiorRicavo() > 0) {
							 double pesoSsn = -1;
							 // pesoSsn is read only once the warning applies; a failed read leaves
							 // -1.
							 try{
							 	pesoSsn = CalcoliUtili
								.getDoubleValue("KNPSSN", posizione)/1000;
							}catch(Exception e){
							}


							if (isImpresa) {
								double ammortamenti = CalcoliUtili
										.getAmmortamentiMobStrum(posizione);

								dettaglio = "<html><body><p>È stato calcolato l’indicatore “"
										+ nomeIndicatore
										+ "”, che si è rilevato essere superiore ai valori normali riscontrabili"
										+ "<BR>per il settore di attività di appartenenza. La parte ammortamento eccedente rispetto al valore considerato normale viene utilizzata ai fini della stima dei ricavi teorici di riferimento."
										+ "</p>"
										+ "<table style=“width:700px;”>"
										+ "<tr><td>- "
										+ nomeIndicatore
										+ " (valore calcolato)                \t\t\t\t\t</td><td>(A)\t\t</td><td>  "
										+ numberFormat
												.format(indiciNormalitaNE[i]
														.getValoreCalcolato())
										+ " %</td></tr>"
										+ "<tr><td>- "
										+ nomeIndicatore
										+ " (soglia massima)                 \t\t \t\t\t\t</td><td>(B)\t\t</td><td>  "
										+ numberFormat
												.format(indiciNormalitaNE[i]
														.getSogliaRiferimento())
										+ " %</td></tr>"
										+ "<tr><td>- Ammortamenti per beni strumentali mobili (valore dichiarato)\t\t\t\t</td><td>(C)\t\t</td><td>€ "
										+ numberFormat.format(ammortamenti)
										+ "</td></tr>"
										+ "<tr><td>- Ammortamenti per beni strumentali mobili (valore normale)\t\t\t\t</td><td>(D)\t\t</td><td>€ "
										+ numberFormat
												.format(indiciNormalitaNE[i]
														.getValoreNormale())
										+ "</td></tr>"
										+ "<tr><td>- Ammortamenti per beni strumentali mobili (valore eccedente)\t\t\t\t</td><td>(E)=(C-D)\t</td><td>€ "
										+ numberFormat.format(ammortamenti
												- indiciNormalitaNE[i]
														.getValoreNormale())
										+ "</td></tr>"
										+ "<tr><td>- Coefficiente di determinazione del Maggior Ricavo\t\t\t\t\t\t</td><td>(F)\t\t</td><td>  "
										+ nf4.format(indiciNormalitaNE[i].getCoeff())
										+ " </td></tr>";

										if (pesoSsn != new Double(-0.001)) {
											dettaglio+= "<tr><td>- Peso Servizio Sanitario Nazionale  \t\t\t\t\t\t\t</td><td>(PESO_SSN)\t</td><td>  "
												+ nf2.format(pesoSsn)
												+" %"
												+ "</td></tr>"
												+ "<tr><td>- Maggiori Ricavi da Normalità Economica             \t\t\t\t\t\t</td><td>(G)=(E*F*PESO_SSN)\t</td><td>€ "
												+ numberFormat.format(indiciNormalitaNE[i]
														.getMaggiorRicavo())
												+ "</td></tr>"
												+ "</table>"
												+ "</body>" + "</html>";

										} else {
											dettaglio+= "<tr><td>- Maggiori Ricavi da Normalità Economica             \t\t\t\t\t\t</td><td>(G)=(E*F)\t</td><td>€ "
												+ numberFormat.format(indiciNormalitaNE[i]
														.getMaggiorRicavo())
												+ "</td></tr>" + "</table>"
												+ "</body>" + "</html>";
										}
							} else {
										double ammortamenti = CalcoliUtili
												.getAmmortamentiMobStrumG(posizione);

										dettaglio = "<html><body><p>È stato calcolato l’indicatore “"
												+ nomeIndicatore
												+ "”, che si è rilevato essere superiore ai valori normali riscontrabili"
												+ "<BR>per il settore di attività di appartenenza. La parte delle quote di ammortamento eccedente rispetto al valore considerato normale viene utilizzata ai fini della stima dei ricavi teorici di riferimento."
												+ "</p>"
												+ "<table style=“width:700px;”>"
												+ "<tr><td>- "
												+ nomeIndicatore
												+ " (valore calcolato)                </td><td>(A)\t\t</td><td>  "
												+ numberFormat
														.format(indiciNormalitaNE[i]
																.getValoreCalcolato())
												+ " %</td></tr>"
												+ "<tr><td>- "
												+ nomeIndicatore
												+ " (soglia massima)                   </td><td>(B)\t\t</td><td>  "
												+ numberFormat
														.format(indiciNormalitaNE[i]
																.getSogliaRiferimento())
												+ " %</td></tr>"
												+ "<tr><td>- Quote di ammortamento (valore dichiarato)\t\t\t</td><td>(C)\t\t</td><td>€ "
												+ numberFormat.format(ammortamenti)
												+ "</td></tr>"
												+ "<tr><td>- Quote di ammortamento (valore normale)\t\t\t\t</td><td>(D)\t\t</td><td>€ "
												+ numberFormat
														.format(indiciNormalitaNE[i]
																.getValoreNormale())
												+ "</td></tr>"
												+ "<tr><td>- Quote di ammortamento (valore eccedente)\t\t\t\t</td><td>(E)=(C-D)\t</td><td>€ "
												+ numberFormat.format(ammortamenti
														- indiciNormalitaNE[i]
																.getValoreNormale())
												+ "</td></tr>"
												+ "<tr><td>- Coefficiente di determinazione del Maggior Compenso \t</td><td>(F)\t\t</td><td>  "
												+ nf4.format(indiciNormalitaNE[i].getCoeff())
												+ " </td></tr>";
												if (pesoSsn != new Double(-0.001)) {
													dettaglio+= "<tr><td>- Peso Servizio Sanitario Nazionale  \t\t\t\t\t\t\t\t\t\t</td><td>(PESO_SSN)\t\t\t</td><td>  "
														+ nf2.format(pesoSsn)
														+" %"
														+ "</td></tr>"
														+ "<tr><td>- Maggiori Compensi da Normalità Economica            \t\t</td><td>(G)=(E*F*PESO_SSN)\t</td><td>€ "
														+ numberFormat.format(indiciNormalitaNE[i]
																.getMaggiorRicavo())
														+ "</td></tr>"
														+ "</table>"
														+ "</body>" + "</html>";

												} else {
													dettaglio+= "<tr><td>- Maggiori Compensi da Normalità Economica            \t\t</td><td>(G)=(E*F)\t</td><td>€ "
														+ numberFormat.format(indiciNormalitaNE[i]
																.getMaggiorRicavo())
														+ "</td></tr>" + "</table>"
														+ "</body>" + "</html>";
												}

							}

								// Both variants end in the ValBeniStrum slot, whose message quotes
								// the extra revenue.
								dettagli.put("ValBeniStrum", dettaglio);

								myMP.getJLabelValBeniStrumError1().setVisible(true);
								myMP
										.getJLabelValBeniStrumError1()
										.setText(
												MetodiUtili
														.spezzaStringaPerJLabel(
																"Il valore dei beni strumentali non rispetta le condizioni di normalità per €"
																		+ " "
																		+ numberFormat
																				.format(indiciNormalitaNE[i]
																						.getMaggiorRicavo())
																		+ ".", 50));
								myMP.getErrorButtonHash().get(
										"ValBeniStrum").setVisible(true);

						}
					} else if (codiceIndicatore
							.equalsIgnoreCase("IncCosLocFNE")) {
						NumberFormat nf4 = NumberFormat.getInstance();
						nf4.setMinimumFractionDigits(4);
						NumberFormat nf2 = NumberFormat.getInstance();
						nf2.setMinimumFractionDigits(2);

						double pesoSsn = -1;
						try{
						 	pesoSsn = CalcoliUtili
							.getDoubleValue("KNPSSN", posizione)/1000;
						}catch(Exception e){
						}

						// Leasing fees warn when non-coherent with positive extra revenue; the
						// excess C - D is quoted in the ValBeniStrumFin message.
						if (!indiciNormalitaNE[i].isCoerente()
								&& indiciNormalitaNE[i].getMaggiorRicavo() > 0) {

							dettaglio = "<html><body><p>È stato calcolato l’indicatore “"
									+ nomeIndicatore
									+ "”, che si è<br>rilevato essere superiore ai valori normali riscontrabili per il modello organizzativo (cluster) "
									+ "di appartenenza. La parte di detti costi eccedente rispetto al valore<br>considerato normale viene "
									+ "utilizzata ai fini della stima dei ricavi teorici di riferimento."
									+ "</p>"
									+ "<table style=“width:700px;”>"
									+ "<tr><td>- Incidenza dei costi per beni mobili in dipendenza di contratti di locazione finanziaria (valore calcolato)\t\t\t\t</td><td>(A)\t\t</td><td> "
									+ numberFormat
											.format(indiciNormalitaNE[i]
													.getValoreCalcolato())
									+ " %</td></tr>"
									+ "<tr><td>- Incidenza dei costi per beni mobili in dipendenza di contratti di locazione finanziaria (soglia massima)\t\t\t\t\t</td><td>(B)\t\t</td><td> "
									+ numberFormat
											.format(indiciNormalitaNE[i]
													.getSogliaRiferimento())
									+ " %</td></tr>"
									+ "<tr><td>- Canoni per beni mobili in dipendenza di contratti di locazione finanziaria (valore dichiarato)\t\t\t\t\t\t\t</td><td>(C)\t\t</td><td>€ "
									+ numberFormat.format(CalcoliUtili
											.getCostoGodBeniLocFin(posizione))
									+ "</td></tr>"
									+ "<tr><td>- Canoni per beni mobili in dipendenza di contratti di locazione finanziaria (valore normale)\t\t\t                    </td><td>(D)\t\t</td><td>€ "
									+ numberFormat
											.format(indiciNormalitaNE[i]
													.getValoreNormale())
									+ "</td></tr>"
									+ "<tr><td>- Canoni per beni mobili in dipendenza di contratti di locazione finanziaria (valore eccedente)\t\t\t                </td><td>(E)=(C-D)\t</td><td>€ "
									+ numberFormat.format(CalcoliUtili
											.getCostoGodBeniLocFin(posizione)
											- (indiciNormalitaNE[i]
													.getValoreNormale()))
									+ "</td></tr>"
									+ "<tr><td>- Coefficiente di determinazione del Maggior Ricavo            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(F)\t\t</td><td>  "
									+ nf4.format(indiciNormalitaNE[i].getCoeff())
									+ "</td></tr>";
								if (pesoSsn != new Double(-0.001)) {
									dettaglio+= "<tr><td>- Peso Servizio Sanitario Nazionale  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(PESO_SSN)\t</td><td>  "
										+ nf2.format(pesoSsn)
										+" %"
										+ "</td></tr>"
										+ "<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(G)=(E*F*PESO_SSN)\t</td><td>€ "
										+ numberFormat.format(indiciNormalitaNE[i]
												.getMaggiorRicavo())
										+ "</td></tr>"
										+ "</table>"
										+ "</body>" + "</html>";

								} else {
									dettaglio+= "<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(G)=(E*F)\t</td><td>€ "
										+ numberFormat.format(indiciNormalitaNE[i]
												.getMaggiorRicavo())
										+ "</td></tr>" + "</table>"
										+ "</body>" + "</html>";
								}

							dettagli.put("ValBeniStrumFin", dettaglio);

							myMP.getJLabelValBeniStrumError2().setVisible(true);
							String errTmp = MetodiUtili
									.spezzaStringaPerJLabel(
											"I canoni per beni mobili in dipendenza di contratti di locazione finanziaria sono al di sopra del valore di normalità per €"
													+ " "
													+ numberFormat
															.format(CalcoliUtili
																	.getCostoGodBeniLocFin(posizione)
																	- (indiciNormalitaNE[i]
																			.getValoreNormale()))
													+ ".", 60);
							myMP.getJLabelValBeniStrumError2().setText(errTmp);
							myMP.getErrorButtonHash().get(
									"ValBeniStrumFin").setVisible(true);

						}

					} else if (codiceIndicatore
							.equalsIgnoreCase("IncCosLocNFNE")) {
							IncCosLocNFNE incCosLocNFNE = (IncCosLocNFNE) indiciNormalitaNE[i];

						// Unlike the other indicators, any non-zero extra revenue warns here,
						// including a negative one. F is shown as the values-based minus the
						// fees-based theoretical revenue.
						if (!indiciNormalitaNE[i].isCoerente()
								&& indiciNormalitaNE[i].getMaggiorRicavo() != 0) {

							dettaglio = "<html><body><p>È stato calcolato l’indicatore “"
									+ nomeIndicatore
									+ "”, che si è<br>rilevato essere nullo e quindi non normale. In assenza di detti costi, il relativo valore dei beni strumentali mobili"
									+ " viene utilizzato ai fini dei ricavi teorici di riferimento."
									+ "</p>"
									+ "<table style=“width:700px;”>"
									+ "<tr><td>- Incidenza dei costi per beni mobili acquisiti in dipendenza di contratti di locazione non finanziaria (valore calcolato)\t\t\t\t\t\t\t</td><td>(A)\t\t</td><td> "
									+ numberFormat
											.format(incCosLocNFNE
													.getValoreCalcolato())
									+ " %</td></tr>"
									+ "<tr><td>- Canoni per beni mobili acquisiti in dipendenza di contratti di locazione non finanziaria (valore dichiarato)\t\t\t\t\t\t\t\t\t\t</td><td>(B)\t\t</td><td>€ "
									+ numberFormat.format(CalcoliUtili
											.getCostoGodBeniTerLocazione(posizione))
									+ "</td></tr>"
									+ "<tr><td>- Valore beni strumentali mobili acquisiti in dipendenza di contratti di locazione non finanziaria (valore dichiarato)\t\t\t        \t\t\t</td><td>(C)\t\t</td><td>€ "
									+ numberFormat.format(CalcoliUtili
											.getValBeniStrumMobLocazione(posizione))
									+ "</td></tr>"
									+ "<tr><td>- Ricavo teorico calcolato sulla base dei canoni per beni mobili acquisiti in dipendenza di contratti di locazione non finanziaria\t\t\t\t\t</td><td>(D)\t\t</td><td>€ "
									+ numberFormat.format(incCosLocNFNE.getRicavoTeoricoCanoni())
									+ "</td></tr>"
									+ "<tr><td>- Ricavo teorico calcolato sulla base del valore per beni strumentali mobili acquisiti in dipendenza di contratti di locazione non finanziaria     </td><td>(E)\t\t</td><td>€ "
									+ numberFormat
											.format(incCosLocNFNE.getRicavoTeoricoVal())
									+ "</td></tr>"
									+ "<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(F)=(E-D)\t</td><td>€ "
									+ numberFormat.format(incCosLocNFNE
											.getMaggiorRicavo())
									+ "</td></tr>" + "</table>"
									+ "</body>" + "</html>";

							dettagli.put("ValBeniStrumNFin", dettaglio);

							myMP.getJLabelValBeniStrumError3().setVisible(true);
							String errTmp = MetodiUtili
									.spezzaStringaPerJLabel(
											"I canoni per beni mobili in dipendenza di contratti di locazione non finanziaria sono nulli.",
											60);
							myMP.getJLabelValBeniStrumError3().setText(errTmp);
							myMP.getErrorButtonHash().get(
									"ValBeniStrumNFin").setVisible(true);

						}

					} else if (codiceIndicatore.equalsIgnoreCase("IncCvProdNE")) {

						// Warns only when non-coherent and KNNUCV, read through the Calcolo, is
						// positive. UG72B adds the D01401 row and shifts the letters so that the
						// normal cost reads (C+D)*E.
						if (!indiciNormalitaNE[i].isCoerente()
								&& es.getIstanzaCalcolo().getDoubleValue(
										"KNNUCV") > 0) {
							boolean isContrOrd = es.getIstanzaCalcolo()
									.getCodiceStudio().equalsIgnoreCase(
											"UG72B");
							IncCvProdNE incCvProd = (IncCvProdNE) indiciNormalitaNE[i];

							// Declared cost of goods and services plus ultra-annual openings minus
							// ultra-annual closings: 40000 with 2000 and 3000 gives 39000.
							double cvProd = CalcoliUtili
									.getCvProdSenzaMagMag(posizione)
									+ CalcoliUtili
											.getEsistenzeUltraArt93(posizione)
									- CalcoliUtili
											.getRimanenzeUltraArt93(posizione);

							dettaglio = "<html><body><p>È stato calcolato l'indicatore “"
									+ nomeIndicatore
									+ "”, che si è rilevato essere <br>non positivo e, quindi, non normale."
									+ " In presenza di tale anomalia, il valore del costo del venduto e del costo "
									+ "per la produzione <br>di servizi viene stimato sulla base dei valori normali riscontrabili per il modello "
									+ "organizzativo (cluster) di appartenenza<br>e tale valore viene utilizzato ai fini della stima dei ricavi teorici di riferimento.<br>"
									+ "</p>"
									+ "<table style=“width:700px;”>"
									+ "<tr><td>- "
									+ nomeIndicatore
									+ " (valore calcolato)\t</td><td>(A)\t\t</td><td> "
									+ numberFormat
											.format(incCvProd
													.getValoreCalcolato()) + " %"
									+ "</td></tr>"

									+ "<tr><td>- Costo del venduto e del costo per la produzione di servizi (valore dichiarato)\t\t\t\t\t\t\t</td><td>(B)\t\t</td><td>€ "
									+ numberFormat.format(cvProd)
									+ " "
									+ "</td></tr>"

									+ "<tr><td>- Ricavi (valore dichiarato)\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(C)\t\t</td><td>€ "
									+ numberFormat.format(CalcoliUtili
											.getRicavi(posizione)) + "</td></tr>";
							if (isContrOrd) {
								dettaglio += "<tr><td>- Contributi ordinari in contro esercizio (valore dichiarato)\t\t\t\t\t\t\t                \t</td><td>(D)\t\t</td><td>€ "
										+ numberFormat.format(CalcoliUtili
												.getDoubleValue("D01401", es
														.getIstanzaCalcolo()
														.getPosizione()))
										+ "</td></tr>"

										+ "<tr><td>- "
										+ nomeIndicatore
										+ " (valore normale)\t\t</td><td>(E)\t\t</td><td> "
										+ numberFormat.format(incCvProd
												.getCoeff()) + " %" + "</td></tr>"

										+ "<tr><td>- Costo del venduto e del costo per la produzione di servizi (valore normale)\t\t\t                \t</td><td>(F)=((C+D)*E)\t</td><td>€ "
										+ numberFormat.format(incCvProd
												.getValoreNormale())
										+ "</td></tr>"

										+ "<tr><td>- Ricavo Teorico con Costo del venduto e del costo per la produzione di servizi dichiarati            \t\t</td><td>(G)\t\t</td><td>€  "
										+ numberFormat.format(CalcoliUtili.getDoubleValue(
												"KGRIST", posizione))
										+ "</td></tr>"
										+ "<tr><td>- Ricavo Teorico con Costo del venduto e del costo per la produzione di servizi normalizzati\t\t\t    </td><td>(H)\t\t</td><td>€ "
										+ numberFormat.format(incCvProd
												.getRicavoNormalizzato())
										+ "</td></tr>"

										+ "<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t</td><td>(I)=(H-G)\t</td><td>€ "
										+ numberFormat.format(incCvProd
												.getMaggiorRicavo())
										+ "</td></tr>" + "</table>"
										+ "</body>" + "</html>";
							} else {
								dettaglio += "<tr><td>- "
										+ nomeIndicatore
										+ " (valore normale)\t\t</td><td>(D)\t\t</td><td> "
										+ numberFormat.format(incCvProd
												.getCoeff()) + " %" + "</td></tr>"

										+ "<tr><td>- Costo del venduto e del costo per la produzione di servizi (valore normale)\t\t\t                \t</td><td>(E)=(C*D)\t</td><td>€ "
										+ numberFormat.format(incCvProd
												.getValoreNormale())
										+ "</td></tr>"

										+ "<tr><td>- Ricavo Teorico con Costo del venduto e del costo per la produzione di servizi dichiarati            \t\t</td><td>(F)\t\t</td><td>€  "
										+ numberFormat.format(CalcoliUtili.getDoubleValue(
												"KGRIST", posizione))
										+ "</td></tr>"
										+ "<tr><td>- Ricavo Teorico con Costo del venduto e del costo per la produzione di servizi normalizzati\t\t\t    </td><td>(G)\t\t</td><td>€ "
										+ numberFormat.format(incCvProd
												.getRicavoNormalizzato())
										+ "</td></tr>"

										+ "<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t</td><td>(H)=(G-F)\t</td><td>€ "
										+ numberFormat.format(incCvProd
												.getMaggiorRicavo())
										+ "</td></tr>" + "</table>"
										+ "</body>" + "</html>";
							}

							dettagli.put("CostoDelVenduto", dettaglio);

							myMP.getJLabelCostoDelVendutoError().setVisible(true);
							// This message rounds the normal cost to a whole number instead of
							// formatting it with decimals.
							String errTmp = MetodiUtili
									.spezzaStringaPerJLabel(
											"Il costo del venduto è al di sotto del valore di normalità per € "
													+ Math.round(incCvProd
															.getValoreNormale())
													+ ".", 60);
							myMP.getJLabelCostoDelVendutoError().setText(errTmp);
							myMP.getErrorButtonHash().get(
									"CostoDelVenduto").setVisible(true);

						}
					} else if (codiceIndicatore
							.equalsIgnoreCase("IncCosCarNE")) {

						IncCosCarNE incCosCarNE = (IncCosCarNE) indiciNormalitaNE[i];

						// The fuel-cost value row is set for every IncCosCarNE indicator, coherent
						// or not.
						myMP.getJLabelCostiCarbVal().setText(
								"€ "
										+ numberFormat.format(incCosCarNE
												.getCostoCarb()));

						if (!indiciNormalitaNE[i].isCoerente()) {
							// G = (D - E) * F / 100, with F in percent: revenue 200000,
							// subcontracting 50000 and F 8 give 12000.
							dettaglio = "<html><body><p>È stato calcolato l’indicatore “"
									+ nomeIndicatore
									+ "”, che si è rilevato essere inferiore ai valori<br>normali riscontrabili per il modello organizzativo (cluster) "
									+ "di appartenenza. In presenza di tale anomalia, il valore del costo<br>"
									+ "per carburanti e lubrificanti viene stimato sulla base dei valori normali e tale valore viene utilizzato ai fini della stima<br>"
									+ "dei ricavi teorici di riferimento."
									+ "</p>"
									+ "<table style=“width:700px;”>"
									+ "<tr><td>- Incidenza del costo per carburanti e lubrificanti sui ricavi al netto dei costi di subvezione (valore calcolato)\t\t</td><td>(A)\t\t\t</td><td> "
									+ numberFormat.format(incCosCarNE
											.getValoreCalcolato())
									+ " %</td></tr>"
									+ "<tr><td>- Incidenza del costo per carburanti e lubrificanti sui ricavi al netto dei costi di subvezione (soglia minima)\t\t</td><td>(B)\t\t\t</td><td> "
									+ numberFormat.format(incCosCarNE
											.getSogliaRiferimento())
									+ " %</td></tr>"
									+ "<tr><td>- Costo per carburanti e lubrificanti (valore dichiarato)\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(C)\t\t\t</td><td>€ "
									+ numberFormat.format(incCosCarNE.getCostoCarb())
									+ "</td></tr>"
									+ "<tr><td>- Ricavi (valore dichiarato)\t\t\t                    \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(D)\t\t\t</td><td>€ "
									+ numberFormat.format(CalcoliUtili
											.getRicavi(posizione)) + "</td></tr>"
									+ "<tr><td>- Costi per subvezione (valore dichiarato)\t\t\t                    \t\t\t\t\t\t\t\t\t\t\t\t</td><td>(E)\t\t\t</td><td>€ "
									+ numberFormat.format(incCosCarNE
											.getCostiSubvezione()) + "</td></tr>"
									+ "<tr><td>- Incidenza del costo per carburanti e lubrificanti sui ricavi al netto dei costi di subvezione (valore normale)\t\t</td><td>(F)\t\t\t</td><td> "
									+ numberFormat.format(incCosCarNE
											.getValoreNormale()) + " %</td></tr>"
									+ "<tr><td>- Costo per caburanti e lubrificanti\t\t\t                    \t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(G=(D-E)*F)\t</td><td>€ "
									+ numberFormat.format((CalcoliUtili
											.getRicavi(posizione) - incCosCarNE
											.getCostiSubvezione())
											* incCosCarNE.getValoreNormale() / 100)
									+ "</td></tr>"
									+ "<tr><td>- Ricavo Teorico con Costo per carburanti e lubrificanti dichiarati\t\t\t                \t\t\t\t\t\t</td><td>(H)\t\t\t</td><td>€ "
									+ numberFormat.format(CalcoliUtili.getDoubleValue(
											"KGRIST", posizione))
									+ "</td></tr>"
									+ "<tr><td>- Ricavo Teorico con Costo per carburanti e lubrificanti normalizzati            \t\t\t\t\t\t\t\t\t\t</td><td>(I)\t\t\t</td><td>€ "
									+ numberFormat.format(incCosCarNE
											.getRicavoNormalizzato()) + "</td></tr>"
									+ "<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(L=I-H)\t\t</td><td>€ "
									+ numberFormat.format(incCosCarNE
											.getMaggiorRicavo()) + "</td></tr>"
									+ "</table>" + "</body>" + "</html>";

							dettagli.put("CostiCarb", dettaglio);

							myMP.getJLabelCostiCarbError().setVisible(true);
							String errTmp = MetodiUtili
									.spezzaStringaPerJLabel(
											"I costi per carburanti e lubrificanti non rispettano le condizioni di normalità.",
											60);
							myMP.getJLabelCostiCarbError().setText(errTmp);
							myMP.getErrorButtonHash().get("CostiCarb")
									.setVisible(true);
						}
					} else if (codiceIndicatore
							.equalsIgnoreCase("IncOnDivRicNE")) {
						NumberFormat nf4 = NumberFormat.getInstance();
						nf4.setMinimumFractionDigits(4);

						// Gift costs are taken out of oneri diversi and a negative result is
						// floored at zero, so 3000 - 4000 gives 0.
						double oneriDiversi = Math.max(
								CalcoliUtili.getOneriDiversi(posizione)
										- CalcoliUtili
												.getOneriGiornaliOmaggio(posizione),
								0);
						if (!indiciNormalitaNE[i].isCoerente()) {
							dettaglio = "<html><body><p>È stato calcolato l’indicatore “"
									+ nomeIndicatore
									+ "”, che si è rilevato essere <br>superiore ai valori normali riscontrabili per il modello organizzativo (cluster) "
									+ "di appartenenza. La parte di detti<br>"
									+ "costi (oneri diversi di gestione) eccedente rispetto al valore considerato normale viene<br>"
									+ "utilizzata ai fini dei ricavi teorici di riferimento."
									+ "</p>"
									+ "<table style=“width:700px;”>"
									+ "<tr><td>- Incidenza degli oneri diversi di gestione sui ricavi (valore calcolato)\t\t</td><td>(A)\t\t</td><td> "
									+ numberFormat.format(indiciNormalitaNE[i]
											.getValoreCalcolato())
									+ " %</td></tr>"
									+ "<tr><td>- Incidenza degli oneri diversi di gestione sui ricavi (soglia massima)\t\t</td><td>(B)\t\t</td><td> "
									+ numberFormat
											.format(indiciNormalitaNE[i]
													.getSogliaRiferimento())
									+ " %</td></tr>"
									+ "<tr><td>- Oneri diversi di gestione (valore dichiarato)\t\t\t\t\t\t\t\t</td><td>(C)\t\t</td><td>€ "
									+ numberFormat.format(oneriDiversi) + "</td></tr>"
									+ "<tr><td>- Oneri diversi di gestione (valore normale)\t\t\t                   \t\t</td><td>(D)\t\t</td><td>€ "
									+ numberFormat.format(indiciNormalitaNE[i]
											.getValoreNormale())
									+ "</td></tr>"
									+ "<tr><td>- Oneri diversi di gestione (valore eccedente)\t\t\t                \t\t</td><td>(E)=(C-D)\t</td><td>€ "
									+ numberFormat.format(oneriDiversi
											- (indiciNormalitaNE[i]
													.getValoreNormale()))
									+ "</td></tr>"
									+ "<tr><td>- Coefficiente di determinazione del Maggior Ricavo            \t\t\t\t</td><td>(F)\t\t</td><td>  "
									+ nf4.format(indiciNormalitaNE[i].getCoeff())
									+ "</td></tr>"
									+ "<tr><td>- Maggiori Ricavi da Normalità Economica\t\t\t            \t\t\t\t</td><td>(G)=(E*F)\t</td><td>€ "
									+ numberFormat.format(indiciNormalitaNE[i]
											.getMaggiorRicavo())
									+ "</td></tr>" + "</table>"
									+ "</body>" + "</html>";

							dettagli.put("OneriDiversi", dettaglio);

							myMP.getJLabelOneriDiversiError().setVisible(true);
							String errTmp = MetodiUtili
									.spezzaStringaPerJLabel(
											"Gli oneri diversi sono al di sopra del valore di normalità per € "
													+ numberFormat
															.format(oneriDiversi
																	- (indiciNormalitaNE[i]
																			.getValoreNormale()))
													+ ".", 60);
							myMP.getJLabelOneriDiversiError().setText(errTmp);
							myMP.getErrorButtonHash().get(
									"OneriDiversi").setVisible(true);
						}
					}else if (codiceIndicatore
									.equalsIgnoreCase("IncCnCompNE")) {
							NumberFormat nf4 = NumberFormat.getInstance();
							nf4.setMinimumFractionDigits(4);
							NumberFormat nf2 = NumberFormat.getInstance();
							nf2.setMinimumFractionDigits(2);

							double pesoSsn = -1;
							try{
								pesoSsn = CalcoliUtili
										.getDoubleValue("KNPSSN", posizione)/1000;
							}catch(Exception e){
							}


							// Professional variant: excess other negative components C - D go into
							// the CompNegative slot with compensi wording.
							if (!indiciNormalitaNE[i].isCoerente()) {
								dettaglio = "<html><body><p>È stato calcolato l’indicatore “"
										+ nomeIndicatore
										+ "”, che si è rilevato essere <br>superiore ai valori normali riscontrabili per il modello organizzativo (cluster) "
										+ "di appartenenza. La parte di detti<br>"
										+ "costi (altre componenti negative) eccedente rispetto al valore considerato normale viene<br>"
										+ "utilizzata ai fini dei compensi teorici di riferimento."
										+ "</p>"
										+ "<table style=“width:700px;”>"
										+ "<tr><td>- Incidenza delle altre componenti negative sui compensi (valore calcolato)\t\t</td><td>(A)\t\t</td><td> "
										+ numberFormat.format(indiciNormalitaNE[i]
												.getValoreCalcolato())
										+ " %</td></tr>"
										+ "<tr><td>- Incidenza delle altre componenti negative sui compensi (soglia massima)\t\t\t</td><td>(B)\t\t</td><td> "
										+ numberFormat
												.format(indiciNormalitaNE[i]
														.getSogliaRiferimento())
										+ " %</td></tr>"
										+ "<tr><td>- Altre componenti negative (valore dichiarato)\t\t\t\t\t\t\t\t\t</td><td>(C)\t\t</td><td>€ "
										+ numberFormat.format(CalcoliUtili
												.getAltreComponentiNegativeG(posizione))
										+ "</td></tr>"
										+ "<tr><td>- Altre componenti negative (valore normale)\t\t\t                    \t\t</td><td>(D)\t\t</td><td>€ "
										+ numberFormat.format(indiciNormalitaNE[i]
												.getValoreNormale())
										+ "</td></tr>"
										+ "<tr><td>- Altre componenti negative (valore eccedente)\t\t\t                \t\t\t</td><td>(E)=(C-D)\t</td><td>€ "
										+ numberFormat.format(CalcoliUtili
												.getAltreComponentiNegativeG(posizione)
												- (indiciNormalitaNE[i]
														.getValoreNormale()))
										+ "</td></tr>"
										+ "<tr><td>- Coefficiente di determinazione del Maggior Compenso           \t\t\t\t\t \t</td><td>(F)\t\t</td><td>  "
										+ nf4.format(indiciNormalitaNE[i].getCoeff())
										+ "</td></tr>";

								if (pesoSsn != new Double(-0.001)) {
									dettaglio+= "<tr><td>- Peso Servizio Sanitario Nazionale  \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(PESO_SSN)\t</td><td>  "
										+ nf2.format(pesoSsn)
										+" %"
										+ "</td></tr>"
										+ "<tr><td>- Maggiori Compensi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(G)=(E*F*PESO_SSN)\t</td><td>€ "
										+ numberFormat.format(indiciNormalitaNE[i]
												.getMaggiorRicavo())
										+ "</td></tr>"
										+ "</table>"
										+ "</body>" + "</html>";

								} else {
									dettaglio+= "<tr><td>- Maggiori Compensi da Normalità Economica\t\t\t            \t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(G)=(E*F)\t</td><td>€ "
										+ numberFormat.format(indiciNormalitaNE[i]
												.getMaggiorRicavo())
										+ "</td></tr>" + "</table>"
										+ "</body>" + "</html>";
								}

								dettagli.put("CompNegative", dettaglio);

								myMP.getJLabelCompNegativeError().setVisible(true);
								String errTmp = MetodiUtili
										.spezzaStringaPerJLabel(
												"Le altre componenti negative sono al di sopra del valore di normalità per € "
														+ numberFormat
																.format(CalcoliUtili
																		.getAltreComponentiNegativeG(posizione)
																		- (indiciNormalitaNE[i]
																				.getValoreNormale()))
														+ ".", 60);
								myMP.getJLabelCompNegativeError().setText(errTmp);
								myMP.getErrorButtonHash().get(
										"CompNegative").setVisible(true);
							}
					} else if (codiceIndicatore
									.equalsIgnoreCase("ConsumiGiorNE")) {
						NumberFormat nf0 = NumberFormat.getInstance();
						nf0.setMinimumFractionDigits(0);

						ConsumiGiorNE consumiGiorNE = (ConsumiGiorNE) indiciNormalitaNE[i];
						// Reuses the energy row as a fuel-cost row. E shows KNCARB read through
						// the Calcolo rather than a value computed here.
						myMP.getJLabelConsumiEnerg().setText("COSTI PER CARBURANTI");
						myMP.getJLabelConsumiEnergVal().setText(
								"€ "+ numberFormat.format(consumiGiorNE.getCostoCarb()));

						if (!indiciNormalitaNE[i].isCoerente()) {
							dettaglio = "<html><body><p>È stato calcolato l’indicatore "
									+ "“Consumo medio giornaliero di carburanti per l'attività di taxi”, che si è rilevato essere inferiore ai valori minimi di coerenza"
									+ "<br>riscontrabili per il modello organizzativo (cluster) "
									+ "di appartenenza. In presenza di tale anomalia, il costo per carburanti viene stimato sulla base dei valori"
									+ "<br>normali riscontrabili per il modello organizzativo (cluster) di appartenenza e tale valore viene utilizzato ai fini della stima"
									+ "<br>dei ricavi teorici di riferimento."
									+ "</p>"
									+ "<table style=“width:700px;”>"
									+ "<tr><td>- Consumo medio giornaliero di carburanti per l'attivita' di taxi (valore calcolato)\t\t\t\t</td><td>(A)\t\t\t\t</td><td>€ "
									+ numberFormat.format(consumiGiorNE.getValoreCalcolato())
									+ "</td></tr>"
									+ "<tr><td>- Consumo medio giornaliero di carburanti per l'attivita' di taxi (soglia minima)\t\t\t\t\t</td><td>(B)\t\t\t\t</td><td>€ "
									+ numberFormat.format(consumiGiorNE.getSogliaRiferimento())
									+ "</td></tr>"
									+ "<tr><td>- Costo per carburanti (valore dichiarato)\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t</td><td>(C)\t\t\t\t</td><td>€ "
									+ numberFormat.format(consumiGiorNE.getCostoCarb())
									+ "</td></tr>"
									+ "<tr><td>- Giorni lavorativi (valore dichiarato) \t\t\t                    \t\t\t\t\t\t\t</td><td>(D)\t\t\t\t</td><td>  "
									+ nf0.format(consumiGiorNE.getNumeroTurni())
									+ "</td></tr>"
									+ "<tr><td>- Maggiore Costo per carburanti\t\t\t                    \t\t\t\t\t\t\t\t\t</td><td>(E=(B-A)*D)\t\t</td><td>€ "
									+ numberFormat
											.format(es.getIstanzaCalcolo()
													.getDoubleValue("KNCARB"))
									+ "</td></tr>"
									+ "<tr><td>- Ricavo Teorico con Costo per carburanti dichiarati\t\t\t                \t\t\t\t\t</td><td>(F)\t\t\t\t</td><td>€ "
									+ numberFormat.format(CalcoliUtili.getDoubleValue("KGRIST",
											posizione))
									+ "</td></tr>"
									+ "<tr><td>- Ricavo Teorico con Costo per carburanti normalizzati            \t\t\t\t\t\t\t\t\t</td><td>(G)\t\t\t\t</td><td>€ "
									+ numberFormat.format(consumiGiorNE.getRicavoNormalizzato())
									+ "</td></tr>"
									+ "<tr><td>- Maggiori Ricavi da Normalita' Economica\t\t\t            \t\t\t\t\t\t\t\t\t</td><td>(H=G-F)\t\t\t</td><td>€ "
									+ numberFormat.format(consumiGiorNE.getMaggiorRicavo())
									+ "</td></tr>" + "</table>" + "</body>" + "</html>";
							dettagli.put("ConsumiEnerg", dettaglio);

							myMP.getJLabelConsumiEnergError().setVisible(true);
							String errTmp = MetodiUtili
									.spezzaStringaPerJLabel(
											"Il costo per carburanti non rispetta le condizioni di normalità.",
											60);
							myMP.getJLabelConsumiEnergError().setText(errTmp);
							myMP.getErrorButtonHash()
									.get("ConsumiEnerg")
									.setVisible(true);
						}
					} else if (codiceIndicatore
									.equalsIgnoreCase("PercGiorNE")) {
						NumberFormat nf0 = NumberFormat.getInstance();
						nf0.setMinimumFractionDigits(0);

						PercGiorNE percGiorNE = (PercGiorNE) indiciNormalitaNE[i];
						// Reuses the CostiCarb row for annual kilometres. E = (B - A) * D, so
						// threshold 150, calculated 120 and 250 days give 7500.
						myMP.getJLabelCostiCarb().setText("PERCORRENZA CHILOMETRICA ANNUA");
						myMP.getJLabelCostiCarbVal().setText(
								numberFormat.format(percGiorNE.getPercAnnua()) + " Km");

						if (!indiciNormalitaNE[i].isCoerente()) {
							dettaglio = "<html><body><p>È stato calcolato l’indicatore "
									+ "“Percorrenza giornaliera per l'attività di taxi”, che si è rilevato essere inferiore ai valori minimi di coerenza riscontrabili per il modello"
									+ "<br>organizzativo (cluster) "
									+ "di appartenenza. In presenza di tale anomalia, la percorrenza chilometrica annua viene stimata sulla base dei valori normali riscontrabili"
									+ "<br>per il modello organizzativo (cluster) di appartenenza e tale valore viene utilizzato ai fini della stima dei ricavi teorici di riferimento."
									+ "</p>"
									+ "<table style=“width:700px;”>"
									+ "<tr><td>- Percorrenza giornaliera per l'attivita' di taxi (valore calcolato)\t\t\t\t\t</td><td>(A)\t\t\t</td><td> "
									+ numberFormat.format(percGiorNE.getValoreCalcolato())
									+ "</td></tr>"
									+ "<tr><td>- Percorrenza giornaliera per l'attivita' di taxi (soglia minima)\t\t\t\t\t\t</td><td>(B)\t\t\t</td><td> "
									+ numberFormat.format(percGiorNE.getSogliaRiferimento())
									+ "</td></tr>"
									+ "<tr><td>- Percorrenza chilometrica annua (valore dichiarato)\t\t\t\t\t\t\t\t\t</td><td>(C)\t\t\t</td><td> "
									+ numberFormat.format(percGiorNE.getPercAnnua())
									+ "</td></tr>"
									+ "<tr><td>- Giorni lavorativi (valore dichiarato) \t\t\t                    \t\t\t\t</td><td>(D)\t\t\t</td><td> "
									+ nf0.format(percGiorNE.getNumeroTurni())
									+ "</td></tr>"
									+ "<tr><td>- Maggiore Percorrenza chilometrica annua\t                    \t\t\t\t\t\t</td><td>(E=(B-A)*D)\t</td><td> "
									+ numberFormat.format((percGiorNE.getSogliaRiferimento() - percGiorNE.getValoreCalcolato())*percGiorNE.getNumeroTurni())
									+ "</td></tr>"
									+ "<tr><td>- Ricavo Teorico con Percorrenza chilometrica annua dichiarata\t                \t\t</td><td>(F)\t\t\t</td><td>€ "
									+ numberFormat.format(CalcoliUtili.getDoubleValue("KGRIST",
											posizione))
									+ "</td></tr>"
									+ "<tr><td>- Ricavo Teorico con Percorrenza chilometrica annua normalizzata  \t\t\t\t\t\t</td><td>(G)\t\t\t</td><td>€ "
									+ numberFormat.format(percGiorNE.getRicavoNormalizzato())
									+ "</td></tr>"
									+ "<tr><td>- Maggiori Ricavi da Normalita' Economica\t\t\t            \t\t\t\t\t\t</td><td>(H=G-F)\t\t</td><td>€ "
									+ numberFormat.format(percGiorNE.getMaggiorRicavo())
									+ "</td></tr>"
									+ "</table>" + "</body>" + "</html>";

							dettagli.put("CostiCarb", dettaglio);

							myMP.getJLabelCostiCarbError().setVisible(true);
							String errTmp = MetodiUtili
									.spezzaStringaPerJLabel(
											"La percorrenza chilometrica non rispetta le condizioni di normalità.",
											60);
							myMP.getJLabelCostiCarbError().setText(errTmp);
							myMP.getErrorButtonHash().get(
									"CostiCarb").setVisible(true);
						}
					} else if (codiceIndicatore.equalsIgnoreCase("RendOraNE")
							|| codiceIndicatore.equalsIgnoreCase("RendGiorNE")) {
						// hours or working days, depending on the indicator
						String unita = "";
						double quantitaDichiarata = 0;
						// RendOraNE uses non-zeroed hours and RendGiorNE days. The unit word
						// carries spaces on both sides so it fits between other words in the
						// texts.
						if (codiceIndicatore.equalsIgnoreCase("RendOraNE")) {
							unita = " Ore ";
							quantitaDichiarata = indiciNormalitaNE[i].getNumOreNonAzzerate();
						} else {
							unita = " Giornate ";
							quantitaDichiarata = indiciNormalitaNE[i].getNumGiorni();
						}

						if (!indiciNormalitaNE[i].isCoerente()
								&& indiciNormalitaNE[i].isCalcolabile()) {
							dettaglio = "<html><body><p>È stato calcolato l’indicatore “"
									+ nomeIndicatore
									+ "”, che si è rilevato essere superiore ai valori normali riscontrabili "
									+ "per il modello organizzativo (cluster) di appartenenza.<BR>";
							if (codiceIndicatore.equalsIgnoreCase("RendOraNE")) {
								dettaglio += "L'elevato livello di tale indicatore può essere attribuito al ridotto numero di ore annue lavorate dal professionista, dichiarato nel modello studi di settore.<BR>";
							}
							dettaglio += "Il valore normalizzato delle" + unita.toLowerCase()
									+ "annue lavorate dal professionista viene utilizzato ai fini della stima dei compensi teorici di riferimento."
									+ "</p>"
									+ "<table style=“width:700px;”>"
									+ "<tr><td>- "
									+ nomeIndicatore
									+ " (valore calcolato)                      \t</td><td>(A)\t\t</td><td>€ "
									+ numberFormat.format(indiciNormalitaNE[i]
											.getValoreCalcolato())
									+ "</td></tr>"
									+ "<tr><td>- "
									+ nomeIndicatore
									+ " (soglia massima)                      \t\t</td><td>(B)\t\t</td><td>€ "
									+ numberFormat.format(indiciNormalitaNE[i]
											.getSogliaRiferimento())
									+ "</td></tr>"
									+ "<tr><td>-" + unita
									+ "annue lavorate dal professionista (valore dichiarato)\t</td><td>(C)\t\t</td><td>  "
									+ Math.round(quantitaDichiarata)
									+ "</td></tr>"
									+ "<tr><td>-" + unita
									+ "annue lavorate dal professionista (valore normale) \t</td><td>(D)\t\t</td><td>  "
									+ Math.round(indiciNormalitaNE[i].getValoreNormale())
									+ "</td></tr>"
									+ "<tr><td>-  Compenso Teorico con le" + unita.toLowerCase()
									+ "dichiarate\t\t\t\t\t</td><td>(E)\t\t</td><td>€ "
									+ numberFormat.format(Double.parseDouble((String) posizione.get("KGRIST")))
									+ "</td></tr>"
									+ "<tr><td>-  Compenso Teorico con le" + unita.toLowerCase()
									+ "normalizzate\t\t\t\t\t</td><td>(F)\t\t</td><td>€ "
									+ numberFormat.format(Double.parseDouble((String) posizione.get("KGRIST"))
											+ indiciNormalitaNE[i].getMaggiorRicavo())
									+ "</td></tr>"
									+ "<tr><td>- Maggiori Compensi da Normalità Economica                 \t</td><td>(G)=(F-E)\t</td><td>€ "
									+ numberFormat.format(indiciNormalitaNE[i]
											.getMaggiorRicavo())
									+ "</td></tr>" + "</table>"
									+ "</body>" + "</html>";

							// For quadro G the hours warning uses the NumeroOre row; otherwise it
							// uses the CostiCarb row that impostaAnalisiNormalitaImpr relabels as
							// hours. The shortfall quoted is normal minus declared, rounded.
							if (codiceIndicatore.equalsIgnoreCase("RendOraNE")) {
								if (isQuadroG) {
									dettagli.put("NumeroOre", dettaglio);

									myMP.getJLabelNumeroOreError().setVisible(true);
									myMP.getJLabelNumeroOreError().setText(
											MetodiUtili.spezzaStringaPerJLabel(
													"Il numero delle" + unita.toLowerCase()
															+ "lavorate è al di sotto del valore di normalità per "
															+ Math.round(indiciNormalitaNE[i].getValoreNormale() - quantitaDichiarata)
															+ " " + unita.toLowerCase() + ".", 50));
									myMP.getErrorButtonHash().get(
											"NumeroOre").setVisible(true);
								} else {
									dettagli.put("CostiCarb", dettaglio);

									myMP.getJLabelCostiCarbError().setVisible(true);
									myMP.getJLabelCostiCarbError().setText(
											MetodiUtili.spezzaStringaPerJLabel(
													"Il numero delle" + unita.toLowerCase()
															+ "lavorate è al di sotto del valore di normalità per "
															+ Math.round(indiciNormalitaNE[i].getValoreNormale() - quantitaDichiarata)
															+ " " + unita.toLowerCase() + ".", 50));
									myMP.getErrorButtonHash().get(
											"CostiCarb").setVisible(true);
								}
							} else {
								dettagli.put("NumeroGiorni", dettaglio);

								myMP.getJLabelNumeroGiorniError().setVisible(true);
								myMP.getJLabelNumeroGiorniError().setText(
										MetodiUtili.spezzaStringaPerJLabel(
												"Il numero delle" + unita.toLowerCase()
														+ "lavorate è al di sotto del valore di normalità per  "
														+ Math.round(indiciNormalitaNE[i].getValoreNormale() - quantitaDichiarata)
														+ " " + unita.toLowerCase() + ".", 50));
								myMP.getErrorButtonHash().get(
										"NumeroGiorni").setVisible(true);
							}
						}
					}
				}
				// The same map is handed to the form after each indicator, so the form ends up
				// with every entry the loop has collected.
				myMP.setDettaglioWarning(dettagli);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}









	/**
	 * Congruity results without normality rows, used for TK29U. The crisis area shows only when
	 * crisis checks are enabled and the result is not congruo.
	 */
	private void impostaRisultatiCongruita(String codStudio, boolean corrCrisi) {
		impostaRisultatiCongruita();
		if (corrCrisi) {
			myMP.setAreaCorrettiviCrisiVisible(!isCongruo);
			if (!isCongruo) {
				impostaAreaCorrettiviCrisi(codStudio);
			}
		}
	}

	/**
	 * Fills declared, estimated and minimum revenue, the verdict and the VAT block from KGRIST,
	 * KGRIMI, KNRIST, KIALME and KIRIST. It ends by hiding the IRAP rows, which
	 * impostaAreaCorrettiviCrisi may show again.
	 */
	private void impostaRisultatiCongruita() {
		String app = null;

		double ricavoDichiarato = 0, ricavoPuntualeCongruita = 0, ricavoMinimoCongruita = 0, maggiorRicavoPuntualeIVA = 0, ricavoPuntualeCongruitaNormalita = 0;

		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);

		ricavoDichiarato = es.getIstanzaCalcolo().getRicavoDichiarato();

		String ricavoCompenso = isQuadroG ? "Compenso" : "Ricavo";

		String ricaviDichDidasc = "";
		if (isQuadroG) {
			ricaviDichDidasc = "G01(Compensi)";
		} else {
			ricaviDichDidasc = "F01(Ricavi) + F02(Altri prov.) - F02(Art.85 lett.f) + F07(Riman.Fin. di Dur.Ultrann.) - F07(art.93 comm.5) - F06(Esist.Iniz. di Dur. Ultrann.) + F06(art.93 comm.5)";
		}
		myMP.getJLabelRicaviDichDidasc().setText(ricaviDichDidasc);

		app = numberFormat.format(ricavoDichiarato);
		myMP.getJLabelRicaviDichValue().setText("\u20AC " + app);

		// The message label keeps the form's default unless the result is not congruo, when it
		// turns red and reads NON CONGRUO.
		if (!isCongruo) {
			myMP.getJLabelMessaggioCongruita().setBackground(new Color(230, 50, 20));
			myMP.getJLabelMessaggioCongruita().setText("NON CONGRUO");
		}

		ricavoPuntualeCongruita = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KGRIST")).getValue());
		app = numberFormat.format(ricavoPuntualeCongruita);
		myMP.getJLabelRicaviPuntualeValue().setText("\u20AC " + app);

		ricavoMinimoCongruita = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KGRIMI")).getValue());
		app = numberFormat.format(ricavoMinimoCongruita);
		myMP.getJLabelRicaviMinimiValue().setText("\u20AC " + app);

		ricavoPuntualeCongruitaNormalita = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KNRIST")).getValue());

		boolean congiunturale = false;

		// KFCORR equal to 1 adds the structural-coefficient note to both estimate captions; a
		// missing field counts as not applied.
		ToggleButtonModel beanCongiunturale = (ToggleButtonModel) hashCampi.get("KFCORR");

		if (beanCongiunturale != null) {
			congiunturale = beanCongiunturale.getValue().equals("1");
		}

		if (congiunturale) {
			myMP.getJLabelRicavoPuntuale().setText(
					myMP.getJLabelRicavoPuntuale().getText()
							+ " (a seguito dell'applicazione del coefficiente congiunturale strutturale)");
			myMP.getJLabelRicavoMinimo().setText(
					myMP.getJLabelRicavoMinimo().getText()
							+ " (a seguito dell'applicazione del coefficiente congiunturale strutturale)");
		}

		myMP.getJLabelCorrCrisi2()
				.setText("RISULTATI DELL'APPLICAZIONE DELL'ANALISI DELLA CONGRUITA' E DEI CORRETTIVI PER LA CRISI");
		myMP.setAreaNormalitaVisible(isCongruo);

		// caso esentato dall'iva oppure congruo
		if (esenzioneIva || isCongruo) {
			// Exempt or congruo results hide the VAT rows, but the VAT increase below is still
			// written.
			rendiIVAInvisibile();
		}

		myMP.getJLabelMAggRicPuntIVA().setText("Maggior " + ricavoCompenso.toLowerCase() + " ai fini dell'adeguamento");

		// Positive gap between the normality estimate KNRIST and declared revenue, floored at
		// zero: 105000 against 100000 gives 5000, and 95000 gives 0.
		maggiorRicavoPuntualeIVA = Math.max(ricavoPuntualeCongruitaNormalita - ricavoDichiarato, 0);
		app = numberFormat.format(maggiorRicavoPuntualeIVA);
		myMP.getJLabelMAggRicPuntIVAVal().setText("\u20AC " + app);

		if (!esenzioneIva) {

			// KIALME is stored in hundredths, so 2000 shows 20,00.
			double aliquota = Double.parseDouble(((DefaultNumericModel) hashCampi.get("KIALME")).getValue()) / 100;
			app = numberFormat.format(aliquota);
			myMP.getJLabelAliquotaMediaVal().setText(app);

			double ivaDovutaStimato = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KIRIST")).getValue());
			app = numberFormat.format(ivaDovutaStimato);
			myMP.getJLabelIVADovutaStimatoVal().setText(app);
		}

		myMP.getJLabelMAggRicPuntIRAP().setVisible(false);
		myMP.getJLabelMAggRicPuntIRAPVal().setVisible(false);
		myMP.getJLabelMAggRicPuntIRAPReload().setVisible(false);
	}

	/**
	 * Fills the crisis-correctives area: up to three corrective amounts, the corrected estimate
	 * and minimum, and the VAT and IRAP increases recomputed from them.
	 */
	private void impostaAreaCorrettiviCrisi(String codStudio) {
		String app = "";
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);

		// Each corrective row is shown only when its KACOR field exists. A missing one is
		// formatted as 0,00 but stays hidden.
		boolean isCorr1 = hashCampi.get("KACOR1") != null;
		boolean isCorr2 = hashCampi.get("KACOR2") != null;
		boolean isCorr3 = hashCampi.get("KACOR3") != null;

		double corr1 = isCorr1 ? Double.parseDouble(((ValutaNumericModel) hashCampi.get("KACOR1")).getValue()) : 0;
		double corr2 = isCorr2 ? Double.parseDouble(((ValutaNumericModel) hashCampi.get("KACOR2")).getValue()) : 0;
		double corr3 = isCorr3 ? Double.parseDouble(((ValutaNumericModel) hashCampi.get("KACOR3")).getValue()) : 0;

		myMP.getJLabelCorr1().setVisible(isCorr1);
		myMP.getJLabelCorr2().setVisible(isCorr2);
		myMP.getJLabelCorr3().setVisible(isCorr3);

		myMP.getJLabelCorr1Val().setVisible(isCorr1);
		app = numberFormat.format(corr1);
		myMP.getJLabelCorr1Val().setText("\u20AC " + app);

		myMP.getJLabelCorr2Val().setVisible(isCorr2);
		app = numberFormat.format(corr2);
		myMP.getJLabelCorr2Val().setText("\u20AC " + app);

		myMP.getJLabelCorr3Val().setVisible(isCorr3);
		app = numberFormat.format(corr3);
		myMP.getJLabelCorr3Val().setText("\u20AC " + app);

		double ricavoDichiarato = es.getIstanzaCalcolo().getRicavoDichiarato();

		double ricavoPuntualeCongruita = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KGRIST")).getValue());
		double ricavoPuntualeCorr = 0;
		double ricavoMinimoCorr = 0;
		
		double maggiorRicavoPuntualeIVA = 0, maggiorRicavoPuntualeIRAP = 0;
		
		double ricavoSoglia = 0;

		// 2008 studies read the corrected estimate and minimum from KARIST and KARIMI. The VAT
		// increase becomes KARIST minus declared revenue, floored at zero, overwriting the value
		// from the base results.
		if (UtilityGerico.isStudio2008(codStudio)) {
			ricavoPuntualeCorr = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KARIST")).getValue());
			app = numberFormat.format(ricavoPuntualeCorr);
			myMP.getJLabelRicPuntCorrVal().setText("\u20AC " + app);

			ricavoMinimoCorr = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KARIMI")).getValue());
			app = numberFormat.format(ricavoMinimoCorr);
			myMP.getJLabelRicMinCorrVal().setText("\u20AC " + app);

			maggiorRicavoPuntualeIVA = Math.max(ricavoPuntualeCorr - ricavoDichiarato, 0);
			app = numberFormat.format(maggiorRicavoPuntualeIVA);
			myMP.getJLabelMAggRicPuntIVAVal().setText("\u20AC " + app);
			myMP.getJLabelMAggRicPuntIVAReload().setText("\u20AC " + app);

			if (mostraIRAP) {
				// IRAP increase = VAT increase minus the impostaIRAP deduction, floored at zero:
				// 7000 - 2000 gives 5000, and 7000 - 9000 gives 0.
				maggiorRicavoPuntualeIRAP = Math.max(0, maggiorRicavoPuntualeIVA - abbattimentoIRAP);

				app = numberFormat.format(maggiorRicavoPuntualeIRAP);
				myMP.getJLabelMAggRicPuntIRAPVal().setText("\u20AC " + app);
				myMP.getJLabelMAggRicPuntIRAPReload().setText("\u20AC " + app);
				// the base results hid the IRAP rows
				myMP.getJLabelMAggRicPuntIRAP().setVisible(true);
				myMP.getJLabelMAggRicPuntIRAPVal().setVisible(true);
				myMP.getJLabelMAggRicPuntIRAPReload().setVisible(true);
			} else {
				myMP.getJLabelMAggRicPuntIRAP().setVisible(false);
				myMP.getJLabelMAggRicPuntIRAPVal().setVisible(false);
				myMP.getJLabelMAggRicPuntIRAPReload().setVisible(false);
			}
		} else {
			
			// Other studies use a threshold: the larger of KARIMI and KGRIST minus the total
			// anti-crisis correctives. 100000 - 8000 = 92000 beats a minimum of 90000.
			ricavoMinimoCorr = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KARIMI")).getValue());

			// soglia: il maggiore tra il minimo corretto e il puntuale ridotto dei correttivi anticrisi
			double totCorr = CalcoliUtili.getTotaleCorrettiviAnticrisi(es.getIstanzaCalcolo().getPosizione());
			ricavoSoglia = Math.max(ricavoMinimoCorr, ricavoPuntualeCongruita - totCorr);

			app = numberFormat.format(ricavoSoglia);
			myMP.getJLabelRicPuntCorrVal().setText("\u20AC " + app);
			
			if (isQuadroG) {
				myMP.getJLabelRicPuntCorr().setText("Compenso stimato");
			}
			else {
				myMP.getJLabelRicPuntCorr().setText("Ricavo stimato");
			}
			
			double minimoDaCongruita = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KGRIMI")).getValue());
			// The displayed minimum is KGRIMI minus the same total, with no floor.
			double minimoDaVisualizzare = minimoDaCongruita - totCorr;
			myMP.getJLabelRicMinCorrVal().setVisible(true);
			myMP.getJLabelRicMinCorrReload().setVisible(false);
			myMP.getJLabelRicMinCorr().setVisible(true);
			myMP.getJLabelRicMinCorrVal().setText("\u20AC " + numberFormat.format(minimoDaVisualizzare));
			
			maggiorRicavoPuntualeIVA = Math.max(ricavoSoglia - ricavoDichiarato, 0);
			maggiorRicavoPuntualeIRAP = Math.max(maggiorRicavoPuntualeIVA - abbattimentoIRAP, 0);
			
			app = numberFormat.format(maggiorRicavoPuntualeIVA);
			myMP.getJLabelMAggRicPuntIVAVal().setText("\u20AC " + app);
			
			// Separate VAT and IRAP rows appear only when a deduction exists and the corrected
			// minimum exceeds the reduced estimate, so the minimum sets the threshold. Otherwise a
			// single combined caption is used and the IRAP rows are hidden.
			if(abbattimentoIRAP > 0 && ricavoMinimoCorr > ricavoPuntualeCongruita - totCorr){
				
				myMP.getJLabelMAggRicPuntIVA().setText("Maggior volume di affari ai fini dell'IVA");
				myMP.getJLabelMAggRicPuntIRAP().setText("Maggior ricavo ai fini delle Imposte Dirette e dell'IRAP");
				
				app = numberFormat.format(maggiorRicavoPuntualeIRAP);
				myMP.getJLabelMAggRicPuntIRAPVal().setText("\u20AC " + app);
				
				myMP.getJLabelMAggRicPuntIRAP().setVisible(true);
				myMP.getJLabelMAggRicPuntIRAPVal().setVisible(true);
			}
			else{
				
				if (isQuadroG) {
					myMP.getJLabelMAggRicPuntIVA().setText("Maggior compenso ai fini dell'adeguamento");
				} else {
					ValutaNumericModel beanMaggiorCV = (ValutaNumericModel) hashCampi.get("KNMACV");
					if (beanMaggiorCV != null) {
						myMP.getJLabelMAggRicPuntIVA().setText(
								"Maggior ricavo / volume di affari ai fini delle Imposte Dirette e dell'IRAP / dell'IVA");
	
					} else {
						myMP.getJLabelMAggRicPuntIVA().setText("Maggior ricavo ai fini dell'adeguamento");
					}
				}
				
				// nasconde le voci dell'IRAP
				myMP.getJLabelMAggRicPuntIRAP().setVisible(false);
				myMP.getJLabelMAggRicPuntIRAPVal().setVisible(false);
				myMP.getJLabelMAggRicPuntIRAPReload().setVisible(false);
			}
		}

		// Studies with a fuel-cost corrective relabel the first corrective row.
		if (UtilityGerico.isStudioConCorrettivoCarburante(codStudio)) {
			myMP.getJLabelCorr1().setText("Correttivo costo del carburante");
		}
	}

	/**
	 * Normality results first. Then, when crisis checks are on and the result is not congruo, the
	 * crisis area and the indicator-name notes follow; the notes must come after the base results
	 * because they overwrite the row names written there.
	 */
	private void impostaRisultatiCongruitaNormalita(int tipoReddito, String codStudio, boolean corrCrisi) {
		impostaRisultatiCongruitaNormalita(tipoReddito, codStudio);
		if (corrCrisi) {
			myMP.setAreaCorrettiviCrisiVisible(!isCongruo);
			if (!isCongruo) {
				impostaAreaCorrettiviCrisi(codStudio);
				impostaAvvisoCorrettivo5Applicato(); // segnala gli indicatori corretti per effetto crisi
			}
		}
	}
	
	private void impostaAvvisoCorrettivo5Applicato() {
		CorrettivoCrisi5 corr5 = new CorrettivoCrisi5(es.getIstanzaCalcolo().getPosizione());
		boolean isCrisiApplicabile = false;
		// CorrettivoCrisi5 is built from the position. When it applies, listed codes get the
		// crisis suffix: five codes for older indicators, and only DuScorteNE for 2008 ones.
		if (corr5.isCrisiApplicabile()) {
			isCrisiApplicabile = true;
		}
		for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
			String codiceIndice = "";
			String nomeIndice = "";
			if (indiciNormalita != null) {
				codiceIndice = indiciNormalita[i].getCodiceIndice();
				nomeIndice = indiciNormalita[i].getNomeIndice();
				if (isCrisiApplicabile
						&& (codiceIndice.equalsIgnoreCase("GestMagNE") 
								|| codiceIndice.equalsIgnoreCase("ValAddNE")
								|| codiceIndice.equalsIgnoreCase("ReddBenStruNE")
								|| codiceIndice.equalsIgnoreCase("ResaOraNE")
								|| codiceIndice.equalsIgnoreCase("ResaOraProfNE")
								)) {
					nomeIndice = nomeIndice.concat(INDICATORE_CORRETTO_CRISI_2008);
				}

			} else if (indiciNormalitaNE != null) {
				codiceIndice = indiciNormalitaNE[i].getCodiceIndice();
				nomeIndice = indiciNormalitaNE[i].getDescrizione();
				if (isCrisiApplicabile
						&& (codiceIndice.equalsIgnoreCase("DuScorteNE") 
								)) {
					nomeIndice = nomeIndice.concat(INDICATORE_CORRETTO_CRISI_2008);
				}
			}

			// Every row name is rewritten, with or without the suffix.
			myMP.getRisCongrNormIndVet().elementAt(i).setText(nomeIndice);
		}
	}

	

	
	/**
	 * Fills the normality-adjusted congruity results: per-indicator extra-revenue rows with their
	 * action commands, and the adjustment checkbox. It then writes one of three total blocks,
	 * chosen by study type: 2008 non-professional, professional, or other.
	 */
	private void impostaRisultatiCongruitaNormalita(int tipoReddito, String codStudio) {
		String app = null;

		// Collects 2008 indicator codes by row for the recalculation XML lookup; entries stay null
		// for older indicators.
		String[] codiceIndicatoreNormalita = new String[myMP.getNumIndNormalita()];

		double maggiorRicavo = 0.0;
		double ricavoSoglia = 0.0;
		double ricavoDichiarato = 0.0;
		double ricavoPuntualeCongruita = 0.0;
		double ricavoMinimoCongruita = 0.0;
		double maggiorRicavoPuntualeIVA = 0.0;
		double maggiorRicavoPuntualeIRAP = 0.0;

		double ricavoPuntualeCongruitaNormalita = 0.0;
		double ricavoMinimoCongruitaNormalita = 0.0;

		boolean adeguabile = false;

		boolean isUK = UtilityGerico.isProfPrest(codStudio);

		if (codStudio.equalsIgnoreCase("ug68u")) {
			String titoloAnalisi = "ANALISI CONGRUITA' SENZA APPLICAZIONE DEI CORRETTIVI CRISI "+
			"(ad eccezione dei correttivi relativi al credito d'imposta per caro petrolio e al familiare che svolge esclusivamente attivita' di segreteria) "+
			"E DI QUELLI NON AUTOMATICI";
			
			titoloAnalisi = MetodiUtili.spezzaStringaPerJLabel(titoloAnalisi, 100);
			myMP.getJLabelAnalisiCongruitaTitle().setText(titoloAnalisi);
		}

		// These three studies get a title stating that crisis and non-automatic correctives are
		// excluded.
		if (codStudio.equalsIgnoreCase("TG40U") ||
			codStudio.equalsIgnoreCase("TG69U") ||
			codStudio.equalsIgnoreCase("UG44U")) {
			  myMP.getJLabelAnalisiCongruitaTitle().setText("ANALISI CONGRUITA' (SENZA APPLICAZIONE DEI CORRETTIVI RIFERITI ALLA CRISI E DI QUELLI NON AUTOMATICI)");
		}
		
		ValutaNumericModel beanMaggiorCV = (ValutaNumericModel)this.hashCampi.get("KNMACV");

		boolean congiunturale = false;
		ToggleButtonModel beanCongiunturale = (ToggleButtonModel) this.hashCampi.get("KFCORR");
		if (beanCongiunturale != null) {
			congiunturale = beanCongiunturale.getValue().equals("1");
		}

		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);

		ricavoDichiarato = es.getIstanzaCalcolo().getRicavoDichiarato();
		String ricaviDichDidasc = "";
		if (isQuadroG) {
			ricaviDichDidasc = "G01(Compensi)";
		} else {
			ricaviDichDidasc = "F01(Ricavi) + F02(Altri prov.) - F02(Art.85 lett.f)" +
							   " + F07(Riman.Fin. di Dur.Ultrann.) - F07(art.93 comm.5)" +
							   " - F06(Esist.Iniz. di Dur. Ultrann.) + F06(art.93 comm.5)";		
		}

		// TM81U and UG72B extend the declared-revenue caption with the extra item their declared
		// revenue includes.
		if (codStudio.equalsIgnoreCase("TM81U")) {
			ricaviDichDidasc += " + D38(Accise rimbors. U.T.F.)"; 
		}
		
		if (codStudio.equalsIgnoreCase("UG72B")) {
			ricaviDichDidasc += " + D14(Contr.ord. in C.Eserc.)"; 
		}
		
		myMP.getJLabelRicaviDichDidasc().setText(ricaviDichDidasc);

		app = numberFormat.format(ricavoDichiarato);
		myMP.getJLabelRicaviDichValue().setText("\u20ac "+app);

		if (!this.isCongruo) {
			myMP.getJLabelMessaggioCongruita().setBackground(new Color(230,50,20));
			myMP.getJLabelMessaggioCongruita().setText("NON CONGRUO");
		}

		// Congruo by crisis effect replaces the default message text; the red background is set
		// only for non-congruo results.
		if (this.isCongruo && this.isCongruoEffettoCrisi) {
			myMP.getJLabelMessaggioCongruita().setText(CONGRUO_EFFETTO_CRISI);
		}

		ricavoPuntualeCongruita = Double.parseDouble(((ValutaNumericModel)this.hashCampi.get("KGRIST")).getValue());
		app = numberFormat.format(ricavoPuntualeCongruita);
		myMP.getJLabelRicaviPuntualeValue().setText("\u20ac "+app);

		ricavoMinimoCongruita = Double.parseDouble(((ValutaNumericModel)this.hashCampi.get("KGRIMI")).getValue());
		app = numberFormat.format(ricavoMinimoCongruita);
		myMP.getJLabelRicaviMinimiValue().setText("\u20ac "+app);

		String ricaviCompensi = "";
		String ricavoCompenso = "";
		if (isQuadroG) {
			ricaviCompensi = "Compensi";
			ricavoCompenso = "Compenso";
		} else {
			ricaviCompensi = "Ricavi";
			ricavoCompenso = "Ricavo";
		}

		for (int i = 0; i < this.myMP.getNumIndNormalita(); i++) {

			if (this.indiciNormalita != null) {

				this.myMP.getRisCongrNormNonApplicoVet().elementAt(i).
					setActionCommand("NonApplico_"+this.indiciNormalita[i].getCodiceIndice());

				app = numberFormat.format(this.indiciNormalita[i].getMaggiorRicavo());
				this.myMP.getRisCongrNormIndVet().elementAt(i).
					setText(this.indiciNormalita[i].getNomeIndice());
				this.myMP.getRisCongrNormValVet().elementAt(i).
					setText("\u20ac "+app);
				maggiorRicavo += this.indiciNormalita[i].getMaggiorRicavo();
				// adeguabile becomes true once any row has a non-zero extra revenue, positive or
				// negative.
				if (this.indiciNormalita[i].getMaggiorRicavo() != 0.0) {
					adeguabile=true;
				}

			} else if (this.indiciNormalitaNE != null) {

				if (isUK) {
					// per le professioni: comandi sul primo indice, valori sull'ultimo
					int numInd = this.indiciNormalitaNE.length;

					// Commands take the form RicalcolaIndicatore_ or NonApplico_ followed by the
					// code. For professions every row points at indicator 0, while the values and
					// the recorded code come from the last indicator.
					this.myMP.getRisCongrNormRicalcoloVet().elementAt(i).
						setActionCommand("RicalcolaIndicatore_"+this.indiciNormalitaNE[0].getCodiceIndice());
					this.myMP.getRisCongrNormRicalcoloVet().elementAt(i).
						setName(this.indiciNormalitaNE[0].getCodiceIndice());
					this.myMP.getRisCongrNormNonApplicoVet().elementAt(i).
						setActionCommand("NonApplico_"+this.indiciNormalitaNE[0].getCodiceIndice());

					app = numberFormat.format(this.indiciNormalitaNE[numInd-1].getMaggiorRicavo());
					this.myMP.getRisCongrNormIndVet().elementAt(i).
						setText(this.indiciNormalitaNE[numInd-1].getDescrizione());
					this.myMP.getRisCongrNormValVet().elementAt(i).
						setText("\u20ac "+app);
					maggiorRicavo += this.indiciNormalitaNE[numInd-1].getMaggiorRicavo();
					if (this.indiciNormalitaNE[numInd-1].getMaggiorRicavo() != 0.0) {
						adeguabile=true;
					}
					codiceIndicatoreNormalita[i] = this.indiciNormalitaNE[numInd-1].getCodiceIndice();
				} else {
					this.myMP.getRisCongrNormRicalcoloVet().elementAt(i).
						setActionCommand("RicalcolaIndicatore_"+this.indiciNormalitaNE[i].getCodiceIndice());
					this.myMP.getRisCongrNormRicalcoloVet().elementAt(i).
						setName(this.indiciNormalitaNE[i].getCodiceIndice());
					this.myMP.getRisCongrNormNonApplicoVet().elementAt(i).
						setActionCommand("NonApplico_"+this.indiciNormalitaNE[i].getCodiceIndice());

					app = numberFormat.format(this.indiciNormalitaNE[i].getMaggiorRicavo());
					this.myMP.getRisCongrNormIndVet().elementAt(i).
						setText(this.indiciNormalitaNE[i].getDescrizione());
					this.myMP.getRisCongrNormValVet().elementAt(i).
						setText("\u20ac "+app);
					maggiorRicavo += this.indiciNormalitaNE[i].getMaggiorRicavo();
					if (this.indiciNormalitaNE[i].getMaggiorRicavo() != 0.0) {
						adeguabile=true;
					}
					codiceIndicatoreNormalita[i] = this.indiciNormalitaNE[i].getCodiceIndice();
				}
			}
		}

		// Enables or ticks the non-application boxes from each indicator's M flag after the rows
		// have their commands.
		impostaNonApplicoRicalcolo(isUK);

		// With no extra revenue, the non-adjustment box is cleared and disabled; otherwise it gets
		// the PosizioneCtrl as listener.
		if (!adeguabile) {
			myMP.giveJCheckBoxNonAdeguamento().setEnabled(false);
			myMP.giveJCheckBoxNonAdeguamento().setSelected(false);
		} else {
			myMP.giveJCheckBoxNonAdeguamento().
				addActionListener(estraiPosizioneCtrl(owner.getVecController()));
		}


		if (this.esenzioneIva || this.isCongruo) {
			rendiIVAInvisibile();
		} 

		if (UtilityGerico.isStudio2008(codStudio) && !isUK) {

			myMP.setRisultatiCongruitaNormalitaVisible(this.isCongruo);

			// The recalculation field map is loaded only when the result is not congruo, so
			// impostaPannelloRicalcolo can be used only in that case.
			if (!this.isCongruo) {
				RicalcoloXmlSet ricalcoloXmlSet = new RicalcoloXmlSet(FILE_RICALCOLO_XML);
				this.infoCampiRicalcoloHt = ricalcoloXmlSet.ottieniHtInformazioniCampiRicalcolo(codiceIndicatoreNormalita, codStudio, tipoReddito);
			}

	      if (congiunturale) {
	    	  myMP.getJLabelRicavoPuntuale().setText(myMP.getJLabelRicavoPuntuale().getText()
													+" (a seguito dell'applicazione del coefficiente congiunturale strutturale)");
	    	  myMP.getJLabelRicavoMinimo().setText(myMP.getJLabelRicavoMinimo().getText()
	    										+" (a seguito dell'applicazione del coefficiente congiunturale strutturale)");
	    	  myMP.getJLabelCorr3().setText(myMP.getJLabelCorr3().getText()
	    								  +" (applicazione del coefficiente congiunturale territoriale)");
	      }

			ricavoPuntualeCongruitaNormalita = Double.parseDouble(((ValutaNumericModel)this.hashCampi.get("KNRIST")).getValue());
			app = numberFormat.format(ricavoPuntualeCongruitaNormalita);
			myMP.getJLabelRicavoPuntualeCongrNormVal().setText("\u20ac "+app);

			ricavoMinimoCongruitaNormalita = Double.parseDouble(((ValutaNumericModel)this.hashCampi.get("KNRIMI")).getValue());
			app = numberFormat.format(ricavoMinimoCongruitaNormalita);
			myMP.getJLabelRicavoMinimoCongrNormVal().setText("\u20ac "+app);

			// Positive gap between KNRIST and declared revenue, floored at zero; it fills both the
			// base and reload VAT labels.
			maggiorRicavoPuntualeIVA = Math.max(ricavoPuntualeCongruitaNormalita - ricavoDichiarato, 0);
			
			app = numberFormat.format(maggiorRicavoPuntualeIVA);
			myMP.getJLabelMAggRicPuntIVAVal().setText("\u20ac "+app);
			myMP.getJLabelMAggRicPuntIVAReload().setText("\u20ac "+app);

			if (this.mostraIRAP) {
				maggiorRicavoPuntualeIRAP = Math.max(0, maggiorRicavoPuntualeIVA - this.abbattimentoIRAP);

				app = numberFormat.format(maggiorRicavoPuntualeIRAP);
				myMP.getJLabelMAggRicPuntIRAPVal().setText("\u20ac "+app);
				myMP.getJLabelMAggRicPuntIRAPReload().setText("\u20ac "+app);
				// es.getMessaggioRicavi is appended to the adjustment caption in both IRAP
				// branches.
				myMP.getJLabelValoriAdeguamento().setText(myMP.getJLabelValoriAdeguamento().getText()+es.getMessaggioRicavi());
			} else {
				if (beanMaggiorCV != null) {
					myMP.getJLabelMAggRicPuntIVA().setText("Maggior ricavo / volume di affari ai fini delle Imposte Dirette e dell'IRAP / dell'IVA");
				} else {
					myMP.getJLabelMAggRicPuntIVA().setText("Maggior "+ricavoCompenso.toLowerCase()+" ai fini dell'adeguamento");
				}

				myMP.getJLabelMAggRicPuntIRAP().setVisible(false);
				myMP.getJLabelMAggRicPuntIRAPVal().setVisible(false);
				myMP.getJLabelMAggRicPuntIRAPReload().setVisible(false);
				myMP.getJLabelValoriAdeguamento().setText(myMP.getJLabelValoriAdeguamento().getText()+es.getMessaggioRicavi());
			}

			if (!this.esenzioneIva) {
				double aliquota = Double.parseDouble(((DefaultNumericModel)this.hashCampi.get("KIALME")).getValue()) / 100;
				app = numberFormat.format(aliquota);
				myMP.getJLabelAliquotaMediaVal().setText(app);

				double ivaDovutaStimato = Double.parseDouble(((ValutaNumericModel)this.hashCampi.get("KIRIST")).getValue());
				app = numberFormat.format(ivaDovutaStimato);
				myMP.getJLabelIVADovutaStimatoVal().setText(app);
			}

		} else if (isUK) {
			// Professionals also fill the minimum reload label here. Without IRAP the caption
			// switches to compenso wording.
			myMP.setRisultatiCongruitaNormalitaVisible(this.isCongruo);

			ricavoPuntualeCongruitaNormalita = Double.parseDouble(((ValutaNumericModel)this.hashCampi.get("KNRIST")).getValue());
			app = numberFormat.format(ricavoPuntualeCongruitaNormalita);
			myMP.getJLabelRicavoPuntualeCongrNormVal().setText("\u20ac "+app);

			ricavoMinimoCongruitaNormalita = Double.parseDouble(((ValutaNumericModel)this.hashCampi.get("KNRIMI")).getValue());
			app = numberFormat.format(ricavoMinimoCongruitaNormalita);
			myMP.getJLabelRicavoMinimoCongrNormVal().setText("\u20ac "+app);
			myMP.getJLabelRicavoMinimoReload().setText("\u20ac "+app);

			maggiorRicavoPuntualeIVA = Math.max(ricavoPuntualeCongruitaNormalita - ricavoDichiarato, 0);

			app = numberFormat.format(maggiorRicavoPuntualeIVA);
			myMP.getJLabelMAggRicPuntIVAVal().setText("\u20ac "+app);
			myMP.getJLabelMAggRicPuntIVAReload().setText("\u20ac "+app);

			if (this.mostraIRAP) {
				maggiorRicavoPuntualeIRAP = Math.max(0, maggiorRicavoPuntualeIVA - this.abbattimentoIRAP);

				app = numberFormat.format(maggiorRicavoPuntualeIRAP);
				myMP.getJLabelMAggRicPuntIRAPVal().setText("\u20ac "+app);
				myMP.getJLabelMAggRicPuntIRAPReload().setText("\u20ac "+app);
			} else {
				myMP.getJLabelMAggRicPuntIVA().setText("Maggior compenso ai fini dell'adeguamento");

				myMP.getJLabelMAggRicPuntIRAP().setVisible(false);
				myMP.getJLabelMAggRicPuntIRAPVal().setVisible(false);
				myMP.getJLabelMAggRicPuntIRAPReload().setVisible(false);
			}

			if (!this.esenzioneIva) {
				double aliquota = Double.parseDouble(((DefaultNumericModel)this.hashCampi.get("KIALME")).getValue()) / 100;
				app = numberFormat.format(aliquota);
				myMP.getJLabelAliquotaMediaVal().setText(app);

				double ivaDovutaStimato = Double.parseDouble(((ValutaNumericModel)this.hashCampi.get("KIRIST")).getValue());
				app = numberFormat.format(ivaDovutaStimato);
				myMP.getJLabelIVADovutaStimatoVal().setText(app);
			}
			myMP.getJLabelValoriAdeguamento().setText(myMP.getJLabelValoriAdeguamento().getText()+es.getMessaggioRicavi());
		} else {
			// Older studies show the larger of KNRIMI and KGRIST as the reference value and hide
			// the minimum rows: KNRIMI 110000 with KGRIST 100000 shows 110000.
			myMP.getJLabelValoriAdeguamento().setText(myMP.getJLabelValoriAdeguamento().getText()+es.getMessaggioRicavi());
			myMP.setRisultatiCongruitaNormalitaVisible(this.isCongruo);

			ricavoMinimoCongruitaNormalita = Double.parseDouble(((ValutaNumericModel)this.hashCampi.get("KNRIMI")).getValue());
			ricavoSoglia = Math.max (ricavoMinimoCongruitaNormalita, ricavoPuntualeCongruita);
			app = numberFormat.format(ricavoSoglia);
			myMP.getJLabelRicavoPuntualeCongrNormVal().setText("\u20ac "+app);

			if (isQuadroG) {
				myMP.getJLabelRicavoPuntuale().setText("Compenso di riferimento (D.M. 4 luglio 2007)");
			} else {
				myMP.getJLabelRicavoPuntuale().setText("Ricavo di riferimento (D.M. 4 luglio 2007)");
			}


			myMP.getJLabelRicavoMinimoCongrNormVal().setVisible(false);
			myMP.getJLabelRicavoMinimoReload().setVisible(false);
			myMP.getJLabelRicavoMinimo().setVisible(false);

			maggiorRicavoPuntualeIVA = Math.max(ricavoSoglia - ricavoDichiarato, 0);
			maggiorRicavoPuntualeIRAP = Math.max(maggiorRicavoPuntualeIVA - this.abbattimentoIRAP, 0);

			app = numberFormat.format(maggiorRicavoPuntualeIVA);
			myMP.getJLabelMAggRicPuntIVAVal().setText("\u20ac "+app);

			// Separate VAT and IRAP captions appear when a deduction exists and the normality
			// minimum exceeds the estimate, i.e. when the minimum sets the threshold.
			if (this.abbattimentoIRAP > 0 && ricavoMinimoCongruitaNormalita > ricavoPuntualeCongruita) {
				myMP.getJLabelMAggRicPuntIVA().setText("Maggior volume di affari ai fini dell'IVA");
				myMP.getJLabelMAggRicPuntIRAP().setText("Maggior ricavo ai fini delle Imposte Dirette e dell'IRAP");

				app = numberFormat.format(maggiorRicavoPuntualeIRAP);
				myMP.getJLabelMAggRicPuntIRAPVal().setText("\u20ac "+app);
				myMP.getJLabelMAggRicPuntIRAP().setVisible(true);
				myMP.getJLabelMAggRicPuntIRAPVal().setVisible(true);
			} else {
				if (isQuadroG) {
					myMP.getJLabelMAggRicPuntIVA().setText("Maggior compenso ai fini dell'adeguamento");
				} else if (beanMaggiorCV != null) {
					myMP.getJLabelMAggRicPuntIVA().setText("Maggior ricavo / volume di affari ai fini delle Imposte Dirette e dell'IRAP / dell'IVA");
				} else {
					myMP.getJLabelMAggRicPuntIVA().setText("Maggior ricavo ai fini dell'adeguamento");			
				}

				myMP.getJLabelMAggRicPuntIRAP().setVisible(false);
				myMP.getJLabelMAggRicPuntIRAPVal().setVisible(false);
				myMP.getJLabelMAggRicPuntIRAPReload().setVisible(false);
			}


			if (!this.esenzioneIva) {
				double aliquota = Double.parseDouble(((DefaultNumericModel)this.hashCampi.get("KIALME")).getValue()) / 100;
				app = numberFormat.format(aliquota);
				myMP.getJLabelAliquotaMediaVal().setText(app);

				double ivaDovutaStimato = Double.parseDouble(((ValutaNumericModel)this.hashCampi.get("KIRIST")).getValue());
				app = numberFormat.format(ivaDovutaStimato);
				myMP.getJLabelIVADovutaStimatoVal().setText(app);
				myMP.getJLabelIVADovutaStimato().setText("Iva ai fini dell'adeguamento");
			}

			// tipoReddito is recomputed from ModelloDichiarazione, overriding the argument, and
			// type 2 triggers the choice between the two hourly-yield indicators.
			int modello = Integer.parseInt(((RangeNumericModel)this.hashCampi.get("ModelloDichiarazione")).getValue());
			tipoReddito = UtilityGerico.modelloDichiarazioneToTipologiaReddito(modello);

			if (tipoReddito == 2) {
				impostaResaOra2007();
			}
		}
	}






	// Mostra solo l'indicatore di resa oraria (professionista o addetto) con il maggior ricavo
	private void impostaResaOra2007() {
		double maggiorRicavoProf = 0;
		double maggiorRicavoAdd = 0;

		try {
			// Both L fields must parse. If either is missing or not numeric the method returns,
			// and both rows stay visible.
			maggiorRicavoProf = Double.parseDouble(
					((ValutaNumericModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita("ResaOraProfNE", false) + "L")).getValue());
			maggiorRicavoAdd = Double.parseDouble(
					((ValutaNumericModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita("ResaOraNE", false) + "L")).getValue());
		} catch (Exception e) {
			return;
		}

		// A strictly larger professional amount hides the addetto row. Ties and smaller amounts
		// hide the professional row instead, so 400 against 400 keeps ResaOraNE.
		if (maggiorRicavoProf > maggiorRicavoAdd) {

			for (int i = 0; i < indiciNormalita.length; i++) {
				if (indiciNormalita[i].getCodiceIndice().equalsIgnoreCase("ResaOraNE")) {
					myMP.getRisCongrNormIndVet().elementAt(i).setVisible(false);
					myMP.getRisCongrNormValVet().elementAt(i).setVisible(false);
					myMP.getRisCongrNormRicalcoloValVet().elementAt(i).setVisible(false);
					myMP.getRisCongrNormNonApplicoVet().elementAt(i).setVisible(false);
				}

				if (indiciNormalita[i].getCodiceIndice().equalsIgnoreCase("ResaOraProfNE")) {

					String tmp = "Si applica l'indicatore Resa Oraria del Professionista in quanto il maggior compenso risulta piu' elevato di quello derivante dall'applicazione dell'indicatore Resa Oraria per Addetto";

					tmp = MetodiUtili.spezzaStringaPerJLabel(indiciNormalita[i].getNomeIndice() + "<BR><BR>*" + tmp, 150);

					myMP.getRisCongrNormIndVet().elementAt(i).setText(tmp);
				}

			}
			return;
		}
		for (int i = 0; i < indiciNormalita.length; i++) {
			if (indiciNormalita[i].getCodiceIndice().equalsIgnoreCase("ResaOraProfNE")) {
				myMP.getRisCongrNormIndVet().elementAt(i).setVisible(false);
				myMP.getRisCongrNormValVet().elementAt(i).setVisible(false);
				myMP.getRisCongrNormRicalcoloValVet().elementAt(i).setVisible(false);
				myMP.getRisCongrNormNonApplicoVet().elementAt(i).setVisible(false);
			}

			if (indiciNormalita[i].getCodiceIndice().equalsIgnoreCase("ResaOraNE")) {

				String tmp = "";

				// The asterisk note appears only when the addetto amount is positive; with both
				// amounts at zero the name is shown alone.
				if (maggiorRicavoAdd > 0) {
					tmp = "Si applica l'indicatore Resa Oraria per Addetto in quanto il maggior compenso risulta piu' elevato di quello derivante"
							+ " dall'applicazione dell'indicatore Resa Oraria del Professionista ";
					tmp = MetodiUtili.spezzaStringaPerJLabel(indiciNormalita[i].getNomeIndice() + "<BR><BR>*" + tmp, 150);
				} else
					tmp = MetodiUtili.spezzaStringaPerJLabel(indiciNormalita[i].getNomeIndice() + "<BR><BR> " + tmp, 150);

				myMP.getRisCongrNormIndVet().elementAt(i).setText(tmp);
			}
		}

	}

	/**
	 * Fills the territory tab with per-level pondered cluster tables or up to three simplified
	 * levels. With neither, it removes the tab at an index that depends on which tabs earlier
	 * steps removed.
	 */
	private void impostaTerritorialita(boolean isTerrPond, boolean isTerrSempl, int numTerr, List<String> listaFileTerr, boolean isCongruo,
			boolean isUK, String codiceStudio) {
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);

		String app = null;

		if (isTerrPond) {

			Esito.myDescrzioniValore[] arrayTerrPond = null;

			for (int i = 0; i < numTerr; i++) {

				String livelloTerr = es.myTerrPondParamS[i].livelloTerr;

				Vector descrClusterTerrVect = null;
				Vector valClusterTerrVect = null;

				// Label vectors are found by the level's livelloTerr, and arrayTerrPond must have
				// at least as many entries as the level's label vector.
				descrClusterTerrVect = myMP.getDescrClusterTerrHash().get(livelloTerr);
				valClusterTerrVect = myMP.getValClusterTerrHash().get(livelloTerr);

				arrayTerrPond = es.setTerrPond(i, listaFileTerr);


				for (int j = 0; j < descrClusterTerrVect.size(); j++) {
					JLabel labelDescr = new JLabel();
					// The new JLabel is replaced straight away by the form's own label, which is
					// the one written.
					labelDescr = (JLabel) (descrClusterTerrVect.elementAt(j));
					labelDescr.setText(arrayTerrPond[j].miaDescrizione);

					JLabel labelVal = new JLabel();
					labelVal = (JLabel) (valClusterTerrVect.elementAt(j));
					app = numberFormat.format(arrayTerrPond[j].mioValore);
					labelVal.setText(app);
				}

				arrayTerrPond = null;
			}

		} else {
			if (isTerrSempl) {

				Esito.myDescrzioniDue[] arrayTerrSempl = null;

				arrayTerrSempl = es.setTerrSempl(listaFileTerr);

				// Entries 0, 1 and 2 go to the comune, provincia and regione rows; any further
				// entries are ignored.
				for (int i = 0; i < arrayTerrSempl.length; i++) {
					if (i == 0) {
						myMP.getJLabelTitleTerrCom().setText(arrayTerrSempl[i].miaDescrizione);
						myMP.getJLabelTitleTerrCom().setVisible(true);
						myMP.getJLabelDescrTerrCom().setText(arrayTerrSempl[i].mioDescValore);
						myMP.getJLabelDescrTerrCom().setVisible(true);
					} else if (i == 1) {

						myMP.getJLabelTitleTerrProv().setText(arrayTerrSempl[i].miaDescrizione);
						myMP.getJLabelTitleTerrProv().setVisible(true);
						myMP.getJLabelDescrTerrProv().setText(arrayTerrSempl[i].mioDescValore);
						myMP.getJLabelDescrTerrProv().setVisible(true);
					} else if (i == 2) {
						myMP.getJLabelTitleTerrReg().setText(arrayTerrSempl[i].miaDescrizione);
						myMP.getJLabelTitleTerrReg().setVisible(true);
						myMP.getJLabelDescrTerrReg().setText(arrayTerrSempl[i].mioDescValore);
						myMP.getJLabelDescrTerrReg().setVisible(true);
					}
				}
			} else {

				// Nessuna territorialita': si rimuove la relativa scheda, la cui posizione dipende dalle schede presenti
				if (codiceStudio.equalsIgnoreCase("TK29U")) {
					// Index used: TK29U 3, professions 4, congruo 4, others 5, each one higher
					// when the reductions tab was kept.
					if (isRiduzioni)
						myMP.giveJTabbedPane().removeTabAt(4);
					else
						myMP.giveJTabbedPane().removeTabAt(3);
				} else if (isUK) {
					if (isRiduzioni)
						myMP.giveJTabbedPane().removeTabAt(5);
					else
						myMP.giveJTabbedPane().removeTabAt(4);
				} else {
					if (isCongruo) {
						if (isRiduzioni)
							myMP.giveJTabbedPane().removeTabAt(5);
						else
							myMP.giveJTabbedPane().removeTabAt(4);
					} else {
						if (isRiduzioni)
							myMP.giveJTabbedPane().removeTabAt(6);
						else
							myMP.giveJTabbedPane().removeTabAt(5);
					}
				}

			}
		}
	}

	/**
	 * Attaches the PosizioneCtrl from the owner's list to each row: recalculation buttons only for
	 * 2008 studies, non-application boxes for all. Each call adds another listener.
	 */
	private void impostaListener(boolean isStudio2008) {
		for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
			if (isStudio2008) {
				myMP.getRisCongrNormRicalcoloVet().elementAt(i)
						.addActionListener(estraiPosizioneCtrl(owner.getVecController()));
			}
			myMP.getRisCongrNormNonApplicoVet().elementAt(i)
					.addActionListener(estraiPosizioneCtrl(owner.getVecController()));
		}
	}


	/**
	 * Fills the recalculation panel with one row per field description, showing the declared value
	 * and an input bound to the recalculation model. It then sets the header and the Ricalcola and
	 * Ripristina commands for the indicator whose code ends cmd.
	 */
	private void impostaValoriDichiaratiRicalcolo(Vector<InformazioneCampiRicalcolo> infoCampiRicalcoloVect, String cmd) {
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);
		GericoModel gModel = null;
		GericoModel gModelRicalcolo = null;
		double gModelValue = 0;

		String app = "";

		for (int i = 0; i < infoCampiRicalcoloVect.size(); i++) {
			gModel = (GericoModel) hashCampi.get(infoCampiRicalcoloVect.elementAt(i).getCodiceDichiarato());
			gModelRicalcolo = (GericoModel) hashCampi.get(infoCampiRicalcoloVect.elementAt(i).getCodiceRicalcolo());

			// Currency models show a euro amount. Other models show their raw text with the
			// currency label blanked, and a missing declared field shows -- and disables the
			// input.
			if (gModel instanceof ValutaNumericModel) {

				gModelValue = Double.parseDouble(gModel.getValue());
				app = numberFormat.format(gModelValue);

				myMP.getVariabileCalcoloValDicVect().elementAt(i).setText("\u20ac " + app);
			} else {
				if (gModel != null) {
					myMP.getVariabileCalcoloValDicVect().elementAt(i).setText(gModel.getValue());
				} else {
					myMP.getVariabileCalcoloValDicVect().elementAt(i).setText(" -- ");
					myMP.getGericoTextFieldValRicalcoloVect().elementAt(i).setEnabled(false);
				}
				myMP.getJLabelImportoVect().elementAt(i).setText("     ");
			}
			// The input is named after its recalculation code and bound to the model found in
			// hashCampi under that code.
			myMP.getGericoTextFieldValRicalcoloVect().elementAt(i)
					.setName(infoCampiRicalcoloVect.elementAt(i).getCodiceRicalcolo());
			myMP.getGericoTextFieldValRicalcoloVect().elementAt(i).setGericoModel(gModelRicalcolo);

		}

		for (int i = 0; i < indiciNormalitaNE.length; i++) {

			// Matches any indicator whose code ends cmd, so RicalcolaIndicatore_ plus a code
			// selects that indicator.
			if (cmd.endsWith(indiciNormalitaNE[i].getCodiceIndice())) {

				myMP.getJLabelTitoloRN()
						.setText(MetodiUtili.spezzaStringaPerJLabel("  " + indiciNormalitaNE[i].getDescrizione().toUpperCase(), 100));
				myMP.getJLabelValoreCalcolatoValRN().setText(numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()));

				if (es.getIstanzaCalcolo().getPosizione().containsKey(UtilityGerico.getCodiceIndicatoreNormalita(indiciNormalitaNE[i].getCodiceIndice(), false) + "G"))
					myMP.getJLabelValoreRiferimentoValRN().setText(numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()));
				else
					myMP.getJLabelValoreRiferimentoValRN().setText(" --- ");

				myMP.getJLabelMaggiorRicavoValRN().setText(numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo()));

				if (!indiciNormalitaNE[i].isCalcolabile()) {
					myMP.getJLabelValoreCalcolatoValRN().setText(" --- ");
					myMP.getJLabelRisultatoValRN().setText("NON CALCOLABILE");
				} else if (indiciNormalitaNE[i].isCoerente()) {
					myMP.getJLabelRisultatoValRN().setText(INE_NORMALE);
				} else {
					myMP.getJLabelRisultatoValRN().setText(INE_NON_NORMALE);
				}

				// The recalculated column is read from the field table by
				// impostaRisultatiRicalcolo.
				impostaRisultatiRicalcolo(indiciNormalitaNE[i].getCodiceIndice());

				// Commands carry the indicator code so the PosizioneCtrl knows which indicator to
				// recalculate or restore.
				myMP.giveJButtonRicalcola().setActionCommand("Ricalcola_" + indiciNormalitaNE[i].getCodiceIndice());
				myMP.giveJButtonRicalcola().addActionListener(estraiPosizioneCtrl(owner.getVecController()));
				myMP.giveJButtonRipristina().setActionCommand("RipristinaDatiDichiarati_" + indiciNormalitaNE[i].getCodiceIndice());
				myMP.giveJButtonRipristina().addActionListener(estraiPosizioneCtrl(owner.getVecController()));

			}
		}
	}

	private PosizioneCtrl estraiPosizioneCtrl(List listaController) {
		PosizioneCtrl pctrl = null;

		// Returns the first PosizioneCtrl in the list, or null when there is none; Swing ignores a
		// null listener.
		for (int i = 0; i < listaController.size(); i++) {
			if (listaController.get(i) instanceof PosizioneCtrl)
				return (PosizioneCtrl) listaController.get(i);
		}
		return pctrl;
	}

	/**
	 * Fills the recalculated column for one 2008 indicator from its field group in long code form
	 * (true): sign C, value D, reference G, extra revenue L, calculability A and outcome B.
	 */
	public void impostaRisultatiRicalcolo(String codiceIndiceNE) {
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);

		GericoModel gModel = null;
		String segno = null;

		gModel = (GericoModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "C");
		// C equal to 0 means positive. The sign is prefixed before parsing, so C 1 with D 1250
		// gives -12,50.
		segno = (gModel.getValue().equalsIgnoreCase("0") ? "+" : "-");

		gModel = (GericoModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "D");
		myMP.getJLabelValoreRicalcolatoRN()
				.setText(numberFormat.format(Double.parseDouble(segno + gModel.getValue()) / 100.0));

		if (hashCampi.containsKey(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "G")) {
			gModel = (GericoModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "G");
			myMP.getJLabelRiferimentoRicalcolatoValRN().setText(numberFormat.format(Double.parseDouble(gModel.getValue()) / 100));
		} else
			myMP.getJLabelRiferimentoRicalcolatoValRN().setText(" --- ");

		gModel = (GericoModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "L");
		// L is shown as stored, without division by 100.
		myMP.getJLabelMaggiorRicavoRicalcolatoRN().setText(numberFormat.format(Double.parseDouble(gModel.getValue())));

		gModel = (GericoModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "A");

		// A equal to 1 marks not calculable and blanks the value; otherwise B equal to 0 reads
		// normal, and anything else reads not normal.
		if (gModel.getValue().equalsIgnoreCase("1")) {
			myMP.getJLabelValoreRicalcolatoRN().setText(" --- ");
			myMP.getJLabelRisultatoRicalcolatoRN().setText("NON CALCOLABILE");
		} else {
			gModel = (GericoModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita(codiceIndiceNE, true) + "B");
			if (gModel.getValue().equalsIgnoreCase("0"))
				myMP.getJLabelRisultatoRicalcolatoRN().setText(INE_NORMALE);
			else
				myMP.getJLabelRisultatoRicalcolatoRN().setText(INE_NON_NORMALE);
		}

	}

	/**
	 * Opens the recalculation tab for one indicator. infoCampiRicalcoloHt must hold the code, or
	 * size() throws. The toolbar Close button is moved from this controller to the PosizioneCtrl
	 * with command ChiudiRicalcolo_ plus the code, which rimuoviPannelloRicalcolo undoes.
	 */
	public void impostaPannelloRicalcolo(String codiceIndiceNE) {
		Vector<InformazioneCampiRicalcolo> infoCampiRicalcoloVect = new Vector<InformazioneCampiRicalcolo>();
		// The empty Vector is replaced by the map entry right away.
		infoCampiRicalcoloVect = infoCampiRicalcoloHt.get(codiceIndiceNE);

		myMP.setNumVariabiliRicalcolo(infoCampiRicalcoloVect.size());
		myMP.setInfoCampiRicalcoloVect(infoCampiRicalcoloVect);
		myMP.impostaJTabbedPaneRicalcoloNormalita();
		impostaValoriDichiaratiRicalcolo(infoCampiRicalcoloVect, "RicalcolaIndicatore_" + codiceIndiceNE);
		// The old listener is removed before the new one is added, so only one handler reacts to
		// Close.
		MainCtrl.getFinestra().giveJToolBarButtonChiudi().removeActionListener(this);
		MainCtrl.getFinestra().giveJToolBarButtonChiudi().setActionCommand("ChiudiRicalcolo_" + codiceIndiceNE);
		MainCtrl.getFinestra().giveJToolBarButtonChiudi().addActionListener(estraiPosizioneCtrl(owner.getVecController()));
	}

	/**
	 * Closes the recalculation tab and restores the plain Chiudi command with this controller as
	 * listener, reversing impostaPannelloRicalcolo.
	 */
	public void rimuoviPannelloRicalcolo() {
		myMP.chiudiJTabbedPaneRicalcoloNormalita();
		MainCtrl.getFinestra().giveJToolBarButtonChiudi().removeActionListener(estraiPosizioneCtrl(owner.getVecController()));
		MainCtrl.getFinestra().giveJToolBarButtonChiudi().setActionCommand("Chiudi");
		MainCtrl.getFinestra().giveJToolBarButtonChiudi().addActionListener(this);
	}




    /**
     * For professions with the hourly indicator RendOraPrestNE. When its M flag is not 0, the row
     * shows zero and the reload labels come from KRRIST, KRRIMI, KRRISA and KRRIMA. When it is 0,
     * the row shows the last indicator's extra revenue and the labels use KNRIST, KNRIMI, KARIST
     * and KARIMI.
     */
    public void impostaValoriRicalcolatiRisultatiCongruitaNormalitaUK() {
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMinimumFractionDigits(2);
        String app = null;
        double ricPuntualeCorrReload = 0;
        double ricMinimoCorrReload = 0;
        double ricavoDichiarato = es.getIstanzaCalcolo().getRicavoDichiarato();
        String prefissoCampo = UtilityGerico.getCodiceIndicatoreNormalita("RendOraPrestNE", true);
        // hashCampi must hold the key prefissoCampo + "M" as a RangeNumericModel, or this throws.
        String flagApplicazione = ((RangeNumericModel) (hashCampi.get(prefissoCampo + "M"))).getValue();
        double ricavoPuntualeCongruitaNormalitaReload = 0;
        double ricavoMinimoCongruitaNormalitaReload = 0;

        if (!flagApplicazione.equalsIgnoreCase("0")) {
            myMP.getRisCongrNormRicalcoloValVet().elementAt(0).setText("€ 0,00");
            ricavoPuntualeCongruitaNormalitaReload = (Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRIST")).getValue()));
            app = numberFormat.format(ricavoPuntualeCongruitaNormalitaReload);
            myMP.getJLabelRicavoPuntualeReload().setText("€ " + app);
            ricavoMinimoCongruitaNormalitaReload = (Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRIMI")).getValue()));
            app = numberFormat.format(ricavoMinimoCongruitaNormalitaReload);
            myMP.getJLabelRicavoMinimoReload().setText("€ " + app);

            ricPuntualeCorrReload = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRISA")).getValue());
            app = numberFormat.format(ricPuntualeCorrReload);
            myMP.getJLabelRicPuntCorrReload().setText("€ " + app);

            ricMinimoCorrReload = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRIMA")).getValue());
            app = numberFormat.format(ricMinimoCorrReload);
            myMP.getJLabelRicMinCorrReload().setText("€ " + app);
        } else {
            app = numberFormat.format(indiciNormalitaNE[indiciNormalitaNE.length - 1].getMaggiorRicavo());
            myMP.getRisCongrNormRicalcoloValVet().elementAt(0).setText("€ " + app);
            ricavoPuntualeCongruitaNormalitaReload = (Double.parseDouble(((ValutaNumericModel) hashCampi.get("KNRIST")).getValue()));
            app = numberFormat.format(ricavoPuntualeCongruitaNormalitaReload);
            myMP.getJLabelRicavoPuntualeReload().setText("€ " + app);
            ricavoMinimoCongruitaNormalitaReload = (Double.parseDouble(((ValutaNumericModel) hashCampi.get("KNRIMI")).getValue()));
            app = numberFormat.format(ricavoMinimoCongruitaNormalitaReload);
            myMP.getJLabelRicavoMinimoReload().setText("€ " + app);
            ricPuntualeCorrReload = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KARIST")).getValue());
            app = numberFormat.format(ricPuntualeCorrReload);
            myMP.getJLabelRicPuntCorrReload().setText("€ " + app);

            ricMinimoCorrReload = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KARIMI")).getValue());
            app = numberFormat.format(ricMinimoCorrReload);
            myMP.getJLabelRicMinCorrReload().setText("€ " + app);

        }

        // VAT increase on the corrected estimate, floored at zero.
        double maggiorRicavoPuntualeIVA = Math.max(ricPuntualeCorrReload - ricavoDichiarato, 0.0);
        app = numberFormat.format(maggiorRicavoPuntualeIVA);
        myMP.getJLabelMAggRicPuntIVAReload().setText("€ " + app);

        if (esenzioneIva) {
            myMP.getJLabelIVADovutaStimatoReload().setVisible(false);
        } else {
            // A failed read of KIALME leaves the reload VAT label as it was.
            try {
                double aliquotaMedia = es.getIstanzaCalcolo().getDoubleValue("KIALME");
                // KIALME is in hundredths of a percent, so dividing by 10000 applies it: 10000
                // times 2000 over 10000 gives 2000, rounded.
                double ivaDovutaReload = Math.round(maggiorRicavoPuntualeIVA * aliquotaMedia / 10000.0);
                app = numberFormat.format(ivaDovutaReload);

                myMP.getJLabelIVADovutaStimatoReload().setText("€ " + app);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 
     * 
     * Imposta nelle label i valori restituiti dal ricalcolo.
     * 
     */

    public void impostaValoriRicalcolatiRisultatiCongruitaNormalita(int tipoReddito, String codStudio) {
        // Fills the recalculated column and the reload totals. The IRAP deduction mirrors
        // impostaIRAP but reads KRMACV, KRNUCV and KRCARB.
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMinimumFractionDigits(2);
        String app = null;
        double ricavoDichiarato = 0.0;
        boolean isUK = UtilityGerico.isProfPrest(codStudio);

        ricavoDichiarato = es.getIstanzaCalcolo().getRicavoDichiarato();

        double ricavoPuntualeCongruita = (Double.parseDouble(((ValutaNumericModel) hashCampi.get("KGRIST")).getValue()));
        app = numberFormat.format(ricavoPuntualeCongruita);
        myMP.getJLabelRicaviPuntualeValue().setText("€ " + app);
        // Ricavo per abbattimento IRAP in caso di ricalcolo del ricavo
        double abbattimentoIRAPRicalc = 0;
        // assegno valori abbattimentoIRAPRicalc
        ValutaNumericModel beanMaggiorCV = ((ValutaNumericModel) hashCampi.get("KRMACV"));
        ValutaNumericModel beanNuovoCV = ((ValutaNumericModel) hashCampi.get("KRNUCV"));
        ValutaNumericModel beanMaggiorCarb = ((ValutaNumericModel) hashCampi.get("KRCARB"));
        if (beanMaggiorCV != null) {
            abbattimentoIRAPRicalc += Double.parseDouble(beanMaggiorCV.getValue());

        }
        if (beanNuovoCV != null) {
            abbattimentoIRAPRicalc += Double.parseDouble(beanNuovoCV.getValue());

        }
        if (beanMaggiorCarb != null) {
            // UG72A counts only the fuel amount above the cost of services, floored at zero, as in
            // impostaIRAP.
            if (codStudio.equalsIgnoreCase("UG72A")) {
                abbattimentoIRAPRicalc += Math.max(0, Double.parseDouble(beanMaggiorCarb.getValue())
                        - CalcoliUtili.getCostoProduzioneServizi(es.getIstanzaCalcolo().getPosizione()));
            } else {
                abbattimentoIRAPRicalc += Double.parseDouble(beanMaggiorCarb.getValue());
            }

        }

        String flagApplicazione = null;
        String prefissoCampo;

        // The cascade effect is on when any indicator's M flag is not 0; the first such flag ends
        // the scan.
        boolean effettoCascata = false;
        // Controllo se in almeno un indice viene applicato l'effetto cascata
        for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
            if (indiciNormalita != null) {
                prefissoCampo = UtilityGerico.getCodiceIndicatoreNormalita(indiciNormalita[i].getCodiceIndice(), true);
                flagApplicazione = ((RangeNumericModel) (hashCampi.get(prefissoCampo + "M"))).getValue();
                if (!flagApplicazione.equalsIgnoreCase("0")) {
                    effettoCascata = true;
                    break;
                }
            } else if (indiciNormalitaNE != null) {
                prefissoCampo = UtilityGerico.getCodiceIndicatoreNormalita(indiciNormalitaNE[i].getCodiceIndice(), true);
                flagApplicazione = ((RangeNumericModel) (hashCampi.get(prefissoCampo + "M"))).getValue();
                if (!flagApplicazione.equalsIgnoreCase("0")) {
                    effettoCascata = true;
                    break;
                }
            }
        }
        for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
            if (indiciNormalita != null) {

                // Without cascade each row repeats its original extra revenue. With cascade, the L
                // field must hold an integer string for Long.parseLong.
                if (!effettoCascata) {
                    app = numberFormat.format(indiciNormalita[i].getMaggiorRicavo());
                    myMP.getRisCongrNormRicalcoloValVet().elementAt(i).setText("€ " + app);

                } else {
                    app = ((ValutaNumericModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita(indiciNormalita[i].getCodiceIndice(), true)
                            + "L")).getValue();
                    app = numberFormat.format(Long.parseLong(app));
                }

                myMP.getRisCongrNormRicalcoloValVet().elementAt(i).setText("€ " + app);

            } else if (indiciNormalitaNE != null) {
                if (!effettoCascata) {

                    if (isUK) {
                        app = numberFormat.format(indiciNormalitaNE[indiciNormalitaNE.length - 1].getMaggiorRicavo());
                    } else {
                        app = numberFormat.format(indiciNormalitaNE[i].getMaggiorRicavo());
                    }
                    myMP.getRisCongrNormRicalcoloValVet().elementAt(i).setText("€ " + app);

                } else {
                    if (isUK) {
                        // Under cascade the professional row shows the literal 0,00, whatever the
                        // locale.
                        app = ("0,00");
                    } else {

                        app = ((ValutaNumericModel) hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita(indiciNormalitaNE[i].getCodiceIndice(), true)
                                + "L")).getValue();
                        app = numberFormat.format(Long.parseLong(app));
                    }
                }

                myMP.getRisCongrNormRicalcoloValVet().elementAt(i).setText("€ " + app);

            }

            // Everything from here to the end of the loop body runs on each pass without depending
            // on i, so each pass rewrites the same totals.
            impostaNonApplicoRicalcolo(isUK);

            double ricavoPuntualeCongruitaNormalitaReload = (Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRIST")).getValue()));
            app = numberFormat.format(ricavoPuntualeCongruitaNormalitaReload);
            myMP.getJLabelRicavoPuntualeReload().setText("€ " + app);

            double ricavoMinimoCongruitaNormalitaReload = (Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRIMI")).getValue()));
            app = numberFormat.format(ricavoMinimoCongruitaNormalitaReload);
            myMP.getJLabelRicavoMinimoReload().setText("€ " + app);

            double ricPuntualeCorrReload = 0;
            double ricMinimoCorrReload = 0;

            // nel caso di studio 2008, sono presenti i risultati dei ricavi
            // puntuali/minimi corretti
            // provenienti dal ricalcolo
            if (UtilityGerico.isStudio2008(codStudio)) {
                // 2008 studies show KRRISA and KRRIMA, each only when present.
                if (hashCampi.get("KRRISA") != null) {
                    ricPuntualeCorrReload = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRISA")).getValue());
                    app = numberFormat.format(ricPuntualeCorrReload);
                    myMP.getJLabelRicPuntCorrReload().setText("€ " + app);
                }
                if (hashCampi.get("KRRIMA") != null) {
                    ricMinimoCorrReload = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRIMA")).getValue());
                    app = numberFormat.format(ricMinimoCorrReload);
                    myMP.getJLabelRicMinCorrReload().setText("€ " + app);
                }

                // negli altri studi il ricavo puntuale corretto
                // si ricava in maniera diversa
            } else {
                // Other studies show the larger of KRRIMA and KGRIST minus the total anti-crisis
                // correctives as the corrected estimate, and hide the corrected minimum row.
                if (hashCampi.get("KRRISA") != null) {
                    ricPuntualeCorrReload = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRISA")).getValue());
                    ricMinimoCorrReload = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KRRIMA")).getValue());
                    double totCorr = CalcoliUtili.getTotaleCorrettiviAnticrisi(es.getIstanzaCalcolo().getPosizione());
                    app = numberFormat.format(Math.max(ricMinimoCorrReload, ricavoPuntualeCongruita - totCorr));
                    myMP.getJLabelRicPuntCorrReload().setText("€ " + app);

                }
                myMP.getJLabelRicMinCorrReload().setVisible(false);
            }
            // calcolo maggior ricavo ai fini IVA e IRAP
            double maggiorRicavoPuntualeIVA = 0;
            // For 2008 studies the VAT increase uses KRRISA when present, otherwise the reloaded
            // normality estimate. The IRAP increase subtracts the recalculated deduction, floored
            // at zero.
            if (UtilityGerico.isStudio2008(codStudio)) {
                if (hashCampi.get("KRRISA") != null) {
                    maggiorRicavoPuntualeIVA = Math.max(ricPuntualeCorrReload - ricavoDichiarato, 0.0);
                } else {
                    maggiorRicavoPuntualeIVA = Math.max(ricavoPuntualeCongruitaNormalitaReload - ricavoDichiarato, 0.0);
                }
                app = numberFormat.format(maggiorRicavoPuntualeIVA);
                myMP.getJLabelMAggRicPuntIVAReload().setText("€ " + app);

                double maggiorRicavoPuntualeIRAP = Math.max(0, maggiorRicavoPuntualeIVA - abbattimentoIRAPRicalc);
                app = numberFormat.format(maggiorRicavoPuntualeIRAP);
                myMP.getJLabelMAggRicPuntIRAPReload().setText("€ " + app);

            } else {

                // For other studies the threshold uses KRRIMA when present. The estimate label
                // always shows the larger of KRRIMI and KGRIST.
                double ricavoSogliaReload = 0;
                if (hashCampi.get("KRRIMA") != null) {

                    ricavoSogliaReload = Math.max(ricMinimoCorrReload, ricavoPuntualeCongruita
                            - CalcoliUtili.getTotaleCorrettiviAnticrisi(es.getIstanzaCalcolo().getPosizione()));
                    app = numberFormat.format(Math.max(ricavoMinimoCongruitaNormalitaReload, ricavoPuntualeCongruita));
                    myMP.getJLabelRicavoPuntualeReload().setText("€ " + app);

                } else {
                    ricavoSogliaReload = Math.max(ricavoMinimoCongruitaNormalitaReload, ricavoPuntualeCongruita);

                    app = numberFormat.format(ricavoSogliaReload);
                    myMP.getJLabelRicavoPuntualeReload().setText("€ " + app);
                }

                maggiorRicavoPuntualeIVA = Math.max(ricavoSogliaReload - ricavoDichiarato, 0.0);

                double maggiorRicavoPuntualeIRAP = Math.max(maggiorRicavoPuntualeIVA - abbattimentoIRAPRicalc, 0.0);
                app = numberFormat.format(maggiorRicavoPuntualeIVA);
                myMP.getJLabelMAggRicPuntIVAReload().setText("€ " + app);
                app = numberFormat.format(maggiorRicavoPuntualeIRAP);
                myMP.getJLabelMAggRicPuntIRAPReload().setText("€ " + app);

            }

            // calcolo IVA dovuta
            if (esenzioneIva) {
                // label IVA
                myMP.getJLabelIVADovutaStimatoReload().setVisible(false);
            } else {
                try {
                    double aliquotaMedia = es.getIstanzaCalcolo().getDoubleValue("KIALME");
                    // Same rate rule as above: the amount times KIALME over 10000, rounded.
                    double ivaDovutaReload = Math.round(maggiorRicavoPuntualeIVA * aliquotaMedia / 10000);
                    app = numberFormat.format(ivaDovutaReload);

                    myMP.getJLabelIVADovutaStimatoReload().setText("€ " + app);

                } catch (Exception e) {
                }
            }

            if (isUK) {
                // For professions i jumps to the last index, so the loop ends after this pass
                // whenever the panel has no more rows than indicators.
                i = indiciNormalitaNE.length - 1;

            }
        }
    }

    public void deselezionaNonApplico(String codiceIndice) {
        // Unticks every non-application box whose indicator code matches, ignoring case; an
        // unknown code changes nothing.
        for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
            if (indiciNormalita != null) {
                if (indiciNormalita[i].getCodiceIndice().equalsIgnoreCase(codiceIndice)) {
                    myMP.getRisCongrNormNonApplicoVet().elementAt(i).setSelected(false);
                }
            } else if (indiciNormalitaNE != null) {
                if (indiciNormalitaNE[i].getCodiceIndice().equalsIgnoreCase(codiceIndice)) {
                    myMP.getRisCongrNormNonApplicoVet().elementAt(i).setSelected(false);
                }
            }
        }
    }

    public boolean isSelezionatoNonApplico(String codiceIndice) {
        // True when any row with this code has its box ticked; false for an unknown code.
        boolean risultato = false;
        for (int i = 0; i < myMP.getNumIndNormalita(); i++) {
            if (indiciNormalita != null) {
                if (indiciNormalita[i].getCodiceIndice().equalsIgnoreCase(codiceIndice)) {
                    if (myMP.getRisCongrNormNonApplicoVet().elementAt(i).isSelected()) {
                        risultato = true;
                    }
                }
            } else if (indiciNormalitaNE != null) {
                if (indiciNormalitaNE[i].getCodiceIndice().equalsIgnoreCase(codiceIndice)) {
                    if (myMP.getRisCongrNormNonApplicoVet().elementAt(i).isSelected()) {
                        risultato = true;
                    }
                }
            }
        }
        return risultato;

    }



	
	// campi NE
	
	public void impostaNonApplicoRicalcolo(boolean isUK)
	{
		// Sets each row's non-application box from its indicator's M flag. Older indicators also
		// hide the recalculation button, and rows with zero extra revenue have both controls
		// disabled.
		String prefissoCampo = null;
		String flagApplicazione = null;
		
		for (int i = 0; i < myMP.getNumIndNormalita(); i++)
		{
			if (indiciNormalita != null)
			{
				myMP.getRisCongrNormRicalcoloVet().elementAt(i).setVisible(false);

				if (indiciNormalita[i].getMaggiorRicavo() == 0.0)
				{
					myMP.getRisCongrNormNonApplicoVet().elementAt(i).setEnabled(false);
					myMP.getRisCongrNormRicalcoloVet().elementAt(i).setEnabled(false);
				}
				else
				{
					prefissoCampo = UtilityGerico.getCodiceIndicatoreNormalita(indiciNormalita[i].getCodiceIndice(), true);
					flagApplicazione = ((RangeNumericModel) hashCampi.get(prefissoCampo + "M")).getValue();
					
					// Older indicators: 1 ticks the box, and any other value unticks it.
					if (flagApplicazione.equalsIgnoreCase("1"))
					{
						myMP.getRisCongrNormNonApplicoVet().elementAt(i).setEnabled(true);
						myMP.getRisCongrNormNonApplicoVet().elementAt(i).setSelected(true);
					}
					else
					{
						myMP.getRisCongrNormNonApplicoVet().elementAt(i).setEnabled(true);
						myMP.getRisCongrNormNonApplicoVet().elementAt(i).setSelected(false);
					}
				}
			}
			else if (indiciNormalitaNE != null)
			{
				if (!isUK)
				{
					if (indiciNormalitaNE[i].getMaggiorRicavo() == 0.0)
					{
						myMP.getRisCongrNormNonApplicoVet().elementAt(i).setEnabled(false);
						myMP.getRisCongrNormRicalcoloVet().elementAt(i).setEnabled(false);
					}
					else
					{
						prefissoCampo = UtilityGerico.getCodiceIndicatoreNormalita(indiciNormalitaNE[i].getCodiceIndice(), true);
						flagApplicazione = ((RangeNumericModel) hashCampi.get(prefissoCampo + "M")).getValue();
						
						// 2008 non-professional indicators: 1 ticks, 2 or 0 untick, and any other
						// value leaves the box as it was.
						if (flagApplicazione.equalsIgnoreCase("1"))
						{
							myMP.getRisCongrNormNonApplicoVet().elementAt(i).setEnabled(true);
							myMP.getRisCongrNormNonApplicoVet().elementAt(i).setSelected(true);
						}
						else if (flagApplicazione.equalsIgnoreCase("2") || flagApplicazione.equalsIgnoreCase("0"))
						{
							myMP.getRisCongrNormNonApplicoVet().elementAt(i).setEnabled(true);
							myMP.getRisCongrNormNonApplicoVet().elementAt(i).setSelected(false);
						}
					}
				}
				else
				{
					// Professions check the last indicator's extra revenue but read the flag of
					// the row's own indicator; only 1 and 0 change the box.
					if (indiciNormalitaNE[indiciNormalitaNE.length - 1].getMaggiorRicavo() == 0.0)
					{
						myMP.getRisCongrNormNonApplicoVet().elementAt(i).setEnabled(false);
						myMP.getRisCongrNormRicalcoloVet().elementAt(i).setEnabled(false);
					}
					else
					{
						prefissoCampo = UtilityGerico.getCodiceIndicatoreNormalita(indiciNormalitaNE[i].getCodiceIndice(), true);
						flagApplicazione = ((RangeNumericModel) hashCampi.get(prefissoCampo + "M")).getValue();
						
						if (flagApplicazione.equalsIgnoreCase("1"))
						{
							myMP.getRisCongrNormNonApplicoVet().elementAt(i).setEnabled(true);
							myMP.getRisCongrNormNonApplicoVet().elementAt(i).setSelected(true);
						}
						else if (flagApplicazione.equalsIgnoreCase("0"))
						{
							myMP.getRisCongrNormNonApplicoVet().elementAt(i).setEnabled(true);
							myMP.getRisCongrNormNonApplicoVet().elementAt(i).setSelected(false);
						}
					}
				}
			}
		}
	}

	private void impostaRiduzioni(String codiceStudio, boolean isUK, CalcoloConRiduzione calcoloConRiduzione)
	{
		// A kept tab gets a title listing the field codes from CalcoloConRiduzione, then
		// reductions computed as simulated minus base estimates, bounded below by minus the
		// corrected estimates. KSRIST and KNRIMI must exist.
		if (isRiduzioni)
		{
			String messaggioCodiciCampoRiduzioni = calcoloConRiduzione.getCodiciCampoRiduzioni();
			
			myMP.getJLabelRiduzioniTitle().setText("   RIDUZIONI APPLICABILI ALLA STIMA DEI RICAVI " + 
					messaggioCodiciCampoRiduzioni + " (ANTE CORRETTIVI CRISI)");
			NumberFormat numberFormat = NumberFormat.getInstance();
			numberFormat.setMinimumFractionDigits(2);
			
			GericoModel gm = null;
			
			gm = (GericoModel) hashCampi.get("KSRIST");
			double dRicavoStimatoSimulato = Double.parseDouble(gm.getValue());
		
			gm = (GericoModel) hashCampi.get("KNRIMI");
			double ricavoMinimo = Double.parseDouble(gm.getValue());
			
			double ricavoStimatoCorr = 0;
			double ricavoMinimoCorr = 0;
			
			// KARIST and KARIMI default to 0 when absent, which makes the lower bound zero.
			gm = (GericoModel) hashCampi.get("KARIST");
			
			if (gm != null)
			{
				ricavoStimatoCorr = Double.parseDouble(gm.getValue());
			}
			
			gm = (GericoModel) hashCampi.get("KARIMI");
			
			if (gm != null)
			{
				ricavoMinimoCorr = Double.parseDouble(gm.getValue());
			}
					
			CalcoliUtili.getTotaleCorrettiviAnticrisi(es.getIstanzaCalcolo().getPosizione());
					
			String app = null;
			
			if (UtilityGerico.isStudio2008(codiceStudio))
			{
				gm = (GericoModel) hashCampi.get("KNRIST");
				double dRicavoStimatoNormalita = Double.parseDouble(gm.getValue());
					
				// For 2008 studies: max(KSRIST - KNRIST, -KARIST). 90000 - 100000 against -95000
				// gives -10000, and with KARIST absent it gives 0.
				app = numberFormat.format(Math.max(dRicavoStimatoSimulato - dRicavoStimatoNormalita, - ricavoStimatoCorr));
				myMP.getJLabelRiduzione1Val().setText("\u20AC " + app);
										
				gm = (GericoModel) hashCampi.get("KSRIMI");
					
				double dRicavoMinimoSimulato = Double.parseDouble(gm.getValue());
										
				// Minimum reduction: max(KSRIMI - KNRIMI, -KARIMI), built the same way.
				app = numberFormat.format(Math.max(dRicavoMinimoSimulato - ricavoMinimo, - ricavoMinimoCorr));
				myMP.getJLabelRiduzione2Val().setText("\u20AC " + app);
			}
			else
			{
				// Other studies measure against KGRIST and show a single reduction row.
				gm = (GericoModel) hashCampi.get("KGRIST");
				double ricavoPuntualeCongruita = Double.parseDouble(gm.getValue());
				
				myMP.getJLabelRiduzione2().setVisible(false);
				myMP.getJLabelRiduzione2Val().setVisible(false);

				myMP.getJLabelRiduzione1().setText("Abbattimento del ricavo stimato");
				
				app = numberFormat.format(Math.max(dRicavoStimatoSimulato - ricavoPuntualeCongruita, - ricavoStimatoCorr));
				myMP.getJLabelRiduzione1Val().setText("\u20AC " + app);
			}
		}
		else
		{
			// Removed tab index: 4 for professions, 3 for TK29U, 4 when congruo, 5 otherwise,
			// matching the tabs left by earlier removals.
			if (isUK)
			{
				// Elimina la scheda RIDUZIONI
				myMP.giveJTabbedPane().removeTabAt(4);
			}
			else
			{
				if (codiceStudio.equalsIgnoreCase("TK29U"))
				{
					// Elimina la scheda RIDUZIONI
					myMP.giveJTabbedPane().removeTabAt(3);
				}
				else
				{
					// Elimina la scheda RIDUZIONI
					if (isCongruo)
					{
						myMP.giveJTabbedPane().removeTabAt(4);
					}
					else
					{
						myMP.giveJTabbedPane().removeTabAt(5);
					}
				}
			}
		}
	}
	
	public boolean isAdeguato(int numIndNorm)
	{
		// True when any of the first numIndNorm indicators has an M flag other than 0. It needs
		// hashCampi, the indicator array and every flag field in place, as estraiDati arranges
		// before calling it.
		boolean adeguato = false;
		String prefissoCampo = null;
		String flagApplicazione = null;
		
		for (int i = 0; i < numIndNorm; i++)
		{
			if (indiciNormalita != null)
			{
				prefissoCampo = UtilityGerico.getCodiceIndicatoreNormalita(indiciNormalita[i].getCodiceIndice(), true);
				flagApplicazione = ((RangeNumericModel) hashCampi.get(prefissoCampo + "M")).getValue();
				
				if (! flagApplicazione.equalsIgnoreCase("0"))
				{
					adeguato = true;
				}
			}
			else if (indiciNormalitaNE != null)
			{
				prefissoCampo = UtilityGerico.getCodiceIndicatoreNormalita(indiciNormalitaNE[i].getCodiceIndice(), true);
				flagApplicazione = ((RangeNumericModel) hashCampi.get(prefissoCampo + "M")).getValue();
				
				if (! flagApplicazione.equalsIgnoreCase("0"))
				{
					adeguato = true;
				}
			}
		}

		return adeguato;
	}
	
	private void impostaWarningEDettagliUK()
	{	
		// Same detail mechanism as impostaWarningEDettagli, for professional services. One try
		// covers the loop, so an exception stops the later indicators.
		try
		{
			Hashtable dettagli = new Hashtable();
			String dettaglio = "";
			String nomeIndicatore = "";
			String codiceIndicatore = "";
			
			NumberFormat numberFormat = NumberFormat.getInstance();
			numberFormat.setMinimumFractionDigits(2);
			
			String unita = "";

			for (int i = 0; i < indiciNormalitaNE.length; i++)
			{
				codiceIndicatore = indiciNormalitaNE[i].getCodiceIndice();
				nomeIndicatore = indiciNormalitaNE[i].getDescrizione();
				
				// The hourly indicator always uses key Prestazione0, while service indicators use
				// Prestazione plus their index, matching the error labels and buttons at the same
				// index.
				if (codiceIndicatore.equalsIgnoreCase("RendOraPrestNE"))
				{
					double oreAnnueNormali = ((RendOraPrestNE) indiciNormalitaNE[i]).getOreAnnueValoreNormale();
					unita = " ore ";
					
					if (! indiciNormalitaNE[i].isCoerente())
					{
						dettaglio =
							"<html><body><p>È stato calcolato l’indicatore “" + nomeIndicatore + "”, che si è rilevato essere superiore ai valori normali riscontrabili " +
							"per il modello organizzativo (cluster) di appartenenza.<BR>Il valore normalizzato delle" + unita + "annue lavorate dal professionista " +
							"viene utilizzato ai fini della stima dei compensi teorici di riferimento.</p>" +			
							"<table style=“width:700px;”>" +
							"<tr><td>- " + nomeIndicatore + " (valore calcolato)                      \t</td><td>(A)\t\t</td><td>\u20AC " + numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) + "</td></tr>" +
							"<tr><td>- " + nomeIndicatore + " (soglia massima)                      \t</td><td>(B)\t\t</td><td>\u20AC " + numberFormat.format(indiciNormalitaNE[i].getSogliaRiferimento()) + "</td></tr>" +
							"<tr><td>-" + unita + "annue lavorate dal professionista (valore dichiarato)\t</td><td>(C)\t\t</td><td>  " + numberFormat.format(Math.round(indiciNormalitaNE[i].getNumOre())) + "</td></tr>" +
							"<tr><td>-" + unita + "annue lavorate dal professionista (valore normale) \t</td><td>(D)\t\t</td><td>  " + numberFormat.format(Math.round(oreAnnueNormali)) + "</td></tr>" +
							"</table>" + 
							"</body>" +
							"</html>";
					
						dettagli.put("Prestazione0", dettaglio);
						
						myMP.getPrestazioneErrorVect().elementAt(i).setVisible(true);
						myMP.getPrestazioneErrorVect().elementAt(i).setText(MetodiUtili.spezzaStringaPerJLabel("Il numero delle" + unita + 
								"lavorate è al di sotto del valore di normalità per " + Math.round(oreAnnueNormali - indiciNormalitaNE[i].getNumOre()) + " " + unita + ".", 50));
					
						myMP.getErrorButtonHash().get("Prestazione0").setVisible(true);
					}
				}
				else
				{
					unita = " ore";
					// Setting the shared formatter to zero minimum decimals affects this indicator
					// and every later one in the loop.
					numberFormat.setMinimumFractionDigits(0);
					
					// Service rows warn only when non-coherent with a positive extra service
					// count. B is the calculated average hours times the declared count, so 2.5
					// times 40 gives 100; F is declared plus extra, so 40 + 10 gives 50.
					if (! indiciNormalitaNE[i].isCoerente() && indiciNormalitaNE[i].getMaggiorPrest() > 0)
					{
						dettaglio =
							"<html><body><p>È stato calcolato l’indicatore “Ore medie per prestazione di " + nomeIndicatore + "”, che si è rilevato essere superiore ai " +
							"valori normali riscontrabili <BR>per l'anzianità professionale di appartenenza.L'elevato livello di tale indicatore può essere attribuito al ridotto numero " +
							"di prestazioni dichiarato nel modello studi di settore.<BR>Il valore normalizzato del numero di prestazioni " +
							"viene utilizzato ai fini della stima dei ricavi teorici di riferimento.</p>" +			
							"<table style=“width:700px;”>" +
							"<tr><td>- Numero di prestazioni di " + nomeIndicatore + " (valore dichiarato) " + "</td><td>(A)\t\t</td><td> " + numberFormat.format(indiciNormalitaNE[i].getValoreDich()) + " </td></tr>" +
							"<tr><td>- Ore totali dedicate a prestazioni di " + nomeIndicatore + " (valore calcolato) " + "</td><td>(B)\t\t</td><td> " + numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato() * indiciNormalitaNE[i].getValoreDich()) + " </td></tr>" +
							"<tr><td>- Ore medie per prestazione di " + nomeIndicatore + " (valore calcolato) " + "</td><td>(C=B/A)\t\t</td><td> " + numberFormat.format(indiciNormalitaNE[i].getValoreCalcolato()) + "</td></tr>" +
							"<tr><td>- Ore medie per prestazione di " + nomeIndicatore + " (soglia massima) " + "</td><td>(D)\t\t</td><td> " + numberFormat.format(indiciNormalitaNE[i].getMassimoSogliaVentile()) + "</td></tr>" +
							"<tr><td>- Ore medie per prestazione di " + nomeIndicatore + " (valore di riferimento) " + "</td><td>(E)\t\t</td><td> " + numberFormat.format(indiciNormalitaNE[i].getIndRiferimento()) + "</td></tr>" +
							"<tr><td>- Numero di prestazioni di " + nomeIndicatore + " (valore normale) " + "</td><td>(F=B/E)\t\t</td><td> " + numberFormat.format(indiciNormalitaNE[i].getMaggiorPrest() + indiciNormalitaNE[i].getValoreDich()) + " </td></tr>" +
							"</table>" + 
							"</body>" +
							"</html>";
					
						dettagli.put("Prestazione" + i, dettaglio);
						
						myMP.getPrestazioneErrorVect().elementAt(i).setVisible(true);
						myMP.getPrestazioneErrorVect().elementAt(i).setText(MetodiUtili.spezzaStringaPerJLabel("Il numero di prestazioni di " + nomeIndicatore + 
								" dichiarate è al di sotto del valore di normalità di " + numberFormat.format(indiciNormalitaNE[i].getMaggiorPrest()) + " unità.", 50));
					
						myMP.getErrorButtonHash().get("Prestazione" + i).setVisible(true);
					}
				}
			}
		
			myMP.setDettaglioWarning(dettagli);
				
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void impostaAnalisiNormalitaUK()
	{
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);
		
		// Lists declared quantities for as many service rows as getNumPrestazioni reports: row 0
		// shows the annual hours and later rows use the indicator's description.
		for (int i = 0; i < myMP.getNumPrestazioni(); i++)
		{
			if (indiciNormalitaNE != null)
			{
				if (i == 0)
				{
					myMP.getPrestazioneVect().elementAt(i).setText("Numero delle ore annue lavorate dal professionista");
					String valore = Double.toString(indiciNormalitaNE[i].getValoreDich());
					// The last two characters of Double.toString are cut, which turns a whole
					// value such as 1800.0 into 1800.
					valore = valore.substring(0, valore.length() - 2);
					
					myMP.getPrestazioneValVect().elementAt(i).setText(valore);
				}
				else
				{
					myMP.getPrestazioneVect().elementAt(i).setText(indiciNormalitaNE[i].getDescrizione());
					String valore = Double.toString(indiciNormalitaNE[i].getValoreDich());
					valore = valore.substring(0, valore.length() - 2);
					
					myMP.getPrestazioneValVect().elementAt(i).setText(valore);
				}
			}
		}
	}

	private void rendiIVAInvisibile()
	{
		// Hides every VAT label, including the reload one, for exempt or congruo results.
		myMP.getJLabelIVA().setVisible(false);
		myMP.getJLabelSott7().setVisible(false);
		myMP.getJLabelAliquotaMedia().setVisible(false);
		myMP.getJLabelAliquotaMediaVal().setVisible(false);
		myMP.getJLabelIVADovutaStimato().setVisible(false);
		myMP.getJLabelIVADovutaStimatoVal().setVisible(false);
		myMP.getJLabelIVADovutaStimatoReload().setVisible(false);
	}
	
}//end class
