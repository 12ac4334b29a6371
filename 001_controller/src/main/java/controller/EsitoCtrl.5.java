package controller;
import beansModel.DefaultNumericModel;
import beansModel.RangeNumericModel;
import beansModel.ToggleButtonModel;
import beansModel.ValutaNumericModel;
import calcolo.Normalita;
import calcolo.normalita.IndiceNE;
import common.MetodiUtili;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;

import libreria.gerico.UtilityGerico;
import libreria.xml.io.normalita.ricalcolo.InformazioneCampiRicalcolo;
import libreria.xml.io.normalita.ricalcolo.RicalcoloXmlSet;

import modelSession.Esito;

import viewWin.FrmEsito;

public class EsitoCtrl extends Controller implements ActionListener {
	
	private boolean esenzioneIva = false;
	private boolean isQuadroG = false;							// campo relativo al quadro G del modello SG
	private boolean isCongruo = false;							// campo che indica l'esito del calcolo di congruità
	private boolean isCongruoEffettoCrisi = false;				// campo che indica l'esito del calcolo di congruità in effetto crisi
	private boolean mostraIRAP = false;							// campo che indica la visualizzazione dell'IRAP
	/**
	 * This amount is subtracted from the IVA extra revenue to get the IRAP one, and the result
	 * never goes below zero.
	 */
	private double abbattimentoIRAP = 0;						// campo contenente il valore di abbattimento per l'IRAP
	private FrmEsito myMP = null;
	private Esito es = null;
	private Hashtable hashCampi = null;
	private Map<String, Vector<InformazioneCampiRicalcolo>> infoCampiRicalcoloHt = null;

	private IndiceNE[] indiciNormalitaNE = null;			// oggetto che contiene gli indici di normalità per il new engine
	private Normalita[] indiciNormalita = null;
	
