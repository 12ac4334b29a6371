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

/** Controller del modulo "Esito": gestisce la visualizzazione dei gruppi omogenei,
 *  degli indicatori di Coerenza, di Normalita' e dei risultati di Congruita' */
public class EsitoCtrl extends Controller implements ActionListener {

	private boolean esenzioneIva = false;
	private boolean isQuadroG = false;
	private boolean isCongruo = false;
	private boolean isCongruoEffettoCrisi = false;
	private boolean isRiduzioni = false;
	private boolean mostraIRAP = false;
	private double abbattimentoIRAP = 0.0d;
	private FrmEsito myMP=null; //componente grafica del Modulo
	private modelSession.Esito es=null; //oggetto di supporto (modello dei dati)
	public int myFont=12; //dimensione del font usato nei messaggi
	public int myTitleFont=14; //dimensione del font usato nei titoli
	public String myTipoFont="dialog";//tipo del font usato nei messaggi
	private final String INDICATORE_CORRETTO_CRISI_2008 = " (indicatore corretto per effetto crisi 2008)";
	private final String CONGRUO_EFFETTO_CRISI = "CONGRUO PER EFFETTO DEI CORRETTIVI CRISI";
	private final String INE_NON_NORMALE_NON_CALCOLABILE = "NON NORMALE / NON CALCOLABILE";
	private final String INE_NORMALE_NON_CALCOLABILE = "NORMALE / NON CALCOLABILE";
	private final String INE_NORMALE = "NORMALE";
	private final String INE_NON_NORMALE = "NON NORMALE";
	private Hashtable hashCampi = null;
	private Map<String, Vector<InformazioneCampiRicalcolo>> infoCampiRicalcoloHt = null;

	private IndiceNE[] indiciNormalitaNE = null;
	private Normalita[] indiciNormalita = null;

	/** Costruttore a cui arriva il riferimento all'owner */
	public EsitoCtrl(MainCtrl mc){
		super(mc);
	}

