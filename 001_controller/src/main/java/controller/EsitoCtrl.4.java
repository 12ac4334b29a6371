package controller;
import beansModel.DefaultNumericModel;
import beansModel.ToggleButtonModel;
import beansModel.ValutaNumericModel;
import calcolo.Normalita;
import calcolo.correttivi.CorrettivoCrisi5;
import calcolo.normalita.IndiceNE;

import common.CalcoliUtili;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.text.NumberFormat;
import java.util.Hashtable;
import javax.swing.JLabel;

import libreria.gerico.UtilityGerico;

import modelSession.Esito;

import viewWin.FrmEsito;

/**
 * Fills the result form from the field models in hashCampi, keyed by field code, and from the
 * calculation instance in es. Each method needs myMP, es and hashCampi to be set first.
 */
public class EsitoCtrl extends Controller implements ActionListener {

	private boolean esenzioneIva = false;

	private boolean isQuadroG = false;

	private boolean isCongruo = false;

	private boolean mostraIRAP = false;

	private double abbattimentoIRAP = 0;

	private FrmEsito myMP = null;
	private Esito es = null;
	private Hashtable hashCampi = null;
	private IndiceNE[] indiciNormalitaNE = null;
	private Normalita[] indiciNormalita = null;

	/**
	 * Runs the base congruity results first, then the crisis correctives area, which can overwrite
	 * the excess labels set by the base. Keep this order.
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

		if (!isCongruo) {
			myMP.getJLabelMessaggioCongruita().setBackground(new Color(230, 50, 20));
			myMP.getJLabelMessaggioCongruita().setText("NON CONGRUO");
		}

		// KGRIST, KGRIMI and KNRIST must be present and hold numeric text, or the lookup or the
		// parse throws.
		ricavoPuntualeCongruita = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KGRIST")).getValue());
		app = numberFormat.format(ricavoPuntualeCongruita);
		myMP.getJLabelRicaviPuntualeValue().setText("\u20AC " + app);

		ricavoMinimoCongruita = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KGRIMI")).getValue());
		app = numberFormat.format(ricavoMinimoCongruita);
		myMP.getJLabelRicaviMinimiValue().setText("\u20AC " + app);

		ricavoPuntualeCongruitaNormalita = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KNRIST")).getValue());

		boolean congiunturale = false;

		ToggleButtonModel beanCongiunturale = (ToggleButtonModel) hashCampi.get("KFCORR");

		// KFCORR is optional. If it is absent, the structural cyclical coefficient counts as not
		// applied.
		if (beanCongiunturale != null) {
			congiunturale = beanCongiunturale.getValue().equals("1");
		}

		if (congiunturale) {
			// The suffix is added to the label's current text, so a second call would add it
			// twice.
			myMP.getJLabelRicavoPuntuale().setText(
					myMP.getJLabelRicavoPuntuale().getText()
							+ " (a seguito dell'applicazione del coefficiente congiunturale strutturale)");
			myMP.getJLabelRicavoMinimo().setText(
					myMP.getJLabelRicavoMinimo().getText()
							+ " (a seguito dell'applicazione del coefficiente congiunturale strutturale)");
		}

		myMP.getJLabelCorrCrisi2()
				.setText("RISULTATI DELL'APPLICAZIONE DELL'ANALISI DELLA CONGRUITA' E DEI CORRETTIVI PER LA CRISI");
		// The normality area is shown only for a congruous outcome.
		myMP.setAreaNormalitaVisible(isCongruo);

		// caso esentato dall'iva oppure congruo
		if (esenzioneIva || isCongruo) {
			rendiIVAInvisibile();
		}

		myMP.getJLabelMAggRicPuntIVA().setText("Maggior " + ricavoCompenso.toLowerCase() + " ai fini dell'adeguamento");

		// The excess comes from the normality point value (KNRIST), floored at zero. For example,
		// 120000 against 100000 declared gives 20000, and 130000 declared gives 0.
		maggiorRicavoPuntualeIVA = Math.max(ricavoPuntualeCongruitaNormalita - ricavoDichiarato, 0);
		app = numberFormat.format(maggiorRicavoPuntualeIVA);
		myMP.getJLabelMAggRicPuntIVAVal().setText("\u20AC " + app);

		if (!esenzioneIva) {

			// The model stores a percentage. For example, 20 becomes 0.2, shown with at least two
			// decimals in the default locale.
			double aliquota = Double.parseDouble(((DefaultNumericModel) hashCampi.get("KIALME")).getValue()) / 100;
			app = numberFormat.format(aliquota);
			myMP.getJLabelAliquotaMediaVal().setText(app);

			double ivaDovutaStimato = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KIRIST")).getValue());
			app = numberFormat.format(ivaDovutaStimato);
			myMP.getJLabelIVADovutaStimatoVal().setText(app);
		}

		// The IRAP rows always start hidden here. Only the crisis area can show them again, which
		// is why this method must run before it.
		myMP.getJLabelMAggRicPuntIRAP().setVisible(false);
		myMP.getJLabelMAggRicPuntIRAPVal().setVisible(false);
		myMP.getJLabelMAggRicPuntIRAPReload().setVisible(false);
	}

	private void impostaAreaCorrettiviCrisi(String codStudio) {
		String app = "";
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setMinimumFractionDigits(2);

		// A missing corrective key hides its row and counts as 0.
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

		// For the studies this check selects, the corrected point and minimum values are read
		// directly. Otherwise a threshold is derived from the corrective totals.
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
				// For example, an excess of 10000 with an abatement of 3000 gives 7000. The result
				// is never below zero.
				maggiorRicavoPuntualeIRAP = Math.max(0, maggiorRicavoPuntualeIVA - abbattimentoIRAP);

				app = numberFormat.format(maggiorRicavoPuntualeIRAP);
				myMP.getJLabelMAggRicPuntIRAPVal().setText("\u20AC " + app);
				myMP.getJLabelMAggRicPuntIRAPReload().setText("\u20AC " + app);
			} else {
				myMP.getJLabelMAggRicPuntIRAP().setVisible(false);
				myMP.getJLabelMAggRicPuntIRAPVal().setVisible(false);
				myMP.getJLabelMAggRicPuntIRAPReload().setVisible(false);
			}
		} else {
			
			ricavoMinimoCorr = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KARIMI")).getValue());

			// soglia: il maggiore tra il minimo corretto e il puntuale ridotto dei correttivi anticrisi
			double totCorr = CalcoliUtili.getTotaleCorrettiviAnticrisi(es.getIstanzaCalcolo().getPosizione());
			// For example, with a corrected minimum of 80000, a point value of 100000 and
			// correctives of 15000, the threshold is max(80000, 85000) = 85000.
			ricavoSoglia = Math.max(ricavoMinimoCorr, ricavoPuntualeCongruita - totCorr);

			app = numberFormat.format(ricavoSoglia);
			myMP.getJLabelRicPuntCorrVal().setText("\u20AC " + app);
			
			if (isQuadroG) {
				myMP.getJLabelRicPuntCorr().setText("Compenso stimato");
			}
			else {
				myMP.getJLabelRicPuntCorr().setText("Ricavo stimato");
			}
			
			double minimoDaCogruita = Double.parseDouble(((ValutaNumericModel) hashCampi.get("KGRIMI")).getValue());
			// This value is not floored, so it can be negative when the correctives exceed KGRIMI.
			double minimoDaVisualizzare = minimoDaCogruita - totCorr;
			myMP.getJLabelRicMinCorrVal().setVisible(true);
			myMP.getJLabelRicMinCorrReload().setVisible(false);
			myMP.getJLabelRicMinCorr().setVisible(true);
			myMP.getJLabelRicMinCorrVal().setText("\u20AC " + numberFormat.format(minimoDaVisualizzare));
			
			maggiorRicavoPuntualeIVA = Math.max(ricavoSoglia - ricavoDichiarato, 0);
			// The IRAP excess is always computed, but it is shown only in the branch below.
			maggiorRicavoPuntualeIRAP = Math.max(maggiorRicavoPuntualeIVA - abbattimentoIRAP, 0);
			
			app = numberFormat.format(maggiorRicavoPuntualeIVA);
			myMP.getJLabelMAggRicPuntIVAVal().setText("\u20AC " + app);
			
			// A separate IRAP line appears only when there is an abatement and the corrected
			// minimum, not the reduced point value, sets the threshold.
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

		// This is applied last so that it replaces the first corrective's default caption.
		if (UtilityGerico.isStudioConCorrettivoCarburante(codStudio)) {
			myMP.getJLabelCorr1().setText("Correttivo costo del carburante");
		}
	}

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
		// The crisis check runs once, before the loop, for the whole position.
		CorrettivoCrisi5 corr5 = new CorrettivoCrisi5(es.getIstanzaCalcolo().getPosizione());
		boolean isCrisiApplicabile = false;
		if (corr5.isCrisiApplicabile()) {
			isCrisiApplicabile = true;
		}
		// The count comes from the form, and i indexes the arrays, so the arrays need at least
		// that many entries. indiciNormalita takes precedence over indiciNormalitaNE when both are
		// set. If neither is set, the labels are cleared.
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
					// The note is added only to the indicators in this list, and codes are
					// compared without regard to case.
					nomeIndice = nomeIndice.concat(" (indicatore corretto per effetto crisi 2008)");
				}

			} else if (indiciNormalitaNE != null) {
				codiceIndice = indiciNormalitaNE[i].getCodiceIndice();
				nomeIndice = indiciNormalitaNE[i].getDescrizione();
				if (isCrisiApplicabile
						&& (codiceIndice.equalsIgnoreCase("DuScorteNE") 
								)) {
					nomeIndice = nomeIndice.concat(" (indicatore corretto per effetto crisi 2008)");
				}
			}

			((JLabel) myMP.getRisCongrNormIndVet().elementAt(i)).setText(nomeIndice);
		}
	}
}