	/**
	 * Fills the outcome panel from the beans in hashCampi and from whichever indicator array is
	 * set. The text of several labels is extended in place, so this expects a freshly built form.
	 */
	private void impostaRisultatiCongruitaNormalita(int tipoReddito, String codStudio) {
		String app = null;

		// Sized to the panel rows; only the new-engine branch fills it, otherwise every entry
		// stays null when it is passed to RicalcoloXmlSet.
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

		// This flag selects both the professional layout below and the first/last index mapping in
		// the loop.
		boolean isUK = UtilityGerico.isProfPrest(codStudio);

		if (codStudio.equalsIgnoreCase("ug68u")) {
			String descrizionePocoImpegnativa = "ANALISI CONGRUITA' SENZA APPLICAZIONE DEI CORRETTIVI CRISI "+
			"(ad eccezione dei correttivi relativi al credito d'imposta per caro petrolio e al familiare che svolge esclusivamente attivita' di segreteria) "+
			"E DI QUELLI NON AUTOMATICI";
			
			descrizionePocoImpegnativa = MetodiUtili.spezzaStringaPerJLabel(descrizionePocoImpegnativa, 100);
			myMP.getJLabelAnalisiCongruitaTitle().setText(descrizionePocoImpegnativa);
		}

		if (codStudio.equalsIgnoreCase("TG40U") ||
			codStudio.equalsIgnoreCase("TG69U") ||
			codStudio.equalsIgnoreCase("UG44U")) {
			  String tmp = "ANALISI CONGRUITA' (SENZA APPLICAZIONE DEI CORRETTIVI RIFERITI ALLA CRISI E DI QUELLI NON AUTOMATICI)";
			  myMP.getJLabelAnalisiCongruitaTitle().setText(tmp);
		}
		
		// Presence of this bean only changes the wording of the extra-revenue label.
		ValutaNumericModel beanMaggiorCV = (ValutaNumericModel)this.hashCampi.get("KNMACV");

		boolean congiunturale = false;
		ToggleButtonModel beanCongiunturale = (ToggleButtonModel) this.hashCampi.get("KFCORR");
		if (beanCongiunturale != null) {
			// The flag is true only when the KFCORR bean exists and its value is exactly "1".
			congiunturale = beanCongiunturale.getValue().equals("1");
		}

		// Uses the default locale with at least two decimals. Example: 1234.5 shows as 1.234,50 in
		// an Italian locale.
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

		if (codStudio.equalsIgnoreCase("TM81U")) {
			ricaviDichDidasc += " + D38(Accise rimbors. U.T.F.)"; 
		}
		
		if (codStudio.equalsIgnoreCase("UG72B")) {
			ricaviDichDidasc += " + D14(Contr.ord. in C.Eserc.)"; 
		}
		
		myMP.getJLabelRicaviDichDidasc().setText(ricaviDichDidasc);

		app = numberFormat.format(ricavoDichiarato);
		myMP.getJLabelRicaviDichValue().setText("\u20ac "+app);

		// These two checks are independent. A congruous result without the crisis effect leaves
		// the message label as the form set it.
		if (!this.isCongruo) {
			myMP.getJLabelMessaggioCongruita().setBackground(new Color(230,50,20));
			myMP.getJLabelMessaggioCongruita().setText("NON CONGRUO");
		}

		if (this.isCongruo && this.isCongruoEffettoCrisi) {
			myMP.getJLabelMessaggioCongruita().setText("CONGRUO PER EFFETTO DEI CORRETTIVI CRISI");
		}

		// parseDouble fails on a missing key, a null value or non-numeric text, so KGRIST, KGRIMI,
		// KNRIST, KNRIMI, KIALME and KIRIST must all hold numbers when they are read.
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

		// The bound is the panel's row count, not an array length, so whichever array is used must
		// have at least getNumIndNormalita() entries.
		for (int i = 0; i < this.myMP.getNumIndNormalita(); i++) {

			// When both arrays are set, the old-engine array wins; this branch wires only the
			// NonApplico checkbox and fills no entry of codiceIndicatoreNormalita.
			if (this.indiciNormalita != null) {

				((JCheckBox)this.myMP.getRisCongrNormNonApplicoVet().elementAt(i)).
					setActionCommand("NonApplico_"+this.indiciNormalita[i].getCodiceIndice());

				app = numberFormat.format(this.indiciNormalita[i].getMaggiorRicavo());
				((JLabel)this.myMP.getRisCongrNormIndVet().elementAt(i)).
					setText(this.indiciNormalita[i].getNomeIndice());
				((JLabel)this.myMP.getRisCongrNormValVet().elementAt(i)).
					setText("\u20ac "+app);
				maggiorRicavo += this.indiciNormalita[i].getMaggiorRicavo();
				// Any non-zero extra revenue, negative included, makes adjustment possible and
				// keeps the non-adjustment checkbox usable.
				if (this.indiciNormalita[i].getMaggiorRicavo() != 0.0) {
					adeguabile=true;
				}

			} else if (this.indiciNormalitaNE != null) {

				// Every row here takes its commands from indiciNormalitaNE[0] and its text and
				// value from the last element, whatever i is, so all rows show the same indicator
				// and each row adds that same value to maggiorRicavo.
				if (isUK) {
					// per le professioni: comandi sul primo indice, valori sull'ultimo
					int numInd = this.indiciNormalitaNE.length;

					((JButton)this.myMP.getRisCongrNormRicalcoloVet().elementAt(i)).
						setActionCommand("RicalcolaIndicatore_"+this.indiciNormalitaNE[0].getCodiceIndice());
					((JButton)this.myMP.getRisCongrNormRicalcoloVet().elementAt(i)).
						setName(this.indiciNormalitaNE[0].getCodiceIndice());
					((JCheckBox)this.myMP.getRisCongrNormNonApplicoVet().elementAt(i)).
						setActionCommand("NonApplico_"+this.indiciNormalitaNE[0].getCodiceIndice());

					app = numberFormat.format(this.indiciNormalitaNE[numInd-1].getMaggiorRicavo());
					((JLabel)this.myMP.getRisCongrNormIndVet().elementAt(i)).
						setText(this.indiciNormalitaNE[numInd-1].getDescrizione());
					((JLabel)this.myMP.getRisCongrNormValVet().elementAt(i)).
						setText("\u20ac "+app);
					maggiorRicavo += this.indiciNormalitaNE[numInd-1].getMaggiorRicavo();
					if (this.indiciNormalitaNE[numInd-1].getMaggiorRicavo() != 0.0) {
						adeguabile=true;
					}
					codiceIndicatoreNormalita[i] = this.indiciNormalitaNE[numInd-1].getCodiceIndice();
				} else {
					((JButton)this.myMP.getRisCongrNormRicalcoloVet().elementAt(i)).
						setActionCommand("RicalcolaIndicatore_"+this.indiciNormalitaNE[i].getCodiceIndice());
					((JButton)this.myMP.getRisCongrNormRicalcoloVet().elementAt(i)).
						setName(this.indiciNormalitaNE[i].getCodiceIndice());
					((JCheckBox)this.myMP.getRisCongrNormNonApplicoVet().elementAt(i)).
						setActionCommand("NonApplico_"+this.indiciNormalitaNE[i].getCodiceIndice());

					app = numberFormat.format(this.indiciNormalitaNE[i].getMaggiorRicavo());
					((JLabel)this.myMP.getRisCongrNormIndVet().elementAt(i)).
						setText(this.indiciNormalitaNE[i].getDescrizione());
					((JLabel)this.myMP.getRisCongrNormValVet().elementAt(i)).
						setText("\u20ac "+app);
					maggiorRicavo += this.indiciNormalitaNE[i].getMaggiorRicavo();
					if (this.indiciNormalitaNE[i].getMaggiorRicavo() != 0.0) {
						adeguabile=true;
					}
					codiceIndicatoreNormalita[i] = this.indiciNormalitaNE[i].getCodiceIndice();
				}
			}
		}

		impostaNonApplicoRicalcolo(isUK);

		// With nothing to adjust, the checkbox is disabled and also deselected, so no stale choice
		// remains. Otherwise a listener from the position controller is attached.
		if (!adeguabile) {
			myMP.giveJCheckBoxNonAdeguamento().setEnabled(false);
			myMP.giveJCheckBoxNonAdeguamento().setSelected(false);
		} else {
			myMP.giveJCheckBoxNonAdeguamento().
				addActionListener(estraiPosizioneCtrl(owner.getVecController()));
		}


		// The IVA section is hidden both for VAT-exempt cases and for congruous results.
		if (this.esenzioneIva || this.isCongruo) {
			rendiIVAInvisibile();
		} 

		// There are three layouts: 2008 studies for non-professionals, professional studies, and
		// all others, which use a reference value in place of the punctual and minimum pair.
		if (UtilityGerico.isStudio2008(codStudio) && !isUK) {

			myMP.setRisultatiCongruitaNormalitaVisible(this.isCongruo);

			if (!this.isCongruo) {
				// The recalculation settings are loaded only when the result is not congruous.
				// They are keyed by the indicator codes collected in the loop.
				RicalcoloXmlSet ricalcoloXmlSet = new RicalcoloXmlSet(FILE_RICALCOLO_XML);
				this.infoCampiRicalcoloHt = ricalcoloXmlSet.ottieniHtInformazioniCampiRicalcolo(codiceIndicatoreNormalita, codStudio, tipoReddito);
			}

	      // These texts are appended to the labels' current text, so they assume the labels still
	      // hold their initial wording.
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

			// Clipped at zero. Example: KNRIST 120000 and 100000 declared give 20000; 130000
			// declared gives 0.
			maggiorRicavoPuntualeIVA = Math.max(ricavoPuntualeCongruitaNormalita - ricavoDichiarato, 0);
			
			app = numberFormat.format(maggiorRicavoPuntualeIVA);
			myMP.getJLabelMAggRicPuntIVAVal().setText("\u20ac "+app);
			myMP.getJLabelMAggRicPuntIVAReload().setText("\u20ac "+app);

			if (this.mostraIRAP) {
				// The IRAP amount is the IVA amount less abbattimentoIRAP, floored at 0. Example:
				// 20000 - 5000 gives 15000; 20000 - 25000 gives 0.
				maggiorRicavoPuntualeIRAP = Math.max(0, maggiorRicavoPuntualeIVA - this.abbattimentoIRAP);

				app = numberFormat.format(maggiorRicavoPuntualeIRAP);
				myMP.getJLabelMAggRicPuntIRAPVal().setText("\u20ac "+app);
				myMP.getJLabelMAggRicPuntIRAPReload().setText("\u20ac "+app);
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
				// KIALME holds a percentage. Example: 20 becomes 0.2 and shows as 0,20 in an
				// Italian locale.
				double aliquota = Double.parseDouble(((DefaultNumericModel)this.hashCampi.get("KIALME")).getValue()) / 100;
				app = numberFormat.format(aliquota);
				myMP.getJLabelAliquotaMediaVal().setText(app);

				double ivaDovutaStimato = Double.parseDouble(((ValutaNumericModel)this.hashCampi.get("KIRIST")).getValue());
				app = numberFormat.format(ivaDovutaStimato);
				myMP.getJLabelIVADovutaStimatoVal().setText(app);
			}

		} else if (isUK) {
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
			myMP.getJLabelValoriAdeguamento().setText(myMP.getJLabelValoriAdeguamento().getText()+es.getMessaggioRicavi());
			myMP.setRisultatiCongruitaNormalitaVisible(this.isCongruo);

			ricavoMinimoCongruitaNormalita = Double.parseDouble(((ValutaNumericModel)this.hashCampi.get("KNRIMI")).getValue());
			// The reference value is the higher of the normality minimum (KNRIMI) and the punctual
			// congruity value (KGRIST). Example: KNRIMI 90000 and KGRIST 95000 give 95000; with
			// 80000 declared, the extra revenue is 15000.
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
			// Always computed in this branch but shown only when the condition below holds.
			maggiorRicavoPuntualeIRAP = Math.max(maggiorRicavoPuntualeIVA - this.abbattimentoIRAP, 0);

			app = numberFormat.format(maggiorRicavoPuntualeIVA);
			myMP.getJLabelMAggRicPuntIVAVal().setText("\u20ac "+app);

			// Separate IVA and IRAP rows appear only when there is an IRAP reduction and the
			// threshold came from KNRIMI; otherwise a single row covers both and the IRAP labels
			// are hidden.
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

			// The parameter is overwritten from the form's declaration model, and only the
			// resulting tipoReddito value 2 triggers impostaResaOra2007.
			int modello = Integer.parseInt(((RangeNumericModel)this.hashCampi.get("ModelloDichiarazione")).getValue());
			tipoReddito = UtilityGerico.modelloDichiarazioneToTipologiaReddito(modello);

			if (tipoReddito == 2) {
				impostaResaOra2007();
			}
		}
	}

}