	/** Metodo richiamato ogni qual volta avviene un evento
	 *  relativo ai componenti grafici del modulo */
	@Override
	public void actionPerformed(ActionEvent evt){
		String cmd = evt.getActionCommand();
		if (cmd.equals("ModalitaOperative")){
			super.actionPerformed(evt);
		}else
			if (cmd.startsWith("info_")){
				// Drops the 5-character "info_" prefix; the rest is the file name. A failure to
				// open it is silently ignored.
				String nomeFile = cmd.substring(5);
				try{
					MetodiUtili.exec(new StringBuilder(String.valueOf(PATH_INIZIALE)).append(GERICO_GUIDA_NORM_ECON).append(nomeFile).toString());
				}catch(IOException ex){}
			}else{
				super.actionPerformed(evt);
				if (cmd.equalsIgnoreCase("Chiudi")){
					//aggiorna nome applicazione oppure lo lascia invariato
					if (!( (owner.getVecController()).elementAt(1) instanceof PosizioneCtrl)){
						MainCtrl.getFinestra().settaTitolo(MainCtrl.getFinestra().TITOLO_FINESTRA);
					}
					else if (((PosizioneCtrl)(owner.getVecController()).elementAt(1)).menuVuoto){
							MainCtrl.getFinestra().settaTitolo(MainCtrl.getFinestra().TITOLO_FINESTRA);
						}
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
		// Element 1 of filtro must be the Calcolo, element 2 the field table; an optional element
		// 3 equal to "Chiusura" makes the panel read-only.
		Calcolo calcolo = ((Calcolo)filtro.elementAt(1));
		hashCampi = (Hashtable)(filtro.elementAt(2));

		int numIndiciNorm = 0;
		int numTerr = 0;
		boolean isTerrPond = false;
		boolean isTerrSempl = false;
		boolean isStudio2008 = false;
		int numPrestazioni = 0;

		// Crisis correction is on unless a file with this name exists in the working directory.
		boolean corrCrisi = !(new File("no_verificacrisi.txt")).exists();

		boolean adeguato = false;

		//recupero il codice dello studio
		String codStudio = ((CodStudioModel)hashCampi.get("CodiceStudio")).getValue();

		//Calcolo il flag relativo al fatto che mi trovo di fronte a UK
		boolean isUK = (UtilityGerico.isProfPrest(codStudio)) && !(codStudio.equals("TK29U"));

		List<String> listaFileTerr = null;
		//recupero lista\Array contenente il nome dei file con le info sulle territorialita'
		TerritorialitaXmlSet terrXmlSet = new TerritorialitaXmlSet(FILE_TERRITORIALITA_XML);
		listaFileTerr = terrXmlSet.ottieniListaTerritorialita(codStudio, String.valueOf(calcolo.tipoReddito), ".txt");

		es = new modelSession.Esito(calcolo,hashCampi); //creo il modello/oggetto di supporto
		es.setClusters();
		es.caricaIndicatori();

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

		if (calcolo.hasTerritorialitaPonderata()){
			numTerr = calcolo.getNumeroTerrPond();
			isTerrPond = true;
			// Receives one less than the number of weighted territories.
			es.caricaParametriTerrPond(numTerr - 1, listaFileTerr);
		}//Se il comune non e' a sviluppo ponderato, devo controllare se il comune fa
		//parte di una terr. semplificata.
		else{
			//se listaFileTerr e' vuoto non serve procedere, il pannello resta inizializzato a false.
			numTerr = listaFileTerr.size();
			// An empty list leaves the simplified-territory panel off.
			if (numTerr != 0){
				isTerrSempl = true;
			}
		}

		//studi UK con analisi delle prestazioni
		if (codStudio.equalsIgnoreCase("UK02U")){
			// These three studies use fixed service counts and a single normality indicator;
			// adeguato stays false for them.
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
					adeguato = isAdeguato(numIndiciNorm);
				}

		//modello quadro G
		isQuadroG = false;

		GericoModel modDich = (GericoModel)hashCampi.get("ModelloDichiarazione");
		// Declaration models "1", "4" and "8" are the ones treated as quadro G.
		if ( modDich.getValue().equals("1") || modDich.getValue().equals("4") ||
			modDich.getValue().equals("8") ){

			isQuadroG = true;
		}

		isCongruo = false;
		// "0" in KFCONG means congruous; KFCOCR may be absent and is only read in that case.
		if (((ToggleButtonModel)hashCampi.get("KFCONG")).getValue().equalsIgnoreCase("0")){
			isCongruo = true;
			if (hashCampi.containsKey("KFCOCR")){
				if (((ToggleButtonModel)hashCampi.get("KFCOCR")).getValue().equalsIgnoreCase("1")){
					isCongruoEffettoCrisi = true;
				}
			}
		}

		try{ //controllo se e' presente una dichiarazione con esenzione IVA
			double esenzioneIvaF = 0.0d;
			double esenzioneIvaG = 0.0d;
			if (es.getIstanzaCalcolo().quadroG){
				esenzioneIvaG = CalcoliUtili.getEsenzioneIvaG(calcolo.getPosizione());
			}
			else{
				esenzioneIvaF = CalcoliUtili.getEsenzioneIva(calcolo.getPosizione());
			}

			// The exemption counts only when the returned value is exactly 1.0; an exception
			// leaves esenzioneIva unchanged.
			if (esenzioneIvaG == 1.0d || esenzioneIvaF == 1.0d){
				esenzioneIva = true;
			}
		}catch(Exception e){e.printStackTrace();}

		// Reductions apply only to non-congruous results with an applicable reduced calculation.
		if (!isCongruo && calcolo.getCalcoloConRiduzione() != null && calcolo.getCalcoloConRiduzione().isApplicabile()){
			isRiduzioni = true;
		}

		//creo il Pannello/la Gui', passando il numero di gruppi omogenei e di indicatori
		myMP=new FrmEsito(es.myClusterS.length, es.myIndicatori.length, numIndiciNorm, es.myTerrPondParamS,
						isTerrSempl, isStudio2008, isQuadroG, adeguato, numPrestazioni);

		//popolo queste parti editabili del pannello
		impostaAnalisiDiscriminante();
		impostaCoerenza();

		// Impostazione del pannello Normalita
		impostaNormalita(codStudio);
		if (codStudio.equalsIgnoreCase("TK29U")){
			// For TK29U the tab at index 2 is removed instead of being filled, and no listeners
			// are attached below.
			myMP.giveJTabbedPane().removeTabAt(2);
		}
		else
			if (isUK){
				impostaAnalisiNormalitaUK();
			}
			else
				if (!isQuadroG){
					impostaAnalisiNormalitaImpr(calcolo.tipoReddito, isStudio2008);
				}
				else{
					impostaAnalisiNormalitaProf(calcolo.tipoReddito, isStudio2008);
				}

		// calcolo e mostro se ci sono i dati per l'IRAP
		impostaIRAP(codStudio);

		if (codStudio.equalsIgnoreCase("TK29U")){
			impostaRisultatiCongruita(codStudio, corrCrisi);
		}
		else{
			impostaRisultatiCongruitaNormalita(calcolo.tipoReddito, codStudio, corrCrisi);
			if (isUK){
				impostaValoriRicalcolatiRisultatiCongruitaNormalitaUK();
			}
			else{
				impostaValoriRicalcolatiRisultatiCongruitaNormalita(
										calcolo.tipoReddito, codStudio);
			}
			impostaListener(isStudio2008);
		}

		if (isUK){
			impostaWarningEDettagliUK();
		}
		else{
			impostaWarningEDettagli();
		}

		impostaRiduzioni(codStudio, isUK, calcolo.getCalcoloConRiduzione());

		impostaTerritorialita(isTerrPond, isTerrSempl, numTerr,
								listaFileTerr, isCongruo, isUK, codStudio);

		if (filtro.size() > 3){
			if (((String)filtro.elementAt(3)).equals("Chiusura")){
				myMP.disabilitaComponentiGrafici();
			}
		}


		myMP.validate();//aggiorno pannello

		// The panel becomes active only once it is fully populated.
		pannelloAttivo = myMP;

		return true;
	} //end estraiDati


	/** Listener richiamato nel momento in cui viene premuto
	 *  (in modo diretto o indiretto) su una nuova Tab del pannello */
	public void stateChanged(ChangeEvent e){
		JTabbedPane tabbed = (JTabbedPane) e.getSource();

	    // Exactly one tab, the selected one, gets the selected colour; all others are reset to the
	    // default.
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

		temp.addElement("JMenuItemChiudi");
		temp.addElement("JMenuItemModalitaOperative");
		// le voci seguenti si abilitano solo se il primo controller e' una PosizioneCtrl con menu' non vuoto
		if ( (owner.getVecController()).elementAt(0) instanceof PosizioneCtrl && !((PosizioneCtrl)(owner.getVecController()).elementAt(0)).menuVuoto ){
			temp.addElement("JMenuItemIstruzioni");
			temp.addElement("JMenuItemCluster");
			temp.addElement("JMenuItemTerritorialita");
			temp.addElement("JMenuItemIndici");

			String codiceStudio = (((CodStudioModel)hashCampi.get("CodiceStudio")).getValue());
			if (UtilityGerico.isStudio2008(codiceStudio)){
				temp.addElement("JMenuItemNormalita");
			}
			else{
				temp.addElement("JMenuItemNormalitaImprese");
				temp.addElement("JMenuItemNormalitaAutonomo");
			}

		}
		String[] array=(String[])temp.toArray(String.class);
		return array;
	}//end menuItemsDaAttivare

	private void impostaIRAP(String codStudio){
		double abbattimentoMaggiorReddito = 0.0d;
		ValutaNumericModel beanMaggiorCV = (ValutaNumericModel)hashCampi.get("KNMACV");
		ValutaNumericModel beanNuovoCV = (ValutaNumericModel)hashCampi.get("KNNUCV");
		ValutaNumericModel beanMaggiorCarb = (ValutaNumericModel)hashCampi.get("KNCARB");
		if (beanMaggiorCV != null){
			// Any non-numeric value throws NumberFormatException out of this method.
			abbattimentoMaggiorReddito += Double.parseDouble(beanMaggiorCV.getValue());
		}
		if (beanNuovoCV != null){
			abbattimentoMaggiorReddito += Double.parseDouble(beanNuovoCV.getValue());
		}
		if (beanMaggiorCarb != null){
			if (codStudio.equalsIgnoreCase("UG72A")){
				// For UG72A only the excess over the service production cost counts, never below
				// zero: 5000 against 3000 adds 2000, 2000 against 3000 adds 0.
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
			// Applicability flags are looked up under the indicator code plus "M"; 2008 studies
			// use DuScorteNE, the others GestMagNE.
			beanDuScorteAppl = (GericoModel)hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita("DuScorteNE", true) + "M");
		}
		else{
			beanDuScorteAppl = (GericoModel)hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita("GestMagNE", true) + "M");
		}

		// indicatori cercati per tutti gli studi
		beanNuovoCVAppl = (GericoModel)hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita("IncCvProdNE", true) + "M");
		beanMaggiorCarbAppl = (GericoModel)hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita("IncCosCarNE", true) + "M");

		if (beanMaggiorCarbAppl == null){
			// in assenza dell'indicatore IncCosCarNE si usa ConsumiGiorNE
			beanMaggiorCarbAppl = (GericoModel)hashCampi.get(UtilityGerico.getCodiceIndicatoreNormalita("ConsumiGiorNE", true) + "M");
		}
		// The IRAP section shows when there is any reduction amount or any applicability flag
		// equals "1"; mostraIRAP is never set back to false here.
		if ((abbattimentoMaggiorReddito!=0) ||
			((beanDuScorteAppl != null) && beanDuScorteAppl.getValue().equals("1")) ||
			((beanNuovoCVAppl != null) && beanNuovoCVAppl.getValue().equals("1")) ||
			((beanMaggiorCarbAppl != null) && beanMaggiorCarbAppl.getValue().equals("1")))
			{
			mostraIRAP = true;
		}
		// Always overwritten, zero when none of the three fields is present.
		abbattimentoIRAP = abbattimentoMaggiorReddito;
	}//end impostaIRAP

	private void impostaAnalisiDiscriminante(){
		for (int i=0; i<myMP.getNumGruppiOmogenei(); i++){
			//salvo sul cluster l'i-esimo elemento del vettore
			Esito.myCluster cluster = es.myClusterS[i];
			// ValoreCluster holds the probability scaled by 100000, so "87500" gives 0.875,
			// formatted with five decimals as "0,87500" under a comma-decimal locale.
			double probabilita = Double.valueOf( es.myClusterS[i].ValoreCluster )/100000;
			java.text.NumberFormat numero = java.text.NumberFormat.getInstance();
			numero.setMinimumFractionDigits(5);
			String prob = numero.format(
							Math.round(probabilita * 100000)/(double)100000);

			// setto le descrizioni relative alla descrizione dei valori
			((JLabel)myMP.getGruppiOmogeneiVect().elementAt(i)).setText(" "+cluster.DescrizioneCluster);
			// setto la probabilita' di appartenenza al gruppo
			((JLabel)myMP.getLabelProbVect().elementAt(i)).setText(prob);

			// modifico le posizioni degli istogrammi di distribuzione dei valori
			GridBagConstraints constraintsLabelIstoValore = (GridBagConstraints)myMP.getConstraintsLabelIstoValoreVect().elementAt(i);
			// The formatted text is parsed back with the comma turned into a point, so the bar
			// weight matches the shown rounding; 0.875 here.
			constraintsLabelIstoValore.weightx = Double.parseDouble(prob.replace(",", "."));

			// dico a che misura deve essere il colore di sfondo dell label per l'istogramma
			GridBagConstraints constraintsLabelIstoSfondo = (GridBagConstraints)myMP.getConstraintsLabelIstoSfondoVect().elementAt(i);
			// The background takes the remainder, 0.125 in the example, so both weights always add
			// up to 1 and the bar fills the row.
			constraintsLabelIstoSfondo.weightx = 1.0d - Double.parseDouble(prob.replace(",", "."));

			((JPanel)myMP.getPanelIstoVect().elementAt(i)).add(((JLabel)myMP.getLabelIstoValoreVect().elementAt(i)), constraintsLabelIstoValore);
			((JPanel)myMP.getPanelIstoVect().elementAt(i)).add(((JLabel)myMP.getLabelIstoSfondoVect().elementAt(i)), constraintsLabelIstoSfondo);

			((JPanel)myMP.getPanelIstoVect().elementAt(i)).validate();
		}
	}//end impostaAnalisiDiscriminante

	private void impostaCoerenza(){
		//setto le descrizioni relative alla descrizione dei valori per la Coerenza
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMinimumFractionDigits(2);

		String stringApp = "";
		GericoModel gm = null;
		String segno = "";

		String codiceStudio = es.getIstanzaCalcolo().getCodiceStudio();

		String codiciCoerenza[] =
			(String[])es.getIstanzaCalcolo().getTabellaIndicatoriEconomici().get(codiceStudio);
		// The index i is shared by the code table, getIndici() and every label vector, so all must
		// have the same order and at least this length.
		for (int i=0; i < codiciCoerenza.length; i++){
			// Any missing field or unparsable value leaves this row partly filled and the loop
			// goes on to the next indicator.
			try{
				((JLabel)myMP.getNomeIndicatoreCoVect().elementAt(i)).setText(
									es.getIstanzaCalcolo().getIndici()[i].getDescrizione());

				gm = (GericoModel) hashCampi.get((UtilityGerico.getCodiceIndicatoreCoerenza(codiciCoerenza[i])) + "D");
				//tengo presente la formattazione!
				stringApp = nf.format(Double.parseDouble(gm.getValue()) / 100.0d);

				gm = (GericoModel) hashCampi.get((UtilityGerico.getCodiceIndicatoreCoerenza(codiciCoerenza[i])) + "C");
				// The sign travels in a separate "C" field; "1" prefixes a minus to the value
				// formatted just above.
				segno = gm.getValue().equals("1") ? "-" : "";
				stringApp = segno + stringApp;
				((JLabel)myMP.getLabelValoreCalcolatoCoVect().elementAt(i)).setText(stringApp);

				gm = (GericoModel) hashCampi.get((UtilityGerico.getCodiceIndicatoreCoerenza(codiciCoerenza[i])) + "E");
				stringApp = nf.format(Double.parseDouble(gm.getValue())/ 100.0d);
				((JLabel)myMP.getLabelValoreMinimoCoVect().elementAt(i)).setText(stringApp);

				gm = (GericoModel) hashCampi.get((UtilityGerico.getCodiceIndicatoreCoerenza(codiciCoerenza[i])) + "F");
				stringApp = nf.format(Double.parseDouble(gm.getValue())/ 100.0d);
				((JLabel)myMP.getLabelValoreMassimoCoVect().elementAt(i)).setText(stringApp);

				gm = (GericoModel) hashCampi.get((UtilityGerico.getCodiceIndicatoreCoerenza(codiciCoerenza[i])) + "A");
				// An "A" flag other than "0" means not calculable; the value label already set
				// above is then overwritten with " --- ".
				if (gm.getValue().equalsIgnoreCase("0")){
					gm = (GericoModel) hashCampi.get((UtilityGerico.getCodiceIndicatoreCoerenza(codiciCoerenza[i])) + "B");
					if (gm.getValue().equalsIgnoreCase("0")){
						((JLabel)myMP.getCoerenteVect().elementAt(i)).setText("COERENTE");
					}
					else{
						((JLabel)myMP.getCoerenteVect().elementAt(i)).setText("NON COERENTE");
						((JLabel)myMP.getCoerenteVect().elementAt(i)).setIcon(new ImageIcon(IConst.ICONA_ATTENZ));
					}
				}
				else{
					((JLabel)myMP.getCoerenteVect().elementAt(i)).setText("NON CALCOLABILE");
					((JLabel)myMP.getLabelValoreCalcolatoCoVect().elementAt(i)).setText(" --- ");
				}
			}catch(Exception e){}
		} //fine ciclo for
	}//end impostaCoerenza

}//end class
